/*
 * Shows the order-confirmation screen for the cart entries in the intent's cart_id: on create it
 * requests a preview from the server, then fills the address block, the item list and the price
 * summary from it. The user can switch address through a screen opened for a result, pick a coupon
 * in a popup and choose one of three pay methods; each choice updates fields that createOrder
 * reads. Placing the order first creates it on the server and then hands its number and price to
 * PayUtils. Payment outcomes arrive either through the successPay override or as EventBus events,
 * and each outcome opens an order screen and finishes this one.
 */
package com.lc.yuexiang.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.mine.AddressManagerActivity;
import com.lc.yuexiang.activity.mine.MyOrderActivity;
import com.lc.yuexiang.adapter.MakeSureAdapter;
import com.lc.yuexiang.bean.AddressBean;
import com.lc.yuexiang.bean.CouponBean;
import com.lc.yuexiang.bean.CreateOrderBean;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventBusUtil;
import com.lc.yuexiang.event.EventbusCaseCode;
import com.lc.yuexiang.http.GeneratingOrderPost;
import com.lc.yuexiang.http.MakeSureOrderPost;
import com.lc.yuexiang.utils.PayUtils;
import com.lc.yuexiang.utils.PopupUtil;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeSureOrderActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.make_sure_rv)
    RecyclerView make_sure_rv;

    private MakeSureAdapter makeSureAdapter;

    @BoundView(R.id.make_sure_tv_name)
    TextView make_sure_tv_name;
    @BoundView(R.id.make_sure_tv_tel)
    TextView make_sure_tv_tel;
    @BoundView(R.id.make_sure_iv_address)
    ImageView make_sure_iv_address;
    @BoundView(R.id.make_sure_tv_address)
    TextView make_sure_tv_address;
    @BoundView(isClick = true, value = R.id.make_sure_rl_address)
    RelativeLayout make_sure_rl_address;

    @BoundView(R.id.make_sure_iv_zfb)
    ImageView make_sure_iv_zfb;
    @BoundView(R.id.make_sure_iv_wx)
    ImageView make_sure_iv_wx;
    @BoundView(R.id.make_sure_iv_yue)
    ImageView make_sure_iv_yue;
    @BoundView(R.id.make_sure_tv_address_bottom)
    TextView make_sure_tv_address_bottom;

    @BoundView(isClick = true, value = R.id.make_sure_ll_zfb)
    LinearLayout make_sure_ll_zfb;
    @BoundView(isClick = true, value = R.id.make_sure_ll_wx)
    LinearLayout make_sure_ll_wx;
    @BoundView(isClick = true, value = R.id.make_sure_ll_yue)
    LinearLayout make_sure_ll_yue;

    @BoundView(R.id.make_sure_tv_choose_coupon)
    TextView make_sure_tv_choose_coupon;
    @BoundView(R.id.make_sure_tv_coupon)
    TextView make_sure_tv_coupon;
    @BoundView(R.id.make_sure_tv_freight)
    TextView make_sure_tv_freight;
    @BoundView(R.id.make_sure_tv_goods_money)
    TextView make_sure_tv_goods_money;
    @BoundView(R.id.make_sure_tv_all_price)
    TextView make_sure_tv_all_price;

    @BoundView(isClick = true, value = R.id.make_sure_tv_make_order)
    TextView make_sure_tv_make_order;

    @BoundView(isClick = true, value = R.id.make_sure_ll_choose_coupon)
    LinearLayout make_sure_ll_choose_coupon;

    /**
     * Server preview of the order; null until makeSureOrder succeeds. The coupon popup also writes
     * its choice into it, so it holds both server data and the current coupon selection that
     * setBottomView and createOrder read.
     */
    MakeSureOrderPost.MakeSureOrderInfo bean;
    /**
     * Address the order is sent to. It is set from the preview when one exists or from
     * AddressManagerActivity's result; createOrder refuses to submit while it is null.
     */
    private AddressBean addressBean;
    private String cart_id;
    private PayUtils payUtils;
    /**
     * onClick keeps this value in step with whichever of the three icons shows choose_selected.
     */
    private int payType = 2;//'1' => '微信', '2' => '支付宝', '3' => '余额',

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_sure);
        // Registration is needed for onEventMainThread to receive payment results; onDestroy
        // removes it so the bus does not keep a finished activity.
        EventBus.getDefault().register(this);
        setBack();
        setTitle("确认订单");
        cart_id = getIntent().getStringExtra("cart_id");
        // After a paid goods order, SHOP_REFRESH_LIST is broadcast so other screens can reload.
        // MyOrderActivity is then opened and this screen is finished, so going back does not land
        // on the confirmation for an order that is already paid.
        payUtils = new PayUtils(this, PayUtils.PAY_GOODS) {
            @Override
            public void successPay() {
                EventBusUtil.sendEvent(new Event<>(EventbusCaseCode.EventCode.SHOP_REFRESH_LIST));
                startActivity(new Intent(MakeSureOrderActivity.this,MyOrderActivity.class));
                finish();
            }
        };
        make_sure_rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        make_sure_rv.setHasFixedSize(true);
        make_sure_rv.setNestedScrollingEnabled(false);
        makeSureAdapter = new MakeSureAdapter(this);
        make_sure_rv.setAdapter(makeSureAdapter);
        // Runs only after the adapter is attached, because a successful response calls setView,
        // which hands the items to makeSureAdapter.
        makeSureOrder();
    }

    /**
     * Posts cart_id and, on success, stores the preview in bean and renders it. On failure it only
     * shows the message: bean stays null, coupon taps are ignored and createOrder sends no coupon.
     */
    private void makeSureOrder() {
        MakeSureOrderPost post = new MakeSureOrderPost(new AsyCallBack<MakeSureOrderPost.MakeSureOrderInfo>() {
            @Override
            public void onSuccess(String toast, int type, Object o, MakeSureOrderPost.MakeSureOrderInfo info) throws Exception {
                super.onSuccess(toast, type, o, info);
                bean = info;
                setView();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });

        post.cart_id = cart_id;
        post.execute();
    }

    private void setView() {
        if (bean == null) {
            return;
        }

        // With no address on file, a placeholder is shown and addressBean stays null, so the user
        // must pick one before createOrder will submit. Otherwise the preview's address is kept in
        // addressBean, so the order can go out without visiting the address screen.
        if (bean.getIs_address() == 0) {
            make_sure_iv_address.setImageResource(R.mipmap.no_address);
            make_sure_tv_name.setText("去选择地址");
            make_sure_tv_address_bottom.setText("您还没有选择地址");
        }else {
            addressBean = bean.getAddress();
            make_sure_tv_name.setText(bean.getAddress().getName());
            make_sure_tv_tel.setText(bean.getAddress().getPhone());
            make_sure_tv_address.setText(bean.getAddress().getArea_info() + bean.getAddress().getAddress());
            make_sure_tv_address_bottom.setText(bean.getAddress().getArea_info() + bean.getAddress().getAddress());
        }

        makeSureAdapter.setList(bean.getCartBeanList());
        setBottomView();
    }

    /**
     * Holds the coupon as a negative amount and adds it to the parsed goods total and freight.
     * Example: totalprice "100", freight "10", coupon minus_price "20" gives -20 + 100 + 10 = 90,
     * shown as "￥ 90.00". All three prices arrive as strings, so a non-numeric value makes
     * Double.parseDouble throw.
     */
    private void setBottomView() {
        double coupon_money = 0;
        if (bean.getIs_moren_coupon() == 1) {
            make_sure_tv_choose_coupon.setText("优惠" + bean.getMoren_coupon().getMinus_price() + "元");
            make_sure_tv_coupon.setText("-￥ " + bean.getMoren_coupon().getMinus_price());
            coupon_money = coupon_money - Double.parseDouble(bean.getMoren_coupon().getMinus_price());
        }else {
            make_sure_tv_choose_coupon.setText("");
            make_sure_tv_choose_coupon.setHint("请选择优惠券");
            make_sure_tv_coupon.setText("-￥ 0");
        }
        make_sure_tv_goods_money.setText("￥ " + bean.getTotalprice());
        make_sure_tv_freight.setText("+￥ " + bean.getFreight_price());

        double all_price = coupon_money + Double.parseDouble(bean.getTotalprice()) + Double.parseDouble(bean.getFreight_price());
        // A coupon worth more than goods plus freight would make the total negative; it is shown
        // as 0 instead. Example: 5 + 0 with a 20 coupon gives -15, displayed as 0.00.
        if (all_price < 0) {
            all_price = 0;
        }
        make_sure_tv_all_price.setText("￥ " + String.format("%.2f",all_price));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each pay branch sets payType and gives choose_selected to its own icon and
            // choose_selecte to the other two, so exactly one method appears chosen.
            case R.id.make_sure_ll_yue:
                payType = 3;
                make_sure_iv_zfb.setImageResource(R.mipmap.choose_selecte);
                make_sure_iv_wx.setImageResource(R.mipmap.choose_selecte);
                make_sure_iv_yue.setImageResource(R.mipmap.choose_selected);
                break;
            case R.id.make_sure_ll_zfb:
                payType = 2;
                make_sure_iv_zfb.setImageResource(R.mipmap.choose_selected);
                make_sure_iv_wx.setImageResource(R.mipmap.choose_selecte);
                make_sure_iv_yue.setImageResource(R.mipmap.choose_selecte);
                break;
            case R.id.make_sure_ll_wx:
                payType = 1;
                make_sure_iv_zfb.setImageResource(R.mipmap.choose_selecte);
                make_sure_iv_wx.setImageResource(R.mipmap.choose_selected);
                make_sure_iv_yue.setImageResource(R.mipmap.choose_selecte);
                break;
            case R.id.make_sure_tv_make_order:
                createOrder();
                break;
            case R.id.make_sure_rl_address:
                // Request code 1002 is the one onActivityResult checks to take the picked address.
                startActivityForResult(new Intent(this, AddressManagerActivity.class), 1002);
                break;
            case R.id.make_sure_ll_choose_coupon:
                // The coupon lists come from the preview, so a tap before it loads does nothing.
                if (bean == null) {
                    break;
                }
                new PopupUtil(this,make_sure_ll_choose_coupon).showChooseCoupon(bean.getAgree_coupon(), bean.getUnagree_coupon(), new PopupUtil.OnChooseCouponListener() {
                    @Override
                    public void onChooseCoupon(CouponBean u) {
                        // A non-null choice becomes the default coupon and is sent with the order.
                        // Null means no coupon: is_moren_coupon 0 makes setBottomView show the
                        // hint and createOrder leave out user_coupon.
                        if (u != null) {
                            bean.setIs_moren_coupon(1);
                            bean.setMoren_coupon(u);
                            setBottomView();
                        }else {
                            bean.setIs_moren_coupon(0);
                            setBottomView();
                        }
                    }
                });
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked address replaces addressBean and the header text, and the icon changes from
        // the no_address placeholder to make_sure_iv.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            addressBean = (AddressBean) data.getSerializableExtra("bean");
            make_sure_tv_name.setText(addressBean.getName());
            make_sure_tv_tel.setText(addressBean.getPhone());
            make_sure_tv_address.setText(addressBean.getArea_info() + addressBean.getAddress());
            make_sure_tv_address_bottom.setText(addressBean.getArea_info() + addressBean.getAddress());
            make_sure_iv_address.setImageResource(R.mipmap.make_sure_iv);
        }else if (resultCode == RESULT_OK && requestCode == 9514) {
            // payment password has been set
            bean.setIs_password(1);
        }

    }

    /**
     * Order returned by the first successful submit. It is kept for the activity's lifetime, so
     * createOrder checks it on every later tap.
     */
    CreateOrderBean order;

    /**
     * Needs an address. Builds the create request from cart ids, payType, address id and, if one
     * is selected, the coupon id, and reads payType at the moment of the tap. If an order already
     * exists, that request is built but never sent, and the current payType goes only to PayUtils.
     */
    private void createOrder() {
        if (addressBean == null) {
            UtilToast.show("请选择收货地址");
            return;
        }
        GeneratingOrderPost post = new GeneratingOrderPost(new AsyCallBack<CreateOrderBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, CreateOrderBean bean) throws Exception {
                order = bean;
                // The server's order number and price, not the locally computed total, are what
                // PayUtils is given.
                payUtils.pay(payType,bean.getOrder_number(),bean.getOrder_price(),make_sure_ll_yue);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }
        });

        post.cart_ids = cart_id;
        post.pay = payType;
        post.address_id = addressBean.getId();

        // A coupon id is sent only when the preview has loaded and a coupon is selected, either
        // the server default or one picked in the popup.
        if (bean != null && bean.getIs_moren_coupon() == 1) {
            post.user_coupon = bean.getMoren_coupon().getId();
        }
        // pay the already created order again instead of creating a new one
        if (order != null && order.getOrder_number() != null) {
            payUtils.pay(payType,order.getOrder_number(),order.getOrder_price(),make_sure_tv_make_order);
        }else {
            post.execute();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        Log.e("ConfirmAct", event.getCode() + "");
        if (event.getCode() == 4338019) {
            UtilToast.show("支付成功");
            startActivity(new Intent(this, MyOrderActivity.class));
            finish();
        }else if (event.getCode() == 4756553) {
            UtilToast.show("支付失败");
            startActivity(new Intent(this, WaitOrderActivity.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * cart_id is passed through unchanged and used in both the preview and the create request.
     */
    public static void startAct(Context context, String cart_id) {
        Intent intent = new Intent(context, MakeSureOrderActivity.class);
        intent.putExtra("cart_id", cart_id);
        context.startActivity(intent);
    }
}
