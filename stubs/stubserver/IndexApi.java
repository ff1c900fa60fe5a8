package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, index area: the agreements, the version check, the home page, cities and districts, keyword
 * search with the user's history, activities and the browsing record.
 */
public class IndexApi {

    public static void register(Map<String, Handler> r) {
        r.put("index/getagree", IndexApi::getAgree);
        r.put("index/force_index", IndexApi::forceIndex);
        r.put("index/index", IndexApi::index);
        r.put("index/get_code", IndexApi::getCode);
        r.put("index/city_list", IndexApi::cityList);
        r.put("index/city_search", IndexApi::citySearch);
        r.put("index/area_list", IndexApi::areaList);
        r.put("index/get_search", IndexApi::getSearch);
        r.put("index/search_delete", IndexApi::searchDelete);
        r.put("index/search_result", IndexApi::searchResult);
        r.put("activity/activity_list", IndexApi::activityList);
        r.put("statistics/record_browsing", IndexApi::recordBrowsing);
    }

    /** The agreement pages, served by this server under page/. */
    static JSONObject getAgree(Req q) throws Exception {
        return ok("获取成功", new JSONObject().put("server_agree", root() + "page/server_agree")
                .put("secret_agree", root() + "page/secret_agree").put("agree", root() + "page/agree"));
    }

    /** Code 400 (an update is due) only when the app's version code is below the current one. */
    static JSONObject forceIndex(Req q) throws Exception {
        JSONObject s = map("setting");
        if (q.i("ban_number") < s.getInt("version_code")) {
            return new JSONObject().put("code", 400).put("message", "发现新的版本").put("data", s.getString("version_name"));
        }
        return ok("已是最新版本", "");
    }

    /**
     * The home page: index banners, the grid, the first meal package, themes, frames (goods type 1), VIP goods,
     * activities (classid 1), training organisations (type 1), photographers, the articles of the "know" categories
     * (training type 3) and the organisations of the area.
     */
    static JSONObject index(Req q) throws Exception {
        JSONArray goods = list("goods");
        JSONArray meals = filter(goods, "type", "4");
        JSONArray know = new JSONArray();
        JSONArray types = filter(list("training_types"), "type", "3");
        for (int i = 0; i < types.length(); i++) {
            JSONArray a = filter(list("articles"), "classid", types.getJSONObject(i).getString("id"));
            for (int j = 0; j < a.length(); j++) {
                know.put(a.get(j));
            }
        }
        return ok("获取成功", pick(map("setting"), "web_dontkonw_a", "web_dontkonw_b", "web_dontkonw_c")
                .put("icon_arr", pickAll(list("icons"), "id", "title", "icon_picurl", "orderid"))
                .put("web_dontkonw_c_arr", pickAll(know, "id", "title", "intro", "create_time", "picurl"))
                .put("banner", pickAll(filter(list("banners"), "place", "index"), "title", "type", "type_id",
                        "web_title", "web_url", "goods_id", "picurl"))
                .put("set_meal", meals.length() == 0 ? new JSONObject() : pick(meals.getJSONObject(0), "id", "title", "picurl"))
                .put("theme_camera", pickAll(list("themes"), "type_id=id", "title", "picurl"))
                .put("photo_frames", pickAll(filter(goods, "type", "1"), "id", "title", "picurl"))
                .put("vip_goods", pickAll(filter(goods, "type", "5"), "id", "title", "picurl", "intro", "vipprice"))
                .put("activity", pickAll(filter(list("activities"), "classid", "1"), "id", "web_title", "picurl", "intro",
                        "create_time", "web_url"))
                .put("infolist", pickAll(filter(list("trainings"), "type", "1"), "id", "title", "picurl"))
                .put("shot_arr", pickAll(list("shots"), "shot_id=id", "username", "avatar=head_img", "city_name", "status"))
                .put("organ_arr", organs(q.p("area_code"))));
    }

    /** The organisations of this district (all when none is given): organ_id, nick_name, head_img, auto. */
    static JSONArray organs(String area_code) throws Exception {
        JSONArray all = list("organs");
        return pickAll(area_code.isEmpty() ? all : filter(all, "area_code", area_code), "organ_id=id", "nick_name",
                "head_img", "auto");
    }

    /** A district by its name: its code and its city's code (pcode). */
    static JSONObject getCode(Req q) throws Exception {
        JSONObject area = find(filter(list("regions"), "level", "3"), "name", q.p("area_name"));
        if (area == null) {
            return fail(300, "暂未开通该地区");
        }
        return ok("获取成功", pick(area, "code", "name", "pcode"));
    }

    /** The hot cities and all cities in letter groups. */
    static JSONObject cityList(Req q) throws Exception {
        JSONArray cities = filter(list("regions"), "level", "2");
        JSONArray groups = new JSONArray();
        for (char c = 'A'; c <= 'Z'; c++) {
            JSONArray in = filter(cities, "letter", String.valueOf(c));
            if (in.length() > 0) {
                groups.put(new JSONObject().put("letter", String.valueOf(c)).put("cityarr", pickAll(in, "code", "name", "pcode")));
            }
        }
        return ok("获取成功", new JSONObject().put("hot_list", pickAll(filter(cities, "hot", "1"), "code", "name", "pcode"))
                .put("list", groups));
    }

    /** The cities whose name holds the text typed. */
    static JSONObject citySearch(Req q) throws Exception {
        JSONArray cities = filter(list("regions"), "level", "2");
        JSONArray out = new JSONArray();
        for (int i = 0; i < cities.length(); i++) {
            if (!q.p("city_name").isEmpty() && cities.getJSONObject(i).getString("name").contains(q.p("city_name"))) {
                out.put(pick(cities.getJSONObject(i), "code", "name", "pcode"));
            }
        }
        return ok("获取成功", out);
    }

    /** The districts of a city. */
    static JSONObject areaList(Req q) throws Exception {
        if (q.p("code").isEmpty()) {
            return fail(300, "请先选择城市");
        }
        return ok("获取成功", pickAll(filter(filter(list("regions"), "level", "3"), "pcode", q.p("code")), "code", "name", "pcode"));
    }

    /** The user's search history (latest first) and the hot terms. */
    static JSONObject getSearch(Req q) throws Exception {
        JSONArray mine = filter(list("searches"), "user_id", q.p("user_id"));
        JSONArray history = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            history.put(pick(mine.getJSONObject(i), "search_name"));
        }
        JSONArray terms = map("setting").getJSONArray("hot_search");
        JSONArray hot = new JSONArray();
        for (int i = 0; i < terms.length(); i++) {
            hot.put(new JSONObject().put("hot_search", terms.getString(i)));
        }
        return ok("获取成功", new JSONObject().put("usersearch", history).put("hotsearch", hot));
    }

    static JSONObject searchDelete(Req q) throws Exception {
        if (q.user() == null) {
            return noUser();
        }
        remove(list("searches"), "user_id", q.p("user_id"));
        return ok("搜索记录已清空", "");
    }

    /** Goods of the type asked for (4 meals, 1 goods, 3 services) whose title holds the term; the term goes into the history. */
    static JSONObject searchResult(Req q) throws Exception {
        String term = q.p("search");
        JSONArray searches = list("searches");
        if (!term.isEmpty() && q.user() != null) {
            for (int i = searches.length() - 1; i >= 0; i--) {
                JSONObject s = searches.getJSONObject(i);
                if (s.getString("user_id").equals(q.p("user_id")) && s.getString("search_name").equals(term)) {
                    searches.remove(i);
                }
            }
            searches.put(new JSONObject().put("user_id", q.p("user_id")).put("search_name", term));
        }
        JSONArray goods = filter(list("goods"), "type", q.p("type").isEmpty() ? "4" : q.p("type"));
        JSONArray found = new JSONArray();
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getJSONObject(i).getString("title").contains(term)) {
                found.put(pick(goods.getJSONObject(i), "id", "title", "picurl", "intro", "marketprice", "buy_count", "type"));
            }
        }
        return ok("获取成功", page(found, q.i("page")));
    }

    /** Activities (classid 1) or competitions (classid 2), a page at a time. */
    static JSONObject activityList(Req q) throws Exception {
        return ok("获取成功", page(pickAll(filter(list("activities"), "classid", q.p("classid")), "id", "title", "intro",
                "picurl", "create_time", "web_url"), q.i("page")));
    }

    /** Keeps how long the user read a page (look_time, seconds). */
    static JSONObject recordBrowsing(Req q) throws Exception {
        JSONArray b = list("browsing");
        b.put(new JSONObject().put("id", nextId(b)).put("user_id", q.p("user_id")).put("title", q.p("title"))
                .put("look_time", q.i("look_time")).put("create_time", now()));
        return ok("记录成功", "");
    }
}
