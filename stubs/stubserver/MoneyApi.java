package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, wallet, VIP and coupons (money/*, coupon/*). A user's balance is users[].money; VIP and top-up
 * orders are kept in "pay_orders" (kind 2 VIP, 3 top-up; state 1 unpaid, 2 paid) and paid through OrderApi's pay
 * endpoints; "money_orders" is the wallet history (type 1 top-up, 2 purchase). Coupons: "user_coupons" rows (state
 * 1 unused, 2 used, 3 expired) of the "coupons" catalogue (type 1 for goods orders, 2 for VIP).
 */
public class MoneyApi {

    public static void register(Map<String, Handler> r) {
        r.put("money/get_user_vipdetail", MoneyApi::vipDetail);
        r.put("money/buy_vip_coupon", MoneyApi::buyVipCoupon);
        r.put("money/create_vip_order", MoneyApi::createVipOrder);
        r.put("money/free_buy_vip", q -> OrderApi.freePay(q, "pay_orders"));
        r.put("money/create_money_order", MoneyApi::createMoneyOrder);
        r.put("money/get_money", MoneyApi::getMoney);
        r.put("money/money_order_list", MoneyApi::moneyOrderList);
        r.put("coupon/coupon_list", MoneyApi::couponList);
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** A user coupon as the app reads it; an unused one past its date shows as expired (3). */
    static JSONObject coupon(JSONObject uc) throws Exception {
        JSONObject c = find(list("coupons"), "id", uc.getString("coupon_id"));
        int state = uc.getInt("state") == 1 && uc.getString("out_time").compareTo(today()) < 0 ? 3 : uc.getInt("state");
        return pick(c, "type", "coupon_title", "agree_price", "minus_price").put("id", uc.getString("id"))
                .put("coupon_id", uc.getString("coupon_id")).put("state", state).put("out_time", uc.getString("out_time"));
    }

    /** The user's unused coupons of a type: agree_coupon (the price reaches agree_price), unagree_coupon, and the
     * largest agreeing one as moren_coupon. */
    static JSONObject coupons(JSONObject u, String type, double price) throws Exception {
        JSONArray agree = new JSONArray(), unagree = new JSONArray();
        JSONObject moren = null;
        JSONArray mine = filter(list("user_coupons"), "user_id", u.getString("id"));
        for (int i = 0; i < mine.length(); i++) {
            JSONObject c = coupon(mine.getJSONObject(i));
            if (c.getInt("state") != 1 || !c.getString("type").equals(type)) {
                continue;
            }
            if (price >= c.getDouble("agree_price")) {
                agree.put(c);
                moren = moren == null || c.getDouble("minus_price") > moren.getDouble("minus_price") ? c : moren;
            } else {
                unagree.put(c);
            }
        }
        JSONObject out = new JSONObject().put("agree_coupon", agree).put("unagree_coupon", unagree);
        return moren == null ? out : out.put("moren_coupon", moren);
    }

    /** The user's coupon row with this id if it can be used on this price, else null. */
    static JSONObject usable(JSONObject u, String id, String type, double price) throws Exception {
        JSONObject uc = find(filter(list("user_coupons"), "user_id", u.getString("id")), "id", id);
        return uc != null && find(coupons(u, type, price).getJSONArray("agree_coupon"), "id", id) != null ? uc : null;
    }

    /** A line of the wallet history. */
    static void ledger(JSONObject u, double money, String content, int type) throws Exception {
        list("money_orders").put(new JSONObject().put("id", nextId(list("money_orders"))).put("user_id", u.getString("id"))
                .put("money", ShopApi.fmt(money)).put("end_money", u.getString("money")).put("content", content)
                .put("create_time", now()).put("type", type));
    }

    /** VIP for setting.vip_days more days, from today or from the end of the current membership. */
    static void openVip(JSONObject u) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String end = u.optString("end_time");
        if (ShopApi.isVip(u) && end.compareTo(today()) > 0) {
            c.setTime(f.parse(end));
        }
        c.add(Calendar.DATE, map("setting").getInt("vip_days"));
        u.put("is_vip", 1).put("end_time", f.format(c.getTime()));
    }

    static JSONObject vipDetail(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        return ok("获取成功", new JSONObject().put("is_vip", ShopApi.isVip(u) ? 1 : 0).put("end_time", u.optString("end_time"))
                .put("vip_price", map("setting").getString("vip_price")));
    }

    static JSONObject buyVipCoupon(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        return ok("获取成功", coupons(u, "2", map("setting").getDouble("vip_price")));
    }

    /** The price is the VIP price less the coupon (user_coupon_id, "0" none), which is used up when the order is paid. */
    static JSONObject createVipOrder(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        double price = map("setting").getDouble("vip_price");
        JSONObject uc = null;
        if (!q.p("user_coupon_id").isEmpty() && !q.p("user_coupon_id").equals("0")) {
            uc = usable(u, q.p("user_coupon_id"), "2", price);
            if (uc == null) {
                return fail(300, "优惠券不可用");
            }
            price = Math.max(0, price - find(list("coupons"), "id", uc.getString("coupon_id")).getDouble("minus_price"));
        }
        return ok("订单已生成", new JSONObject().put("order_code", payOrder(u, 2, price, q.i("way"), uc)));
    }

    /** A new unpaid VIP (kind 2) or top-up (kind 3) order; returns its number. */
    static String payOrder(JSONObject u, int kind, double price, int pay, JSONObject uc) throws Exception {
        String num = OrderApi.newNumber();
        list("pay_orders").put(new JSONObject().put("id", nextId(list("pay_orders"))).put("ordernum", num)
                .put("user_id", u.getString("id")).put("kind", kind).put("price", ShopApi.fmt(price)).put("pay", pay)
                .put("user_coupon", uc == null ? "" : uc.getString("id")).put("state", 1).put("create_time", now()));
        return num;
    }

    /** A top-up order, paid only through a billing service (which never pays here). */
    static JSONObject createMoneyOrder(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (q.d("money") <= 0) {
            return fail(300, "请输入充值金额");
        }
        return ok("订单已生成", new JSONObject().put("order_code", payOrder(u, 3, q.d("money"), q.i("pay"), null)));
    }

    static JSONObject getMoney(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        return ok("获取成功", new JSONObject().put("money", ShopApi.fmt(u.optDouble("money", 0))));
    }

    /** type "0" all, "1" top-ups, "2" purchases; newest first. */
    static JSONObject moneyOrderList(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = filter(list("money_orders"), "user_id", u.getString("id"));
        JSONArray out = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            JSONObject m = mine.getJSONObject(i);
            if (q.i("type") == 0 || m.getInt("type") == q.i("type")) {
                out.put(pick(m, "money", "end_money", "content", "create_time", "type"));
            }
        }
        return ok("获取成功", page(out, q.i("page")));
    }

    /** state "1" unused, "2" used, "3" expired. */
    static JSONObject couponList(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = filter(list("user_coupons"), "user_id", u.getString("id"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < mine.length(); i++) {
            JSONObject c = coupon(mine.getJSONObject(i));
            if (c.getInt("state") == q.i("state")) {
                out.put(c);
            }
        }
        return ok("获取成功", page(out, q.i("page")));
    }
}
