/*
 * Lets the user rebind the account phone number. It shows the stored number and sends one SMS code
 * to the stored number and another to a newly typed number. It then submits both numbers and both
 * codes in one request. Each "get code" button is disabled as soon as it is tapped and enabled
 * again if the request fails. On success, a 60-second countdown keeps the button disabled and
 * shows the seconds left, then resets it. Submitting closes the screen on success, and onDestroy
 * cancels both timers.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.http.BindSMSPost;
import com.lc.yuexiang.http.ReSetMobilePost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

// 修改手机
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.change_phone_tv_old_phone)
    TextView change_phone_tv_old_phone;//旧手机号
    @BoundView(R.id.change_phone_et_old_validate)
    EditText change_phone_et_old_validate;//旧手机验证码
    @BoundView(isClick = true, value = R.id.change_phone_tv_old_validate)
    TextView change_phone_tv_old_validate;//旧手机验证码
    @BoundView(R.id.change_phone_et_new_phone)
    EditText change_phone_et_new_phone;//新手机号
    @BoundView(R.id.change_phone_et_new_validate)
    EditText change_phone_et_new_validate;//新手机验证码
    @BoundView(isClick = true, value = R.id.change_phone_tv_new_validate)
    TextView change_phone_tv_new_validate;//新手机验证码
    @BoundView(isClick = true, value = R.id.change_phone_btn)
    Button change_phone_btn;//确定

    /**
     * Counts down 60 s, ticking every 1 s for the old-number button. The label is
     * millisUntilFinished / 1000 truncated, so 42500 ms left shows "42s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            change_phone_tv_old_validate.setText((int) millisUntilFinished / 1000 + "s");
            // Setting the button unclickable on every tick keeps it disabled for the whole
            // countdown, not only from the moment of the tap.
            change_phone_tv_old_validate.setClickable(false);
        }

        @Override
        public void onFinish() {
            change_phone_tv_old_validate.setText("获取验证码");
            change_phone_tv_old_validate.setClickable(true);
        }
    };

    /**
     * A separate timer for the new-number button, so both countdowns can run independently and
     * neither resets the other's label.
     */
    private CountDownTimer countDownTimerNew = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            change_phone_tv_new_validate.setText((int) millisUntilFinished / 1000 + "s");
            change_phone_tv_new_validate.setClickable(false);
        }

        @Override
        public void onFinish() {
            change_phone_tv_new_validate.setText("获取验证码");
            change_phone_tv_new_validate.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        setBack();
        setTitle("修改绑定手机");
        // The stored phone shown here is also the SMS target in getValidateOld and the old_mobile
        // sent by reSet.
        change_phone_tv_old_phone.setText(BaseApplication.myPreferences.getPhone());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_phone_btn:
                // The checks run in order: the old code is present, the new number passes
                // checkPhone, and the new code is present. The first failure stops the submit, so
                // reSet only runs with all three filled in.
                if (TextUtils.isEmpty(change_phone_et_old_validate.getText().toString().trim())) {
                    UtilToast.show("请输入旧手机号验证码");
                    return;
                }
                if (!checkPhone(change_phone_et_new_phone.getText().toString().trim())) {
                    return;
                }
                if (TextUtils.isEmpty(change_phone_et_new_validate.getText().toString().trim())) {
                    UtilToast.show("请输入新手机号验证码");
                    return;
                }
                reSet();
                break;
            case R.id.change_phone_tv_old_validate:
                // Disabling before the request blocks repeated taps from sending a second SMS
                // while waiting. onFail re-enables the button, and onSuccess hands control to the
                // countdown.
                change_phone_tv_old_validate.setClickable(false);
                getValidateOld();
                break;
            case R.id.change_phone_tv_new_validate:
                if (!checkPhone(change_phone_et_new_phone.getText().toString().trim())) {
                    return;
                }
                // A code is never requested for a new number equal to the stored one; the compared
                // text is trimmed first.
                if (change_phone_et_new_phone.getText().toString().trim().equals(BaseApplication.myPreferences.getPhone())) {
                    UtilToast.show("新绑定手机号不能与原手机号一致!");
                    return;
                }
                change_phone_tv_new_validate.setClickable(false);
                getValidateNew();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerNew != null) {
            countDownTimerNew.cancel();
        }
        super.onDestroy();
    }

    // 获取原手机验证码
    private void getValidateOld() {
        // The code goes to the stored phone, not to anything typed. On success the countdown
        // starts. On failure the returned message is shown and the button becomes tappable again.
        BindSMSPost bindSMSPost = new BindSMSPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String str) throws Exception {
                super.onSuccess(toast, type, o, str);
                countDownTimer.start();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
                change_phone_tv_old_validate.setClickable(true);
            }
        });
        bindSMSPost.mobile = BaseApplication.myPreferences.getPhone();
        bindSMSPost.execute();
    }

    // 获取新手机验证码
    private void getValidateNew() {
        BindSMSPost bindSMSPost = new BindSMSPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String str) throws Exception {
                super.onSuccess(toast, type, o, str);
                countDownTimerNew.start();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(toast);
                change_phone_tv_new_validate.setClickable(true);
            }
        });
        // The number is read from the field at send time. reSet reads the field again on submit,
        // so an edit in between changes what is submitted.
        bindSMSPost.mobile = change_phone_et_new_phone.getText().toString().trim();
        bindSMSPost.execute();
    }

    // 重新绑定手机号
    private void reSet() {
        // onSuccess closes the screen, and onEnd shows the returned toast text.
        ReSetMobilePost reSetMobilePost = new ReSetMobilePost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String str) throws Exception {
                super.onSuccess(toast, type, o, str);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        // The old number comes from preferences, and the codes and the new number come from the
        // trimmed fields.
        reSetMobilePost.old_mobile = BaseApplication.myPreferences.getPhone();
        reSetMobilePost.old_code = change_phone_et_old_validate.getText().toString().trim();
        reSetMobilePost.new_mobile = change_phone_et_new_phone.getText().toString().trim();
        reSetMobilePost.new_code = change_phone_et_new_validate.getText().toString().trim();
        reSetMobilePost.execute();
    }
}
