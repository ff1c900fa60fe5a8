/*
 * Screen that binds a phone number and password to an existing user id received in the Intent. The
 * send-code button checks the number, disables itself and requests an SMS code; success starts a
 * 60-second countdown that keeps it disabled, and failure re-enables it. The submit button checks
 * phone, code and password before posting them with the MD5-processed password. On success it
 * stores the returned user id, the bind flag and the phone, opens MainActivity and calls
 * finishAllActivity on the application. onDestroy cancels the countdown.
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
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.http.BandPhonePost;
import com.lc.yuexiang.http.BindSMSPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

public class BandPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The views marked with isClick are the ones whose ids onClick handles.
     */
    @BoundView(R.id.band_phone_et_phone)
    EditText band_phone_et_phone;
    @BoundView(value = R.id.band_phone_tv_validate, isClick = true)
    TextView band_phone_tv_validate;
    @BoundView(R.id.band_phone_et_validate)
    EditText band_phone_et_validate;
    @BoundView(R.id.band_phone_et_password)
    EditText band_phone_et_password;
    @BoundView(value = R.id.band_phone_iv_password_eye, isClick = true)
    ImageView band_phone_iv_password_eye;
    @BoundView(value = R.id.band_phone_btn, isClick = true)
    Button band_phone_btn;

    /**
     * Flipped on every eye-icon click; true means the next click reveals the password text.
     */
    private boolean isPwdHidden = true;
    private String user_id = ""; //绑定手机号传值
    private int is_pay_password = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_phone);
        setBack();
        setTitle("绑定手机号");
        // user_id comes from the launching Intent and is sent unchanged with the bind request;
        // getStringExtra returns null if the extra is absent.
        user_id = getIntent().getStringExtra("user_id");
        is_pay_password = getIntent().getIntExtra("is_pay_password", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.band_phone_iv_password_eye:
                if (isPwdHidden) {
                    isPwdHidden = false;
                    setEditDisplay(band_phone_et_password);
                    band_phone_iv_password_eye.setImageResource(R.mipmap.eye_open);
                } else {
                    isPwdHidden = true;
                    setEditHide(band_phone_et_password);
                    band_phone_iv_password_eye.setImageResource(R.mipmap.eye_close);
                }
                break;

            case R.id.band_phone_tv_validate:
                if (!checkPhone(band_phone_et_phone.getText().toString().trim())) {
                    return;
                }
                // Disabled before the request so repeated taps cannot send more codes while one is
                // in flight; onFail or the countdown's onFinish turns it back on.
                band_phone_tv_validate.setClickable(false);
                getValiDate();
                break;
            case R.id.band_phone_btn:
                if (!checkPhone(band_phone_et_phone.getText().toString().trim())) {
                    return;
                }
                if (TextUtils.isEmpty(band_phone_et_validate.getText().toString().trim())) {
                    UtilToast.show("请输入验证码");
                    return;
                }
                if (!checkPassWord(band_phone_et_password.getText().toString().trim()
                        , band_phone_et_password.getText().toString().trim())) {
                    return;
                }
                bandPhone();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to the views of this destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    private void getValiDate() {
        BindSMSPost post = new BindSMSPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String t) throws Exception {
                super.onSuccess(toast, type, o, t);
                // The timer starts only after the server accepts the request, so a failed send
                // does not lock the button for a minute.
                countDownTimer.start();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
                band_phone_tv_validate.setClickable(true);
            }
        });
        post.mobile = band_phone_et_phone.getText().toString().trim();
        post.execute();
    }

    private void bandPhone() {
        BandPhonePost post = new BandPhonePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String t) throws Exception {
                super.onSuccess(toast, type, o, t);
                // The string result t is saved as the user id, then the WeChat-bind flag is set to
                // 1 and the entered phone is saved, all before MainActivity is started.
                BaseApplication.myPreferences.setUserId(t);
                BaseApplication.myPreferences.isBandWx(1);
                BaseApplication.myPreferences.setPhone(band_phone_et_phone.getText().toString().trim());
                MainActivity.startActivity(BandPhoneActivity.this);
                BaseApplication.INSTANCE.finishAllActivity();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        post.mobile = band_phone_et_phone.getText().toString().trim();
        // The trimmed password goes through UtilMD5.MD5EncodeCount with utf-8 and a count of 2,
        // the same call the reset screen uses, so both screens send passwords in the same form.
        post.password = UtilMD5.MD5EncodeCount(band_phone_et_password.getText().toString().trim(), "utf-8", 2);
        post.user_id = user_id;
        post.sms_code = band_phone_et_validate.getText().toString().trim();
        post.execute();
    }

    /**
     * Built when the activity object is constructed, so it is non-null before any click can start
     * it; it runs 60000 ms in total and ticks every 1000 ms.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 59999 ms shows as "59s".
            int i = (int) (millisUntilFinished / 1000);
            band_phone_tv_validate.setText(i + "s");
            // Disabled again on each tick so the button stays locked for the whole countdown.
            band_phone_tv_validate.setClickable(false);
        }

        @Override
        public void onFinish() {
            band_phone_tv_validate.setText("获取验证码");
            band_phone_tv_validate.setClickable(true);
        }
    };
}
