/*
 * Registration form: the user enters phone, SMS code, password and nickname, must tick the
 * agreement toggle, and then submits to the server. onCreate starts a request for the service and
 * privacy agreement links, which the two underlined labels open once it has answered. The code
 * button checks the phone number and sends an SMS request; on success it starts a 60-second
 * countdown that keeps the button disabled, and on failure the button is re-enabled at once.
 * Submitting checks each field in turn and stops at the first failure, then sends the fields with
 * the password hashed. Success stores the returned user id and opens the main screen.
 */
package com.lc.yuexiang.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.ServiceHttpBean;
import com.lc.yuexiang.http.BindSMSPost;
import com.lc.yuexiang.http.GetDoRegister;
import com.lc.yuexiang.http.GetServiceHttp;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.register_et_phone)
    EditText register_et_phone;                         //手机号
    @BoundView(value = R.id.register_et_validate)
    EditText register_et_validate;                      //验证码
    @BoundView(value = R.id.register_et_password)
    EditText register_et_password;                      //密码
    @BoundView(value = R.id.register_et_nickname)
    EditText register_et_nickname;                      //昵称
    @BoundView(value = R.id.register_et_invite)
    EditText register_et_invite;                        //邀请码
    @BoundView(value = R.id.forget_iv_password_eye, isClick = true)
    ImageView forget_iv_password_eye;                   //选择显示
    @BoundView(value = R.id.register_tv_agreement, isClick = true)
    TextView register_tv_agreement;                     //注册协议选择文本
    @BoundView(value = R.id.register_tv_service, isClick = true)
    TextView register_tv_service;                       //服务协议
    @BoundView(value = R.id.register_tv_secret, isClick = true)
    TextView register_tv_secret;                        //隐私协议
    @BoundView(value = R.id.register_tv_validate, isClick = true)
    TextView register_tv_validate;                      //获取验证码
    @BoundView(value = R.id.register_btn, isClick = true)
    Button register_btn;                                //注册按钮

    /**
     * True while the password is masked; each tap on the eye icon flips it and swaps the icon to
     * match.
     */
    private boolean isHidden = true;    //密码可见性
    /**
     * Starts false, so registration is refused until the user taps the agreement label once; each
     * tap toggles it and the check icon.
     */
    private boolean isAgreement = false;    //是否同意
    /**
     * Counts down 60 seconds in one-second ticks, and is started only by a successful SMS request.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Whole seconds left, truncated, so 59400 ms shows as "59s".
            int time = (int) (millisUntilFinished / 1000);
            register_tv_validate.setText(time + "s");
            // Disabled again on every tick so the button stays unclickable for the whole
            // countdown.
            register_tv_validate.setClickable(false);
        }

        @Override
        public void onFinish() {
            register_tv_validate.setText("获取验证码");
            // The button becomes usable again only when the countdown ends.
            register_tv_validate.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setBack();
        setTitle("注册");
        // The links are held in serviceHttpBean once this succeeds; the agreement labels do
        // nothing before that.
        getServiceHttp.execute(false);
        //添加下划线
        register_tv_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        register_tv_service.getPaint().setAntiAlias(true);
        register_tv_secret.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        register_tv_secret.getPaint().setAntiAlias(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_iv_password_eye:
                if (isHidden) {
                    isHidden = false;
                    setEditDisplay(register_et_password);
                    forget_iv_password_eye.setImageResource(R.mipmap.eye_open);
                } else {
                    isHidden = true;
                    setEditHide(register_et_password);
                    forget_iv_password_eye.setImageResource(R.mipmap.eye_close);
                }
                break;
            case R.id.register_tv_secret:
                // serviceHttpBean is null until getServiceHttp answers, and until then the tap is
                // ignored.
                if (serviceHttpBean != null)
                    WebActivity.startAct(RegisterActivity.this
                            , "隐私条款", serviceHttpBean.getSecret_agree());
                break;
            case R.id.register_tv_service:
                if (serviceHttpBean != null)
                    WebActivity.startAct(RegisterActivity.this
                            , "服务协议", serviceHttpBean.getServer_agree());
                break;
            case R.id.register_tv_agreement:
                if (isAgreement) {
                    isAgreement = false;
                    register_tv_agreement.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selecte, 0, 0, 0);
                } else {
                    isAgreement = true;
                    register_tv_agreement.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selected, 0, 0, 0);
                }
                break;
            case R.id.register_tv_validate:
                String phone = register_et_phone.getText().toString().trim();
                if (!checkPhone(phone))
                    return;
                // Disabled before the request so repeated taps cannot send several SMS; the
                // failure callback in sendValidate re-enables it.
                register_tv_validate.setClickable(false);
                sendValidate();
                break;
            case R.id.register_btn:
                String phone2 = register_et_phone.getText().toString().trim();
                String validate = register_et_validate.getText().toString().trim();
                String password = register_et_password.getText().toString().trim();
                String nick_name = register_et_nickname.getText().toString().trim();
                // The checks run in this order, and the first failing one stops registration:
                // agreement, phone, code, password, nickname.
                if (!isAgreement) {
                    UtilToast.show("请阅读并同意服务协议和隐私条款");
                    return;
                }
                if (!checkPhone(phone2)) {
                    return;
                }
                if (TextUtils.isEmpty(validate)) {
                    UtilToast.show("请输入验证码");
                    return;
                }
                if (!checkPassWord(password, password)) {
                    return;
                }
                if (TextUtils.isEmpty(register_et_nickname.getText().toString().trim())) {
                    UtilToast.show("请输入昵称");
                    return;
                }
                getDoRegister.mobile = phone2;
                getDoRegister.sms_code = validate;
                // Only the hashed password is sent, not the typed text; MD5EncodeCount is called
                // with UTF-8 and a count of 2.
                getDoRegister.password = UtilMD5.MD5EncodeCount(password, "utf-8", 2);
                getDoRegister.nick_name = nick_name;
                // The device id from BaseApplication is sent alongside the form fields.
                getDoRegister.device_code = BaseApplication.getDeviceUniqueID(this);
                getDoRegister.execute();
                break;
        }
    }

    private GetDoRegister getDoRegister = new GetDoRegister(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            super.onSuccess(toast, what, s);
            // The returned string is stored as the user id, which SplashActivity later reads to
            // decide between the login and main screens.
            BaseApplication.myPreferences.setUserId(s);
            MainActivity.startActivity(RegisterActivity.this);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            UtilToast.show(toast);
        }
    });

    ServiceHttpBean serviceHttpBean;
    private GetServiceHttp getServiceHttp = new GetServiceHttp(new AsyCallBack<ServiceHttpBean>() {
        @Override
        public void onSuccess(String toast, int what, Object o, ServiceHttpBean data) throws Exception {
            super.onSuccess(toast, what, o, data);
            serviceHttpBean = data;
        }

        // A failure is silent, and the agreement links simply stay unavailable.
        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
        }
    });

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void sendValidate() {
        BindSMSPost bindSMSPost = new BindSMSPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int what, Object o, String data) throws Exception {
                super.onSuccess(toast, what, o, data);
                // The countdown starts only after the server has accepted the SMS request.
                countDownTimer.start();
            }

            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                UtilToast.show(toast);
                register_tv_validate.setClickable(true);
            }
        });
        // The phone is read again here, so it is whatever the field holds at the moment of
        // sending.
        bindSMSPost.mobile = register_et_phone.getText().toString().trim();
        bindSMSPost.execute();
    }
}
