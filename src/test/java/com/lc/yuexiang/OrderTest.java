/*
 * Robolectric tests that drive the app's order screens against a stub server and check both the
 * text on screen and the orders the server keeps. Helpers seed the stub's lists with a buyer, cart
 * lines and photo lines. order() then places and optionally pays the order through the app's own
 * request classes, and ship() plays the shop's part. Other helpers open the hub, a list or a
 * detail, and tap rows, buttons, stars and picture cells. Each test must call buyer() before
 * cart(), order() before opening a list, and ship() before any step that needs a shipped order.
 */
package com.lc.yuexiang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;
import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.activity.mine.MyOrderActivity;
import com.lc.yuexiang.activity.order.GoodsOrderDetailActivity;
import com.lc.yuexiang.activity.order.OrderAppraiseActivity;
import com.lc.yuexiang.activity.order.OrderDetailActivity;
import com.lc.yuexiang.activity.order.OrderListActivity;
import com.lc.yuexiang.activity.order.PhotoOrderDetailActivity;
import com.lc.yuexiang.bean.CreateOrderBean;
import com.lc.yuexiang.http.CancelOrderPost;
import com.lc.yuexiang.http.GeneratingOrderPost;
import com.lc.yuexiang.http.MoneyPayYuePost;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.OrderApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders and reviews: the order lists, their details, cancel, delete, confirm, tracking and the review. */
public class OrderTest extends AppTest {

    /** The views with this id under root, in order. */
    private static List<View> all(View root, int id) {
        // Walks depth first, each view before its children, so the result follows layout order and
        // get(0) is the top-most match; when nothing matches the list is empty and the callers'
        // get(0) throws.
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** Taps the view's row: the nearest view that takes taps. */
    private void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The view passed in, such as a status label, has no listener itself, so the tap lands on
        // the first ancestor that has one.
        click(v);
    }

    /** Taps the first button with this id in the order list's rows. */
    private void button(Activity a, int id) {
        // Searching only under base_xrv keeps out views with the same id elsewhere on screen, and
        // get(0) means the top row's button.
        click(all(a.findViewById(R.id.base_xrv), id).get(0));
    }

    /** A user with a delivery address, a balance and the pay password 123456. */
    private String buyer() throws Exception {
        String u = newUser();
        // The address belongs to u; the detail screens later show its name and phone, then
        // area_info and address joined as 北京市北京市东城区和平里1号.
        StubServer.list("addresses").put(new JSONObject().put("id", StubServer.nextId(StubServer.list("addresses")))
                .put("user_id", u).put("name", "王小明").put("phone", "13912345678").put("area_id", "110101")
                .put("area_info", "北京市北京市东城区").put("address", "和平里1号").put("status", 1));
        // The pay password is stored with the same MD5EncodeCount call, same count, that order()
        // and the pay dialog send, so wallet payments match it. The balance of 5000.00 minus a
        // ￥167.00 order gives the 4833.00 asserted later.
        StubServer.find(StubServer.list("users"), "id", u).put("money", "5000.00")
                .put("pay_password", UtilMD5.MD5EncodeCount("123456", "utf-8", 2));
        // Marks in the app's preferences that a pay password exists, matching the one just stored
        // on the stub's side.
        BaseApplication.myPreferences.setIsPayPass(true);
        return u;
    }

    /** A cart line of goods, as the goods page adds it; returns its id. */
    private static String cart(String user, String goods, String attr, int number) throws Exception {
        JSONArray carts = StubServer.list("carts");
        JSONObject g = StubServer.find(StubServer.list("goods"), "id", goods);
        String id = StubServer.nextId(carts);
        // The line copies the goods' type, and attr_id is looked up in the goods' goodsattr by
        // attribute name, so attr must be one of that goods' attributes.
        carts.put(new JSONObject().put("id", id).put("user_id", user).put("frames_id", goods).put("type", g.getString("type"))
                .put("task_id", "").put("frames_ids", "").put("attr", attr)
                .put("attr_id", StubServer.find(g.getJSONArray("goodsattr"), "attribute", attr).getString("id"))
                .put("number", String.valueOf(number)).put("create_time", StubServer.now()));
        return id;
    }

    /** A cart line of photos 1 and 2 of task 1, as the photo pages add it. */
    private static String photos(String user) throws Exception {
        JSONArray carts = StubServer.list("carts");
        String id = StubServer.nextId(carts);
        // No goods here: type 6 with task 1 and frames_ids 1,2 makes one line of two photos, which
        // the photo lists show as 购买2张.
        carts.put(new JSONObject().put("id", id).put("user_id", user).put("frames_id", "").put("attr", "").put("attr_id", "")
                .put("number", "1").put("type", "6").put("task_id", "1").put("frames_ids", "1,2").put("create_time", "2024-04-02"));
        return id;
    }

    /** Places the order of these cart lines with the app's requests, paid from the wallet or not; returns its number. */
    private String order(String lines, boolean paid) {
        // A one-element array because the anonymous callback cannot assign a local; it stays null
        // if the request never succeeds.
        String[] number = new String[1];
        GeneratingOrderPost post = new GeneratingOrderPost(new AsyCallBack<CreateOrderBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, CreateOrderBean bean) {
                number[0] = bean.getOrder_number();
            }
        });
        // A comma-joined list of cart line ids, as in cart(...) + "," + photos(...), puts several
        // lines in one order.
        post.cart_ids = lines;
        post.pay = 3;
        post.execute();
        // The order number is only read after settle(), because it is the success callback that
        // fills number[0].
        settle();
        if (paid) {
            // A null callback: success is not checked here, and the tests read the paid state from
            // the stub's orders instead.
            MoneyPayYuePost pay = new MoneyPayYuePost(null);
            pay.order_number = number[0];
            pay.pay_password = UtilMD5.MD5EncodeCount("123456", "utf-8", 2);
            pay.execute();
            settle();
        }
        return number[0];
    }

    /**
     * Tests that delete an order expect null from here afterwards.
     */
    private static JSONObject part(String ordernum) throws Exception {
        return StubServer.find(StubServer.list("orders"), "ordernum", ordernum);
    }

    /** The shop ships the goods (nothing in the app does). */
    private static void ship(String ordernum) throws Exception {
        // Holds the StubServer class lock while the order changes, so it cannot interleave with
        // other code that takes the same lock.
        synchronized (StubServer.class) {
            OrderApi.ship(ordernum);
        }
    }

    /** From the app's start: the mine tab, 我的订单, then a tile of the order hub. */
    private OrderListActivity orders(int tile) {
        // tile is a view id of the hub, such as order_ll_goods or order_ll_beat, and next()
        // returns the list screen that the tap started.
        click(mine("我的订单", MyOrderActivity.class), tile);
        return next(OrderListActivity.class);
    }

    /** Opens the first row's order detail. */
    private <T extends Activity> T detail(OrderListActivity l, Class<T> cls) {
        // Taps the top row's status label, which tap() climbs up to its row; cls is the detail
        // screen that kind of order should open.
        tap(all(l.findViewById(R.id.base_xrv), R.id.item_order_list_tv_status).get(0));
        return next(cls);
    }

    /** As when the user comes back to a screen. */
    private void back(Activity a) {
        // Calls onResume directly; tests do this after a review so the detail screen shows the
        // order's new state, 已完成.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        settle();
    }

    /** The review screen's own submit button (each review row holds a hidden one of the same id). */
    private void submit(OrderAppraiseActivity a) {
        // The walk from the decor view meets every row's hidden copy first, so the screen's own
        // button is the last match.
        List<View> buttons = all(a.getWindow().getDecorView(), R.id.order_appraise_btn);
        click(buttons.get(buttons.size() - 1));
    }

    /** The order hub's tiles open their lists; the state tabs filter them; shipping moves an order on. */
    @Test
    public void browseOrders() throws Exception {
        String u = buyer();
        // Two of goods 1 at ￥39.00 each make ￥78.00; paying from the wallet leaves the order at
        // 待发货.
        String goods = order(cart(u, "1", "标准款", 2), true);
        // One order holding a shoot line and a photo line, so it shows both in the 约拍 list and in
        // the 照片购买 list.
        order(cart(u, "5", "单人", 1) + "," + photos(u), true);
        OrderListActivity l = orders(R.id.order_ll_goods);
        assertTrue(shown(l), shown(l).startsWith("优选商品订单 | 全部 | 待发货 | 待收货 | 待评价 | 已完成 | 创建时间："));
        assertTrue(list(l), list(l).endsWith("待发货 | 六寸实木相框 | ￥39.00 | 标准款 | *1 | 共2件 合计： ￥78.00 | 共计 ： ￥78.00 |"));
        click(l, R.id.order_list_ll_wait_received);
        // Before shipping, the 待收货 tab is empty and the list's error view shows instead.
        assertEquals("", list(l));
        assertEquals(View.VISIBLE, l.findViewById(R.id.base_error_view).getVisibility());
        ship(goods);
        // The tab is tapped again after ship() so the list reloads and picks up the new state.
        click(l, R.id.order_list_ll_wait_received);
        assertTrue(list(l), list(l).endsWith("待收货 | 六寸实木相框 | ￥39.00 | 标准款 | *1 | 共2件 合计： ￥78.00 | 共计 ： ￥78.00 | 查看物流 | 确认收货 |"));
        click(l, R.id.order_list_ll_three);
        assertEquals("", list(l));

        l = orders(R.id.order_ll_beat);
        assertTrue(shown(l), shown(l).startsWith("约拍订单 | 全部 | 待拍摄 | 待评价 | 已完成 | "));
        click(l, R.id.order_list_ll_three);
        // The shoot line from the mixed order: goods 5, 单人, ￥299.00 once.
        assertTrue(list(l), list(l).endsWith("待拍摄 | 春日亲子写真 | ￥299.00 | x1 | 共1件 合计： ￥299.00 | 共计 ： ￥299.00 | 确认拍摄 |"));
        click(l, R.id.order_list_ll_wait_over);
        assertEquals("", list(l));

        l = orders(R.id.order_ll_photo);
        assertTrue(shown(l), shown(l).startsWith("照片购买订单 | 全部 | 待评价 | 已完成 | "));
        click(l, R.id.order_list_ll_wait_appraise);
        // The two photos of the mixed order come to ￥30.00 together, with only 评价 offered.
        assertTrue(list(l), list(l).endsWith("待评价 | 春季运动会 | 购买2张 | 共2件 合计： ￥30.00 | 共计 ： ￥30.00 | 评价 |"));
        // None of the orders placed above falls under the order_ll_turing tile.
        assertEquals("", list(orders(R.id.order_ll_turing)));
    }

    /** Ten orders a page; scrolling to the end loads the next, and past the last page nothing more comes. */
    @Test
    public void browsePages() throws Exception {
        String u = buyer();
        // Twelve unpaid orders: one full page of ten plus two on the next page.
        for (int i = 0; i < 12; i++) order(cart(u, "4", "标准款", 1), false);
        OrderListActivity l = orders(R.id.order_ll_goods);
        XRecyclerView xrv = l.findViewById(R.id.base_xrv);
        assertEquals(10, l.list.size());
        for (int i = 0; i < 2; i++) {
            // Scrolling to the last item and then reporting an idle scroll state triggers
            // XRecyclerView's load-more check. The first pass loads the remaining two, and the
            // second finds no more data.
            xrv.scrollToPosition(xrv.getAdapter().getItemCount() - 1);
            settle();
            xrv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            settle();
        }
        assertEquals(12, l.list.size());
        // The toast comes from the second pass, once the list already holds all twelve.
        assertEquals("暂无更多数据", toast());
    }

    /** An unpaid order is cancelled from its row, another from its detail (which the row's 付款 opens). */
    @Test
    public void cancelOrder() throws Exception {
        String u = buyer();
        String first = order(cart(u, "1", "标准款", 1), false);
        String second = order(cart(u, "2", "标准款", 1), false);
        OrderListActivity l = orders(R.id.order_ll_goods);
        // Rows come newest first, so the top row is the second order, goods 2 (十寸实木相框).
        assertTrue(list(l), list(l).matches("创建时间：.* \\| 待付款 \\| 十寸实木相框 .*取消订单 \\| 付款 \\| 创建时间：.*取消订单 \\| 付款 \\|"));
        button(l, R.id.item_order_list_btn_cancel);
        assertEquals("订单已取消", toast());
        // The stub records the cancel as state 3 on the second order, and its row leaves the list.
        assertEquals(3, part(second).getInt("state"));
        assertEquals(1, l.list.size());
        // 付款 on the remaining row opens the detail of the first order rather than paying at once.
        button(l, R.id.item_order_list_btn_pay);
        GoodsOrderDetailActivity d = next(GoodsOrderDetailActivity.class);
        assertTrue(shown(d), shown(d).startsWith("订单详情 | 待付款 | 王小明 13912345678 | 北京市北京市东城区和平里1号 | 六寸实木相框 |"));
        assertTrue(shown(d), shown(d).endsWith("取消订单 | 付款 |"));
        click(d, R.id.goods_order_detail_btn_cancel);
        assertEquals("订单已取消", toast());
        assertEquals(3, part(first).getInt("state"));
        // The detail refreshes in place: it shows 已取消, and its bottom bar keeps only 删除订单.
        assertTrue(shown(d), shown(d).startsWith("订单详情 | 已取消 |"));
        assertEquals("删除订单 |", texts(d.findViewById(R.id.goods_order_detail_ll_bottom)));
    }

    /** A cancelled order is deleted from its row and from its detail, which then closes. */
    @Test
    public void deleteOrder() throws Exception {
        String u = buyer();
        // Both orders are cancelled through the app's request, not the UI, since only deleting is
        // under test here.
        for (String n : new String[]{order(cart(u, "3", "豪华款", 1), false), order(cart(u, "4", "豪华款", 1), false)}) {
            CancelOrderPost cancel = new CancelOrderPost(null);
            cancel.order_number = n;
            cancel.execute();
            settle();
        }
        OrderListActivity l = orders(R.id.order_ll_goods);
        // Newest first: goods 4 (桌面照片摆台) is above goods 3 (七寸水晶相框).
        assertTrue(list(l), list(l).matches("创建时间：.* \\| 已取消 \\| 桌面照片摆台 .*删除订单 \\| 创建时间：.* \\| 已取消 \\| 七寸水晶相框 .*删除订单 \\|"));
        button(l, R.id.item_order_list_btn_delete);
        assertEquals("删除成功", toast());
        assertFalse(list(l).contains("桌面照片摆台"));
        GoodsOrderDetailActivity d = detail(l, GoodsOrderDetailActivity.class);
        click(d, R.id.goods_order_detail_btn_delete);
        assertEquals("删除成功", toast());
        // Deleting from the detail finishes the screen, and the stub then holds no order of this
        // user.
        assertTrue(d.isFinishing());
        assertEquals(0, StubServer.filter(StubServer.list("orders"), "user_id", u).length());
        // Tapping the 全部 tab again reloads the list, which is now empty.
        click(l, R.id.order_list_ll_all);
        assertEquals("", list(l));
    }

    /** Receipt of shipped goods and a shoot done are confirmed from the rows; both then wait for a review. */
    @Test
    public void confirmOrder() throws Exception {
        String u = buyer();
        String goods = order(cart(u, "2", "豪华款", 1), true);
        // Goods 8 is a shoot; a paid shoot waits at 待拍摄 and is confirmed from the 拍摄 list.
        String shoot = order(cart(u, "8", "十张", 1), true);
        ship(goods);
        OrderListActivity l = orders(R.id.order_ll_goods);
        click(l, R.id.order_list_ll_wait_received);
        button(l, R.id.item_order_list_btn_sure);
        assertEquals("确认成功", toast());
        // Confirming receipt moves the order to state 4, which drops it from the 待收货 tab and lists
        // it under 待评价.
        assertEquals(4, part(goods).getInt("state"));
        assertEquals("", list(l));
        click(l, R.id.order_list_ll_wait_appraise);
        // A received goods order keeps 查看物流 beside 评价.
        assertTrue(list(l), list(l).endsWith("待评价 | 十寸实木相框 | ￥79.00 | 豪华款 | *1 | 共1件 合计： ￥79.00 | 共计 ： ￥79.00 | 查看物流 | 评价 |"));

        l = orders(R.id.order_ll_take_photo);
        button(l, R.id.item_order_list_btn_sure_paishe);
        assertEquals("确认成功", toast());
        // Confirming a shoot also gives state 4, and the row turns to 待评价 in place.
        assertEquals(4, part(shoot).getInt("state"));
        assertTrue(list(l), list(l).endsWith("待评价 | 宝贝成长套餐 | ￥599.00 | x1 | 共1件 合计： ￥599.00 | 共计 ： ￥599.00 | 评价 |"));
    }

    private static String url(Activity a) {
        // The Robolectric shadow reports the last URL the WebView was told to load.
        return shadowOf((WebView) a.findViewById(R.id.web_wv)).getLastLoadedUrl();
    }

    /** 查看物流 on the row and on the detail shows the tracking page of the shipped order. */
    @Test
    public void trackShipment() throws Exception {
        String u = buyer();
        String n = order(cart(u, "1", "豪华款", 1), true);
        ship(n);
        // The tracking page is built from the stub's root and the order's id, not its number.
        String page = StubServer.root() + "page/orders/" + part(n).getString("id");
        // ship() writes the waybill number into the order's content, which is what the tracking
        // page shows.
        assertTrue(part(n).getString("content").contains("运单号 " + part(n).getString("logistics_number")));
        OrderListActivity l = orders(R.id.order_ll_goods);
        button(l, R.id.item_order_list_btn_check_logistics);
        WebActivity w = next(WebActivity.class);
        assertEquals("查看物流", ((TextView) w.findViewById(R.id.title_bar_txt_title)).getText().toString());
        assertEquals(page, url(w));
        // The detail's 查看物流 button opens the same page as the row's.
        click(detail(l, GoodsOrderDetailActivity.class), R.id.goods_order_detail_btn_check);
        assertEquals(page, url(next(WebActivity.class)));
    }

    /** A goods order's detail follows it: paid there, shipped, received; then 评价 opens its review. */
    @Test
    public void goodsOrderDetail() throws Exception {
        String u = buyer();
        // Two lines in one order: 2 × ￥39.00 + ￥89.00 = ￥167.00, the amount checked below.
        String n = order(cart(u, "1", "标准款", 2) + "," + cart(u, "3", "豪华款", 1), false);
        OrderListActivity l = orders(R.id.order_ll_goods);
        GoodsOrderDetailActivity d = detail(l, GoodsOrderDetailActivity.class);
        assertEquals(n, d.getIntent().getStringExtra("ordernum"));
        click(d, R.id.goods_order_detail_btn_pay);
        // The detail's 付款 asks for the pay password, and password() gets past that prompt.
        password();
        assertEquals("支付成功", toast());
        assertEquals("4833.00", user(u).getString("money"));
        String paid = "订单详情 | 待发货 | 王小明 13912345678 | 北京市北京市东城区和平里1号 | 六寸实木相框 | 标准款 | ¥ 39.00 | *2 | "
                + "七寸水晶相框 | 豪华款 | ¥ 89.00 | *1 | 商品金额 | ￥167.00 | 运费 | +￥0.00 | 优惠券 | -￥0.00 | 实付款： | ￥167.00 | "
                + "订单信息 | 订单编号：" + n + " | 创建时间：";
        assertTrue(shown(d), shown(d).startsWith(paid));
        assertTrue(shown(d), shown(d).contains("付款时间：" + part(n).getString("pay_time")));
        // While the order waits to be shipped, the detail has no bottom buttons at all.
        assertFalse(d.findViewById(R.id.goods_order_detail_ll_bottom).isShown());
        ship(n);
        // The detail is closed and reopened, not resumed, so it loads the shipped order afresh.
        click(d, R.id.goods_order_detail_iv_back);
        d = detail(l, GoodsOrderDetailActivity.class);
        assertTrue(shown(d), shown(d).contains("待收货 |"));
        assertTrue(shown(d), shown(d).endsWith("发货时间：" + part(n).getString("send_out") + " | 查看物流 | 确认收货 |"));
        click(d, R.id.goods_order_detail_btn_sure);
        assertEquals("确认成功", toast());
        assertTrue(shown(d), shown(d).contains("待评价 |"));
        assertTrue(shown(d), shown(d).contains("成交时间：" + part(n).getString("success_time")));
        assertEquals("查看物流 | 评价 |", texts(d.findViewById(R.id.goods_order_detail_ll_bottom)));
        click(d, R.id.goods_order_detail_btn_appraise);
        OrderAppraiseActivity a = next(OrderAppraiseActivity.class);
        assertEquals(n, a.getIntent().getStringExtra("orderNumb"));
        // Goods reviews are opened with type 1; shoots use 3 and photo purchases 6, the same value
        // as the photo cart line's type.
        assertEquals(1, a.getIntent().getIntExtra("type", 0));
        // One review row per goods line, in the order's line order.
        assertTrue(list(a), list(a).startsWith("六寸实木相框 | 评分 | 请输入评价内容 | 添加图片 | 七寸水晶相框 |"));
    }

    /** A shoot's detail: 确认拍摄, then its review, then (done) 删除订单 closes it. */
    @Test
    public void serviceOrderDetail() throws Exception {
        String u = buyer();
        // Goods 6 is a shoot; the 精修版 attribute costs ￥419.00.
        String n = order(cart(u, "6", "精修版", 1), true);
        OrderListActivity l = orders(R.id.order_ll_beat);
        OrderDetailActivity d = detail(l, OrderDetailActivity.class);
        assertEquals(3, d.getIntent().getIntExtra("type", 0));
        // A shoot's detail has no delivery fee line and offers only 确认拍摄.
        assertTrue(shown(d), shown(d).equals("订单详情 | 待拍摄 | 王小明 13912345678 | 北京市北京市东城区和平里1号 | 周岁纪念照 | *1 | ￥419.00 | "
                + "共 1 件 合计： | ￥419.00 | 优惠券 | -￥0.00 | 实付款： | ￥419.00 | 订单信息 | 订单编号：" + n + " | 创建时间："
                + part(n).getString("create_time") + " | 确认拍摄 |"));
        click(d, R.id.order_detail_btn_sure_paishe);
        assertEquals("确认成功", toast());
        assertTrue(shown(d), shown(d).startsWith("订单详情 | 待评价 |"));
        assertEquals("评价 |", texts(d.findViewById(R.id.order_detail_ll_bottom)));
        click(d, R.id.order_detail_btn_appraise);
        OrderAppraiseActivity a = next(OrderAppraiseActivity.class);
        assertEquals(3, a.getIntent().getIntExtra("type", 0));
        submit(a);
        assertEquals("评价成功", toast());
        // Resuming the detail after the review shows 已完成, with only 删除订单 left.
        back(d);
        assertTrue(shown(d), shown(d).startsWith("订单详情 | 已完成 |"));
        assertEquals("删除订单 |", texts(d.findViewById(R.id.order_detail_ll_bottom)));
        // The list screen behind the detail also shows the order as 已完成.
        assertTrue(list(l), list(l).contains("已完成 | 周岁纪念照"));
        click(d, R.id.order_detail_btn_delete);
        assertEquals("删除成功", toast());
        assertTrue(d.isFinishing());
        // After the delete the stub no longer has the order, and the list behind is empty.
        assertNull(part(n));
        assertEquals("", list(l));
    }

    /** A photo purchase's detail shows the bought pictures (without watermark); reviewed, it can be deleted. */
    @Test
    public void photoOrderDetail() throws Exception {
        String u = buyer();
        // An order of photos only; paying it takes it straight to 待评价, with no shipping step.
        String n = order(photos(u), true);
        OrderListActivity l = orders(R.id.order_ll_photo);
        PhotoOrderDetailActivity d = detail(l, PhotoOrderDetailActivity.class);
        assertEquals(n, d.getIntent().getStringExtra("orderNumb"));
        assertTrue(shown(d), shown(d).equals("订单详情 | 待评价 | 照片信息 | 春季运动会 | 购买2张 合计 ： | ￥30.00 | 优惠券 | -￥0.00 | "
                + "实付款： | ￥30.00 | 订单信息 | 订单编号 ：" + n + " | 创建时间 ：" + part(n).getString("create_time") + " | 评价 |"));
        // One picture cell for each of the two photos in frames_ids.
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.photo_order_rv_photo)).getAdapter().getItemCount());
        click(d, R.id.photo_order_btn_appraise);
        OrderAppraiseActivity a = next(OrderAppraiseActivity.class);
        // The review is opened with type 6 and titled with the task's name, 春季运动会.
        assertEquals(6, a.getIntent().getIntExtra("type", 0));
        assertTrue(list(a), list(a).startsWith("春季运动会 | 评分 |"));
        submit(a);
        back(d);
        assertTrue(shown(d), shown(d).startsWith("订单详情 | 已完成 |"));
        assertTrue(shown(d), shown(d).endsWith(part(n).getString("create_time") + " | 删除订单 |"));
        click(d, R.id.photo_order_btn_delete);
        assertEquals("删除成功", toast());
        assertTrue(d.isFinishing());
        assertNull(part(n));
    }

    /** Taps star n of a rating bar. */
    private static void star(View bar, int n) {
        // The star size is the bar's inner height. With stars assumed square and a gap of a third
        // of a star, a size of 48 and n = 4 give x = left padding + 3 × 64 + 24 = 216 + left
        // padding.
        int size = bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom();
        float x = bar.getPaddingLeft() + (n - 1) * (size + size / 3) + size / 2f;
        // A down then an up at the same point, at mid-height, make one tap at that x.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, size / 2f, 0));
        }
    }

    /** The picture strip of the first review row. */
    private static View strip(Activity a) {
        // Only the first review row's strip; the tests here review orders with a single line.
        return all(a.findViewById(R.id.base_xrv), R.id.order_appraise_rc).get(0);
    }

    /** Taps the strip's add cell (the last) and picks 拍照 or 从相册选择; returns what the screen asked Android for. */
    private Intent add(OrderAppraiseActivity a, int choice) {
        // With no pictures yet, the strip holds just the add cell, so the last cell is always the
        // add cell.
        List<View> cells = all(strip(a), R.id.item_choose_appraise_sdv);
        click(cells.get(cells.size() - 1));
        // choice is R.id.album or R.id.camera in the picture dialog.
        click(dialog().findViewById(choice));
        // Returns the intent the screen started for a result, which the tests then answer with
        // receiveResult.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Stars, a text and two photos (one from the gallery, one from the camera) go up as the order's review. */
    @Test
    public void reviewOrder() throws Exception {
        String u = buyer();
        String n = order(cart(u, "2", "标准款", 1), true);
        ship(n);
        OrderListActivity l = orders(R.id.order_ll_goods);
        button(l, R.id.item_order_list_btn_sure);
        click(l, R.id.order_list_ll_wait_appraise);
        button(l, R.id.item_order_list_btn_appraise);
        OrderAppraiseActivity a = next(OrderAppraiseActivity.class);
        assertEquals("填写评价 | 十寸实木相框 | 评分 | 请输入评价内容 | 添加图片 | 提交评价 |", shown(a));
        // The fourth star, which the stub later records as grade 4.
        star(all(a.findViewById(R.id.base_xrv), R.id.order_appraise_rat).get(0), 4);
        type(a, R.id.order_appraise_et, "做工精细,很满意");

        Intent gallery = add(a, R.id.album);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers bytes for the picked content Uri, so that reading the gallery pick returns
        // data.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("gallery".getBytes()));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
        Intent camera = add(a, R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's answer carries no data, so the photo's bytes are written into the cache
        // directory under the output Uri's last path segment.
        Files.write(new File(a.getCacheDir(), out.getLastPathSegment()).toPath(), "camera".getBytes());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        // Three cells: the two pictures and the add cell after them.
        assertEquals(3, all(strip(a), R.id.item_choose_appraise_sdv).size());
        // Each picture has a visible remove icon; the add cell's icon stays hidden.
        assertEquals(2, all(strip(a), R.id.item_choose_appraise_iv).stream().filter(View::isShown).count());

        submit(a);
        assertEquals("评价成功", toast());
        assertTrue(a.isFinishing());
        // A reviewed order is at state 9 and moves from 待评价 to the 已完成 tab.
        assertEquals(9, part(n).getInt("state"));
        JSONObject review = StubServer.filter(StubServer.list("evaluates"), "user_id", u).getJSONObject(0);
        assertEquals(4, review.getInt("grade"));
        assertEquals("做工精细,很满意", review.getString("content"));
        assertEquals("十寸实木相框", review.getString("title"));
        // Both pictures, gallery and camera, are uploaded with the review.
        assertEquals(2, review.getJSONArray("picArr").length());
        assertEquals("", list(l));
        click(l, R.id.order_list_ll_wait_over);
        assertTrue(list(l), list(l).contains("已完成 | 十寸实木相框"));
    }

    /**
     * Review rules: cancelling the dialog or the camera adds no picture, a picture can be taken out again, an empty text
     * goes up as the code's default, and an order already reviewed (its detail keeps 评价) has nothing left to review.
     */
    @Test
    public void reviewRules() throws Exception {
        String u = buyer();
        String n = order(cart(u, "4", "标准款", 1), true);
        ship(n);
        OrderListActivity l = orders(R.id.order_ll_goods);
        GoodsOrderDetailActivity d = detail(l, GoodsOrderDetailActivity.class);
        click(d, R.id.goods_order_detail_btn_sure);
        click(d, R.id.goods_order_detail_btn_appraise);
        OrderAppraiseActivity a = next(OrderAppraiseActivity.class);
        // With no pictures, the first cell is the add cell; cancelling its dialog must close the
        // dialog and start nothing.
        click(all(strip(a), R.id.item_choose_appraise_sdv).get(0));
        click(dialog().findViewById(R.id.cancel));
        assertFalse(dialog().isShowing());
        // A cancelled camera result leaves only the add cell.
        shadowOf(a).receiveResult(add(a, R.id.camera), Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(1, all(strip(a), R.id.item_choose_appraise_sdv).size());
        Intent camera = add(a, R.id.camera);
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(a.getCacheDir(), out.getLastPathSegment()).toPath(), "camera".getBytes());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        // Tapping the remove icon of the one picture takes it out again, so one cell is left.
        click(all(strip(a), R.id.item_choose_appraise_iv).get(0));
        assertEquals(1, all(strip(a), R.id.item_choose_appraise_sdv).size());
        submit(a);
        assertEquals("评价成功", toast());
        JSONObject review = StubServer.filter(StubServer.list("evaluates"), "user_id", u).getJSONObject(0);
        // No text was typed, so the review goes up with the screen's default text, leading space
        // included, and with no pictures.
        assertEquals(" 服务号,质量好,推荐给大家", review.getString("content"));
        assertEquals(0, review.getJSONArray("picArr").length());

        back(d);
        // The detail still shows 评价 after the review. Opening it again gives an empty review list
        // and the error view, since nothing is left to review.
        assertTrue(shown(d), shown(d).contains("已完成 |"));
        click(d, R.id.goods_order_detail_btn_appraise);
        a = next(OrderAppraiseActivity.class);
        assertEquals("", list(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.base_error_view).getVisibility());
    }
}
