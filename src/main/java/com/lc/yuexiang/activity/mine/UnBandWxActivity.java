/*
 * Unbinds the WeChat login after the user enters their password. The button rejects a blank
 * trimmed password and otherwise calls unBand, which sends the password hashed through UtilMD5
 * with a count of 2. On success the stored bind flag is set to 0 and the screen closes. The eye
 * icon toggles the field between showing and hiding its text.
 */
package com.lc.yuexiang.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.http.UnBindWXPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMD5;
import com.fenrilio.helper.util.UtilToast;

public class UnBandWxActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.un_band_iv)
    ImageView un_band_iv;
    @BoundView(R.id.un_band_et)
    EditText un_band_et;
    @BoundView(isClick = true, value = R.id.un_band_btn)
    Button un_band_btn;

    /**
     * Starts true; each tap on the eye icon flips it and sets the matching field mode and icon.
     */
    private boolean isHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_band_wx);
        setBack();
        setTitle("解绑微信");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.un_band_btn:
                if(TextUtils.isEmpty(un_band_et.getText().toString().trim())){
                    UtilToast.show("请输入密码");
                    return;
                }
                unBand();
                break;
            case R.id.un_band_iv:
                if(isHidden){
                    isHidden = false;
                    setEditDisplay(un_band_et);
                    un_band_iv.setImageResource(R.mipmap.eye_open);
                }else{
                    isHidden = true;
                    setEditHide(un_band_et);
                    un_band_iv.setImageResource(R.mipmap.eye_close);
                }
                break;
        }
    }
    private void unBand(){
        // A new request object is built for each press.
        UnBindWXPost unBindWXPost = new UnBindWXPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                BaseApplication.myPreferences.isBandWx(0);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                // Shows the returned toast text after the request ends.
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        // The password is trimmed and then hashed with utf-8 and a count of 2; only the hash is
        // put on the request.
        unBindWXPost.password = UtilMD5.MD5EncodeCount(un_band_et.getText().toString().trim(),"utf-8", 2);
        unBindWXPost.execute();
    }
}
