/*
 * Keeps the application Context and the Activity currently in the resumed state in static fields,
 * which lifecycle callbacks registered in onCreate keep up to date. Both getters return null
 * before onCreate runs, and getCurrentActivity also returns null between a pause and the next
 * resume.
 */
package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 保存应用 Context，并记录当前处于前台的 Activity。
 */
public class AppApplication extends Application {

    private static Context context;
    private static Activity currentActivity;

    public static Context getContext() {
        return context;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the application context, so holding it statically does not keep any Activity
        // alive.
        context = getApplicationContext();
        currentActivity = null;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears the field only if this activity is still the current one, so a pause or
                // destroy reported for an older activity cannot wipe out a newer one.
                if (currentActivity == activity) currentActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) currentActivity = null;
            }
        });
    }
}
