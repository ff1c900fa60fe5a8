package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, organisations and learning: the "know" and training categories (training_types by type) with
 * their articles (classid) and training organisations, organisations and their structures, and for an organisation
 * user (is_organ 1, organ_id) its structure tree, members and figures.
 */
public class OrganApi {

    public static void register(Map<String, Handler> r) {
        r.put("dont_know/know_list", OrganApi::typeList);
        r.put("dont_know/know_detail_list", OrganApi::articleList);
        r.put("dont_know/know_detail", OrganApi::articleDetail);
        r.put("Training/tarining_index", OrganApi::articleList);
        r.put("Training/new_tarining_list", OrganApi::trainingIndex);
        r.put("Training/tarining_list", OrganApi::trainingList);
        r.put("Training/tarining_detail", OrganApi::trainingDetail);
        r.put("index/organization", OrganApi::organization);
        r.put("index/structure_list", q -> ok("获取成功", IndexApi.organs(q.p("area_code"))));
        r.put("my/organization", OrganApi::myOrganization);
        r.put("structure_manage/structure_list", OrganApi::structureList);
        r.put("structure_manage/structure_add", OrganApi::structureAdd);
        r.put("structure_manage/structure_user_list", OrganApi::userList);
        r.put("structure_manage/statistics", OrganApi::statistics);
    }

    /** The know items of a type (3 knowledge): the articles of its categories, each read by know_detail. */
    static JSONObject typeList(Req q) throws Exception {
        return ok("获取成功", pickAll(articlesOf(filter(list("training_types"), "type", q.p("type"))), "id", "title", "picurl"));
    }

    /** The articles of these categories, category by category. */
    static JSONArray articlesOf(JSONArray types) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            JSONArray a = filter(list("articles"), "classid", types.getJSONObject(i).getString("id"));
            for (int j = 0; j < a.length(); j++) {
                out.put(a.getJSONObject(j));
            }
        }
        return out;
    }

    /** A page of a category's articles. */
    static JSONObject articleList(Req q) throws Exception {
        return ok("获取成功", page(pickAll(filter(list("articles"), "classid", q.p("classid")), "id", "title", "intro",
                "create_time", "picurl", "web_url"), q.i("page")));
    }

    static JSONObject articleDetail(Req q) throws Exception {
        JSONObject a = find(list("articles"), "id", q.p("id"));
        if (a == null) {
            return fail(300, "文章不存在");
        }
        return ok("获取成功", pick(a, "title", "web_url", "picurl", "create_time"));
    }

    /** A type's categories, the training banners and the articles of those categories. */
    static JSONObject trainingIndex(Req q) throws Exception {
        JSONArray types = filter(list("training_types"), "type", q.p("type"));
        JSONArray down = pickAll(articlesOf(types), "id", "title", "picurl", "create_time", "web_url", "intro");
        return ok("获取成功", new JSONObject().put("training_arr", pickAll(types, "id", "title", "picurl"))
                .put("banner", pickAll(filter(list("banners"), "place", "training"), "title", "type", "type_id",
                        "web_title", "web_url", "goods_id", "picurl"))
                .put("training_down", down));
    }

    static JSONObject trainingList(Req q) throws Exception {
        return ok("获取成功", page(pickAll(filter(list("trainings"), "type", q.p("type")), "id", "title", "picurl", "web_url"),
                q.i("page")));
    }

    static JSONObject trainingDetail(Req q) throws Exception {
        JSONObject t = find(list("trainings"), "id", q.p("tarining_id"));
        if (t == null) {
            return fail(300, "机构不存在");
        }
        return ok("获取成功", pick(t, "title", "url", "picarr"));
    }

    /** An organisation's structures. */
    static JSONObject organization(Req q) throws Exception {
        return ok("获取成功", pickAll(filter(list("structures"), "organ_id", q.p("organ_id")), "title", "head_img"));
    }

    /** The structures the user joined, under their organisation's name. */
    static JSONObject myOrganization(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray joined = filter(list("structure_users"), "user_id", u.getString("id"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < joined.length(); i++) {
            JSONObject s = find(list("structures"), "id", joined.getJSONObject(i).getString("structure_id"));
            JSONObject o = s == null ? null : find(list("organs"), "id", s.getString("organ_id"));
            if (s != null) {
                out.put(new JSONObject().put("title", (o == null ? "" : o.getString("nick_name") + " ") + s.getString("title"))
                        .put("head_img", s.getString("head_img")));
            }
        }
        return ok("获取成功", out);
    }

    /** The organisation user's structures, or null when the user runs no organisation. */
    static JSONArray structures(JSONObject u) throws Exception {
        return u.optInt("is_organ") == 1 ? filter(list("structures"), "organ_id", u.optString("organ_id")) : null;
    }

    /** The top structures, each with its children; key names the id ("id", or "structure_id" for the member screens). */
    static JSONArray tree(JSONArray mine, String key, boolean sons) throws Exception {
        JSONArray tops = filter(mine, "parentid", "0");
        JSONArray out = new JSONArray();
        for (int i = 0; i < tops.length(); i++) {
            JSONObject t = tops.getJSONObject(i);
            out.put(pick(t, key + "=id", "title").put("son_arr", sons ? pickAll(filter(mine, "parentid", t.getString("id")),
                    key + "=id", "title") : new JSONArray()));
        }
        return out;
    }

    /** classid 2: the tree; classid 1: the top structures to pick a parent from. */
    static JSONObject structureList(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (structures(u) == null) {
            return fail(300, "您不是机构用户");
        }
        return ok("获取成功", tree(structures(u), "id", !q.p("classid").equals("1")));
    }

    /** A new structure under one of the organisation's own, with its own code for joining. */
    static JSONObject structureAdd(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = structures(u);
        JSONObject parent = mine == null ? null : find(mine, "id", q.p("parentid"));
        if (parent == null) {
            return fail(300, "请选择上级架构");
        }
        if (q.p("title").isEmpty()) {
            return fail(300, "请输入架构名称");
        }
        JSONArray all = list("structures");
        String id = nextId(all);
        all.put(new JSONObject().put("id", id).put("organ_id", parent.getString("organ_id")).put("parentid", parent.getString("id"))
                .put("title", q.p("title")).put("type", 2).put("heading_code", String.format("BJ%s%03d", parent.getString("organ_id"), Integer.parseInt(id)))
                .put("head_img", img("structure" + id)).put("year_title", parent.getString("year_title")));
        return ok("添加成功", "");
    }

    /** The ids of the structure asked for (with its children), or of all the organisation's when none is asked. */
    static List<String> scope(JSONArray mine, String structure_id) throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mine.length(); i++) {
            JSONObject s = mine.getJSONObject(i);
            if (structure_id.isEmpty() || s.getString("id").equals(structure_id) || s.getString("parentid").equals(structure_id)) {
                ids.add(s.getString("id"));
            }
        }
        return ids;
    }

    /** Members of the structures: is_vip 1 VIPs, 2 the others; integral_status 1 fewest points first, 2 most first. */
    static JSONObject userList(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = structures(u);
        if (mine == null) {
            return fail(300, "您不是机构用户");
        }
        List<String> ids = scope(mine, q.p("structure_id"));
        JSONArray su = list("structure_users");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < su.length(); i++) {
            JSONObject m = su.getJSONObject(i);
            JSONObject member = CircleApi.user(m.getString("user_id"));
            int vip = member.optInt("is_vip");
            if (ids.contains(m.getString("structure_id")) && (q.i("is_vip") == 0 || (q.i("is_vip") == 1) == (vip == 1))) {
                rows.add(pick(member, "nick_name", "head_img", "is_vip", "integral").put("id", m.getString("id"))
                        .put("user_id", m.getString("user_id")).put("structure_id", m.getString("structure_id")));
            }
        }
        Comparator<JSONObject> points = Comparator.comparingDouble(o -> o.optDouble("integral", 0));
        if (q.i("integral_status") != 0) {
            rows.sort(q.i("integral_status") == 1 ? points : points.reversed());
        }
        return ok("获取成功", new JSONObject().put("stucture_arr", tree(mine, "structure_id", true))
                .put("user_arr", page(new JSONArray(rows), q.i("page"))));
    }

    /** Whether the time's day (yyyy-MM-dd…) lies between the dates given (either may be empty); no time counts. */
    static boolean within(String time, String start, String end) {
        String day = time.length() < 10 ? "" : time.substring(0, 10);
        return day.isEmpty() || (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    /**
     * Figures of the structures: members in all, joined yesterday, VIPs; in the dates: members joined, photos of
     * their tasks bought and the sum of their prices, downloads and the users who downloaded.
     */
    static JSONObject statistics(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = structures(u);
        if (mine == null) {
            return fail(300, "您不是机构用户");
        }
        List<String> ids = scope(mine, q.p("structure_id"));
        String start = q.p("start_date"), end = q.p("end_date"), yesterday = LocalDate.now().minusDays(1).toString();
        List<String> members = new ArrayList<>(), vips = new ArrayList<>(), newcomers = new ArrayList<>(), joined = new ArrayList<>();
        JSONArray su = list("structure_users");
        for (int i = 0; i < su.length(); i++) {
            JSONObject m = su.getJSONObject(i);
            String uid = m.getString("user_id");
            if (ids.contains(m.getString("structure_id"))) {
                add(members, uid);
                if (CircleApi.user(uid).optInt("is_vip") == 1) {
                    add(vips, uid);
                }
                if (m.getString("create_time").startsWith(yesterday)) {
                    add(newcomers, uid);
                }
                if (within(m.getString("create_time"), start, end)) {
                    add(joined, uid);
                }
            }
        }
        int bought = 0, downs = 0;
        double sale = 0;
        List<String> downers = new ArrayList<>();
        JSONArray b = list("bought"), d = list("downloads");
        for (int i = 0; i < b.length(); i++) {
            JSONObject p = photoIn(ids, b.getJSONObject(i).getString("photo_id"));
            if (p != null && within(b.getJSONObject(i).optString("create_time"), start, end)) {
                bought++;
                sale += p.optDouble("price", 0);
            }
        }
        for (int i = 0; i < d.length(); i++) {
            if (photoIn(ids, d.getJSONObject(i).getString("photo_id")) != null && within(d.getJSONObject(i).getString("create_time"), start, end)) {
                downs++;
                add(downers, d.getJSONObject(i).getString("user_id"));
            }
        }
        return ok("获取成功", new JSONObject().put("stucture_arr", tree(mine, "structure_id", true))
                .put("top_total_user", String.valueOf(members.size())).put("yesterday_user", String.valueOf(newcomers.size()))
                .put("vip_user", String.valueOf(vips.size())).put("down_total_user", String.valueOf(joined.size()))
                .put("buy_count", String.valueOf(bought)).put("free_down_photo", String.valueOf(downs))
                .put("free_down_person", String.valueOf(downers.size())).put("total_sale", String.format("%.2f", sale)));
    }

    static void add(List<String> ids, String id) {
        if (!ids.contains(id)) {
            ids.add(id);
        }
    }

    /** The photo, when it belongs to a task of these structures. */
    static JSONObject photoIn(List<String> structure_ids, String photo_id) throws Exception {
        JSONObject p = find(list("photos"), "id", photo_id);
        JSONObject t = p == null ? null : find(list("tasks"), "id", p.getString("task_id"));
        return t != null && structure_ids.contains(t.getString("structure_id")) ? p : null;
    }
}
