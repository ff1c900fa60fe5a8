package com.lc.yuexiang;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.yuexiang.activity.mine.CouponActivity;
import com.lc.yuexiang.activity.mine.DetailsActivity;
import com.lc.yuexiang.activity.mine.FeedBackActivity;
import com.lc.yuexiang.activity.mine.MyWalletActivity;
import com.lc.yuexiang.activity.mine.RechargeActivity;
import com.lc.yuexiang.activity.mine.RelationshipActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: profile, wallet, VIP, coupons, reviews, feedback, addresses, favourites (issue 11). */
public class MineTest extends AppTest {

    private static JSONObject user(String id) throws Exception {
        return StubServer.find(StubServer.list("users"), "id", id);
    }

    private static JSONArray rows(String list, String userId) throws Exception {
        return StubServer.filter(StubServer.list(list), "user_id", userId);
    }

    private static String list(Activity a) {
        return texts(a.findViewById(R.id.base_xrv));
    }

    /** J85: the relation picked on the grid goes back to the profile. */
    @Test
    public void pickRelation() {
        newUser();
        RelationshipActivity a = start(RelationshipActivity.class, new Intent());
        click(a, R.id.relation_btn);
        assertEquals("请选择与孩子的关系", toast());
        RecyclerView rv = a.findViewById(R.id.relation_rv);
        assertTrue(texts(rv), texts(rv).startsWith("爸爸 | 妈妈 | 爷爷"));
        click(rv.getChildAt(5));
        click(a, R.id.relation_btn);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("6", result.getStringExtra("relation_id"));
        assertEquals("外婆", result.getStringExtra("relation_name"));
    }

    /** J86, J88: the balance, then its history, all or by kind. */
    @Test
    public void walletAndHistory() throws Exception {
        String id = newUser();
        user(id).put("money", "88.50");
        StubServer.list("money_orders").put(new JSONObject().put("id", "901").put("user_id", id).put("money", "100.00")
                .put("end_money", "100.00").put("content", "充值").put("create_time", "2024-01-02 10:00:00").put("type", 1))
                .put(new JSONObject().put("id", "902").put("user_id", id).put("money", "11.50")
                .put("end_money", "88.50").put("content", "购买商品").put("create_time", "2024-01-03 11:00:00").put("type", 2));
        MyWalletActivity w = start(MyWalletActivity.class, new Intent());
        assertTrue(texts(w.getWindow().getDecorView()).contains("¥88.50"));
        click(w, R.id.wallet_ll_details);
        DetailsActivity d = next(DetailsActivity.class);
        assertEquals("购买商品 | 2024-01-03 11:00:00 | -¥11.50 | 余额:88.50 | 充值 | 2024-01-02 10:00:00 | +¥100.00 | 余额:100.00 |",
                list(d));
        click(d, R.id.detail_ll_recharge);
        assertEquals("充值 | 2024-01-02 10:00:00 | +¥100.00 | 余额:100.00 |", list(d));
        click(d, R.id.detail_ll_buy);
        assertFalse(list(d).contains("充值"));
    }

    /** J87: a top-up order goes to Alipay, whose stand-in leaves it unpaid; an empty amount is refused. */
    @Test
    public void topUp() throws Exception {
        String id = newUser();
        MyWalletActivity w = start(MyWalletActivity.class, new Intent());
        click(w, R.id.wallet_ll_recharge);
        RechargeActivity r = next(RechargeActivity.class);
        click(r, R.id.recharge_btn);
        assertEquals("请输入充值金额", toast());
        click(r, R.id.recharge_ll_type);
        click(dialog().findViewById(R.id.pay_type_ll_zfb));
        assertTrue(texts(r.getWindow().getDecorView()).contains("支付宝"));
        type(r, R.id.recharge_et, "50");
        click(r, R.id.recharge_btn);
        waitFor(() -> "以退出支付".equals(toast()));
        JSONObject order = rows("pay_orders", id).getJSONObject(0);
        assertEquals("50.00", order.getString("price"));
        assertEquals(3, order.getInt("kind"));
        assertEquals(1, order.getInt("state"));
        assertEquals("0.00", user(id).optString("money", "0.00"));
        assertFalse(r.isFinishing());
    }

    /** J91: coupons by tab. */
    @Test
    public void coupons() {
        loginAs("1", "13800000001");
        CouponActivity a = start(CouponActivity.class, new Intent());
        assertTrue(list(a), list(a).contains("满300减50"));
        assertTrue(list(a), list(a).contains("会员立减20 | 有效期至2099-12-31"));
        click(a, R.id.coupon_ll_out);
        assertEquals("¥ | 10.00 | 满100.00可用 | 满100减10 | 有效期至2023-12-31 |", list(a));
        click(a, R.id.coupon_ll_used);
        assertEquals(View.VISIBLE, a.findViewById(R.id.base_error_view).getVisibility());
    }

    /** J93: feedback needs both fields, then reaches the server and closes. */
    @Test
    public void feedback() throws Exception {
        String id = newUser();
        FeedBackActivity a = start(FeedBackActivity.class, new Intent());
        click(a, R.id.feed_back_btn);
        assertEquals("请输入您的宝贵意见", toast());
        type(a, R.id.feed_back_et_content, "希望多些相框款式");
        click(a, R.id.feed_back_btn);
        assertEquals("请输入您的联系方式", toast());
        type(a, R.id.feed_back_et_tel, "13912345678");
        click(a, R.id.feed_back_btn);
        assertTrue(a.isFinishing());
        JSONObject m = rows("messages", id).getJSONObject(0);
        assertEquals("希望多些相框款式", m.getString("content"));
        assertEquals("13912345678", m.getString("mobile"));
    }
}
