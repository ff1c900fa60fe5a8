/*
 * Changes the login password. The user enters the old password and the new one twice, and three
 * eye icons switch each field between hidden and visible. On the button, the old field must not be
 * empty and checkPassWord must accept the new and repeat values. reSet then sends
 * ReSetLoginPassPost with both passwords hashed, and the screen closes on success.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.R;
import com.lc.yuexiang.http.ReSetLoginPassPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.change_et_old_password)
    EditText change_et_old_password;

    @BoundView(value = R.id.change_et_new_password)
    EditText change_et_new_password;

    @BoundView(value = R.id.change_et_repeat_password)
    EditText change_et_repeat_password;

    @BoundView(value = R.id.change_btn, isClick = true)
    Button change_btn;

    @BoundView(value = R.id.change_iv_old_password, isClick = true)
    ImageView change_iv_old_password;

    @BoundView(value = R.id.change_iv_new_password, isClick = true)
    ImageView change_iv_new_password;

    @BoundView(value = R.id.change_iv_repeat_password, isClick = true)
    ImageView change_iv_repeat_password;

    /**
     * Each flag tracks whether its field is currently hidden. All start true, so the first tap on
     * an icon reveals its field.
     */
    private boolean isOldHidden = true;

    private boolean isNewHidden = true;

    private boolean isRepeatHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setBack();
        setTitle("重置密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_btn:
                if (TextUtils.isEmpty(change_et_old_password.getText().toString().trim())) {
                    UtilToast.show("请输入老密码");
                    return;
                }
                // checkPassWord receives the trimmed new and repeat values and decides whether to
                // continue. When it returns false, nothing is sent.
                if (!checkPassWord(change_et_new_password.getText().toString().trim(), change_et_repeat_password.getText().toString().trim())) {
                    return;
                }
                reSet();
                break;
            // Each icon flips its flag, switches its field's display mode and swaps the icon
            // image, so a second tap restores the previous state.
            case R.id.change_iv_old_password:
                if (isOldHidden) {
                    isOldHidden = false;
                    setEditDisplay(change_et_old_password);
                    change_iv_old_password.setImageResource(R.mipmap.eye_open);
                } else {
                    isOldHidden = true;
                    setEditHide(change_et_old_password);
                    change_iv_old_password.setImageResource(R.mipmap.eye_close);
                }
                break;
            case R.id.change_iv_new_password:
                if (isNewHidden) {
                    isNewHidden = false;
                    setEditDisplay(change_et_new_password);
                    change_iv_new_password.setImageResource(R.mipmap.eye_open);
                } else {
                    isNewHidden = true;
                    setEditHide(change_et_new_password);
                    change_iv_new_password.setImageResource(R.mipmap.eye_close);
                }
                break;
            case R.id.change_iv_repeat_password:
                if (isRepeatHidden) {
                    isRepeatHidden = false;
                    setEditDisplay(change_et_repeat_password);
                    change_iv_repeat_password.setImageResource(R.mipmap.eye_open);
                } else {
                    isRepeatHidden = true;
                    setEditHide(change_et_repeat_password);
                    change_iv_repeat_password.setImageResource(R.mipmap.eye_close);
                }
                break;
        }
    }

    /**
     * The server's message is toasted when the request ends. The screen closes only on success.
     */
    private void reSet() {
        ReSetLoginPassPost reSetLoginPassPost = new ReSetLoginPassPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        // Both passwords are trimmed and passed to UtilMD5.MD5EncodeCount with UTF-8 and a count
        // of 2. The server receives the resulting strings rather than the typed text.
        reSetLoginPassPost.old_password = UtilMD5.MD5EncodeCount(change_et_old_password.getText().toString().trim(), "utf-8", 2);
        reSetLoginPassPost.new_password = UtilMD5.MD5EncodeCount(change_et_new_password.getText().toString().trim(), "utf-8", 2);
        reSetLoginPassPost.execute();
    }
}
