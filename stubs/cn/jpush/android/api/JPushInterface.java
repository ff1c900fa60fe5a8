// Stand-in for JPush's API: the push service can't be had here, and no registry here serves the
// JPush Android SDK. Its calls keep what they are given; nothing is sent.
package cn.jpush.android.api;

import android.content.Context;

/**
 * A delivered notification reaches the app as a broadcast with the action
 * cn.jpush.android.intent.NOTIFICATION_RECEIVED or NOTIFICATION_OPENED and its JSON in the extra
 * cn.jpush.android.EXTRA, the names MyJReceiver reads; a broadcast sent on this machine with them
 * reaches MyJReceiver as a push would.
 */
public class JPushInterface {

    private static int aliasSequence;
    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        aliasSequence = sequence;
        JPushInterface.alias = alias;
    }
}
