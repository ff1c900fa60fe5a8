/*
 * Reads this package's version code and name from PackageManager, and sends the user to an update
 * page. If the app-store package checked by MainActivity.isAvilible is installed, its detail page
 * opens through MainActivity.launchAppDetail. Otherwise a download web page opens through
 * ACTION_VIEW.
 */
package com.lc.yuexiang.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lc.yuexiang.activity.MainActivity;

/**
 * 版本号与更新
 */
public class UpDateUtil {

    //获取版本号
    public static int getVersionCode(Context ctx) {
        // Stays 0 when the lookup of the app's own package throws.
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取版本名
    public static String getVersionName(Context ctx) {
        // Stays the empty string when the lookup throws.
        String versionName = "";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 与 MainActivity 相同: 装了应用宝则打开它的应用详情, 否则用浏览器打开下载页
     */
    public static void update(Context context) {
        if (MainActivity.isAvilible(context, "com.tencent.android.qqdownloader")) {
            // The application context is passed on here, while the browser branch starts its
            // activity from the given context.
            MainActivity.launchAppDetail(context.getApplicationContext(), context.getPackageName(), "com.tencent.android.qqdownloader");
        } else {
            // The app's own package name goes in as the query value, so the page is the one for
            // this app.
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + context.getPackageName());
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
