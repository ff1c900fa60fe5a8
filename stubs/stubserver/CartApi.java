package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.*;

/**
 * Stand-in server, cart area (shopping_cart/*, the cart-adding search_qrcode/* ones). A cart line keeps what was
 * chosen (goods with the variant id of its attr text and a number, or a task's photo ids); titles, pictures and
 * prices are read from the catalogue when shown, at the VIP price for a VIP.
 */
public class CartApi {

    /** Group titles by line type. */
    static final String[] TITLES = {"", "优选商品", "图片精修", "约拍", "摄影套餐", "会员专享", "照片购买"};

    public static void register(Map<String, Handler> r) {
        r.put("shopping_cart/cart_list", CartApi::cartList);
        r.put("shopping_cart/add_cart", CartApi::addCart);
        r.put("shopping_cart/cart_delete", CartApi::cartDelete);
        r.put("shopping_cart/change_attr", CartApi::changeAttr);
        r.put("search_qrcode/pic_add_usercart", q -> addPics(q, false));
        r.put("search_qrcode/buynow_picadd_carts", q -> addPics(q, true));
        r.put("search_qrcode/pic_update_usercart", CartApi::updatePics);
    }

    /** A cart line as the app reads it. */
    static JSONObject line(JSONObject row, JSONObject u) throws Exception {
        JSONObject l = pick(row, "id", "user_id", "frames_id", "attr", "attr_id", "number", "type", "task_id")
                .put("limited_status", "0");
        double market = 0, vip = 0;
        if (row.getString("type").equals("6")) {
            JSONObject task = find(list("tasks"), "id", row.getString("task_id"));
            JSONArray ids = new JSONArray();
            for (String id : row.getString("frames_ids").split(",")) {
                JSONObject p = find(list("photos"), "id", id);
                market += p.getDouble("marketprice");
                vip += p.getDouble("vipprice");
                l.put("picurl", l.optString("picurl", p.getString("picurl")));
                ids.put(id);
            }
            l.put("title", task.getString("title")).put("frames_ids", ids)
                    .put("pic_total", String.valueOf(filter(list("photos"), "task_id", task.getString("id")).length()))
                    .put("selected_count", String.valueOf(ids.length()));
        } else {
            JSONObject g = find(list("goods"), "id", row.getString("frames_id"));
            JSONObject v = find(g.getJSONArray("goodsattr"), "id", row.getString("attr_id"));
            market = (v == null ? g : v).getDouble("marketprice");
            vip = (v == null ? g : v).getDouble("vipprice");
            l.put("title", g.getString("title")).put("picurl", v == null ? g.getString("picurl") : v.getString("picurl2"))
                    .put("pic_total", "").put("selected_count", "").put("frames_ids", new JSONArray());
        }
        return l.put("marketprice", ShopApi.fmt(market)).put("vipprice", ShopApi.fmt(vip))
                .put("price", ShopApi.fmt(ShopApi.isVip(u) ? vip : market));
    }

    /** The lines grouped by type, in the order the types first come: [{title, type, goods_arr}]. */
    static JSONArray groups(JSONArray rows, JSONObject u) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            String type = rows.getJSONObject(i).getString("type");
            JSONObject group = find(out, "type", type);
            if (group == null) {
                group = new JSONObject().put("title", TITLES[Integer.parseInt(type)]).put("type", Integer.parseInt(type))
                        .put("goods_arr", new JSONArray());
                out.put(group);
            }
            group.getJSONArray("goods_arr").put(line(rows.getJSONObject(i), u));
        }
        return out;
    }

    /** The user's lines named in a comma-separated id list. */
    static JSONArray rows(JSONObject u, String ids) throws Exception {
        JSONArray out = new JSONArray();
        for (String id : ids.split(",")) {
            JSONObject row = find(list("carts"), "id", id.trim());
            if (row != null && row.getString("user_id").equals(u.getString("id"))) {
                out.put(row);
            }
        }
        return out;
    }

    static JSONObject cartList(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        return ok("获取成功", new JSONObject().put("is_vip", ShopApi.isVip(u) ? 1 : 0)
                .put("cart_list", groups(filter(list("carts"), "user_id", u.getString("id")), u)));
    }

    /** A new line, or (cart_id given) a new number or variant for that line. The attr text names the variant. */
    static JSONObject addCart(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONObject g = find(list("goods"), "id", q.p("frames_id"));
        if (g == null) {
            return fail(300, "商品不存在");
        }
        JSONObject v = find(g.getJSONArray("goodsattr"), "attribute", q.p("attr"));
        if (v == null && g.getJSONArray("goodsattr").length() > 0) {
            return fail(300, "请选择" + g.getString("attrtitle"));
        }
        if (q.i("number") < 1) {
            return fail(300, "请选择数量");
        }
        JSONObject row;
        if (!q.p("cart_id").isEmpty()) {
            row = find(rows(u, q.p("cart_id")), "type", ShopApi.kind(g));
            if (row == null) {
                return fail(300, "购物车中没有这件商品");
            }
        } else {
            row = new JSONObject().put("id", nextId(list("carts"))).put("user_id", u.getString("id"))
                    .put("frames_id", g.getString("id")).put("type", ShopApi.kind(g)).put("task_id", "")
                    .put("frames_ids", "").put("create_time", now());
            list("carts").put(row);
        }
        row.put("attr", v == null ? "" : v.getString("attribute")).put("attr_id", v == null ? "" : v.getString("id"))
                .put("number", String.valueOf(q.i("number")));
        return ok(q.p("cart_id").isEmpty() ? "加入购物车成功" : "修改成功", "").put("cart_id", row.getString("id"));
    }

    static JSONObject cartDelete(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray rows = rows(u, q.p("id"));
        if (rows.length() == 0) {
            return fail(300, "请选择要删除的商品");
        }
        for (int i = 0; i < rows.length(); i++) {
            remove(list("carts"), "id", rows.getJSONObject(i).getString("id"));
        }
        return ok("删除成功", "");
    }

    /** The goods' variants for the cart's size popup (no user: the plain price). */
    static JSONObject changeAttr(Req q) throws Exception {
        JSONObject g = find(list("goods"), "id", q.p("frames_id"));
        if (g == null) {
            return fail(300, "商品不存在");
        }
        JSONArray variants = new JSONArray(g.getJSONArray("goodsattr").toString());
        for (int i = 0; i < variants.length(); i++) {
            variants.getJSONObject(i).put("price", variants.getJSONObject(i).getString("marketprice"));
        }
        return ok("获取成功", new JSONObject().put("attr", g.getJSONArray("attr")).put("goodsattr", variants));
    }

    /** The photo ids of the list that belong to the task, as a comma-separated list without repeats. */
    static String photoIds(String task_id, String ids) throws Exception {
        Set<String> out = new LinkedHashSet<>();
        for (String id : ids.split(",")) {
            JSONObject p = find(list("photos"), "id", id.trim());
            if (p != null && p.getString("task_id").equals(task_id)) {
                out.add(p.getString("id"));
            }
        }
        return String.join(",", out);
    }

    /** Adds a task's photos: into the user's line for that task (or a new one), or always a new line to buy now. */
    static JSONObject addPics(Req q, boolean buyNow) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        String ids = photoIds(q.p("task_id"), q.p("frames_ids"));
        if (ids.isEmpty()) {
            return fail(300, "请选择照片");
        }
        JSONObject row = buyNow ? null : find(filter(filter(list("carts"), "user_id", u.getString("id")), "type", "6"),
                "task_id", q.p("task_id"));
        if (row == null) {
            row = new JSONObject().put("id", nextId(list("carts"))).put("user_id", u.getString("id"))
                    .put("frames_id", "").put("attr", "").put("attr_id", "").put("number", "1").put("type", "6")
                    .put("task_id", q.p("task_id")).put("frames_ids", "").put("create_time", now());
            list("carts").put(row);
        }
        row.put("frames_ids", photoIds(q.p("task_id"), row.getString("frames_ids") + "," + ids));
        return ok(buyNow ? "请确认订单" : "加入购物车成功", "").put("cart_id", row.getString("id"));
    }

    /** Replaces the photos of a photo line. */
    static JSONObject updatePics(Req q) throws Exception {
        JSONObject row = find(filter(list("carts"), "type", "6"), "id", q.p("cart_id"));
        if (row == null) {
            return fail(300, "购物车中没有这些照片");
        }
        String ids = photoIds(row.getString("task_id"), q.p("frames_ids"));
        if (ids.isEmpty()) {
            return fail(300, "请选择照片");
        }
        row.put("frames_ids", ids);
        return ok("修改成功", "");
    }
}
