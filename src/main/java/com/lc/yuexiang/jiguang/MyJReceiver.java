/*
 * Reacts to JPush notification broadcasts. A received notification is only logged, while an opened
 * one has its extra JSON parsed for title, content and id before a screen is opened. If
 * MainActivity is not the base of a running task, MainActivity is started with those values;
 * otherwise OrganDetailActivity2 is started directly.
 */
package com.lc.yuexiang.jiguang;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.yuexiang.activity.MainActivity;
import com.lc.yuexiang.activity.home.OrganDetailActivity2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJReceiver extends BroadcastReceiver {

    /**
     * Filled from the opened notification's JSON. If parsing throws, they keep their earlier
     * values.
     */
    private String vid = "", title = "", come_from = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e("JpushReceive", "ACTION_NOTIFICATION_RECEIVED");
            Log.e("JpushReceive", "ACTION_NOTIFICATION_RECEIVED:" +       bundle.getString("cn.jpush.android.EXTRA"));
        }
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e("JpushReceive", "ACTION_NOTIFICATION_OPENED:");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject jsonObject = new JSONObject(extra);
                title = jsonObject.optString("title");
                // The content value travels under the key url in both launched intents.
                come_from = jsonObject.optString("content");
                vid = jsonObject.optString("id");
            } catch (JSONException e) {

            }
            if (!isLaunchedActivity(context, MainActivity.class)) {
                Log.e("JpushReceive", "isLaunchedActivity:false");
                Intent intent1 = new Intent(context, MainActivity.class);
                // NEW_TASK is needed because a receiver's context is not an activity, and Android
                // refuses to start an activity from such a context without this flag.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("id", vid).putExtra("title", title).putExtra("url", come_from);
                context.startActivities(new Intent[]{intent1});
            } else {
                Intent jIntent = new Intent(context, OrganDetailActivity2.class);
                jIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                jIntent.putExtra("id", vid).putExtra("url", come_from).putExtra("title", title);
                context.startActivities(new Intent[]{jIntent});
            }
        }
    }

    /**
     * Activity是否存活
     */
    public static boolean isLaunchedActivity(Context context, Class<?> activity) {
        //生成该Activity要启动的Intent
        Intent intent = new Intent(context, activity);
        //使用PackageManager.resolveActivity()来匹配我们的Intent对象，即寻找看是否有该Activity
        ComponentName cn = intent.resolveActivity(context.getPackageManager());
        // A null component means the class does not resolve in this package, so the method returns
        // false without querying tasks.
        if (cn != null) {
            //获取ActivityManager管理器
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            //获取正在运行的任务列表，这里设定的是最多查找10个
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
            //遍历查询到的ActivityTask
            for (ActivityManager.RunningTaskInfo task : tasks) {
                //如果有发现对应要启动的Activity，则说明该Activity已经在栈中存在
                if (task.baseActivity.equals(cn)) {
                    // Reached only when a task's base activity equals the resolved component. An
                    // instance higher in a task's stack does not count, for example MainActivity
                    // sitting on top of a task rooted in another activity.
                    return true;
                }
            }
        }
        return false;
    }


}
