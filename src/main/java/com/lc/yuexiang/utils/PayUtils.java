/*
 * Runs payment for an order. pay() dispatches to WeChat, Alipay or balance payment. An amount of
 * zero or less is settled through the zero-amount request instead; for balance payment this
 * happens only after the password is entered. The WeChat and Alipay paths first fetch signed
 * payment parameters from the server, then pass them to the matching pay wrapper. The balance path
 * asks for a payment password in a dialog, or offers to set one if none exists. Only the two
 * balance requests, kept as fields and reused across calls, end in the subclass's successPay on
 * success.
 */
package com.lc.yuexiang.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.activity.mine.ChangePayPassActivity;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventBusUtil;
import com.lc.yuexiang.http.GetOrderSingPost;
import com.lc.yuexiang.http.GetOrderSingWxPost;
import com.lc.yuexiang.http.MoneyPayYuePost;
import com.lc.yuexiang.http.ZeroMoneyPayYuePost;
import com.lc.yuexiang.utils.pay.MyALipayUtils;
import com.lc.yuexiang.utils.pay.WXPayUtils;
import com.lc.yuexiang.weight.PasswordDialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

public abstract class PayUtils {
    /**
     * These codes are static but not final. They are not the switch values in pay(); the
     * instance's pay_type goes only into the string sent with the signing request.
     */
    public static int PAY_GOODS = 1;
    public static int PAY_VIP = 2;
    public static int PAY_YUE = 3;
    private int pay_type;
    Activity context;
    /**
     * Created once for each PayUtils. Before each execute, only order_number is set, overwriting
     * the previous call's value.
     */
    ZeroMoneyPayYuePost zeroMoneyPayYuePost = new ZeroMoneyPayYuePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String object) throws Exception {
            super.onSuccess(toast, type, o, object);
            successPay();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Failure adds nothing beyond the base handling; onEnd still shows the message.
            super.onFail(toast, type);
        }

        @Override
        public void onEnd(String toast, int type, Object json) throws Exception {
            super.onEnd(toast, type, json);
            UtilToast.show(toast);
        }
    });

    MoneyPayYuePost moneyPayYuePost = new MoneyPayYuePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String object) throws Exception {
            super.onSuccess(toast, type, o, object);
            successPay();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // On failure, an event with this fixed code is posted for subscribers elsewhere.
            EventBusUtil.sendEvent(new Event(4756553));
        }

        @Override
        public void onEnd(String toast, int type, Object json) throws Exception {
            super.onEnd(toast, type, json);
            UtilToast.show(toast);
        }
    });

    /**
     * pay_type is used only as the first part of the body or attach string sent when an order is
     * signed.
     */
    public PayUtils(Activity context, int pay_type) {
        this.context = context;
        this.pay_type = pay_type;
    }

    /**
     * @param type    支付类型
     * @param orderID 获取订单id
     * @param price   支付金额,0.00则为不需要支付
     * @param v
     */
    public void pay(int type, String orderID, String price, View v) {
        // 1 is WeChat, 2 Alipay, 3 balance; any other value does nothing. price must parse as a
        // double, or the chosen path throws when it parses it.
        switch (type) {
            case 1:
                getCodeWx(orderID, price);
                break;
            case 2:
                getCode(orderID, price);
                break;
            case 3:
                payByYue(orderID, price, v);
                break;
        }
    }

    private void payByZero(String order_number) {
        zeroMoneyPayYuePost.order_number = order_number;
        zeroMoneyPayYuePost.execute();
    }

    private void payByYue(final String orderID, final String price, View v) {
        // Without a stored payment password, balance payment cannot go ahead, and a popup offers
        // the screen for setting one.
        if (BaseApplication.myPreferences.getIsPayPass()) {
            final PasswordDialog dialog = new PasswordDialog(context);
            dialog.setOnPassWordOverListener(new PasswordDialog.OnPassWordOverListener() {
                @Override
                public void onPassWordOver(String pass) {
                    // The amount is checked only after the password is entered, so even a free
                    // order asks for it, though the zero-amount path does not send it.
                    if (Double.parseDouble(price) <= 0) {
                        payByZero(orderID);
                    } else {
                        moneyPayYuePost.order_number = orderID;
                        // Only the UtilMD5 result of the password, not the typed text, is placed
                        // in the request.
                        moneyPayYuePost.pay_password = UtilMD5.MD5EncodeCount(pass, "utf-8", 2);
                        moneyPayYuePost.execute();
                    }

                }
            });
            // Returning true consumes every key event, Back included; together with
            // setCancelable(false), keys cannot dismiss the dialog.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        int repeatCount = keyEvent.getRepeatCount();
                    }
                    return true;
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {

            new PopupUtil(context, v).showSetPayPass(new PopupUtil.OnSetPayPassListener() {
                @Override
                public void onClick() {
                    context.startActivity(new Intent(context, ChangePayPassActivity.class).putExtra("type", 1));
                }
            });
        }
    }

    public abstract void successPay();

    private void getCode(String order_number, String total_amount) {
        // For example, "0.00" parses to 0.0, so the order goes straight to payByZero and no
        // signing request is sent.
        if (Double.parseDouble(total_amount) <= 0) {
            payByZero(order_number);
            return;
        }
        GetOrderSingPost getOrderSingPost = new GetOrderSingPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String code) throws Exception {
                super.onSuccess(toast, type, o, code);
                // The server's response string is passed as-is to the Alipay wrapper along with
                // the activity.
                new MyALipayUtils.ALiPayBuilder().build().toALiPay(PayUtils.this.context, code);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Calls dismiss on the shared Http instance once the signing request ends,
                // whatever the result.
                Http.getInstance().dismiss();
            }
        });
        getOrderSingPost.order_number = order_number;
        getOrderSingPost.total_amount = total_amount;
        // body joins pay_type and the user id with a comma, e.g. pay_type 1 and user 57 give
        // "1,57".
        getOrderSingPost.body = pay_type + "," + BaseApplication.myPreferences.getUserId();
        getOrderSingPost.execute(false);
    }

    private void getCodeWx(String order_number, String total_amount) {
        if (Double.parseDouble(total_amount) <= 0) {
            payByZero(order_number);
            return;
        }
        GetOrderSingWxPost getOrderSingWxPost = new GetOrderSingWxPost(new AsyCallBack<GetOrderSingWxPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GetOrderSingWxPost.Info object) throws Exception {
                super.onSuccess(toast, type, o, object);
                // All six fields come from the server response and go unchanged to toWXPayNotSign,
                // together with the app id.
                new WXPayUtils.WXPayBuilder()
                        .setAppId(object.appid)
                        .setPartnerId(object.partnerid)
                        .setNonceStr(object.noncestr)
                        .setPrepayId(object.prepayid)
                        .setTimeStamp(object.timestamp)
                        .setSign(object.sign)
                        .build().toWXPayNotSign(PayUtils.this.context, object.appid);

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
        getOrderSingWxPost.order_number = order_number;
        getOrderSingWxPost.total_amount = total_amount;
        // attach carries the same comma-joined pay_type and user id as the Alipay body.
        getOrderSingWxPost.attach = pay_type + "," + BaseApplication.myPreferences.getUserId();
        getOrderSingWxPost.execute(false);
    }
}
