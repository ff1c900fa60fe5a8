/*
 * Shows the order-confirmation screen for buying VIP. It reads the base price from the launching
 * intent, fetches the user's coupon lists, and shows the price minus the default coupon, never
 * below zero. The user picks a payment way and may pick another coupon; placing the order posts
 * the price, way and coupon id. The returned order data then goes either to a zero-amount payment
 * request or to PayUtils. The payment outcome arrives later as an EventBus event, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.CouponBean;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.http.CreatVipOrderPost;
import com.lc.yuexiang.http.GetOrderSingPost;
import com.lc.yuexiang.http.VipCouponListPost;
import com.lc.yuexiang.http.ZeroMoneyPayVipPost;
import com.lc.yuexiang.utils.PayUtils;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.utils.pay.MyALipayUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateVipOrderActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.create_vip_order_iv_zfb)
    ImageView create_vip_order_iv_zfb;
    @BoundView(isClick = true, value = R.id.create_vip_order_ll_zfb)
    LinearLayout create_vip_order_ll_zfb;
    @BoundView(R.id.create_vip_order_iv_wx)
    ImageView create_vip_order_iv_wx;
    @BoundView(isClick = true, value = R.id.create_vip_order_ll_wx)
    LinearLayout create_vip_order_ll_wx;
    @BoundView(R.id.create_vip_order_iv_yue)
    ImageView create_vip_order_iv_yue;
    @BoundView(isClick = true, value = R.id.create_vip_order_ll_yue)
    LinearLayout create_vip_order_ll_yue;
    @BoundView(R.id.create_vip_order_tv_all_price)
    TextView create_vip_order_tv_all_price;
    @BoundView(isClick = true, value = R.id.create_vip_order_tv_make_order)
    TextView create_vip_order_tv_make_order;
    @BoundView(isClick = true, value = R.id.make_sure_ll_choose_coupon)
    LinearLayout make_sure_ll_choose_coupon;

    //选择的优惠券id
    private String couponID = "0";
    //开通价格
    private String price = "";
    @BoundView(R.id.make_sure_tv_choose_coupon)
    TextView make_sure_tv_choose_coupon;
    //1微信，2支付宝，3余额
    private int payType = 2;
    //支付价格
    private double payPrice = 0.00;
    //默认优惠券
    private CouponBean moren_coupon;
    //可选优惠券和不可选优惠券集合
    private List<CouponBean> agree_coupon = new ArrayList<>();
    private List<CouponBean> unagree_coupon = new ArrayList<>();

    /**
     * Built once with the activity and executed from onCreate. On success both coupon lists are
     * refilled in place rather than reassigned, so the same list objects are what the coupon popup
     * later receives. setView then recomputes the price with the server's default coupon.
     */
    private VipCouponListPost vipCouponListPost = new VipCouponListPost(new AsyCallBack<VipCouponListPost.Info>(){

        @Override
        public void onSuccess(String method, int code, Object totalCount, VipCouponListPost.Info info) throws Exception {
            super.onSuccess(method, code, totalCount, info);
            // May be null when the response carries no default coupon; setView then shows a hint
            // instead of a discount.
            moren_coupon = info.moren_coupon;
            agree_coupon.clear();
            agree_coupon.addAll(info.agree_coupon);
            unagree_coupon.clear();
            unagree_coupon.addAll(info.unagree_coupon);
            setView();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            super.onFail(msg, code);
            UtilToast.show(msg);
        }
    });


    /**
     * Assigned in onCreate with the VIP pay mode; createOrder's success callback needs it to be
     * set already.
     */
    private PayUtils payUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_vip_order);
        // Lets onEventMainThread receive payment results. It is paired with the unregister in
        // onDestroy, without which the bus would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        setBack();
        setTitle("确认订单");

        payUtils = new PayUtils(CreateVipOrderActivity.this, PayUtils.PAY_VIP) {
            @Override
            public void successPay() {

            }
        };
        // Must be a numeric string, because setView parses it with Double.parseDouble, which
        // throws on null or non-numeric text. It is read before the coupon request starts, and
        // that request's callback is its first user.
        price = getIntent().getStringExtra("price");
        vipCouponListPost.execute();

    }

    /**
     * Each call starts again from the undiscounted price, so choosing a second coupon replaces the
     * first discount instead of stacking it. Example: price "30" with minus_price "10" shows ￥
     * 20.00; a coupon of "50" gives -20, which is clamped to 0 and later sends the order to
     * zeroPay.
     */
    private void setView(){
        payPrice = Double.parseDouble(price);
        if (moren_coupon!=null){
            make_sure_tv_choose_coupon.setText("");
            make_sure_tv_choose_coupon.setText("优惠"+moren_coupon.getMinus_price()+"元");
            // couponID changes only when a coupon is present; with none it keeps its earlier
            // value, initially "0".
            couponID = moren_coupon.getId();
            payPrice = payPrice - Double.parseDouble(moren_coupon.getMinus_price());
        }else {
            make_sure_tv_choose_coupon.setHint("请选择优惠券");
        }
        if (payPrice < 0) payPrice = 0;
        create_vip_order_tv_all_price.setText("￥ "+String.format("%.2f", payPrice));
    }

    @Override
    public void onClick(View view) {
        // The three payment rows act as one radio group: each sets payType and swaps the three
        // icons so that only the tapped row shows choose_selected.
        switch (view.getId()) {
            case R.id.create_vip_order_ll_zfb:
                payType = 2;
                create_vip_order_iv_zfb.setImageResource(R.mipmap.choose_selected);
                create_vip_order_iv_wx.setImageResource(R.mipmap.choose_selecte);
                create_vip_order_iv_yue.setImageResource(R.mipmap.choose_selecte);

                break;
            case R.id.create_vip_order_ll_wx:
                payType = 1;
                create_vip_order_iv_zfb.setImageResource(R.mipmap.choose_selecte);
                create_vip_order_iv_wx.setImageResource(R.mipmap.choose_selected);
                create_vip_order_iv_yue.setImageResource(R.mipmap.choose_selecte);


                break;
            case R.id.create_vip_order_ll_yue:
                payType = 3;
                create_vip_order_iv_zfb.setImageResource(R.mipmap.choose_selecte);
                create_vip_order_iv_wx.setImageResource(R.mipmap.choose_selecte);
                create_vip_order_iv_yue.setImageResource(R.mipmap.choose_selected);

                break;
            case R.id.create_vip_order_tv_make_order:
                createOrder();
                break;
            case R.id.make_sure_ll_choose_coupon:
                // The popup gets both usable and unusable coupons. A null choice leaves the
                // current coupon and price unchanged.
                PopupUtil popupUtil = new PopupUtil(this, make_sure_ll_choose_coupon);
                popupUtil.showChooseCoupon(agree_coupon, unagree_coupon, new PopupUtil.OnChooseCouponListener() {
                    @Override
                    public void onChooseCoupon(CouponBean coupon) {
                        if (coupon!=null){
                            moren_coupon = coupon;
                            setView();
                        }
                    }
                });
                break;
        }
    }
    /**
     * Shows the shared loading dialog before posting. On success the dialog is left up for the
     * payment step, and only a failure dismisses it here. The amount sent is payPrice as
     * Double.toString, e.g. "20.0", not the two-decimal text on screen.
     */
    private void createOrder(){
        Http.getInstance().show();
        CreatVipOrderPost postie = new CreatVipOrderPost(new AsyCallBack<String>() {

            @Override
            public void onSuccess(String method, int code, Object totalCount, String data) throws Exception {
                super.onSuccess(method, code, totalCount, data);

                // Exact comparison works here because payPrice is exactly 0 only when price was
                // zero or setView clamped it. Any positive amount goes through the chosen payment
                // way with the order data from the server.
                if (payPrice == 0){
                    zeroPay(data);
                }else {
                    payUtils.pay(payType, data, payPrice+"", create_vip_order_tv_make_order);
                }
            }

            @Override
            public void onFail(String msg, int code) throws Exception {
                super.onFail(msg, code);
                UtilToast.show(msg);
                Http.getInstance().dismiss();
            }
        });
        postie.pay = ""+payPrice;
        postie.way = payType;
        postie.user_coupon_id = couponID;
        postie.execute(false);
    }
    /**
     * 0元支付
     * @param code
     */
    private void zeroPay(String code){
        // Settles a fully discounted order by posting the order number that createOrder received.
        // onEnd dismisses the loading dialog that createOrder left open, and only a successful
        // response closes the screen.
        ZeroMoneyPayVipPost post = new ZeroMoneyPayVipPost(new AsyCallBack<String>() {
            @Override
            public void onEnd(String method, int code) throws Exception {
                super.onEnd(method, code);
                UtilToast.show(method);
                Http.getInstance().dismiss();
            }

            @Override
            public void onSuccess(String method, int code, Object totalCount, String data) throws Exception {
                super.onSuccess(method, code, totalCount, data);
                finish();
            }

        });
        post.order_number = code;
        post.execute(false);
    }

    private void getCode(String code) {
        GetOrderSingPost post = new GetOrderSingPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String method, int code, Object totalCount, String data) throws Exception {
                super.onSuccess(method, code, totalCount, data);
                new MyALipayUtils.ALiPayBuilder()
                        .build()
                        .toALiPay(CreateVipOrderActivity.this, data);
            }

            @Override
            public void onFail(String msg, int code) throws Exception {
                super.onFail(msg, code);
                UtilToast.show(msg);
            }

            @Override
            public void onEnd(String method, int code) throws Exception {
                super.onEnd(method, code);
                Http.getInstance().dismiss();
            }
        });

        post.order_number = code;
        post.total_amount = price;
        post.body = "2,"+ BaseApplication.myPreferences.getUserId();
        post.execute(false);
    }


    /**
     * Runs on the main thread so it can show toasts and finish. Only two event codes are handled:
     * the first shows a payment-success toast and closes the screen, the second shows a toast
     * saying payment was exited. Every other code is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        Log.e("ConfirmAct", "" + event.getCode());
        if (event.getCode() == 4338019) {
            UtilToast.show("支付成功");
            finish();
        }else if (event.getCode() == 4756553){
            UtilToast.show("以退出支付");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
