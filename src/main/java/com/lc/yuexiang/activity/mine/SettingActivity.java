/*
 * Settings screen that shows and clears the cache size, checks for app updates, opens the
 * agreement pages and the about and account screens, logs out, and deletes the account after
 * confirmation. Service info requested in onCreate is kept in serviceHttpBean and passed to the
 * about screen. Cache clearing runs in clearCache on a worker thread, which reports back through
 * handler so the size label is changed on the main thread. Logout and account deletion end the
 * same way: they clear the stored login, finish all activities and start the login screen.
 */
package com.lc.yuexiang.activity.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.LoginActivity;
import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.bean.ServiceHttpBean;
import com.lc.yuexiang.http.CheckCodePost;
import com.lc.yuexiang.http.DeleteUserPost;
import com.lc.yuexiang.http.GetServiceHttp;
import com.lc.yuexiang.utils.CacheDataUtil;
import com.lc.yuexiang.utils.UpDateUtil;
import com.lc.yuexiang.weight.TipsDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(isClick = true, value = R.id.settings_ll_about)
    LinearLayout settings_ll_about;
    @BoundView(isClick = true, value = R.id.settings_ll_account)
    LinearLayout settings_ll_account;
    @BoundView(isClick = true, value = R.id.settings_ll_clear)
    LinearLayout settings_ll_clear;
    @BoundView(R.id.settings_tv_clear)
    TextView settings_tv_clear;
    @BoundView(isClick = true, value = R.id.settings_ll_update)
    LinearLayout settings_ll_update;
    @BoundView(isClick = true, value = R.id.settings_tv_service)
    TextView settings_tv_service;
    @BoundView(isClick = true, value = R.id.settings_tv_secret)
    TextView settings_tv_secret;

    @BoundView(isClick = true, value = R.id.settings_ll_write_off)
    LinearLayout settings_ll_write_off;
    @BoundView(isClick = true, value = R.id.settings_btn)
    Button settings_btn;

    /**
     * Null until getServiceHttp succeeds, and onFail leaves it unchanged, so the about screen can
     * receive null if it is opened before the request has succeeded.
     */
    ServiceHttpBean serviceHttpBean;

    private GetServiceHttp getServiceHttp = new GetServiceHttp(new AsyCallBack<ServiceHttpBean>() {
        @Override
        public void onSuccess(String toast, int type, Object o, ServiceHttpBean serviceHttpBeans) throws Exception {
            super.onSuccess(toast, type, o, serviceHttpBeans);
            serviceHttpBean = serviceHttpBeans;
        }

        @Override
        public void onFail(String msg, int type) throws Exception {
            super.onFail(msg, type);
        }
    });

    /**
     * On success this performs the same local logout steps as the logout button; onEnd shows the
     * returned toast text.
     */
    private DeleteUserPost deleteUserPost = new DeleteUserPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String s) throws Exception {
            super.onSuccess(toast, type, o, s);
            BaseApplication.myPreferences.outLogin();
            BaseApplication.INSTANCE.finishAllActivity();
            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
        }
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * The request carries the current version code in ban_number. On success it hands off to
     * UpDateUtil.update; on failure it only shows the message.
     */
    private CheckCodePost checkCodePost = new CheckCodePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String s) throws Exception {
            super.onSuccess(toast, type, o, s);
            UpDateUtil.update(SettingActivity.this);
        }

        @Override
        public void onFail(String msg, int type) throws Exception {
            super.onFail(msg, type);
            UtilToast.show(msg);
        }
    });

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may touch settings_tv_clear. Only what == 0 is handled, and only clearCache sends
     * it.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what==0){
                UtilToast.show("清理完成");
                try {
                    // Re-reads the size after clearing. Exceptions from the size calculation are
                    // only printed, leaving the old label text.
                    settings_tv_clear.setText(CacheDataUtil.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setBack();
        setTitle("设置");
        // Fetched early so the result is ready when the about screen is opened.
        getServiceHttp.execute(false);

        // setFlags replaces the paint's whole flag set with just the underline flag.
        settings_tv_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        settings_tv_secret.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );

        // Same reading as in the handler; a failure leaves the label at its layout text.
        try {
            settings_tv_clear.setText(CacheDataUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.settings_ll_about:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class).putExtra("serviceHttpBean", serviceHttpBean));
                break;
            case R.id.settings_ll_account:
                startActivity(new Intent(SettingActivity.this, AccountActivity.class));
                break;
            case R.id.settings_ll_clear:
                // Clearing touches storage and then sleeps, so it runs off the main thread.
                new Thread(new clearCache()).start();
                break;
            case R.id.settings_ll_update:
                // ban_number must be assigned before execute for the check to use the current
                // version.
                checkCodePost.ban_number = UpDateUtil.getVersionCode(this);
                checkCodePost.execute();
                break;
            case R.id.settings_ll_write_off:
                // Only onRight (confirm) sends the delete request; onLeft does nothing.
                new TipsDialog(this, true, "是否注销账户?", "取消", "确认") {
                    @Override
                    public void onRight() {
                        deleteUserPost.user_id = BaseApplication.myPreferences.getUserId();
                        deleteUserPost.execute();
                    }

                    @Override
                    public void onLeft() {

                    }
                }.show();
                break;
            case R.id.settings_btn:
                // The stored login is cleared before all activities are finished and the login
                // screen is started.
                BaseApplication.myPreferences.outLogin();
                BaseApplication.INSTANCE.finishAllActivity();
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                break;
            case R.id.settings_tv_service:
                WebActivity.startAct(this, "服务协议", "http://www.app.example/interfaces/index/info_detail?id=2");
                break;
            case R.id.settings_tv_secret:
                WebActivity.startAct(this, "隐私条款", "http://www.app.example/interfaces/index/info_detail?id=3");
                break;
        }
    }
    /**
     * Clears the cache, waits 3000 ms, then posts message 0 only if the new size text starts with
     * "0". If it doesn't, no message is sent, so there is no toast and the label keeps its old
     * value. Any exception is swallowed without a message.
     */
    class clearCache implements Runnable {
        @Override
        public void run() {
            try {
                CacheDataUtil.clearAllCache(SettingActivity.this);
                Thread.sleep(3000);
                // The test checks only the first character, so any size text beginning with "0"
                // (such as "0.5MB") counts as cleared.
                if(CacheDataUtil.getTotalCacheSize(SettingActivity.this).startsWith("0")){
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
            }
        }
    }
}
