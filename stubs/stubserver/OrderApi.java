package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, orders and payment (user_order/*, alipay/getOrderString, wxpay/newpay). An order made from cart
 * lines of several types is kept as one part per type under one order number (the lists, details, confirm, delete and
 * review take the number with a type); paying or cancelling the number does all its parts.
 * States: 1 待付款 → paid: goods 7 待发货, retouch 6 待精修, shoots 5 待拍摄, photos 4 待评价; 7 → 8 待收货 when the
 * shop ships (no app request does: {@link #ship}); confirm 8 or 5 → 4 待评价; review → 9 已完成; cancel 1 → 3.
 * Billing services (Alipay, WeChat Pay) only answer what their SDK needs: their orders stay unpaid. The wallet pays
 * what the balance covers, with the pay password; an order of price 0 goes through free_money_pay.
 */
public class OrderApi {

    private static int seq;

    public static void register(Map<String, Handler> r) {
        r.put("user_order/order_affirm", OrderApi::orderAffirm);
        r.put("user_order/generating_order", OrderApi::generatingOrder);
        r.put("user_order/order_list", OrderApi::orderList);
        r.put("user_order/order_detail", OrderApi::orderDetail);
        r.put("user_order/cancel_order", OrderApi::cancelOrder);
        r.put("user_order/confirm_order", OrderApi::confirmOrder);
        r.put("user_order/delete_order", OrderApi::deleteOrder);
        r.put("user_order/express_view", OrderApi::expressView);
        r.put("user_order/get_gappraise", OrderApi::getGappraise);
        r.put("user_order/android_gappraise", OrderApi::androidGappraise);
        r.put("user_order/money_pay", OrderApi::moneyPay);
        r.put("user_order/free_money_pay", q -> freePay(q, "orders"));
        r.put("alipay/getOrderString", OrderApi::alipay);
        r.put("wxpay/newpay", OrderApi::wxpay);
    }

    /** A new order number (goods, VIP and top-up orders alike). */
    static String newNumber() {
        return "YX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100 + seq++ % 900);
    }

    /** Whether the user has bought this photo (a paid photo order; the "bought" section). */
    public static boolean bought(String user_id, String photo_id) throws Exception {
        return find(filter(list("bought"), "user_id", user_id), "photo_id", photo_id) != null;
    }

    /** The shop ships the goods parts of an order (7 → 8) with a tracking number. Tests call this. */
    public static void ship(String ordernum) throws Exception {
        JSONArray parts = filter(filter(list("orders"), "ordernum", ordernum), "state", "7");
        for (int i = 0; i < parts.length(); i++) {
            String number = "SF" + (1000000000L + parts.getJSONObject(i).getLong("id"));
            parts.getJSONObject(i).put("state", 8).put("logistics_number", number).put("send_out", now())
                    .put("content", "<h3>物流信息</h3><p>运单号 " + number + ":包裹已于 " + now() + " 发出,正在运输中。</p>");
        }
    }

    /** The parts of an order number; with a type (not 0) only that type's part, unless the order has none. */
    static JSONArray parts(String ordernum, int type) throws Exception {
        JSONArray all = filter(list("orders"), "ordernum", ordernum);
        JSONArray typed = filter(all, "type", String.valueOf(type));
        return type == 0 || typed.length() == 0 ? all : typed;
    }

    static JSONObject address(JSONObject u, String id) throws Exception {
        JSONArray mine = filter(list("addresses"), "user_id", u.getString("id"));
        return id.isEmpty() ? find(mine, "status", "1") : find(mine, "id", id);
    }

    /** The sum of price × number of the cart lines of these groups. */
    static double total(JSONArray groups) throws Exception {
        double total = 0;
        for (int i = 0; i < groups.length(); i++) {
            JSONArray lines = groups.getJSONObject(i).getJSONArray("goods_arr");
            for (int j = 0; j < lines.length(); j++) {
                total += lines.getJSONObject(j).getDouble("price") * lines.getJSONObject(j).getInt("number");
            }
        }
        return total;
    }

    static JSONObject orderAffirm(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray groups = CartApi.groups(CartApi.rows(u, q.p("cart_id")), u);
        if (groups.length() == 0) {
            return fail(300, "请选择商品");
        }
        double total = total(groups);
        JSONObject a = address(u, q.p("address_id"));
        JSONObject coupons = MoneyApi.coupons(u, "1", total);
        JSONObject data = new JSONObject().put("is_password", u.optString("pay_password").isEmpty() ? 0 : 1)
                .put("is_vip", ShopApi.isVip(u) ? 1 : 0).put("is_address", a == null ? 0 : 1)
                .put("is_moren_coupon", coupons.has("moren_coupon") ? 1 : 0).put("cart_list", groups);
        if (a != null) {
            data.put("address", pick(a, "id", "name", "phone", "area_id", "area_info", "address"));
        }
        JSONObject r = ok("获取成功", data).put("totalprice", ShopApi.fmt(total)).put("freight_price", "0.00");
        for (String k : new String[]{"moren_coupon", "agree_coupon", "unagree_coupon"}) {
            r.put(k, coupons.opt(k));
        }
        return r;
    }

    /** One part per line type under a new number; the coupon goes on the first part; the cart lines go. */
    static JSONObject generatingOrder(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray rows = CartApi.rows(u, q.p("cart_ids"));
        JSONObject a = address(u, q.p("address_id"));
        if (rows.length() == 0) {
            return fail(300, "请选择商品");
        }
        if (a == null) {
            return fail(300, "请选择收货地址");
        }
        JSONArray groups = CartApi.groups(rows, u);
        JSONObject uc = null;
        double sum = 0, minus = 0;
        if (!q.p("user_coupon").isEmpty()) {
            uc = MoneyApi.usable(u, q.p("user_coupon"), "1", total(groups));
            if (uc == null) {
                return fail(300, "优惠券不可用");
            }
            minus = find(list("coupons"), "id", uc.getString("coupon_id")).getDouble("minus_price");
        }
        String ordernum = newNumber();
        for (int i = 0; i < groups.length(); i++) {
            JSONArray lines = groups.getJSONObject(i).getJSONArray("goods_arr");
            JSONArray goods = new JSONArray();
            double total = 0;
            int count = 0;
            String id = nextId(list("orders"));
            for (int j = 0; j < lines.length(); j++) {
                JSONObject l = lines.getJSONObject(j);
                boolean photos = l.getString("type").equals("6");
                int number = photos ? l.getInt("selected_count") : l.getInt("number");
                double price = l.getDouble("price") * (photos ? 1 : number);
                goods.put(new JSONObject().put("id", id + "_" + j).put("frames_id", l.getString("frames_id"))
                        .put("task_id", l.getString("task_id")).put("frames_ids", l.getJSONArray("frames_ids"))
                        .put("goods_title", l.getString("title")).put("attr_title", l.getString("attr"))
                        .put("picurl", l.getString("picurl")).put("one_price", ShopApi.fmt(price / number))
                        .put("number", String.valueOf(number)).put("price", ShopApi.fmt(price))
                        .put("type", l.getInt("type")));
                total += price;
                count += number;
            }
            minus = i == 0 ? Math.min(total, minus) : 0;
            double real = total - minus;
            sum += real;
            list("orders").put(new JSONObject().put("id", id).put("ordernum", ordernum).put("user_id", u.getString("id"))
                    .put("type", groups.getJSONObject(i).getInt("type")).put("state", 1).put("pay", q.i("pay"))
                    .put("goods", goods).put("totalprice", ShopApi.fmt(total)).put("totalnumber", String.valueOf(count))
                    .put("coupon_price", ShopApi.fmt(minus)).put("freight", "0.00")
                    .put("real_price", ShopApi.fmt(real)).put("user_coupon", i == 0 && uc != null ? uc.getString("id") : "")
                    .put("address_title", a.getString("area_info") + a.getString("address"))
                    .put("address_name", a.getString("name")).put("address_phone", a.getString("phone"))
                    .put("create_time", now()).put("pay_time", "").put("send_out", "").put("success_time", "")
                    .put("logistics_number", ""));
        }
        if (uc != null) {
            uc.put("state", 2);
        }
        for (int i = 0; i < rows.length(); i++) {
            remove(list("carts"), "id", rows.getJSONObject(i).getString("id"));
        }
        return ok("下单成功", "").put("order_number", ordernum).put("order_price", ShopApi.fmt(sum));
    }

    /** type 0 all, state 10 all; newest first. */
    static JSONObject orderList(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = filter(list("orders"), "user_id", u.getString("id"));
        JSONArray out = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            JSONObject o = mine.getJSONObject(i);
            if ((q.i("type") == 0 || o.getInt("type") == q.i("type")) && (q.i("state") == 10 || o.getInt("state") == q.i("state"))) {
                JSONArray goods = new JSONArray();
                for (int j = 0; j < o.getJSONArray("goods").length(); j++) {
                    goods.put(pick(o.getJSONArray("goods").getJSONObject(j), "attr_title", "goods_title", "picurl",
                            "one_price", "number", "price", "type").put("pay", o.getInt("pay")).put("state", o.getInt("state")));
                }
                out.put(pick(o, "id", "ordernum", "create_time", "state", "pay", "logistics_number")
                        .put("total_price", o.getString("real_price")).put("count", o.getString("totalnumber"))
                        .put("goods_arr", goods));
            }
        }
        return ok("获取成功", page(out, q.i("page")));
    }

    /** The order's part of that type; photo lines list their pictures (without watermark once paid). */
    static JSONObject orderDetail(Req q) throws Exception {
        JSONArray parts = parts(q.p("ordernum"), q.i("type"));
        if (parts.length() == 0 || !parts.getJSONObject(0).getString("user_id").equals(q.p("user_id"))) {
            return fail(300, "订单不存在");
        }
        JSONObject o = parts.getJSONObject(0);
        boolean paid = o.getInt("state") != 1 && o.getInt("state") != 3;
        JSONArray goods = new JSONArray();
        for (int j = 0; j < o.getJSONArray("goods").length(); j++) {
            JSONObject g = o.getJSONArray("goods").getJSONObject(j);
            JSONArray pics = new JSONArray();
            for (int k = 0; k < g.getJSONArray("frames_ids").length(); k++) {
                JSONObject p = find(list("photos"), "id", g.getJSONArray("frames_ids").getString(k));
                pics.put(p.getString(paid ? "use_picurl" : "water_picurl"));
            }
            goods.put(pick(g, "picurl", "goods_title", "attr_title", "type", "one_price", "number", "price")
                    .put("order_pic", pics));
        }
        return ok("获取成功", pick(o, "address_title", "address_name", "address_phone", "totalprice", "totalnumber",
                "coupon_price", "freight", "real_price", "ordernum", "create_time", "state", "pay", "logistics_number",
                "pay_time", "send_out", "success_time").put("data", goods));
    }

    /** Cancels an unpaid order; its coupon can be used again. */
    static JSONObject cancelOrder(Req q) throws Exception {
        JSONArray parts = filter(parts(q.p("order_number"), 0), "state", "1");
        if (parts.length() == 0) {
            return fail(300, "该订单不能取消");
        }
        for (int i = 0; i < parts.length(); i++) {
            JSONObject uc = find(list("user_coupons"), "id", parts.getJSONObject(i).getString("user_coupon"));
            if (uc != null) {
                uc.put("state", 1);
            }
            parts.getJSONObject(i).put("state", 3);
        }
        return ok("订单已取消", "");
    }

    /** Receipt of shipped goods (8) or a shoot done (5): the order waits for its review. */
    static JSONObject confirmOrder(Req q) throws Exception {
        JSONArray parts = parts(q.p("ordernum"), q.i("type"));
        int n = 0;
        for (int i = 0; i < parts.length(); i++) {
            JSONObject o = parts.getJSONObject(i);
            if (o.getInt("state") == 8 || o.getInt("state") == 5) {
                o.put("state", 4).put("success_time", now());
                n++;
            }
        }
        return n == 0 ? fail(300, "该订单不能确认") : ok("确认成功", "");
    }

    /** Deletes a paid-only (2), cancelled or finished order part. */
    static JSONObject deleteOrder(Req q) throws Exception {
        JSONArray parts = parts(q.p("ordernum"), q.i("type"));
        int n = 0;
        for (int i = 0; i < parts.length(); i++) {
            JSONObject o = parts.getJSONObject(i);
            if (o.getInt("state") == 2 || o.getInt("state") == 3 || o.getInt("state") == 9) {
                remove(list("orders"), "id", o.getString("id"));
                n++;
            }
        }
        return n == 0 ? fail(300, "进行中的订单不能删除") : ok("删除成功", "");
    }

    /** The tracking page of a shipped order, served by this server (page/orders/ID). */
    static JSONObject expressView(Req q) throws Exception {
        JSONObject o = q.p("express_number").isEmpty() ? null : find(list("orders"), "logistics_number", q.p("express_number"));
        if (o == null) {
            return fail(300, "暂无物流信息");
        }
        return ok("获取成功", root() + "page/orders/" + o.getString("id"));
    }

    /** The lines of the order waiting for a review (state 4). */
    static JSONObject getGappraise(Req q) throws Exception {
        JSONArray parts = filter(parts(q.p("ordernum"), q.i("type")), "state", "4");
        JSONArray out = new JSONArray();
        for (int i = 0; i < parts.length(); i++) {
            out = concat(out, pickAll(parts.getJSONObject(i).getJSONArray("goods"), "id", "goods_title", "picurl", "type"));
        }
        return out.length() == 0 ? fail(300, "没有待评价的商品") : ok("获取成功", out);
    }

    private static JSONArray concat(JSONArray a, JSONArray b) throws Exception {
        for (int i = 0; i < b.length(); i++) {
            a.put(b.get(i));
        }
        return a;
    }

    /**
     * data = {"user_id", "comment": [{grade, content, order_id (a line id of get_gappraise), number, type}]}; the
     * pictures of comment i are the parts picarr{i}{1..number}. Each review's order part is done (9).
     */
    static JSONObject androidGappraise(Req q) throws Exception {
        JSONObject data = new JSONObject(q.p("data").isEmpty() ? "{}" : q.p("data"));
        JSONObject u = find(list("users"), "id", data.optString("user_id"));
        JSONArray comments = data.optJSONArray("comment");
        if (u == null) {
            return noUser();
        }
        if (comments == null || comments.length() == 0) {
            return fail(300, "请填写评价");
        }
        for (int i = 0; i < comments.length(); i++) {
            JSONObject c = comments.getJSONObject(i);
            String[] line = c.optString("order_id").split("_");
            JSONObject o = find(list("orders"), "id", line[0]);
            if (o == null || line.length < 2 || !o.getString("user_id").equals(u.getString("id")) || o.getInt("state") != 4) {
                return fail(300, "该订单不能评价");
            }
        }
        for (int i = 0; i < comments.length(); i++) {
            JSONObject c = comments.getJSONObject(i);
            String[] line = c.getString("order_id").split("_");
            JSONObject o = find(list("orders"), "id", line[0]);
            JSONObject g = o.getJSONArray("goods").getJSONObject(Integer.parseInt(line[1]));
            JSONArray pics = new JSONArray();
            for (int j = 1; j <= c.optInt("number"); j++) {
                if (q.files.containsKey("picarr" + i + j)) {
                    pics.put(new JSONObject().put("path", q.files.get("picarr" + i + j)));
                }
            }
            list("evaluates").put(new JSONObject().put("id", nextId(list("evaluates"))).put("user_id", u.getString("id"))
                    .put("frames_id", g.getString("frames_id")).put("type", String.valueOf(g.getInt("type")))
                    .put("title", g.getString("goods_title")).put("attr", g.getString("attr_title"))
                    .put("grade", Math.max(1, Math.min(5, c.optInt("grade", 5)))).put("content", c.optString("content"))
                    .put("picArr", pics).put("create_time", now()));
            o.put("state", 9);
        }
        return ok("评价成功", "");
    }

    /** What is still to pay for an order number (goods parts in "orders", VIP/top-up in "pay_orders"), or -1. */
    static double due(String ordernum) throws Exception {
        JSONArray parts = filter(filter(list("orders"), "ordernum", ordernum), "state", "1");
        JSONObject po = find(filter(list("pay_orders"), "state", "1"), "ordernum", ordernum);
        double sum = 0;
        for (int i = 0; i < parts.length(); i++) {
            sum += parts.getJSONObject(i).getDouble("real_price");
        }
        return parts.length() > 0 ? sum : po != null ? po.getDouble("price") : -1;
    }

    /** The user an unpaid order number belongs to, or "". */
    static String owner(String ordernum) throws Exception {
        JSONObject o = find(list("orders"), "ordernum", ordernum);
        JSONObject po = find(list("pay_orders"), "ordernum", ordernum);
        return o != null ? o.getString("user_id") : po != null ? po.getString("user_id") : "";
    }

    /** Marks an order number paid (pay 0: by the method chosen before): goods parts move on, photos become bought, sales count up; VIP orders open VIP. */
    static void paid(String ordernum, int pay) throws Exception {
        JSONArray parts = filter(filter(list("orders"), "ordernum", ordernum), "state", "1");
        for (int i = 0; i < parts.length(); i++) {
            JSONObject o = parts.getJSONObject(i);
            int type = o.getInt("type");
            o.put("state", type == 6 ? 4 : type == 2 ? 6 : type == 3 || type == 4 ? 5 : 7).put("pay_time", now())
                    .put("pay", pay == 0 ? o.getInt("pay") : pay);
            for (int j = 0; j < o.getJSONArray("goods").length(); j++) {
                JSONObject g = o.getJSONArray("goods").getJSONObject(j);
                JSONArray ids = g.getJSONArray("frames_ids");
                for (int k = 0; k < ids.length(); k++) {
                    if (!bought(o.getString("user_id"), ids.getString(k))) {
                        list("bought").put(new JSONObject().put("user_id", o.getString("user_id"))
                                .put("photo_id", ids.getString(k)).put("task_id", g.getString("task_id")).put("create_time", now()));
                    }
                }
                JSONObject goods = find(list("goods"), "id", g.getString("frames_id"));
                if (goods != null) {
                    goods.put("buy_count", String.valueOf(goods.optInt("buy_count") + g.getInt("number")));
                }
            }
        }
        JSONObject po = find(filter(list("pay_orders"), "state", "1"), "ordernum", ordernum);
        if (po != null) {
            po.put("state", 2).put("pay", pay == 0 ? po.getInt("pay") : pay);
            JSONObject uc = find(list("user_coupons"), "id", po.optString("user_coupon"));
            if (uc != null) {
                uc.put("state", 2);
            }
            if (po.getInt("kind") == 2) {
                MoneyApi.openVip(find(list("users"), "id", po.getString("user_id")));
            }
        }
    }

    /** Wallet pay: checks the pay password; pays only what the balance covers (not top-ups). */
    static JSONObject moneyPay(Req q) throws Exception {
        JSONObject u = q.user();
        String num = q.p("order_number");
        if (u == null) {
            return noUser();
        }
        if (u.optString("pay_password").isEmpty()) {
            return fail(300, "请先设置支付密码");
        }
        if (!u.getString("pay_password").equals(q.p("pay_password"))) {
            return fail(300, "支付密码错误");
        }
        JSONObject po = find(list("pay_orders"), "ordernum", num);
        double due = due(num);
        if (due < 0 || !owner(num).equals(u.getString("id"))) {
            return fail(300, "订单不存在或已支付");
        }
        if (po != null && po.getInt("kind") == 3) {
            return fail(300, "充值请用微信或支付宝支付");
        }
        double balance = u.optDouble("money", 0);
        if (balance < due) {
            return fail(300, "余额不足");
        }
        u.put("money", ShopApi.fmt(balance - due));
        MoneyApi.ledger(u, due, po != null ? "购买会员" : "购买商品", 2);
        paid(num, 3);
        return ok("支付成功", "");
    }

    /** An order whose price is 0 is paid without money (the "orders" route takes VIP orders too, as PayUtils sends them). */
    static JSONObject freePay(Req q, String section) throws Exception {
        JSONObject u = q.user();
        String num = q.p("order_number");
        if (u == null) {
            return noUser();
        }
        double due = due(num);
        boolean vip = find(list("pay_orders"), "ordernum", num) != null;
        if (due < 0 || !owner(num).equals(u.getString("id")) || section.equals("pay_orders") && !vip) {
            return fail(300, "订单不存在或已支付");
        }
        if (due > 0) {
            return fail(300, "该订单需要支付");
        }
        paid(num, 0);
        return ok(vip ? "开通成功" : "支付成功", "");
    }

    /** Stand-in for the Alipay order string the SDK takes; the order stays unpaid. */
    static JSONObject alipay(Req q) throws Exception {
        double due = due(q.p("order_number"));
        if (due <= 0) {
            return fail(300, "订单不存在或已支付");
        }
        // Unlike a real Alipay app order string, this one has no sign, sign_type, method or
        // biz_content parameters, and app_id is the fixed text stubserver.
        return ok("获取成功", new JSONObject().put("orderString", "app_id=stubserver&out_trade_no=" + q.p("order_number")
                + "&total_amount=" + ShopApi.fmt(due) + "&passback_params=" + q.p("body")));
    }

    /** Stand-in for the WeChat Pay request fields the SDK takes; the order stays unpaid. */
    static JSONObject wxpay(Req q) throws Exception {
        double due = due(q.p("order_number"));
        if (due <= 0) {
            return fail(300, "订单不存在或已支付");
        }
        String nonce = Long.toHexString(System.nanoTime());
        // Unlike real WeChat Pay app parameters, prepayid is built from the order number here
        // rather than returned by WeChat Pay. The package field is missing, and sign is a Java
        // String hash instead of a WeChat Pay signature.
        return ok("获取成功", new JSONObject().put("appid", "stubserver").put("partnerid", "stubserver")
                .put("prepayid", "wx" + q.p("order_number")).put("noncestr", nonce).put("timestamp", String.valueOf(seconds()))
                .put("sign", Integer.toHexString((q.p("order_number") + nonce + ShopApi.fmt(due)).hashCode()).toUpperCase()));
    }
}
