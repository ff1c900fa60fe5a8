package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, growth records and vaccinations: growths {user_id, height, weight, create_time (the day, one
 * record a day, so the app's update finds it by day)}, the child's age on that day from the user's
 * children_birthday; user_veros {user_id, vero_id, name, intro, use_time, type 0 not yet | 1 done}, from the vaccine
 * catalogue (veros) or the user's own.
 */
public class GrowthApi {

    public static void register(Map<String, Handler> r) {
        r.put("growth/index", GrowthApi::growthList);
        r.put("growth/add_growth", q -> saveGrowth(q, true));
        r.put("growth/update_growth", q -> saveGrowth(q, false));
        r.put("growth/delete_growth", GrowthApi::deleteGrowth);
        r.put("vero/vero_list", GrowthApi::veroList);
        r.put("vero/get_verolist", q -> ok("获取成功", pickAll(list("veros"), "id", "name", "intro", "create_time")));
        r.put("vero/add_vero", GrowthApi::addVero);
        r.put("vero/update_vero", GrowthApi::updateVero);
        r.put("vero/delete_vero", GrowthApi::deleteVero);
    }

    /** The age on that day, e.g. "1岁3个月" ("" without a birthday or before it). */
    static String age(String birthday, String day) {
        try {
            Period p = Period.between(LocalDate.parse(birthday), LocalDate.parse(day));
            if (p.isNegative()) {
                return "";
            }
            return p.getYears() == 0 ? p.getMonths() + "个月" : p.getYears() + "岁" + (p.getMonths() == 0 ? "" : p.getMonths() + "个月");
        } catch (Exception e) {
            return "";
        }
    }

    /** The user's items sorted by this key; newest first when down. */
    static JSONArray sorted(String section, String user_id, String key, boolean down) throws Exception {
        JSONArray mine = filter(list(section), "user_id", user_id);
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < mine.length(); i++) {
            items.add(mine.getJSONObject(i));
        }
        Comparator<JSONObject> c = Comparator.comparing(o -> o.optString(key));
        items.sort(down ? c.reversed() : c);
        return new JSONArray(items);
    }

    static JSONObject growthList(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = sorted("growths", u.getString("id"), "create_time", true);
        JSONArray out = new JSONArray();
        for (int i = 0; i < mine.length(); i++) {
            JSONObject g = mine.getJSONObject(i);
            out.put(pick(g, "id", "user_id", "height", "weight", "create_time")
                    .put("year_time", age(u.optString("children_birthday"), g.getString("create_time"))));
        }
        return ok("获取成功", new JSONObject().put("list_arr", out));
    }

    /** Adds a record for the day, or (update) changes the record of that id, its day too; one record a day. */
    static JSONObject saveGrowth(Req q, boolean add) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (q.p("height").isEmpty() || q.p("weight").isEmpty() || q.p("create_time").isEmpty()) {
            return fail(300, "请填写身高、体重和日期");
        }
        JSONArray all = list("growths");
        JSONArray mine = filter(all, "user_id", u.getString("id"));
        JSONObject g = add ? null : find(mine, "id", q.p("id"));
        JSONObject same = find(mine, "create_time", q.p("create_time"));
        if (same != null && same != g) {
            return fail(300, "该日期已有记录");
        }
        if (!add && g == null) {
            return fail(300, "记录不存在");
        }
        if (add) {
            g = new JSONObject().put("id", nextId(all)).put("user_id", u.getString("id"));
            all.put(g);
        }
        g.put("create_time", q.p("create_time")).put("height", q.p("height")).put("weight", q.p("weight"));
        return ok(add ? "添加成功" : "修改成功", "");
    }

    static JSONObject deleteGrowth(Req q) throws Exception {
        return remove(list("growths"), "id", q.p("id")) == 0 ? fail(300, "记录不存在") : ok("删除成功", "");
    }

    /** The user's vaccinations by date, step numbering them. */
    static JSONObject veroList(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = sorted("user_veros", u.getString("id"), "use_time", false);
        JSONArray out = new JSONArray();
        for (int i = 0; i < mine.length(); i++) {
            out.put(pick(mine.getJSONObject(i), "id", "vero_id", "name", "intro", "use_time", "type", "create_time").put("step", i + 1));
        }
        return ok("获取成功", out);
    }

    /** A vaccination of the catalogue (vero_id) or the user's own (name, intro), on the day sent as create_time. */
    static JSONObject addVero(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONObject v = q.p("vero_id").isEmpty() ? new JSONObject().put("id", "").put("name", q.p("name")).put("intro", q.p("intro"))
                : find(list("veros"), "id", q.p("vero_id"));
        if (v == null || v.getString("name").isEmpty()) {
            return fail(300, "请选择疫苗");
        }
        if (q.p("create_time").isEmpty()) {
            return fail(300, "请选择接种时间");
        }
        JSONArray all = list("user_veros");
        all.put(new JSONObject().put("id", nextId(all)).put("user_id", u.getString("id")).put("vero_id", v.getString("id"))
                .put("name", v.getString("name")).put("intro", v.getString("intro")).put("use_time", q.p("create_time"))
                .put("type", q.i("type")).put("create_time", now()));
        return ok("添加成功", "");
    }

    /** Changes the status, and the day when one is sent. */
    static JSONObject updateVero(Req q) throws Exception {
        JSONObject v = find(list("user_veros"), "id", q.p("id"));
        if (v == null) {
            return fail(300, "记录不存在");
        }
        v.put("type", q.i("type"));
        if (!q.p("create_time").isEmpty()) {
            v.put("use_time", q.p("create_time"));
        }
        return ok("修改成功", "");
    }

    static JSONObject deleteVero(Req q) throws Exception {
        return remove(list("user_veros"), "id", q.p("id")) == 0 ? fail(300, "记录不存在") : ok("删除成功", "");
    }
}
