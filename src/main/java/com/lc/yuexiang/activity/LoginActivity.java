/*
 * Runs the sign-in screen. It offers a phone-and-password form, a WeChat authorization path and a
 * background location lookup that saves city, district, coordinates and area code to
 * BaseApplication.myPreferences. A form login fills the shared getDoLogin request, and its
 * callback branches on the server code. A WeChat login sends an auth request, waits for an
 * EventBus LOGIN_SUCCESS event, then posts the token and openid through loginWx. Location updates
 * start only after a permission result with request code 3 arrives, and each fix feeds getCode
 * with the district name.
 */
package com.lc.yuexiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.gyf.barlibrary.ImmersionBar;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventbusCaseCode;
import com.lc.yuexiang.http.GetCode;
import com.lc.yuexiang.http.GetDoLogin;
import com.lc.yuexiang.http.WxLoginPost;
import com.lc.yuexiang.weight.TipsDialog;
import com.lc.yuexiang.wxapi.WXLoginBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 登录
 * */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.login_iv_close)     //关闭
            ImageView login_iv_close;
    @BoundView(R.id.login_et_phone)         //手机号
            EditText login_et_phone;
    @BoundView(R.id.login_et_password)  //密码
            EditText login_et_password;
    @BoundView(isClick = true, value = R.id.login_iv_eye)     //眼睛闭眼
            ImageView login_iv_eye;
    @BoundView(isClick = true, value = R.id.login_btn)      //登录
            Button login_btn;
    @BoundView(isClick = true, value = R.id.login_tv_register)     //注册
            TextView login_tv_register;
    @BoundView(isClick = true, value = R.id.login_tv_forget)       //忘记密码
            TextView login_tv_forget;

    @BoundView(isClick = true, value = R.id.login_iv_wx)
    ImageView login_iv_wx;

    @BoundView(isClick = true, value = R.id.register_tv_agreement)
    TextView register_tv_agreement;
    /**
     * Starts false, so the login button refuses to send anything until the agreement label has
     * been tapped once; each tap flips it and swaps the check icon.
     */
    private boolean isAgreement = false;
    /**
     * Tracks the eye toggle; true means the password field currently masks its text, matching the
     * closed-eye icon.
     */
    private boolean isHidden = true;    //密码默认隐藏

    /**
     * One request object is reused for every attempt: onClick overwrites mobile, password and
     * device_code before each execute, so its fields hold the latest attempt.
     */
    private GetDoLogin getDoLogin = new GetDoLogin(new AsyCallBack<GetDoLogin.DoLoginInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetDoLogin.DoLoginInfo doLoginInfo) throws Exception {
            super.onSuccess(toast, type, doLoginInfo);
            // Only codes 200, 401 and 402 are handled here; any other code in a successful
            // response shows nothing.
            if (doLoginInfo.code == 200) {
                BaseApplication.myPreferences.setUserId(doLoginInfo.user_id);
                // The server sends the pay-password flag as an int; exactly 1 is stored as true,
                // so 0 or any other value becomes false.
                BaseApplication.myPreferences.setIsPayPass(doLoginInfo.is_pay_password == 1);
                // The phone is read from the input field when the response arrives rather than
                // taken from the request, so it reflects whatever the field holds at that moment.
                BaseApplication.myPreferences.setPhone(login_et_phone.getText().toString().trim());

                MainActivity.startActivity(LoginActivity.this);
            } else if (doLoginInfo.code == 401) {
                // Code 401 means the number has no account; only the right-hand button acts, and
                // it opens registration.
                new TipsDialog(LoginActivity.this, true, "手机号尚未注册", "取消", "注册") {
                    @Override
                    public void onRight() {
                        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                    }

                    @Override
                    public void onLeft() {

                    }
                }.show();
            } else if (doLoginInfo.code == 402) {
                // Code 402 is a wrong password; both button handlers are empty, so the dialog only
                // informs.
                new TipsDialog(LoginActivity.this, false, "密码输入错误,请重新填写", "取消", "确定") {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {

                    }
                }.show();
            }
        }

        @Override
        public void onFail(String fail, int errorCode) throws Exception {
            super.onFail(fail, errorCode);
            // Failures surface the callback's message as a toast.
            UtilToast.show(fail);
        }
    });


    private ImmersionBar mImmersBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);

        mImmersBar = ImmersionBar.with(this);
        mImmersBar.statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();

        // Privacy consent is recorded for both the search services and the location SDK before the
        // location client is built below, because the SDK checks these flags at construction and
        // its constructor can throw, hence the try.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位模式为低功耗模式
        mLocationOption = new AMapLocationClientOption();
        // Battery_Saving mode with a 10000 ms interval gives a fix roughly every ten seconds while
        // running, each with an address and none from cache, so the listener fires repeatedly.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setInterval(10000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationCacheEnable(false);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Stopping first lets a repeated call restart cleanly instead of stacking; this is called only
     * from the permission callback, so nothing locates until that result arrives.
     */
    private void getLocation() {
        if (mLocationClient != null) {
            //先停止定位 再启动定位
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    private boolean canToast = true;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Error code 0 marks a successful fix; any other code is only logged and leaves
                // the saved location data untouched.
                if (location.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    location.getLocationType();// 获取当前定位结果来源
                    location.getLatitude();// 获取纬度
                    location.getLongitude();// 获取经度
                    location.getAccuracy();// 获取精度信息
                    location.getAddress();// 地址
                    location.getCountry();// 国家信息
                    location.getProvince();// 省信息
                    location.getCity();// 城市信息
                    location.getDistrict();// 城区信息
                    location.getStreet();// 街道信息
                    location.getStreetNum();// 街道门牌号信息
                    location.getCityCode();// 城市编码
                    location.getAdCode();// 地区编码

                    if (canToast) {
                        canToast = false;
                    }

                    // The latitude and longitude doubles are saved in their decimal string form,
                    // so 31.2304 is stored as the text "31.2304".
                    BaseApplication.myPreferences.setCity(location.getCity());
                    BaseApplication.myPreferences.setArea(location.getDistrict());
                    BaseApplication.myPreferences.setLatitude(location.getLatitude() + "");
                    BaseApplication.myPreferences.setLongitude(location.getLongitude() + "");

                    // Each successful fix re-sends getCode with the current district, so with the
                    // ten-second interval the area code is refreshed repeatedly while location
                    // runs.
                    getCode.area_name = location.getDistrict();
                    getCode.execute(false);
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * onPause already stops location; repeating it here keeps updates halted whichever callback
     * runs, while the client itself is released only in onDestroy.
     */
    @Override
    protected void onStop() {
        if (null != mLocationClient) {
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mLocationClient) {
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
        }
    }

    /**
     * Shared request that turns a district name into an area code; its success handler stores the
     * code, and area_name must be set before each execute.
     */
    private GetCode getCode = new GetCode(new AsyCallBack<GetCode.CodeInfo>() {
        @Override
        public void onSuccess(String s, int i, GetCode.CodeInfo codeInfo) throws Exception {
            super.onSuccess(s, i, codeInfo);
            BaseApplication.myPreferences.setAreaCode(codeInfo.code);
        }

        @Override
        public void onEnd(String s, int i, Object o) throws Exception {
            super.onEnd(s, i, o);
        }
    });


    @Override
    public void onClick(View view) {
        // The soft keyboard is dismissed on every click before dispatch, including taps that then
        // close the screen.
        hideSystemKeyBoard(this, view);
        switch (view.getId()) {
            case R.id.login_iv_close:   //关闭
                finish();
                break;
            case R.id.login_iv_eye: //查看或隐藏密码
                // Flips between showing and masking the password through the BaseActivity helpers
                // and swaps the icon to match.
                if (isHidden) {
                    //表示密码隐藏,显示密码
                    isHidden = false;
                    setEditDisplay(login_et_password);
                    login_iv_eye.setImageResource(R.mipmap.eye_open);
                } else {
                    //表示密码显示,隐藏密码
                    isHidden = true;
                    setEditHide(login_et_password);
                    login_iv_eye.setImageResource(R.mipmap.eye_close);
                }
                break;
            case R.id.login_btn:    //登录
                String phone = login_et_phone.getText().toString().trim();
                String password = login_et_password.getText().toString().trim();
                // Checks run in the order agreement, phone, empty password, length, and each
                // returns after its own toast, so only the first problem is reported.
                if (!isAgreement) {
                    UtilToast.show("请阅读并同意服务协议和隐私条款");
                    return;
                }
                //1.验证手机号
                if (!checkPhone(phone)) return;
                //2.验证密码
                if (TextUtils.isEmpty(password)) {
                    UtilToast.show("请输入密码");
                    return;
                }
                // Length is counted after trimming: " abc12 " becomes 5 characters and is
                // rejected, while "abc123" passes.
                if (password.length() < 6 || password.length() > 15) {
                    UtilToast.show("密码只能为6-15位");
                    return;
                }

                getDoLogin.mobile = phone;
                // The password is sent only after passing through UtilMD5.MD5EncodeCount, never as
                // typed.
                getDoLogin.password = UtilMD5.MD5EncodeCount(password, "utf-8", 2);
                // A device identifier from BaseApplication accompanies each login.
                getDoLogin.device_code = BaseApplication.getDeviceUniqueID(this);
                getDoLogin.execute();
                break;
            case R.id.login_tv_register:    //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_tv_forget:    //忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.register_tv_agreement:
                if (isAgreement) {
                    isAgreement = false;
                    // choose_selecte is the unchecked look and choose_selected the checked one,
                    // matching the new isAgreement value.
                    register_tv_agreement.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selecte, 0, 0, 0);
                } else {
                    isAgreement = true;
                    register_tv_agreement.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selected, 0, 0, 0);
                }
                break;
            case R.id.login_iv_wx:
                wxLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Only starts WeChat authorization; the result comes back later through the EventBus event
     * handled in onEventMainThread, not as a return value.
     */
    public void wxLogin() {
        if (!BaseApplication.mWxApi.isWXAppInstalled()) {
            UtilToast.show("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes the state string back with the authorization response, so it can be
        // matched to this request.
        req.state = "diandi_wx_login";
        BaseApplication.mWxApi.sendReq(req);
    }

    /**
     * Delivered on the main thread so it can show toasts and the loading dialog; events with other
     * codes are ignored, and the payload is cast straight to WXLoginBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // 微信授权登录结果
        if (event.getCode() == EventbusCaseCode.EventCode.LOGIN_SUCCESS) {
            WXLoginBean bean = (WXLoginBean) event.getData();
            Log.e("LoginAct", "wx:" + bean.toString());

            UtilToast.show("微信登录中,请稍后...");
            Http.getInstance().show();
            loginWx(bean);
        }
    }

    private void loginWx(WXLoginBean bean) {
        // The loading dialog is shown here as well and hidden again in onEnd.
        Http.getInstance().show();
        WxLoginPost wxLoginPost = new WxLoginPost(new AsyCallBack<WxLoginPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, Object o, WxLoginPost.Info info) throws Exception {
                super.onSuccess(toast, type, o, info);
                // Status 1 means no phone is bound yet: the user id and pay-password flag travel
                // as extras to BandPhoneActivity instead of being saved. Otherwise they are saved
                // along with the server's mobile, and the app moves to the main screen.
                if (info.status == 1) {
                    //未绑定手机
                    startActivity(new Intent(LoginActivity.this, BandPhoneActivity.class).putExtra("user_id", info.user_id).putExtra("is_pay_password", info.is_pay_password));
                } else {
                    //已绑定手机
                    BaseApplication.myPreferences.setUserId(info.user_id);
                    BaseApplication.myPreferences.setIsPayPass(info.is_pay_password == 1);
                    BaseApplication.myPreferences.setPhone(info.mobile);

                    MainActivity.startActivity(LoginActivity.this);
                }
            }

            @Override
            public void onFail(String fail, int errorCode) throws Exception {
                super.onFail(fail, errorCode);
                UtilToast.show(fail);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                Http.getInstance().dismiss();
            }
        });
        wxLoginPost.access_token = bean.getToken();
        wxLoginPost.openid = bean.getOpenId();
        wxLoginPost.execute(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 3 is the only one that starts location; grantResults are not read here, so
        // any result for code 3 calls getLocation.
        if (requestCode == 3) {
            getLocation();
        }
    }

    //销毁定位
    @Override
    public void onDestroy() {
        // The client's onDestroy releases it, unlike the stopLocation calls in onPause and onStop.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so the bus stops delivering
        // events to this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
