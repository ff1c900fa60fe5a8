/*
 * Splash screen that waits three seconds and then routes the user. After the delay, a first launch
 * shows a consent dialog built from fixed agreement links, where declining closes the splash and
 * accepting continues; later launches continue at once. Continuing initialises the SDK through
 * BaseApplication and opens the guide on a first launch, the login screen when no user id is
 * stored, or the main screen otherwise. It then finishes the splash so that back does not return
 * to it.
 */
package com.lc.yuexiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gyf.barlibrary.ImmersionBar;
import com.lc.yuexiang.BaseActivity;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.ServiceHttpBean;
import com.lc.yuexiang.http.GetServiceHttp;
import com.lc.yuexiang.weight.ServiceTipsDialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
    ServiceHttpBean bean;
    /**
     * Any message triggers showTips; the 0x01 code sent in onCreate is not checked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showTips();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardEnable(true).init();
        mHandler.sendEmptyMessageDelayed(0x01, 3 * 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages keeps showTips from running after the screen is destroyed, for
        // example if the user leaves within the three seconds.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showTips() {
        // The consent dialog is shown only while the first-launch flag is set.
        if (BaseApplication.myPreferences.getIsFirst()) {
            bean = new ServiceHttpBean();
            bean.setServer_agree("http://www.app.example/interfaces/index/info_detail?id=2");
            bean.setSecret_agree("http://www.app.example/interfaces/index/info_detail?id=3");
            bean.setAgree("http://www.app.example/interfaces/index/info_detail?id=4");
            new ServiceTipsDialog(this, bean) {
                @Override
                public void onLeft() {
                    // Declining finishes the splash without calling goNext, so no SDK
                    // initialisation happens.
                    finish();
                }

                @Override
                public void onRight() {
                    goNext();
                }
            }.show();
        } else {
            goNext();
        }
    }

    private void goNext() {
        // The SDK is initialised only on this path, after consent on a first launch or directly on
        // later launches.
        BaseApplication.initSDK(getApplicationContext());
        // The first-launch flag is checked again here to choose the guide over login.
        if (BaseApplication.myPreferences.getIsFirst()) {
            Intent intent = new Intent();
            intent.setClass(this, GuildActivity.class);
            startActivity(intent);
        } else if (TextUtils.isEmpty(BaseApplication.myPreferences.getUserId())) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            MainActivity.startActivity(this);
        }
        // Finishing removes the splash from the back stack whichever screen was opened.
        this.finish();
    }

    private GetServiceHttp getServiceHttp = new GetServiceHttp(new AsyCallBack<ServiceHttpBean>() {
        @Override
        public void onSuccess(String toast, int what, Object o, ServiceHttpBean data) throws Exception {
            super.onSuccess(toast, what, o, data);
            bean = data;
            new ServiceTipsDialog(SplashActivity.this, bean) {
                @Override
                public void onLeft() {
                    finish();
                }

                @Override
                public void onRight() {
                    goNext();
                }
            }.show();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }
    });
}
