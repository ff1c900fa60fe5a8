// Stand-in for JPush's API: the push service can't be had here, and no registry here serves the
// JPush Android SDK. Its calls keep what they are given; nothing is sent.
package cn.jpush.android.api;

import android.content.Context;

/**
 * A delivered notification reaches the app as a broadcast with one of these actions and its extra
 * JSON under EXTRA_EXTRA, the names MyJReceiver reads; a broadcast sent on this machine with them
 * reaches MyJReceiver as a push would.
 */
public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static int aliasSequence;
    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        aliasSequence = sequence;
        JPushInterface.alias = alias;
    }
}
