/*
 * Sets a first payment password or replaces an existing one, depending on the "type" extra.
 * onCreate picks the title and, in set mode, hides the change_pay_pass_ll container. The button
 * runs the checks for the current mode, then calls setPayPass or reSetPayPass. Each of these sends
 * one request with hashed passwords and, on success, records in preferences that a payment
 * password now exists.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.http.ReSetPayPassPost;
import com.lc.yuexiang.http.SetPayPassPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

public class ChangePayPassActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.change_et_old_password)
    EditText change_et_old_password;

    @BoundView(value = R.id.change_et_new_password)
    EditText change_et_new_password;

    @BoundView(value = R.id.change_et_repeat_password)
    EditText change_et_repeat_password;

    @BoundView(value = R.id.change_btn, isClick = true)
    Button change_btn;

    @BoundView(R.id.change_pay_pass_ll)
    LinearLayout change_pay_pass_ll;

    // 1: set a new pay password, 0: reset the existing one
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_password);
        setBack();
        type = getIntent().getIntExtra("type", 0);
        // Set mode has no old password, so its container is hidden and its field is never
        // validated.
        if (type == 1) {
            change_pay_pass_ll.setVisibility(View.GONE);
            setTitle("设置支付密码");
        } else {
            setTitle("重置支付密码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_btn:
                // Only reset mode checks the old password. It must not be empty and must be
                // exactly six characters long.
                if (type == 0) {
                    if (TextUtils.isEmpty(change_et_old_password.getText().toString().trim())) {
                        UtilToast.show("请输入老密码");
                        return;
                    } else if (change_et_old_password.getText().toString().length() != 6) {
                        UtilToast.show("密码必须为六位");
                        return;
                    }
                }
                if (TextUtils.isEmpty(change_et_new_password.getText().toString().trim())) {
                    UtilToast.show("请输入支付密码");
                    return;
                } else if (change_et_new_password.getText().toString().length() != 6) {
                    UtilToast.show("密码必须为六位");
                    return;
                }
                // The repeat must not be empty and must equal the new value after trimming. A
                // mismatch stops with a toast.
                if (TextUtils.isEmpty(change_et_repeat_password.getText().toString().trim())) {
                    UtilToast.show("请再次输入支付密码");
                    return;
                }
                if (!change_et_new_password.getText().toString().trim().equals(change_et_repeat_password.getText().toString().trim())) {
                    UtilToast.show("两次密码不一致");
                    return;
                }
                // Type 1 creates the payment password; any other value resets it.
                if (type == 1) {
                    setPayPass();
                } else {
                    reSetPayPass();
                }
                break;
        }
    }

    private void setPayPass() {
        SetPayPassPost setPayPassPost = new SetPayPassPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                BaseApplication.myPreferences.setIsPayPass(true);
                // Only set mode reports RESULT_OK to its caller; reset mode just closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        // The trimmed new password is hashed with MD5EncodeCount using UTF-8 and a count of 2
        // before it is sent.
        setPayPassPost.pay_password = UtilMD5.MD5EncodeCount(change_et_new_password.getText().toString().trim(), "utf-8", 2);
        setPayPassPost.execute();
    }

    private void reSetPayPass() {
        ReSetPayPassPost reSetPayPassPost = new ReSetPayPassPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                // Reset also marks the payment password as present in preferences before closing.
                BaseApplication.myPreferences.setIsPayPass(true);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        // Old and new values are hashed the same way, so both go through the same transformation
        // before reaching the server.
        reSetPayPassPost.old_pay_password = UtilMD5.MD5EncodeCount(change_et_old_password.getText().toString().trim(), "utf-8", 2);
        reSetPayPassPost.new_pay_password = UtilMD5.MD5EncodeCount(change_et_new_password.getText().toString().trim(), "utf-8", 2);
        reSetPayPassPost.execute();
    }
}
