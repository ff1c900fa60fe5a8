package com.lc.yuexiang;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.activity.mine.AddAdressActivity;
import com.lc.yuexiang.activity.mine.AddressManagerActivity;
import com.lc.yuexiang.activity.mine.CouponActivity;
import com.lc.yuexiang.activity.mine.CreateVipOrderActivity;
import com.lc.yuexiang.activity.mine.DetailsActivity;
import com.lc.yuexiang.activity.mine.FeedBackActivity;
import com.lc.yuexiang.activity.mine.MyWalletActivity;
import com.lc.yuexiang.activity.mine.RechargeActivity;
import com.lc.yuexiang.activity.mine.RelationshipActivity;
import com.lc.yuexiang.activity.mine.VipActivity;
import com.lc.yuexiang.bean.AddressBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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


    /** Taps the row or button that shows this text. */
    private void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not in " + texts(root), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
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

    /** J87: top-up orders go to WeChat Pay and Alipay, whose stand-ins leave them unpaid; an empty amount is refused. */
    @Test
    public void topUp() throws Exception {
        String id = newUser();
        MyWalletActivity w = start(MyWalletActivity.class, new Intent());
        click(w, R.id.wallet_ll_recharge);
        RechargeActivity r = next(RechargeActivity.class);
        click(r, R.id.recharge_btn);
        assertEquals("请输入充值金额", toast());
        type(r, R.id.recharge_et, "20");
        click(r, R.id.recharge_btn);
        assertEquals(1, rows("pay_orders", id).getJSONObject(0).getInt("pay"));
        click(r, R.id.recharge_ll_type);
        click(dialog().findViewById(R.id.pay_type_ll_zfb));
        assertTrue(texts(r.getWindow().getDecorView()).contains("支付宝"));
        type(r, R.id.recharge_et, "50");
        click(r, R.id.recharge_btn);
        waitFor(() -> "以退出支付".equals(toast()));
        JSONObject order = rows("pay_orders", id).getJSONObject(1);
        assertEquals("50.00", order.getString("price"));
        assertEquals(2, order.getInt("pay"));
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

    /** J95, J94: a new address through the region picker, each empty field refused; then picked for an order. */
    @Test
    public void addAndPickAddress() throws Exception {
        String id = newUser();
        AddressManagerActivity m = start(AddressManagerActivity.class, new Intent());
        assertEquals(View.VISIBLE, m.findViewById(R.id.base_error_view).getVisibility());
        click(m, R.id.address_manager_btn);
        AddAdressActivity a = next(AddAdressActivity.class);
        assertEquals("新建地址", ((TextView) a.findViewById(R.id.add_address_btn)).getText().toString());
        click(a, R.id.add_address_btn);
        assertEquals("请填写姓名", toast());
        type(a, R.id.add_address_et_name, "王小明");
        type(a, R.id.add_address_et_phone, "1391234");
        click(a, R.id.add_address_btn);
        assertEquals("请输入正确的手机号", toast());
        type(a, R.id.add_address_et_phone, "13912345678");
        click(a, R.id.add_address_btn);
        assertEquals("请选在省市区", toast());
        click(a, R.id.add_address_tv_city);
        View p = popup();
        click(p.findViewById(R.id.popup_ll_city));
        assertEquals("请选择省份", toast());
        tap(p, "广东省");
        click(p.findViewById(R.id.popup_ll_area));
        assertEquals("请选择市", toast());
        tap(p, "深圳市");
        click(p.findViewById(R.id.popup_tv_sure));
        assertEquals("请选择省市区", toast());
        tap(p, "南山区");
        click(p.findViewById(R.id.popup_tv_sure));
        assertEquals("广东省 深圳市 南山区 ", ((TextView) a.findViewById(R.id.add_address_tv_city)).getText().toString());
        click(a, R.id.add_address_btn);
        assertEquals("请填写详细地址", toast());
        type(a, R.id.add_address_et_address, "科技园路1号");
        click(a, R.id.add_address_tv_default);
        click(a, R.id.add_address_btn);
        assertEquals("添加成功", toast());
        assertTrue(a.isFinishing());
        JSONObject saved = rows("addresses", id).getJSONObject(0);
        assertEquals("440305", saved.getString("area_id"));
        assertEquals(1, saved.getInt("status"));

        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals("王小明 | 13912345678 | 默认 | 广东省 深圳市 南山区 科技园路1号 | 编辑 | 删除 |", list(m));
        tap(m.findViewById(R.id.base_xrv), "王小明");
        AddressBean bean = (AddressBean) shadowOf(m).getResultIntent().getSerializableExtra("bean");
        assertEquals(saved.getString("id"), bean.getId());
        assertTrue(m.isFinishing());
    }

    /** J96: edit an address from the list, then delete one from the edit screen and one from the list. */
    @Test
    public void editAndDeleteAddress() throws Exception {
        String id = newUser();
        for (String name : new String[]{"张三", "李四"}) {
            StubServer.list("addresses").put(new JSONObject().put("id", StubServer.nextId(StubServer.list("addresses")))
                    .put("user_id", id).put("name", name).put("phone", "13900000000").put("area_id", "110105")
                    .put("area_info", "北京市 北京市 朝阳区 ").put("address", "建国路8号").put("status", 2));
        }
        AddressManagerActivity m = start(AddressManagerActivity.class, new Intent());
        tap(m.findViewById(R.id.base_xrv), "编辑");
        AddAdressActivity a = next(AddAdressActivity.class);
        assertTrue(shown(a), shown(a).contains("编辑地址 | 保存 | 收货人 | 张三 | 手机号 | 13900000000 | 所在地区 | 北京市 北京市 朝阳区 "));
        type(a, R.id.add_address_et_name, "");
        click(a, R.id.title_bar_llyt_right);
        assertEquals("请填写姓名", toast());
        type(a, R.id.add_address_et_name, "张三丰");
        click(a, R.id.add_address_tv_default);
        click(a, R.id.title_bar_llyt_right);
        assertEquals("修改成功", toast());
        JSONObject first = rows("addresses", id).getJSONObject(0);
        assertEquals("张三丰", first.getString("name"));
        assertEquals(1, first.getInt("status"));

        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settle();
        assertTrue(list(m), list(m).startsWith("张三丰 | 13900000000 | 默认 |"));
        tap(m.findViewById(R.id.base_xrv), "李四");
        Intent edit = new Intent().putExtra("type", 1).putExtra("addressBean", (AddressBean) shadowOf(m).getResultIntent().getSerializableExtra("bean"));
        a = start(AddAdressActivity.class, edit);
        click(a, R.id.add_address_btn);
        assertEquals("删除成功", toast());
        assertTrue(a.isFinishing());
        m = start(AddressManagerActivity.class, new Intent());
        click(find(m.findViewById(R.id.base_xrv), "删除"));
        assertEquals("删除成功", toast());
        assertEquals(0, rows("addresses", id).length());
        assertEquals(View.VISIBLE, m.findViewById(R.id.base_error_view).getVisibility());
    }

    /** J89, J90: membership shown, bought with Alipay (which leaves it unpaid), then free with a coupon worth the price. */
    @Test
    public void vip() throws Exception {
        String id = newUser();
        VipActivity v = start(VipActivity.class, new Intent());
        assertTrue(shown(v), shown(v).contains("暂未开通会员 | 会员费用 | ¥99.00/年 | 立即开通"));
        click(v, R.id.vip_btn);
        CreateVipOrderActivity c = next(CreateVipOrderActivity.class);
        assertEquals("￥ 99.00", ((TextView) c.findViewById(R.id.create_vip_order_tv_all_price)).getText().toString());
        click(c, R.id.create_vip_order_tv_make_order);
        waitFor(() -> "以退出支付".equals(toast()));
        JSONObject order = rows("pay_orders", id).getJSONObject(0);
        assertEquals("99.00", order.getString("price"));
        assertEquals(1, order.getInt("state"));
        assertEquals(0, user(id).getInt("is_vip"));

        StubServer.list("coupons").put(new JSONObject().put("id", "99").put("type", "2").put("coupon_title", "会员体验券")
                .put("agree_price", "0.00").put("minus_price", "99.00"));
        StubServer.list("user_coupons").put(new JSONObject().put("id", "990").put("user_id", id).put("coupon_id", "99")
                .put("state", 1).put("out_time", "2099-12-31"));
        c = start(CreateVipOrderActivity.class, new Intent().putExtra("price", "99.00"));
        assertTrue(shown(c), shown(c).contains("优惠99.00元"));
        assertEquals("￥ 0.00", ((TextView) c.findViewById(R.id.create_vip_order_tv_all_price)).getText().toString());
        click(c, R.id.create_vip_order_tv_make_order);
        assertEquals("开通成功", toast());
        assertTrue(c.isFinishing());
        assertEquals(1, user(id).getInt("is_vip"));
        v = start(VipActivity.class, new Intent());
        assertTrue(shown(v), shown(v).contains("当前已开通悦像会员 " + user(id).getString("end_time") + "到期"));
        assertTrue(shown(v), shown(v).endsWith("续费 |"));
    }
}
