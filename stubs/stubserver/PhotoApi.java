package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, photos by code (search_qrcode/*) and the album: a code names a task (tasks.heading_code) or a
 * structure (structures.heading_code); members join structures (structure_users); a task's photos show bought
 * (is_buy 1) or not (2) for the user, as OrderApi.bought says (paid photo orders fill its "bought" section);
 * downloads {user_id, task_id, photo_id, place cloud|local} keep what went into the user's cloud album (down_pic) or
 * was saved on the phone (down_place).
 */
public class PhotoApi {

    public static void register(Map<String, Handler> r) {
        r.put("search_qrcode/user_log", PhotoApi::userLog);
        r.put("search_qrcode/search_result", PhotoApi::searchResult);
        r.put("search_qrcode/join_structure", PhotoApi::joinStructure);
        r.put("search_qrcode/task_piclist", q -> taskPics(q, false));
        r.put("search_qrcode/cloud_task_piclist", q -> taskPics(q, true));
        r.put("search_qrcode/cloud_task_picdetail", PhotoApi::cloudTaskPicDetail);
        r.put("search_qrcode/task_picdetail", PhotoApi::taskPicDetail);
        r.put("search_qrcode/new_share_task_piclist", PhotoApi::sharePics);
        r.put("search_qrcode/share_task_piclist", PhotoApi::sharePics);
        r.put("search_qrcode/down_pic", q -> down(q, "cloud"));
        r.put("search_qrcode/down_place", q -> down(q, "local"));
        r.put("search_qrcode/shot_detail", PhotoApi::shotDetail);
        r.put("share_page/clude_photo", PhotoApi::album);
        r.put("share_page/new_clude_photo", PhotoApi::album);
    }

    static boolean member(String user_id, String structure_id) throws Exception {
        return find(filter(list("structure_users"), "user_id", user_id), "structure_id", structure_id) != null;
    }

    /** Whether the user put any photo of the task into the cloud album (or this photo, when photo_id isn't null). */
    static boolean inCloud(String user_id, String task_id, String photo_id) throws Exception {
        JSONArray d = filter(filter(filter(list("downloads"), "user_id", user_id), "task_id", task_id), "place", "cloud");
        return photo_id == null ? d.length() > 0 : find(d, "photo_id", photo_id) != null;
    }

    /** A photo as this user sees it: a watermarked one not bought shows its watermarked picture. */
    static JSONObject photo(JSONObject p, String user_id) throws Exception {
        boolean buy = OrderApi.bought(user_id, p.getString("id"));
        boolean water = !buy && p.optInt("is_has_water") == 1;
        String pic = p.getString(water ? "water_picurl" : "picurl");
        return pick(p, "id", "title", "water_picurl", "vipprice", "state", "height", "width", "price", "marketprice")
                .put("picurl", pic).put("use_picurl", pic).put("is_buy", buy ? 1 : 2).put("is_has_water", water ? 1 : 0);
    }

    /** The task's photos for the user: is_buy 0 all, 1 bought, 2 not bought; cloud: only those in the cloud album. */
    static JSONArray photos(String task_id, String user_id, int is_buy, boolean cloud) throws Exception {
        JSONArray all = filter(list("photos"), "task_id", task_id);
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = photo(all.getJSONObject(i), user_id);
            if ((is_buy == 0 || p.getInt("is_buy") == is_buy) && (!cloud || inCloud(user_id, task_id, p.getString("id")))) {
                out.put(p);
            }
        }
        return out;
    }

    /** The user's codes searched, latest first, each once. */
    static JSONObject userLog(Req q) throws Exception {
        JSONArray mine = filter(list("qr_logs"), "user_id", q.p("user_id"));
        JSONArray out = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            out.put(pick(mine.getJSONObject(i), "title", "heading_code"));
        }
        return ok("获取成功", out);
    }

    /**
     * What a code names: a structure (type 2, is_add_structure tells whether the user joined it), a task of a
     * structure (type 1: the app opens that structure's tasks) or a task of no structure (type 3: its photos).
     */
    static JSONObject searchResult(Req q) throws Exception {
        JSONObject u = q.user();
        String code = q.p("heading_code");
        if (u == null) {
            return noUser();
        }
        JSONObject t = code.isEmpty() ? null : find(list("tasks"), "heading_code", code);
        JSONObject s = t != null ? find(list("structures"), "id", t.getString("structure_id"))
                : code.isEmpty() ? null : find(list("structures"), "heading_code", code);
        if (t == null && s == null) {
            return fail(300, "没有找到该识别码对应的照片");
        }
        JSONObject o = t != null ? t : s;
        JSONObject organ = find(list("organs"), "id", o.getString("organ_id"));
        JSONArray logs = list("qr_logs");
        for (int i = logs.length() - 1; i >= 0; i--) {
            if (logs.getJSONObject(i).getString("user_id").equals(u.getString("id"))
                    && logs.getJSONObject(i).getString("heading_code").equals(code)) {
                logs.remove(i);
            }
        }
        logs.put(new JSONObject().put("user_id", u.getString("id")).put("heading_code", code).put("title", o.getString("title")));
        JSONArray tasks = t != null ? new JSONArray().put(t) : filter(list("tasks"), "structure_id", s.getString("id"));
        int count = 0;
        for (int i = 0; i < tasks.length(); i++) {
            count += filter(list("photos"), "task_id", tasks.getJSONObject(i).getString("id")).length();
        }
        JSONArray pics = t == null ? null : photos(t.getString("id"), u.getString("id"), 0, false);
        return ok("查询成功", new JSONObject()
                .put("search_img", pics == null ? s.getString("head_img") : pics.length() > 0 ? pics.getJSONObject(0).get("use_picurl") : "")
                .put("organ_name", organ == null ? o.getString("title") : organ.getString("nick_name") + (s == null ? "" : " " + s.getString("title")))
                .put("year_title", o.getString("year_title"))
                .put("description", t == null ? s.getString("title") : t.getString("description"))
                .put("type", t == null ? 2 : s == null ? 3 : 1)
                .put("structure_id", s == null ? "" : s.getString("id"))
                .put("img_count", count)
                .put("task_id", t == null ? "" : t.getString("id"))
                .put("is_add_structure", s != null && member(u.getString("id"), s.getString("id")) ? 1 : 0));
    }

    static JSONObject joinStructure(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (find(list("structures"), "id", q.p("structure_id")) == null) {
            return fail(300, "该机构不存在");
        }
        if (member(u.getString("id"), q.p("structure_id"))) {
            return fail(300, "您已加入该机构");
        }
        JSONArray su = list("structure_users");
        su.put(new JSONObject().put("id", nextId(su)).put("user_id", u.getString("id"))
                .put("structure_id", q.p("structure_id")).put("create_time", now()));
        return ok("加入成功", "");
    }

    /** The title, type and the user's VIP flag that head every photo list of a task. */
    static JSONObject taskHead(JSONObject t, JSONObject u) throws Exception {
        return new JSONObject().put("task_title", t.getString("title")).put("task_type", t.getString("task_type"))
                .put("is_vip", u.optInt("is_vip"));
    }

    /** A page of the task's photos (cloud: only those in the user's cloud album). */
    static JSONObject taskPics(Req q, boolean cloud) throws Exception {
        JSONObject u = q.user();
        JSONObject t = find(list("tasks"), "id", q.p("task_id"));
        if (u == null) {
            return noUser();
        }
        if (t == null) {
            return fail(300, "任务不存在");
        }
        return ok("获取成功", taskHead(t, u).put("list_arr", page(photos(t.getString("id"), u.getString("id"),
                q.i("is_buy"), cloud), q.i("page"))));
    }

    /** All the task's photos in the user's cloud album, for the picture pager. */
    static JSONObject cloudTaskPicDetail(Req q) throws Exception {
        JSONObject u = q.user();
        JSONObject t = find(list("tasks"), "id", q.p("task_id"));
        if (u == null) {
            return noUser();
        }
        if (t == null) {
            return fail(300, "任务不存在");
        }
        return ok("获取成功", taskHead(t, u).put("list_arr", photos(t.getString("id"), u.getString("id"), q.i("is_buy"), true)));
    }

    static JSONObject taskPicDetail(Req q) throws Exception {
        JSONObject u = q.user();
        JSONObject p = find(list("photos"), "id", q.p("frames_id"));
        if (u == null) {
            return noUser();
        }
        if (p == null) {
            return fail(300, "照片不存在");
        }
        JSONObject shot = find(list("shots"), "id", p.getString("shot_id"));
        boolean collect = find(filter(filter(list("collects"), "user_id", u.getString("id")), "type", "6"), "frames_id",
                p.getString("id")) != null;
        return ok("获取成功", pick(photo(p, u.getString("id")), "frames_id=id", "picurl", "price", "vipprice",
                "marketprice", "is_has_water").put("shot_name", shot == null ? "" : shot.getString("username"))
                .put("shot_id", p.getString("shot_id")).put("create_time", p.getString("create_time"))
                .put("task_id", p.getString("task_id")).put("is_collect", collect ? 1 : 0).put("is_vip", u.optInt("is_vip")));
    }

    /** The pictures of the task the user can pick for a post. */
    static JSONObject sharePics(Req q) throws Exception {
        JSONObject u = q.user();
        JSONObject t = find(list("tasks"), "id", q.p("task_id"));
        if (u == null) {
            return noUser();
        }
        if (t == null) {
            return fail(300, "任务不存在");
        }
        return ok("获取成功", taskHead(t, u).put("list_arr", new JSONObject()
                .put("data", pickAll(photos(t.getString("id"), u.getString("id"), 0, false), "use_picurl"))));
    }

    /** Keeps the download of the task's photos (frames_id, comma-separated); watermarked ones can't be had. */
    static JSONObject down(Req q, String place) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = filter(list("photos"), "task_id", q.p("task_id"));
        JSONArray got = new JSONArray();
        for (String id : q.p("frames_id").split(",")) {
            JSONObject p = find(mine, "id", id.trim());
            if (p == null) {
                return fail(300, "请选择要下载的图片");
            }
            if (photo(p, u.getString("id")).getInt("is_has_water") == 1) {
                return fail(300, "不可下载带水印照片");
            }
            got.put(p);
        }
        JSONArray d = list("downloads");
        for (int i = 0; i < got.length(); i++) {
            d.put(new JSONObject().put("id", nextId(d)).put("user_id", u.getString("id")).put("task_id", q.p("task_id"))
                    .put("photo_id", got.getJSONObject(i).getString("id")).put("place", place).put("create_time", now()));
        }
        return ok(place.equals("cloud") ? "下载完成" : "下载成功", "");
    }

    static JSONObject shotDetail(Req q) throws Exception {
        JSONObject s = find(list("shots"), "id", q.p("shot_id"));
        if (s == null) {
            return fail(300, "摄影师不存在");
        }
        return ok("获取成功", pick(s, "username", "city_name", "intro", "head_img", "product_picarr"));
    }

    /**
     * The album: the tasks of one structure (structure_id), or of all the user's structures (those joined, or an
     * organisation's own) plus the tasks with photos in the user's cloud album; time (yyyy-MM-dd) picks a day.
     */
    static JSONObject album(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        String uid = u.getString("id");
        JSONArray all = list("structures");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (member(uid, s.getString("id")) || s.getString("organ_id").equals(u.optString("organ_id"))) {
                mine.put(s);
            }
        }
        JSONArray tasks = list("tasks");
        JSONArray out = new JSONArray();
        for (int i = tasks.length() - 1; i >= 0; i--) {
            JSONObject t = tasks.getJSONObject(i);
            boolean in = q.p("structure_id").isEmpty()
                    ? find(mine, "id", t.getString("structure_id")) != null || inCloud(uid, t.getString("id"), null)
                    : t.getString("structure_id").equals(q.p("structure_id"));
            if (in && t.getString("create_time").startsWith(q.p("time"))) {
                JSONArray pics = photos(t.getString("id"), uid, 0, false);
                JSONArray picarr = new JSONArray();
                for (int j = 0; j < pics.length(); j++) {
                    picarr.put(pics.getJSONObject(j).get("use_picurl"));
                }
                out.put(pick(t, "id", "title", "begin_time_int").put("total_count", String.valueOf(pics.length()))
                        .put("picarr", picarr));
            }
        }
        return ok("获取成功", new JSONObject().put("task_arr", page(out, q.i("page")))
                .put("structure_arr", pickAll(mine, "id", "title", "type")));
    }
}
