/*
 * Account management screen that opens the password, pay-password and phone screens and handles
 * binding a WeChat account. The bound state lives in BaseApplication.myPreferences. onResume reads
 * it to label the row, and a tap on the row either opens UnBandWxActivity when bound or sends an
 * authorization request through BaseApplication.mWxApi. The result comes back as an EventBus
 * event, so the activity registers in onCreate and unregisters in onDestroy. The handler passes
 * the token and openid to bandWx, which posts them and marks the account bound on success.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventbusCaseCode;
import com.lc.yuexiang.http.BandWxPost;
import com.lc.yuexiang.wxapi.WXLoginBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.account_change_password)
    LinearLayout account_change_password;
    @BoundView(isClick = true, value = R.id.account_change_pay)
    LinearLayout account_change_pay;
    @BoundView(isClick = true, value = R.id.account_change_phone)
    LinearLayout account_change_phone;
    @BoundView(isClick = true, value = R.id.account_band_wx)
    LinearLayout account_band_wx;
    @BoundView(R.id.account_tv_band_wx)
    TextView account_tv_band_wx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        EventBus.getDefault().register(this);
        setBack();
        setTitle("账号管理");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BaseApplication.myPreferences.getIsBandWx() == 1) {
            account_tv_band_wx.setText("已绑定");
        } else {
            account_tv_band_wx.setText("未绑定");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_change_password:
                startActivity(new Intent(this, ChangePassWordActivity.class));
                break;
            case R.id.account_change_pay:
                // The pay-password screen gets type 0 when getIsPayPass is true and type 1
                // otherwise.
                if (BaseApplication.myPreferences.getIsPayPass()) {
                    startActivity(new Intent(this, ChangePayPassActivity.class).putExtra("type", 0));
                } else {
                    startActivity(new Intent(this, ChangePayPassActivity.class).putExtra("type", 1));
                }
                break;
            case R.id.account_change_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.account_band_wx:
                if (BaseApplication.myPreferences.getIsBandWx() == 1) {
                    startActivity(new Intent(this, UnBandWxActivity.class));
                } else {
                    wxLogin();
                }
                break;
        }
    }

    /**
     * Returns early with a toast when the client app is missing. Otherwise it sends a SendAuth
     * request with the userinfo scope and a fixed state string. The outcome is not returned here;
     * it arrives later as the LOGIN_SUCCESS event handled below.
     */
    public void wxLogin() {
        if (!BaseApplication.mWxApi.isWXAppInstalled()) {
            UtilToast.show("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        BaseApplication.mWxApi.sendReq(req);
    }

    /**
     * MAIN thread mode runs the handler on the UI thread, so it can show toasts and the progress
     * dialog. Codes other than LOGIN_SUCCESS are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            // WeChat authorization result
            case EventbusCaseCode.EventCode.LOGIN_SUCCESS:
                // Expects the LOGIN_SUCCESS event to carry a WXLoginBean; the cast throws if that
                // code is posted with other data.
                WXLoginBean wxLoginBean = (WXLoginBean) event.getData();
                Log.e("LoginAct", "wx:" + wxLoginBean.toString());
                UtilToast.show("微信绑定中,请稍后...");
                Http.getInstance().show();
                bandWx(wxLoginBean);
                break;
        }
    }

    /**
     * Posts the token and openid from the authorization result. On success the local bound flag is
     * set to 1 and the screen closes, so the row label is refreshed when the user reopens it.
     * onEnd shows the server message and dismisses the progress dialog.
     */
    private void bandWx(WXLoginBean wxLoginBean) {
        Http.getInstance().show();
        BandWxPost bandWxPost = new BandWxPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String msg, int code, Object data, String extra) throws Exception {
                super.onSuccess(msg, code, data, extra);
                BaseApplication.myPreferences.isBandWx(1);
                finish();
            }

            @Override
            public void onFail(String message, int code) throws Exception {
                super.onFail(message, code);
            }

            @Override
            public void onEnd(String message, int code) throws Exception {
                super.onEnd(message, code);
                UtilToast.show(message);
                Http.getInstance().dismiss();
            }
        });
        bandWxPost.access_token = wxLoginBean.getToken();
        bandWxPost.openid = wxLoginBean.getOpenId();
        bandWxPost.execute(false);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so EventBus stops delivering events to a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
