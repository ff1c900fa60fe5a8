package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, shop area (frames/*, Frames/good_type_list, frames_evaluate/*): the goods lists by kind, their
 * categories, the goods detail, favourites and the reviews of a goods item.
 */
public class ShopApi {

    public static void register(Map<String, Handler> r) {
        r.put("frames/frames_list", ShopApi::framesList);
        r.put("Frames/good_type_list", q -> ok("获取成功", list("meal_types")));
        r.put("frames/vip_type_list", q -> ok("获取成功", list("vip_types")));
        r.put("frames/frames_detail", ShopApi::framesDetail);
        r.put("frames/collect_frames", ShopApi::collectFrames);
        r.put("frames_evaluate/evaluate_list", ShopApi::evaluateList);
    }

    /** A price as the app shows it, "12.50". */
    public static String fmt(double d) {
        return String.format("%.2f", d);
    }

    public static boolean isVip(JSONObject u) {
        return u != null && u.optInt("is_vip") == 1;
    }

    /** The kind the goods are carted, ordered and kept as: VIP goods (5) go as goods (1). */
    public static String kind(JSONObject g) throws Exception {
        return g.getString("type").equals("5") ? "1" : g.getString("type");
    }

    /** The categories of a list kind: frame categories (kinds 1 and 6), themes (3), meal types (4), VIP types (5). */
    static JSONArray types(String type) throws Exception {
        switch (type) {
            case "1":
            case "6":
                return filter(list("frame_types"), "type", type);
            case "3":
                return list("themes");
            case "4":
                return list("meal_types");
            case "5":
                return list("vip_types");
        }
        return new JSONArray();
    }

    /**
     * Kinds 1 and 6 list the type-1 goods of that kind's frame categories (typeid = a son_arr id), 3 and 4 the goods
     * of that type (typeid = theme or meal type), 5 the VIP goods of vip_type_id. is_buy / is_price: 2 descending,
     * 3 ascending (sales, then price, so a price order set with it wins).
     */
    static JSONObject framesList(Req q) throws Exception {
        String type = q.p("type");
        JSONArray types = types(type);
        List<JSONObject> items = new ArrayList<>();
        JSONArray goods = list("goods");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            boolean in;
            if (type.equals("1") || type.equals("6")) {
                in = g.getString("type").equals("1") && sonOf(types, g.getString("typeid"))
                        && (q.p("typeid").isEmpty() || q.p("typeid").equals(g.getString("typeid")));
            } else if (type.equals("5")) {
                in = g.getString("type").equals("5")
                        && (q.p("vip_type_id").isEmpty() || q.p("vip_type_id").equals(g.getString("vip_type_id")));
            } else {
                in = g.getString("type").equals(type)
                        && (q.p("typeid").isEmpty() || q.p("typeid").equals(g.getString("typeid")));
            }
            if (in) {
                items.add(g);
            }
        }
        sort(items, q.p("is_buy"), "buy_count");
        sort(items, q.p("is_price"), "marketprice");
        JSONArray all = new JSONArray();
        for (JSONObject g : items) {
            all.put(pick(g, "id", "title", "picurl", "intro", "marketprice", "buy_count"));
        }
        return ok("获取成功", new JSONObject().put("frames_arr", page(all, q.i("page"))).put("frames_type", types));
    }

    private static boolean sonOf(JSONArray types, String typeid) throws Exception {
        for (int i = 0; i < types.length(); i++) {
            if (find(types.getJSONObject(i).getJSONArray("son_arr"), "id", typeid) != null) {
                return true;
            }
        }
        return false;
    }

    private static void sort(List<JSONObject> items, String order, String key) {
        Comparator<JSONObject> c = Comparator.comparingDouble(o -> o.optDouble(key, 0));
        if (order.equals("2")) {
            items.sort(c.reversed());
        } else if (order.equals("3")) {
            items.sort(c);
        }
    }

    /** The reviews of one goods item, newest first. */
    static JSONArray reviews(String frames_id) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = list("evaluates");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject e = all.getJSONObject(i);
            if (e.getString("frames_id").equals(frames_id) && !e.getString("type").equals("6")) {
                out.put(e);
            }
        }
        return out;
    }

    /** A review with its writer's current name and picture. */
    static JSONObject review(JSONObject e) throws Exception {
        JSONObject u = find(list("users"), "id", e.getString("user_id"));
        return pick(e, "id", "user_id", "content", "create_time", "attr", "picArr").put("status", e.getInt("grade"))
                .put("nick_name", u == null ? "" : u.getString("nick_name"))
                .put("head_img", u == null ? "" : u.getString("head_img"));
    }

    /** The detail's type is what the app sends back to add_cart and collect_frames. */
    static JSONObject framesDetail(Req q) throws Exception {
        JSONObject g = find(list("goods"), "id", q.p("frames_id"));
        if (g == null) {
            return fail(300, "商品不存在");
        }
        String type = kind(g);
        JSONArray reviews = reviews(g.getString("id"));
        JSONObject d = pick(g, "id", "title", "marketprice", "vipprice", "buy_count", "content", "picurl", "attrtitle",
                "web_url", "picarr", "attr", "goodsattr").put("type", type).put("is_vip", isVip(q.user()) ? 1 : 0)
                .put("attrcount", String.valueOf(g.getJSONArray("goodsattr").length()))
                .put("is_collect", collected(q.p("user_id"), g.getString("id"), type) ? 1 : 0)
                .put("evaluate_count", String.valueOf(reviews.length()));
        if (reviews.length() > 0) {
            d.put("evaluate_content", review(reviews.getJSONObject(0)));
        }
        return ok("获取成功", d);
    }

    static boolean collected(String user_id, String frames_id, String type) throws Exception {
        JSONArray mine = filter(filter(list("collects"), "user_id", user_id), "frames_id", frames_id);
        return find(mine, "type", type) != null;
    }

    /** Toggles a favourite: goods (their type) or a photo (type 6). */
    static JSONObject collectFrames(Req q) throws Exception {
        JSONObject u = q.user();
        String type = q.p("type");
        if (u == null) {
            return noUser();
        }
        if (find(list(type.equals("6") ? "photos" : "goods"), "id", q.p("frames_id")) == null) {
            return fail(300, "收藏的内容不存在");
        }
        JSONArray collects = list("collects");
        for (int i = 0; i < collects.length(); i++) {
            JSONObject c = collects.getJSONObject(i);
            if (c.getString("user_id").equals(u.getString("id")) && c.getString("frames_id").equals(q.p("frames_id"))
                    && c.getString("type").equals(type)) {
                collects.remove(i);
                return ok("已取消收藏", "");
            }
        }
        collects.put(new JSONObject().put("id", nextId(collects)).put("user_id", u.getString("id"))
                .put("frames_id", q.p("frames_id")).put("type", type).put("create_time", now()));
        return ok("收藏成功", "");
    }

    /** is_all 1: every review, 2: those with pictures. */
    static JSONObject evaluateList(Req q) throws Exception {
        JSONArray all = reviews(q.p("frames_id"));
        JSONArray shown = new JSONArray();
        int img = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            boolean pics = e.getJSONArray("picArr").length() > 0;
            img += pics ? 1 : 0;
            if (pics || !q.p("is_all").equals("2")) {
                shown.put(review(e));
            }
        }
        return ok("获取成功", new JSONObject().put("all_count", String.valueOf(all.length()))
                .put("img_count", String.valueOf(img)).put("list", page(shown, q.i("page"))));
    }
}
