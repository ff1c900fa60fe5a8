/*
 * Shows one goods order, fetched by the order number from the "ordernum" intent extra, and offers
 * the actions its state allows. The order is fetched again on every resume and after each
 * successful action or payment, and setView redraws the whole screen from the latest result.
 * Actions go through OrderClickUtil and PayUtils. Their callbacks refresh the order list, then
 * either reload this order or, after a delete, close the screen. Action buttons are ignored until
 * the first fetch has produced a bean.
 */
package com.lc.yuexiang.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.adapter.GoodsOrderDetailAdapter;
import com.lc.yuexiang.bean.OrderDetailBean;
import com.lc.yuexiang.http.OrderDetailPost;
import com.lc.yuexiang.utils.OrderClickUtil;
import com.lc.yuexiang.utils.PayUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class GoodsOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.goods_order_detail_ll_title)
    LinearLayout goods_order_detail_ll_title;
    @BoundView(R.id.goods_order_detail_tv_status)
    TextView goods_order_detail_tv_status;
    @BoundView(isClick = true, value = R.id.goods_order_detail_iv_back)
    ImageView goods_order_detail_iv_back;
    @BoundView(R.id.photo_order_rv_goods)
    RecyclerView photo_order_rv_goods;
    @BoundView(R.id.goods_order_detail_tv_order_address)
    TextView goods_order_detail_tv_order_address;
    @BoundView(R.id.goods_order_detail_tv_order_name)
    TextView goods_order_detail_tv_order_name;
    @BoundView(R.id.goods_order_detail_tv_goods_money)
    TextView goods_order_detail_tv_goods_money;
    @BoundView(R.id.goods_order_detail_tv_order_send_money)
    TextView goods_order_detail_tv_order_send_money;
    @BoundView(R.id.goods_order_detail_tv_order_coupon_money)
    TextView goods_order_detail_tv_order_coupon_money;
    @BoundView(R.id.goods_order_detail_tv_order_all_money)
    TextView goods_order_detail_tv_order_all_money;
    @BoundView(R.id.goods_order_detail_tv_order_info_numb)
    TextView goods_order_detail_tv_order_info_numb;
    @BoundView(R.id.goods_order_detail_tv_order_info_create_time)
    TextView goods_order_detail_tv_order_info_create_time;
    @BoundView(R.id.goods_order_detail_tv_order_info_pay_time)
    TextView goods_order_detail_tv_order_info_pay_time;
    @BoundView(R.id.goods_order_detail_tv_order_info_send_time)
    TextView goods_order_detail_tv_order_info_send_time;
    @BoundView(R.id.goods_order_detail_tv_order_info_over_time)
    TextView goods_order_detail_tv_order_info_over_time;
    @BoundView(R.id.goods_order_detail_ll_bottom)
    LinearLayout goods_order_detail_ll_bottom;
    @BoundView(isClick = true, value = R.id.goods_order_detail_btn_pay)
    Button goods_order_detail_btn_pay;
    @BoundView(isClick = true, value = R.id.goods_order_detail_btn_cancel)
    Button goods_order_detail_btn_cancel;
    @BoundView(isClick = true, value = R.id.goods_order_detail_btn_check)
    Button goods_order_detail_btn_check;
    @BoundView(isClick = true, value = R.id.goods_order_detail_btn_appraise)
    Button goods_order_detail_btn_appraise;
    @BoundView(isClick = true, value = R.id.goods_order_detail_btn_sure)
    Button goods_order_detail_btn_sure;
    @BoundView(isClick = true, value = R.id.goods_order_detail_btn_delete)
    Button goods_order_detail_btn_delete;
    /**
     * Order number from the launching intent. Every fetch uses it, while the action calls use the
     * number inside the fetched bean.
     */
    private String ordernum;


    private GoodsOrderDetailAdapter goodsOrderDetailAdapter;
    private OrderClickUtil orderClickUtil;
    private PayUtils payUtils;
    /**
     * Latest fetched order, null until the first successful fetch, and replaced on each reload.
     */
    OrderDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_detail);
        ordernum = getIntent().getStringExtra("ordernum");
        // The item list stacks vertically with nested scrolling off. Its adapter starts empty and
        // is filled by setView from the fetched order's items.
        photo_order_rv_goods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        photo_order_rv_goods.setNestedScrollingEnabled(false);
        photo_order_rv_goods.setHasFixedSize(true);
        goodsOrderDetailAdapter = new GoodsOrderDetailAdapter(this);
        photo_order_rv_goods.setAdapter(goodsOrderDetailAdapter);
        initClick();
    }

    private void initClick() {
        // The action calls pass a type string ("cancel", "sure" or "delete") that comes back here.
        // Only "delete" closes the screen, and every other successful action reloads the order to
        // show its new state. A failed action changes nothing on this screen.
        orderClickUtil = new OrderClickUtil() {
            @Override
            public void onCallSuccess(String type, int status) {
                // The order list elsewhere is refreshed before this screen reloads or closes, so
                // both show the same state.
                orderClickUtil.refreshList();
                if (type.equals("delete")) {
                    finish();
                } else {
                    getData();
                }
            }

            @Override
            public void onCallFail(String type, int status) {

            }
        };
        // A paid order is reloaded like any other action.
        payUtils = new PayUtils(this, PayUtils.PAY_GOODS) {
            @Override
            public void successPay() {
                orderClickUtil.refreshList();
                getData();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume covers the first load after onCreate. It also shows any change made
        // on another screen, such as a review submitted in OrderAppraiseActivity, when the user
        // returns.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back is handled before the null check, so the screen can close while the order is
            // still loading.
            case R.id.goods_order_detail_iv_back://返回
                finish();
                break;
        }
        // Every other button needs data from the fetched order, so taps before the first fetch are
        // dropped.
        if (bean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.goods_order_detail_btn_pay://付款
                // Pays the amount shown as the order total (the real price), using the payment
                // data and order number from the latest fetch.
                payUtils.pay(bean.getPay(), bean.getOrdernum(), bean.getReal_price(), v);
                break;
            case R.id.goods_order_detail_btn_cancel://取消订单
                // The confirm, delete and cancel calls echo their type string back to
                // onCallSuccess, which decides whether to reload or close.
                orderClickUtil.cancelOrder(bean.getOrdernum(), "cancel", 0);
                break;
            case R.id.goods_order_detail_btn_check://查看物流
                orderClickUtil.checkWL(bean.getLogistics_number(), this);
                break;
            case R.id.goods_order_detail_btn_appraise://评价
                // Opens the review screen for this order; the order reloads through onResume when
                // the user comes back.
                OrderAppraiseActivity.startAct(this, bean.getOrdernum(), 1);
                break;
            case R.id.goods_order_detail_btn_sure://确认收货
                orderClickUtil.comfirmOrder(bean.getOrdernum(), "sure", 0, 1);
                break;
            case R.id.goods_order_detail_btn_delete://删除订单
                orderClickUtil.deleteOrder(bean.getOrdernum(), "delete", 0, 1);
                break;
        }
    }

    private void getData() {
        OrderDetailPost post = new OrderDetailPost(new AsyCallBack<OrderDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, OrderDetailBean orderDetailBean) throws Exception {
                super.onSuccess(toast, type, o, orderDetailBean);
                bean = orderDetailBean;
                setView();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });
        post.ordernum = ordernum;
        // Every fetch from this screen uses type 1.
        post.type = 1;
        post.execute();
    }

    /**
     * Branches only show views or hide the bottom bar. State-dependent views are reset to hidden
     * and the bottom bar to visible before each branch runs.
     */
    private void setView() {
        if (bean == null)
            return;
        // Amounts are shown with signs: freight with a plus, coupon with a minus, and the real
        // price as the final total.
        goods_order_detail_tv_order_address.setText(bean.getAddress_title());
        goods_order_detail_tv_order_name.setText(bean.getAddress_name() + " " + bean.getAddress_phone());
        goods_order_detail_tv_goods_money.setText("￥" + bean.getTotalprice());
        goods_order_detail_tv_order_send_money.setText("+￥" + bean.getFreight());
        goods_order_detail_tv_order_coupon_money.setText("-￥" + bean.getCoupon_price());
        goods_order_detail_tv_order_all_money.setText("￥" + bean.getReal_price());
        // Replaces the item list with the items of the latest fetch on every redraw.
        goodsOrderDetailAdapter.setList(bean.getData());
        goods_order_detail_tv_order_info_numb.setText("订单编号：" + bean.getOrdernum());
        goods_order_detail_tv_order_info_create_time.setText("创建时间：" + bean.getCreate_time());
        goods_order_detail_tv_order_info_pay_time.setText("付款时间：" + bean.getPay_time());
        goods_order_detail_tv_order_info_send_time.setText("发货时间：" + bean.getSend_out());
        goods_order_detail_tv_order_info_over_time.setText("成交时间：" + bean.getSuccess_time());
        goods_order_detail_tv_order_info_pay_time.setVisibility(View.GONE);
        goods_order_detail_tv_order_info_send_time.setVisibility(View.GONE);
        goods_order_detail_tv_order_info_over_time.setVisibility(View.GONE);
        goods_order_detail_ll_bottom.setVisibility(View.VISIBLE);
        goods_order_detail_btn_pay.setVisibility(View.GONE);
        goods_order_detail_btn_cancel.setVisibility(View.GONE);
        goods_order_detail_btn_check.setVisibility(View.GONE);
        goods_order_detail_btn_appraise.setVisibility(View.GONE);
        goods_order_detail_btn_sure.setVisibility(View.GONE);
        goods_order_detail_btn_delete.setVisibility(View.GONE);
        // For example, state 8 ends with the payment and shipping time rows showing, the logistics
        // and confirm buttons visible, and the bar shown. A state not listed here keeps the title
        // background and status text from before, with all buttons hidden and the bar visible.
        switch (bean.getState()) {
            // Unpaid: no time row besides creation, and only the pay and cancel buttons.
            case 1://待付款

                goods_order_detail_ll_title.setBackgroundResource(R.mipmap.bg_wait_pay);
                goods_order_detail_tv_status.setText("待付款");
                goods_order_detail_btn_pay.setVisibility(View.VISIBLE);
                goods_order_detail_btn_cancel.setVisibility(View.VISIBLE);
                break;
            // Cancelled: all three time rows, and only the delete button.
            case 3://已取消
                goods_order_detail_ll_title.setBackgroundResource(R.mipmap.bg_wait_cancel);
                goods_order_detail_tv_status.setText("已取消");
                goods_order_detail_tv_order_info_pay_time.setVisibility(View.VISIBLE);
                goods_order_detail_tv_order_info_send_time.setVisibility(View.VISIBLE);
                goods_order_detail_tv_order_info_over_time.setVisibility(View.VISIBLE);
                goods_order_detail_btn_delete.setVisibility(View.VISIBLE);
                break;
            // Awaiting shipment: only the payment time, and the bottom bar is hidden because this
            // state offers no action.
            case 7://待发货
                goods_order_detail_ll_title.setBackgroundResource(R.mipmap.bg_wait_send);
                goods_order_detail_tv_status.setText("待发货");
                goods_order_detail_tv_order_info_pay_time.setVisibility(View.VISIBLE);
                goods_order_detail_ll_bottom.setVisibility(View.GONE);
                break;
            // Awaiting receipt: payment and shipping times, with the logistics and confirm-receipt
            // buttons.
            case 8://待收货
                goods_order_detail_ll_title.setBackgroundResource(R.mipmap.bg_wait_get);
                goods_order_detail_tv_status.setText("待收货");
                goods_order_detail_tv_order_info_pay_time.setVisibility(View.VISIBLE);
                goods_order_detail_tv_order_info_send_time.setVisibility(View.VISIBLE);
                goods_order_detail_btn_check.setVisibility(View.VISIBLE);
                goods_order_detail_btn_sure.setVisibility(View.VISIBLE);
                break;
            // Completed: all time rows, with the logistics and delete buttons. The logistics
            // button is given a filled background and white text here.
            case 9://已完成
                goods_order_detail_ll_title.setBackgroundResource(R.mipmap.bg_over);
                goods_order_detail_tv_status.setText("已完成");
                goods_order_detail_tv_order_info_pay_time.setVisibility(View.VISIBLE);
                goods_order_detail_tv_order_info_send_time.setVisibility(View.VISIBLE);
                goods_order_detail_tv_order_info_over_time.setVisibility(View.VISIBLE);
                goods_order_detail_btn_check.setVisibility(View.VISIBLE);
                goods_order_detail_btn_delete.setVisibility(View.VISIBLE);
                goods_order_detail_btn_check.setBackgroundResource(R.drawable.bg_btn_circle);
                goods_order_detail_btn_check.setTextColor(getResources().getColor(R.color.color_white));
                break;
            // Awaiting review: all three time rows, with the logistics and review buttons.
            case 4://待评价

                goods_order_detail_ll_title.setBackgroundResource(R.mipmap.bg_wait_appraise);
                goods_order_detail_tv_status.setText("待评价");
                goods_order_detail_tv_order_info_pay_time.setVisibility(View.VISIBLE);
                goods_order_detail_tv_order_info_send_time.setVisibility(View.VISIBLE);
                goods_order_detail_tv_order_info_over_time.setVisibility(View.VISIBLE);
                goods_order_detail_btn_check.setVisibility(View.VISIBLE);
                goods_order_detail_btn_appraise.setVisibility(View.VISIBLE);

                break;

        }


    }
}
