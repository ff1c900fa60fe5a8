/*
 * Robolectric tests drive the screens of the 我的 tab from end to end against StubServer. Each test
 * starts from newUser or loginAs and seeds StubServer lists with JSON rows. It then opens a screen
 * through the inherited helpers, types and taps, and checks toasts, shown text, started intents
 * and the rows the server stored. The private helpers narrow a server list to one user, open the
 * profile from the name, climb to a clickable ancestor and read the VIP order total. When a screen
 * is started for a result, the test hands that result back with receiveResult, then settles before
 * it reads the caller's list.
 */
package com.lc.yuexiang;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.yuexiang.activity.MainActivity;
import com.lc.yuexiang.activity.good.GoodsDetailActivity;
import com.lc.yuexiang.activity.home.PhotoDetailActivity;
import com.lc.yuexiang.activity.mine.AddAdressActivity;
import com.lc.yuexiang.activity.mine.AddressManagerActivity;
import com.lc.yuexiang.activity.mine.CouponActivity;
import com.lc.yuexiang.activity.mine.CreateVipOrderActivity;
import com.lc.yuexiang.activity.mine.DetailsActivity;
import com.lc.yuexiang.activity.mine.FeedBackActivity;
import com.lc.yuexiang.activity.mine.MyAppraiseActivity;
import com.lc.yuexiang.activity.mine.MyCollectActivity;
import com.lc.yuexiang.activity.mine.MyDepartmentActivity;
import com.lc.yuexiang.activity.mine.MyWalletActivity;
import com.lc.yuexiang.activity.mine.OrganisationStructureActivity;
import com.lc.yuexiang.activity.mine.PersoninfoActivity;
import com.lc.yuexiang.activity.mine.RechargeActivity;
import com.lc.yuexiang.activity.mine.RelationshipActivity;
import com.lc.yuexiang.activity.mine.VipActivity;
import com.lc.yuexiang.bean.AddressBean;

import com.fenrilio.helper.util.UtilMD5;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.lc.yuexiang.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: profile, wallet, VIP, coupons, reviews, feedback, addresses, favourites. */
public class MineTest extends AppTest {

    /**
     * Keeps only the entries of a StubServer list whose user_id matches, so assertions see only
     * rows written for this test's user; callers then pick rows by position in the filtered array.
     */
    private static JSONArray rows(String list, String userId) throws Exception {
        return StubServer.filter(StubServer.list(list), "user_id", userId);
    }

    /** The profile, from the name on the 我的 tab. */
    private PersoninfoActivity profile(MainActivity m) {
        // The name on the tab must start PersoninfoActivity, and next is expected to return that
        // started screen so the caller can drive it.
        click(m, R.id.mine_ll_name);
        return next(PersoninfoActivity.class);
    }

    /** Taps the row this view is on. */
    private void row(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // By this point v is the view itself or its nearest ancestor with a click listener. In the
        // favourites list, for example, the photo inside a row has no listener, so the row around
        // it takes the tap.
        click(v);
    }

    /** The relation picked on the grid goes back to the profile. */
    @Test
    public void pickRelation() {
        newUser();
        click(profile(mine()), R.id.personinfo_ll_relationship);
        RelationshipActivity a = next(RelationshipActivity.class);
        // Confirming before any cell is chosen is refused with a prompt to choose the relation to
        // the child, and no result is set.
        click(a, R.id.relation_btn);
        assertEquals("请选择与孩子的关系", toast());
        RecyclerView rv = a.findViewById(R.id.relation_rv);
        // Cells are addressed by position below, so this assertion pins the order of the first
        // three labels.
        assertTrue(texts(rv), texts(rv).startsWith("爸爸 | 妈妈 | 爷爷"));
        // RecyclerView children count from 0, so child 5 is the sixth cell, and the result must
        // carry relation_id "6" for it.
        click(rv.getChildAt(5));
        click(a, R.id.relation_btn);
        // The choice comes back through setResult, not a started intent; the shadow exposes the
        // result code and data the activity set.
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("6", result.getStringExtra("relation_id"));
        assertEquals("外婆", result.getStringExtra("relation_name"));
    }

    /** The balance, then its history, all or by kind. */
    @Test
    public void walletAndHistory() throws Exception {
        String id = newUser();
        // The balance is read from the user record, so the wallet header must show it with the
        // currency sign.
        user(id).put("money", "88.50");
        // A type 1 row renders with a plus sign and a type 2 row with a minus, and each row shows
        // its end_money as the balance after it.
        StubServer.list("money_orders").put(new JSONObject().put("id", "901").put("user_id", id).put("money", "100.00")
                .put("end_money", "100.00").put("content", "充值").put("create_time", "2024-01-02 10:00:00").put("type", 1))
                .put(new JSONObject().put("id", "902").put("user_id", id).put("money", "11.50")
                .put("end_money", "88.50").put("content", "购买商品").put("create_time", "2024-01-03 11:00:00").put("type", 2));
        MyWalletActivity w = mine("我的钱包", MyWalletActivity.class);
        assertTrue(texts(w.getWindow().getDecorView()).contains("¥88.50"));
        click(w, R.id.wallet_ll_details);
        DetailsActivity d = next(DetailsActivity.class);
        // The newer order (902) comes before 901. Each row reads content, time, signed amount and
        // balance, and the rows are joined into one string.
        assertEquals("购买商品 | 2024-01-03 11:00:00 | -¥11.50 | 余额:88.50 | 充值 | 2024-01-02 10:00:00 | +¥100.00 | 余额:100.00 |",
                list(d));
        // The recharge tab keeps only the type 1 row; the buy tab then drops it, so the top-up
        // text disappears.
        click(d, R.id.detail_ll_recharge);
        assertEquals("充值 | 2024-01-02 10:00:00 | +¥100.00 | 余额:100.00 |", list(d));
        click(d, R.id.detail_ll_buy);
        assertFalse(list(d).contains("充值"));
    }

    /** Top-up orders go to WeChat Pay and Alipay, whose stand-ins leave them unpaid; an empty amount or a lone point is refused. */
    @Test
    public void topUp() throws Exception {
        String id = newUser();
        MyWalletActivity w = mine("我的钱包", MyWalletActivity.class);
        click(w, R.id.wallet_ll_recharge);
        RechargeActivity r = next(RechargeActivity.class);
        // An empty amount is refused before any order is written.
        click(r, R.id.recharge_btn);
        assertEquals("请输入充值金额", toast());
        // A lone decimal point gets the same refusal as an empty field, so the check does more
        // than test for non-empty text.
        type(r, R.id.recharge_et, ".");
        click(r, R.id.recharge_btn);
        assertEquals("请输入充值金额", toast());
        type(r, R.id.recharge_et, "20");
        // With the default payment type the first pay_orders row for this user is written with pay
        // 1.
        click(r, R.id.recharge_btn);
        assertEquals(1, rows("pay_orders", id).getJSONObject(0).getInt("pay"));
        // Choosing the zfb row in the payment-type dialog changes the label, and the next order is
        // written with pay 2.
        click(r, R.id.recharge_ll_type);
        click(dialog().findViewById(R.id.pay_type_ll_zfb));
        assertTrue(texts(r.getWindow().getDecorView()).contains("支付宝"));
        type(r, R.id.recharge_et, "50");
        click(r, R.id.recharge_btn);
        // The payment step returns later, so the test waits until the exit toast is shown before
        // it reads the server.
        waitFor(() -> "以退出支付".equals(toast()));
        // Index 1 is this user's second order. The price 50 is stored as 50.00. The balance is
        // unchanged, and optString supplies 0.00 when the record has no money field. The recharge
        // screen stays open.
        JSONObject order = rows("pay_orders", id).getJSONObject(1);
        assertEquals("50.00", order.getString("price"));
        assertEquals(2, order.getInt("pay"));
        assertEquals(3, order.getInt("kind"));
        assertEquals(1, order.getInt("state"));
        assertEquals("0.00", user(id).optString("money", "0.00"));
        assertFalse(r.isFinishing());
    }

    /** Coupons by tab. */
    @Test
    public void coupons() {
        // User 1 is a seeded account that holds coupons in several states, so each tab has
        // something to check.
        loginAs("1", "13800000001");
        CouponActivity a = mine("优惠券", CouponActivity.class);
        assertTrue(list(a), list(a).contains("满300减50"));
        assertTrue(list(a), list(a).contains("会员立减20 | 有效期至2099-12-31"));
        // The expired tab holds exactly one coupon; its row joins the currency sign, amount,
        // threshold text, title and validity.
        click(a, R.id.coupon_ll_out);
        assertEquals("¥ | 10.00 | 满100.00可用 | 满100减10 | 有效期至2023-12-31 |", list(a));
        // The used tab has no rows, so the shared error view is shown in place of the list.
        click(a, R.id.coupon_ll_used);
        assertEquals(View.VISIBLE, a.findViewById(R.id.base_error_view).getVisibility());
    }

    /** Feedback needs both fields, then reaches the server and closes. */
    @Test
    public void feedback() throws Exception {
        String id = newUser();
        FeedBackActivity a = mine("意见反馈", FeedBackActivity.class);
        // Content is checked before contact details, so the two refusals arrive in that order.
        click(a, R.id.feed_back_btn);
        assertEquals("请输入您的宝贵意见", toast());
        type(a, R.id.feed_back_et_content, "希望多些相框款式");
        click(a, R.id.feed_back_btn);
        assertEquals("请输入您的联系方式", toast());
        type(a, R.id.feed_back_et_tel, "13912345678");
        click(a, R.id.feed_back_btn);
        // Success closes the screen, and the stored message row keeps the two inputs under content
        // and mobile.
        assertTrue(a.isFinishing());
        JSONObject m = rows("messages", id).getJSONObject(0);
        assertEquals("希望多些相框款式", m.getString("content"));
        assertEquals("13912345678", m.getString("mobile"));
    }

    /** A new address through the region picker, each empty field refused; then picked for an order. */
    @Test
    public void addAndPickAddress() throws Exception {
        String id = newUser();
        AddressManagerActivity m = mine("地址管理", AddressManagerActivity.class);
        // With no addresses yet, the manager shows the error view.
        assertEquals(View.VISIBLE, m.findViewById(R.id.base_error_view).getVisibility());
        click(m, R.id.address_manager_btn);
        AddAdressActivity a = next(AddAdressActivity.class);
        // Adding and editing share AddAdressActivity. In add mode this button reads 新建地址 and
        // saves; in edit mode the same button deletes.
        assertEquals("新建地址", ((TextView) a.findViewById(R.id.add_address_btn)).getText().toString());
        click(a, R.id.add_address_btn);
        assertEquals("请填写姓名", toast());
        // Fields are checked in the order name, phone, region, detail. A seven-digit phone fails
        // the phone-number check.
        type(a, R.id.add_address_et_name, "王小明");
        type(a, R.id.add_address_et_phone, "1391234");
        click(a, R.id.add_address_btn);
        assertEquals("请输入正确的手机号", toast());
        type(a, R.id.add_address_et_phone, "13912345678");
        click(a, R.id.add_address_btn);
        assertEquals("请选在省市区", toast());
        // In the region popup, the city tab refuses to open before a province is chosen and the
        // area tab before a city is chosen; confirming needs all three levels.
        click(a, R.id.add_address_tv_city);
        View p = popup();
        click(p.findViewById(R.id.popup_ll_city));
        assertEquals("请选择省份", toast());
        tap(p, "广东省");
        click(p.findViewById(R.id.popup_ll_area));
        assertEquals("请选择市", toast());
        tap(p, "深圳市");
        click(p.findViewById(R.id.popup_tv_sure));
        // Confirming with only a province and a city is refused.
        assertEquals("请选择省市区", toast());
        tap(p, "南山区");
        click(p.findViewById(R.id.popup_tv_sure));
        // Each picked name is followed by a space, and this text is reused in the list row ahead
        // of the street.
        assertEquals("广东省 深圳市 南山区 ", ((TextView) a.findViewById(R.id.add_address_tv_city)).getText().toString());
        click(a, R.id.add_address_btn);
        assertEquals("请填写详细地址", toast());
        type(a, R.id.add_address_et_address, "科技园路1号");
        // Toggling default saves status 1. area_id holds the id of the last level picked.
        click(a, R.id.add_address_tv_default);
        click(a, R.id.add_address_btn);
        assertEquals("添加成功", toast());
        assertTrue(a.isFinishing());
        JSONObject saved = rows("addresses", id).getJSONObject(0);
        assertEquals("440305", saved.getString("area_id"));
        assertEquals(1, saved.getInt("status"));

        // Robolectric does not pass a finished activity's result back by itself, so the manager's
        // pending start-for-result is answered here; settle lets the reload finish before the list
        // is read.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settle();
        // The default address carries the 默认 tag, and its region text runs straight into the
        // street.
        assertEquals("王小明 | 13912345678 | 默认 | 广东省 深圳市 南山区 科技园路1号 | 编辑 | 删除 |", list(m));
        // Tapping a row sends the address back as a serializable AddressBean extra and finishes
        // the manager.
        tap(m.findViewById(R.id.base_xrv), "王小明");
        AddressBean bean = (AddressBean) shadowOf(m).getResultIntent().getSerializableExtra("bean");
        assertEquals(saved.getString("id"), bean.getId());
        assertTrue(m.isFinishing());
    }

    /** Edit an address from the list, then delete one from the edit screen and one from the list. */
    @Test
    public void editAndDeleteAddress() throws Exception {
        String id = newUser();
        for (String name : new String[]{"张三", "李四"}) {
            // Ids come from StubServer.nextId so the two seeded rows never share one; status 2
            // leaves both non-default.
            StubServer.list("addresses").put(new JSONObject().put("id", StubServer.nextId(StubServer.list("addresses")))
                    .put("user_id", id).put("name", name).put("phone", "13900000000").put("area_id", "110105")
                    .put("area_info", "北京市 北京市 朝阳区 ").put("address", "建国路8号").put("status", 2));
        }
        AddressManagerActivity m = mine("地址管理", AddressManagerActivity.class);
        // The edit screen opens prefilled with the first seeded address, as the shown text proves.
        tap(m.findViewById(R.id.base_xrv), "编辑");
        AddAdressActivity a = next(AddAdressActivity.class);
        assertTrue(shown(a), shown(a).contains("编辑地址 | 保存 | 收货人 | 张三 | 手机号 | 13900000000 | 所在地区 | 北京市 北京市 朝阳区 "));
        // In edit mode, saving is the title-bar action; a cleared name is refused there just as in
        // add mode.
        type(a, R.id.add_address_et_name, "");
        click(a, R.id.title_bar_llyt_right);
        assertEquals("请填写姓名", toast());
        type(a, R.id.add_address_et_name, "张三丰");
        // Toggling default on a status 2 address saves it as status 1.
        click(a, R.id.add_address_tv_default);
        click(a, R.id.title_bar_llyt_right);
        assertEquals("修改成功", toast());
        JSONObject first = rows("addresses", id).getJSONObject(0);
        assertEquals("张三丰", first.getString("name"));
        assertEquals(1, first.getInt("status"));

        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settle();
        // After the reload the edited address leads the list and carries the default tag.
        assertTrue(list(m), list(m).startsWith("张三丰 | 13900000000 | 默认 |"));
        tap(m.findViewById(R.id.base_xrv), "编辑");
        a = next(AddAdressActivity.class);
        // In edit mode the bottom button deletes the address being edited and closes the screen.
        click(a, R.id.add_address_btn);
        assertEquals("删除成功", toast());
        assertTrue(a.isFinishing());
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        settle();
        // Only the other seeded address remains.
        assertTrue(list(m), list(m).startsWith("李四 |"));
        // The list's own delete needs no edit screen. Once the last row is gone, the error view
        // returns.
        click(find(m.findViewById(R.id.base_xrv), "删除"));
        assertEquals("删除成功", toast());
        assertEquals(0, rows("addresses", id).length());
        assertEquals(View.VISIBLE, m.findViewById(R.id.base_error_view).getVisibility());
    }

    /**
     * Returns the full text of the order total, currency sign and space included, since the tests
     * compare it whole.
     */
    private static String total(Activity c) {
        return ((TextView) c.findViewById(R.id.create_vip_order_tv_all_price)).getText().toString();
    }

    /** Membership shown, bought with Alipay (which leaves it unpaid), then from the wallet. */
    @Test
    public void vip() throws Exception {
        String id = newUser();
        // The pay password is stored as the UtilMD5 digest of 123456, and the preference says a
        // pay password is set, so paying from the balance asks for the six keypad digits below.
        user(id).put("money", "100.00").put("pay_password", UtilMD5.MD5EncodeCount("123456", "utf-8", 2));
        BaseApplication.myPreferences.setIsPayPass(true);
        VipActivity v = mine("我的会员", VipActivity.class);
        assertTrue(shown(v), shown(v).contains("暂未开通会员 | 会员费用 | ¥99.00/年 | 立即开通"));
        click(v, R.id.vip_btn);
        CreateVipOrderActivity c = next(CreateVipOrderActivity.class);
        // With no coupon applied, the total is the full yearly fee.
        assertEquals("￥ 99.00", total(c));
        // The default route leaves the order unpaid: state 1, and is_vip still 0.
        click(c, R.id.create_vip_order_tv_make_order);
        waitFor(() -> "以退出支付".equals(toast()));
        JSONObject order = rows("pay_orders", id).getJSONObject(0);
        assertEquals("99.00|1", order.getString("price") + "|" + order.getInt("state"));
        assertEquals(0, user(id).getInt("is_vip"));

        // Switching to the balance and keying 1 to 6 pays from the wallet: 100.00 - 99.00 leaves
        // 1.00, and is_vip becomes 1.
        click(c, R.id.create_vip_order_ll_yue);
        click(c, R.id.create_vip_order_tv_make_order);
        for (int key : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6}) {
            click(dialog().findViewById(key));
        }
        assertEquals("支付成功", toast());
        assertEquals("1.00", user(id).getString("money"));
        assertEquals(1, user(id).getInt("is_vip"));
        // The VIP screen is opened again to read the new state: the end_time saved on the user
        // followed by 到期, and a 续费 button in place of 立即开通.
        v = mine("我的会员", VipActivity.class);
        assertTrue(shown(v), shown(v).contains(user(id).getString("end_time") + "到期"));
        assertTrue(shown(v), shown(v).endsWith("续费 |"));
    }

    /** The coupon popup changes the total; a coupon worth the price opens VIP through the free endpoint. */
    @Test
    public void freeVip() throws Exception {
        String id = newUser();
        // Coupon 99 is a VIP coupon worth the whole fee with no threshold. The user also holds
        // coupon 3, which appears in the popup as 会员立减20.
        StubServer.list("coupons").put(new JSONObject().put("id", "99").put("type", "2").put("coupon_title", "会员体验券")
                .put("agree_price", "0.00").put("minus_price", "99.00"));
        for (String coupon : new String[]{"3", "99"}) {
            // User coupon ids are built as "9" + user id + coupon id, so the row for coupon 99 can
            // be found again at the end.
            StubServer.list("user_coupons").put(new JSONObject().put("id", "9" + id + coupon).put("user_id", id)
                    .put("coupon_id", coupon).put("state", 1).put("out_time", "2099-12-31"));
        }
        click(mine("我的会员", VipActivity.class), R.id.vip_btn);
        CreateVipOrderActivity c = next(CreateVipOrderActivity.class);
        // The order screen opens with the 99.00 discount already applied, which brings the total
        // to 0.00.
        assertTrue(shown(c), shown(c).contains("优惠99.00元"));
        assertEquals("￥ 0.00", total(c));
        click(c, R.id.make_sure_ll_choose_coupon);
        // Choosing the 20-off coupon gives 99 - 20 = 79.00. The popup is dismissed here, and
        // settle lets the total update.
        tap(popup(), "会员立减20");
        shadowOf(app).getLatestPopupWindow().dismiss();
        settle();
        assertEquals("￥ 79.00", total(c));
        click(c, R.id.make_sure_ll_choose_coupon);
        tap(popup(), "会员体验券");
        shadowOf(app).getLatestPopupWindow().dismiss();
        settle();
        assertEquals("￥ 0.00", total(c));
        // At 0.00 the order skips payment: the screen closes, VIP turns on, and the used coupon's
        // state moves from 1 to 2.
        click(c, R.id.create_vip_order_tv_make_order);
        assertEquals("开通成功", toast());
        assertTrue(c.isFinishing());
        assertEquals(1, user(id).getInt("is_vip"));
        assertEquals(2, StubServer.find(StubServer.list("user_coupons"), "id", "9" + id + "99").getInt("state"));
    }

    /** My page for a personal and an organisation user, each grid opening its screens; the hotline goes to the dialer. */
    @Test
    public void myPage() {
        // User 1 is a personal account. Its grid shows the personal entries and ends with the
        // hotline and its number, and the integral view is hidden.
        loginAs("1", "13800000001");
        MainActivity m = mine();
        assertTrue(shown(m), shown(m).startsWith("小悦妈妈   | 记录宝宝的每一天 | 我的订单 | 我的钱包 | 我的会员 | 优惠券 | 我的评价 | 意见反馈 | 地址管理 | "
                + "成长记录 | 我的收藏 | 所在机构 | 我的好友 | 疫苗接种 | 客服热线 | 400-800-1234 |"));
        assertEquals(View.GONE, m.findViewById(R.id.mine_tv_integral).getVisibility());
        // Grid entries are tapped by label. 所在机构 is checked through the class of the next started
        // intent.
        tap(m.findViewById(R.id.mine_rv), "我的钱包");
        next(MyWalletActivity.class);
        tap(m.findViewById(R.id.mine_rv), "所在机构");
        assertEquals(MyDepartmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The hotline starts ACTION_DIAL with a tel: URI built from the shown number.
        click(m, R.id.mine_ll_phone);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // User 2 is an organisation. Its header and the grid from the tenth entry on differ, and
        // 组架架构 opens OrganisationStructureActivity.
        loginAs("2", "13800000002");
        m = mine();
        assertTrue(shown(m), shown(m).startsWith("阳光幼儿园   | 快乐成长每一天 | 我的订单 | 我的钱包 | 我的会员 | 优惠券 | 我的评价 | 意见反馈 | 地址管理 | "
                + "数据统计 | 浏览收藏 | 组架架构 | 用户列表 | 客服热线 |"));
        tap(m.findViewById(R.id.mine_rv), "组架架构");
        assertEquals(OrganisationStructureActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new page background from the camera goes up in the form post. */
    @Test
    public void pageBackground() throws Exception {
        String id = newUser();
        MainActivity m = mine();
        // The skin icon opens a source dialog. Choosing the camera starts ACTION_IMAGE_CAPTURE
        // with an EXTRA_OUTPUT URI for the image.
        click(m, R.id.mine_iv_skin);
        click(dialog().findViewById(R.id.back_dialog_btn_camera));
        ShadowActivity.IntentForResult camera = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file named by the URI's last segment is written into the cache dir before the result
        // arrives, so the app finds bytes to upload. The result data can be null because the image
        // lives at EXTRA_OUTPUT.
        Files.write(new File(app.getCacheDir(), out.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        shadowOf(m).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals("上传成功", toast());
        // After the upload, the user record holds a URL under the server root's files/ path.
        String url = user(id).getString("background_picurl");
        assertTrue(url, url.startsWith(StubServer.root() + "files/"));
    }

    /** The profile edited, relation and birthday picked; the name is needed; an organisation has no child rows. */
    @Test
    public void profile() throws Exception {
        String id = newUser();
        MainActivity m = mine();
        PersoninfoActivity p = profile(m);
        assertEquals("个人资料", text(p, R.id.title_bar_txt_title));
        assertEquals("新用户", text(p, R.id.personinfo_tv_name));
        // A name of a single space is refused, so the name check ignores surrounding blanks.
        type(p, R.id.personinfo_tv_name, " ");
        click(p, R.id.title_bar_llyt_right);
        assertEquals("请输入姓名", toast());
        type(p, R.id.personinfo_tv_name, "李华");
        type(p, R.id.personinfo_tv_singe, "天天开心");
        type(p, R.id.personinfo_tv_child_name, "小华");
        // The relation picker is started for a result, and its result code and intent are fed back
        // to the profile by hand.
        click(p, R.id.personinfo_ll_relationship);
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        RelationshipActivity r = next(RelationshipActivity.class);
        tap(r.findViewById(R.id.relation_rv), "爸爸");
        click(r, R.id.relation_btn);
        shadowOf(p).receiveResult(pick.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        click(p, R.id.personinfo_ll_child_year);
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePickerDialog months start at 0, so month 0 is shown with month 01 in the profile.
        date.updateDate(2020, 0, 15);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(shown(p), shown(p).contains("与孩子关系 | 爸爸 | 孩子生日 | 2020-01-15"));
        click(p, R.id.title_bar_llyt_right);
        assertEquals("修改成功", toast());
        assertTrue(p.isFinishing());
        // relation_id is 1 for the first grid cell. The birthday is stored in the same form it is
        // shown.
        JSONObject u = user(id);
        assertEquals("李华|天天开心|小华|1|2020-01-15", u.getString("nick_name") + "|" + u.getString("auto") + "|"
                + u.getString("children_name") + "|" + u.getString("relation_id") + "|" + u.getString("children_birthday"));
        // Back on the tab, the header shows the new name and signature.
        assertTrue(shown(m), shown(m).startsWith("李华   | 天天开心 |"));

        // An organisation user (is_organ 1) gets 机构资料 with only the avatar, name and signature
        // rows. Saving stores the name and leaves relation_id absent or empty.
        id = newUser();
        user(id).put("is_organ", 1);
        p = profile(mine());
        assertEquals("机构资料 | 保存 | 头像 | 机构名称 | 新用户 | 个性签名 | 请输入个性签名 |", shown(p));
        type(p, R.id.personinfo_tv_name, "星星幼儿园");
        click(p, R.id.title_bar_llyt_right);
        assertEquals("星星幼儿园", user(id).getString("nick_name"));
        assertFalse(user(id).has("relation_id") && !user(id).getString("relation_id").isEmpty());
    }

    /** A new avatar from the gallery, after the permissions are granted. */
    @Test
    public void avatar() throws Exception {
        String id = newUser();
        PersoninfoActivity p = profile(mine());
        // Tapping the avatar shows a confirm dialog that requests permissions. The test grants
        // them and calls onRequestPermissionsResult itself; the zero-filled array equals
        // PERMISSION_GRANTED for each permission.
        click(p, R.id.personinfo_ll_sdv);
        click(dialog().findViewById(R.id.affirm_affirm));
        String[] asked = shadowOf(p).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        p.onRequestPermissionsResult(shadowOf(p).getLastRequestedPermission().requestCode, asked, granted);
        // The album option starts ACTION_PICK. The content resolver is given bytes for the picked
        // URI so the upload has data to read.
        click(dialog().findViewById(R.id.album));
        ShadowActivity.IntentForResult album = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{4, 5, 6}));
        shadowOf(p).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
        assertEquals("上传成功", toast());
        String url = user(id).getString("head_img");
        assertTrue(url, url.startsWith(StubServer.root() + "files/"));
    }

    /** My reviews, a page at a time as the list is scrolled. */
    @Test
    public void myReviews() throws Exception {
        String id = newUser();
        // Twelve reviews, with create_time rising with i, so the twelfth is the newest and leads
        // the list; grade cycles through 1 to 5.
        for (int i = 1; i <= 12; i++) {
            StubServer.list("evaluates").put(new JSONObject().put("id", "9" + i).put("user_id", id).put("title", "六寸实木相框")
                    .put("content", "评价" + i).put("create_time", "2024-02-" + (10 + i)).put("grade", i % 5 + 1).put("picArr", new JSONArray()));
        }
        MyAppraiseActivity a = mine("我的评价", MyAppraiseActivity.class);
        assertTrue(list(a), list(a).startsWith("六寸实木相框 | 评价12 | 2024-02-22 |"));
        // Pages hold ten rows. The first load shows 10, scrolling to the end loads the other 2,
        // and one more scroll finds nothing and shows the no-more-data toast.
        for (int rows : new int[]{10, 12}) {
            assertEquals(rows, rows(a));
            scrollToEnd(a);
        }
        assertEquals("暂无更多数据", toast());
    }

    /** Favourites by tab; an empty tab loads again when its error view is tapped; a photo opens its detail, goods their detail. */
    @Test
    public void favourites() throws Exception {
        String id = newUser();
        // The type 6 row appears on the first tab and opens a photo detail; the type 1 row, with
        // frames_id 2, appears on the goods tab.
        StubServer.list("collects").put(new JSONObject().put("id", "901").put("user_id", id).put("frames_id", "5").put("type", "6"))
                .put(new JSONObject().put("id", "902").put("user_id", id).put("frames_id", "2").put("type", "1"));
        MyCollectActivity a = mine("我的收藏", MyCollectActivity.class);
        RecyclerView rv = a.findViewById(R.id.base_xrv);
        // The photo view has no listener of its own, so row() taps its clickable ancestor. The
        // detail gets id 5 from frames_id, plus the taskType and taskID asserted.
        row(rv.findViewById(R.id.item_collect_photo_sdv));
        Intent photo = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("5|1|2", photo.getStringExtra("id") + "|" + photo.getStringExtra("taskType") + "|" + photo.getStringExtra("taskID"));
        // The meal tab starts empty and shows the error view. After a type 4 row is added, retry
        // loads the tab again.
        click(a, R.id.collect_ll_meal);
        assertEquals(View.VISIBLE, a.findViewById(R.id.base_error_view).getVisibility());
        StubServer.list("collects").put(new JSONObject().put("id", "903").put("user_id", id).put("frames_id", "8").put("type", "4"));
        retry(a);
        assertTrue(list(a), list(a).contains("宝贝成长套餐"));
        // The goods tab shows the type 1 row. Tapping it opens GoodsDetailActivity with the int
        // extra type 1 and the string id "2" taken from frames_id.
        click(a, R.id.collect_ll_goods);
        assertEquals("十寸实木相框 | 十寸实木相框,品质保证 | ¥ | 59.00 |", list(a));
        tap(rv, "十寸实木相框");
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("type", 0));
        assertEquals("2", goods.getStringExtra("id"));
    }
}
