/*
 * Recharges the wallet with an amount the user types in, paid by WeChat (pay_way 1) or Alipay
 * (pay_way 2). onCreate registers with EventBus and selects WeChat. The button checks the amount
 * and calls charge. charge sends CreateMoneyPost, stores the returned order id, then asks the
 * server for Alipay order signing (getCode) or WeChat pay parameters (getCodeWx), and hands the
 * result to the matching SDK helper. A loading dialog is shown in charge and dismissed when the
 * create request fails or a signing request ends. The payment outcome comes back as an EventBus
 * event handled on the main thread.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.http.CreateMoneyPost;
import com.lc.yuexiang.http.GetOrderSingPost;
import com.lc.yuexiang.http.GetOrderSingWxPost;
import com.lc.yuexiang.utils.pay.MyALipayUtils;
import com.lc.yuexiang.utils.pay.WXPayUtils;
import com.lc.yuexiang.weight.ChoosePayTypeDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.recharge_et)
    EditText recharge_et;
    @BoundView(isClick = true, value = R.id.recharge_ll_type)
    LinearLayout recharge_ll_type;
    @BoundView(R.id.recharge_tv_type)
    TextView recharge_tv_type;
    @BoundView(isClick = true, value = R.id.recharge_btn)
    Button recharge_btn;
    /**
     * The value 1 means WeChat and 2 means Alipay. The initial 2 is replaced with 1 in onCreate,
     * so WeChat is the default.
     */
    private int pay_way = 2;
    /**
     * Filled from CreateMoneyPost's reply, then sent as order_number in whichever signing request
     * follows.
     */
    private String orderID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setBack();
        setTitle("充值");
        pay_way=1;
        recharge_tv_type.setText("微信");
        recharge_tv_type.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_wx, 0, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        Log.e("ConfirmAct", "" + event.getCode());

        // Event 4338019 shows a toast and closes the screen. Event 4756553 only shows a toast.
        // Other codes are logged and ignored.
        if (event.getCode() == 4338019) {
            UtilToast.show("支付成功");
            finish();
        } else if (event.getCode() == 4756553) {
            UtilToast.show("以退出支付");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_ll_type:
                new ChoosePayTypeDialog(this) {
                    @Override
                    public void onWX() {
                        pay_way = 1;
                        recharge_tv_type.setText("微信");
                        recharge_tv_type.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_wx, 0, 0, 0);
                    }

                    @Override
                    public void onZFB() {
                        pay_way = 2;
                        recharge_tv_type.setText("支付宝");
                        recharge_tv_type.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.pay_zfb, 0, 0, 0);
                    }
                }.show();
                break;
            case R.id.recharge_btn:
                // An empty, unreadable or zero amount is rejected before any request is made.
                double amount;
                // parseDouble ignores surrounding spaces, so " 50 " becomes 50.0 and passes, while
                // "abc" throws and is counted as 0.
                try {
                    amount = Double.parseDouble(recharge_et.getText().toString());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (TextUtils.isEmpty(recharge_et.getText().toString().trim()) || amount == 0) {
                    UtilToast.show("请输入充值金额");
                    return;
                }
                charge();
                break;
        }
    }

    private void charge() {
        // The loading dialog opened here spans both requests. It is dismissed in this request's
        // onFail, or in the onEnd of the signing request.
        Http.getInstance().show();
        CreateMoneyPost createMoneyPost = new CreateMoneyPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object object, String output) throws Exception {
                super.onSuccess(toast, type, object, output);
                // The order has to exist before signing is requested, which is why the signing
                // call is made only from this success callback.
                orderID = output;
                if (pay_way == 2) {
                    getCode();
                } else {
                    getCodeWx();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
                Http.getInstance().dismiss();
            }
        });
        // The trimmed text is sent as typed, and pay_way decides which signing path follows.
        createMoneyPost.money = recharge_et.getText().toString().trim();
        createMoneyPost.pay = pay_way;
        createMoneyPost.type = 1;
        createMoneyPost.execute(false);
    }

    /**
     * 请求支付宝订单签名
     */
    private void getCode() {
        GetOrderSingPost getOrderSingPost = new GetOrderSingPost(new AsyCallBack<String>() {

            @Override
            public void onSuccess(String toast, int type, Object object, String output) throws Exception {
                super.onSuccess(toast, type, object, output);

                // output is the signed order string from the server, passed unchanged to the
                // Alipay helper.
                new MyALipayUtils.ALiPayBuilder().build().toALiPay(RechargeActivity.this, output);
            }
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                Http.getInstance().dismiss();
            }
        });
        getOrderSingPost.order_number = orderID;
        // The amount is read from the field again, trimmed, in the same way as money in charge.
        getOrderSingPost.total_amount = recharge_et.getText().toString().trim();
        //3用户充值
        getOrderSingPost.body = "3," + BaseApplication.myPreferences.getUserId();
        getOrderSingPost.execute(false);
    }

    /**
     * 请求微信支付参数
     */
    private void getCodeWx() {
        GetOrderSingWxPost getOrderSingPost = new GetOrderSingWxPost(new AsyCallBack<GetOrderSingWxPost.Info>() {


            @Override
            public void onSuccess(String toast, int type, Object object, final GetOrderSingWxPost.Info output) throws Exception {
                super.onSuccess(toast, type, object, output);

                // Every WeChat pay field comes from the server reply, including sign, and
                // toWXPayNotSign is called with the reply's appid.
                new WXPayUtils.WXPayBuilder()
                        .setAppId(output.appid)
                        .setPartnerId(output.partnerid)
                        .setNonceStr(output.noncestr)
                        .setPrepayId(output.prepayid)
                        .setTimeStamp(output.timestamp)
                        .setSign(output.sign)
                        .build().toWXPayNotSign(RechargeActivity.this.context, output.appid);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                Http.getInstance().dismiss();
            }
        });
        getOrderSingPost.order_number = orderID;
        getOrderSingPost.total_amount = recharge_et.getText().toString().trim();
        // Uses the same "3,<userId>" format as the Alipay body, so user 42 sends "3,42".
        getOrderSingPost.attach = "3," + BaseApplication.myPreferences.getUserId();
        getOrderSingPost.execute(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
