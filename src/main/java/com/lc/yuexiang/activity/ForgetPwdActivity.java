/*
 * Password-reset screen where the user enters a phone number, requests an SMS code and types a new
 * password twice. The send-code button checks the number, disables itself and posts the request;
 * success starts a 60-second countdown that keeps it locked, and failure shows the message and
 * re-enables it. The submit button checks phone, code and both passwords, then posts phone, code
 * and the MD5-processed password, and closes the screen on success. Each password field has its
 * own eye icon and hidden flag, and onDestroy cancels the countdown.
 */
package com.lc.yuexiang.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.http.BindSMSPost;
import com.lc.yuexiang.http.ForgetPassWordPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(R.id.forget_et_phone)
    EditText forget_et_phone;
    @BoundView(value = R.id.forget_tv_validate, isClick = true)
    TextView forget_tv_validate;
    @BoundView(R.id.forget_et_validate)
    EditText forget_et_validate;
    @BoundView(R.id.forget_et_password)
    EditText forget_et_password;
    @BoundView(value = R.id.forget_iv_password_eye, isClick = true)
    ImageView forget_iv_password_eye;
    @BoundView(R.id.forget_et_repeat_password)
    EditText forget_et_repeat_password;
    @BoundView(value = R.id.forget_iv_repeat_password_eye, isClick = true)
    ImageView forget_iv_repeat_password_eye;
    @BoundView(value = R.id.forget_btn, isClick = true)
    Button forget_btn;

    /**
     * Each flag tracks the masking of one field on its own; true means the next eye click reveals
     * that field.
     */
    private boolean isPwdHidden = true;
    private boolean isRePwdHidden = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setBack();
        setTitle("重置密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_iv_password_eye:
                // Switches the field between shown and hidden and swaps the icon, so the flag,
                // field and icon stay in step.
                if (isPwdHidden) {
                    isPwdHidden = false;
                    setEditDisplay(forget_et_password);
                    forget_iv_password_eye.setImageResource(R.mipmap.eye_open);
                } else {
                    isPwdHidden = true;
                    setEditHide(forget_et_password);
                    forget_iv_password_eye.setImageResource(R.mipmap.eye_close);
                }
                break;
            case R.id.forget_iv_repeat_password_eye:
                if (isRePwdHidden) {
                    isRePwdHidden = false;
                    setEditDisplay(forget_et_repeat_password);
                    forget_iv_repeat_password_eye.setImageResource(R.mipmap.eye_open);
                } else {
                    isRePwdHidden = true;
                    setEditHide(forget_et_repeat_password);
                    forget_iv_repeat_password_eye.setImageResource(R.mipmap.eye_close);
                }
                break;

            case R.id.forget_tv_validate:
                if (!checkPhone(forget_et_phone.getText().toString().trim())) {
                    return;
                }
                // Disabled before the request so repeated taps send no extra codes; onFail or the
                // countdown's onFinish re-enables it.
                forget_tv_validate.setClickable(false);
                sendValidate();
                break;
            case R.id.forget_btn:
                if (!checkPhone(forget_et_phone.getText().toString().trim())) {
                    return;
                }
                if (TextUtils.isEmpty(forget_et_validate.getText().toString().trim())) {
                    UtilToast.show("请输入验证码");
                    return;
                }
                // Both the new password and its repeat are passed to the inherited checkPassWord,
                // and the request is sent only if it returns true.
                if (!checkPassWord(forget_et_password.getText().toString().trim()
                        ,forget_et_repeat_password.getText().toString().trim())) {
                    return;
                }
                reSetPassWord();
                break;
        }
    }

    private void reSetPassWord(){
        ForgetPassWordPost post = new ForgetPassWordPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String t) throws Exception {
                super.onSuccess(toast, type, o, t);
                // Closes the screen after a successful reset, going back to whichever screen
                // opened it.
                finish();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // Adds nothing beyond super; the user sees the message through onEnd below.
                super.onFail(toast, type);
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Shows the toast message passed to onEnd.
                UtilToast.show(toast);
            }
        });
        post.mobile = forget_et_phone.getText().toString().trim();
        post.sms_code = forget_et_validate.getText().toString().trim();
        // Uses the same UtilMD5.MD5EncodeCount call as the bind screen, utf-8 with a count of 2,
        // so the server receives the password in the same form.
        post.password = UtilMD5.MD5EncodeCount(forget_et_password.getText().toString().trim(),"utf-8",2);
        // Unlike sendValidate, this request is executed with the argument true.
        post.execute(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the views of this destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void sendValidate(){
        BindSMSPost post = new BindSMSPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String t) throws Exception {
                super.onSuccess(toast, type, o, t);
                // The countdown starts only after the code request succeeds, so a failed send
                // leaves the button usable.
                countDownTimer.start();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
                forget_tv_validate.setClickable(true);
            }
        });
        post.mobile = forget_et_phone.getText().toString().trim();
        post.execute();
    }

    /**
     * Built when the activity object is constructed, so it exists before any click; it runs 60000
     * ms in total and ticks every 1000 ms.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 42500 ms shows as "42s".
            int i = (int) (millisUntilFinished / 1000);
            forget_tv_validate.setText(i + "s");
            // Disabled again on each tick so the button stays locked for the whole countdown.
            forget_tv_validate.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button once the 60 seconds run out.
            forget_tv_validate.setText("获取验证码");
            forget_tv_validate.setClickable(true);

        }
    };
}
