/*
 * Application object that publishes itself, a preferences store and a WeChat API handle through
 * static fields. It also keeps a list of open activities, so a set of pages, or all of them, can
 * be closed at once. Third-party SDK setup is split out into initSDK, so it runs only when a
 * caller invokes it and not in onCreate.
 */
package com.lc.yuexiang;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenrilio.helper.app.AppApplication;
import com.lc.yuexiang.wxapi.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseApplication extends AppApplication {

    /**
     * Set in onCreate, so it and getApplication return null until the platform has created the
     * application.
     */
    public static BaseApplication INSTANCE;
    public static MyPreferences myPreferences;
    /**
     * Null until initSDK has run.
     */
    public static IWXAPI mWxApi;

    /**
     * 打开着的 BaseActivity, BaseActivity 在 onCreate 加入、onDestroy 移除
     */
    private List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // 在任何页面之前建好
        myPreferences = new MyPreferences("yuexiang");
    }

    public static Context getApplication() {
        return INSTANCE;
    }

    /**
     * 用户同意服务协议后才初始化第三方 SDK
     */
    public static void initSDK(Context context) {
        // The guard keeps a repeated initSDK call from initializing Fresco a second time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        mWxApi = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
        mWxApi.registerApp(Constants.APP_ID);
    }

    public static String getDeviceUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Callers get an empty string instead of null when no ID is available.
        return id == null ? "" : id;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭给出的这些页面
     */
    public void finishActivity(Class<?>... cls) {
        List<Class<?>> list = Arrays.asList(cls);
        // Iterates a snapshot, so addActivity or removeActivity calls during the loop cannot throw
        // ConcurrentModificationException. Classes are matched exactly, so a subclass of a listed
        // class stays open.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (list.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    /**
     * 退出app
     */
    public void appExit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
