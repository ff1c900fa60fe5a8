/*
 * Singleton that handles JPush tag and alias results: it logs them, keeps the application context,
 * and retries setAlias with the stored user id when a result comes back with no alias. getInstance
 * creates the single instance lazily under a class lock, and each callback passes its context to
 * init.
 */
package com.lc.yuexiang.jiguang;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.lc.yuexiang.BaseApplication;

public class TagAliasOperatorHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";
    private static TagAliasOperatorHelper mInstance = null;
    private Context context;
    /**
     * Counts alias retries for the life of the singleton and is never reset, so at most six
     * retries happen per process.
     */
    private int count = 0;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        if (context != null) {
            // Keeps the application context rather than the caller's, so a passed activity is not
            // held. A null argument leaves the previous value in place.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 设置标签回调
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onTagOperatorResult, sequence:" + sequence + ",tags:" + jPushMessage.getTags());
        Log.i(TAG, "tags size:" + jPushMessage.getTags().size());
        init(context);
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify tag Success,sequence:" + sequence);
        } else {
            String logs = "Failed to modify tags";
            if (jPushMessage.getErrorCode() == 6018) {
                logs = logs + ", tags is exceed limit need to clean";
            }
            logs += ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias());
        init(context);
        if(TextUtils.isEmpty(jPushMessage.getAlias())){
            // For example, after six empty-alias results count is 6, and any later empty result is
            // only logged.
            if(count<6){
                String mergedString = BaseApplication.myPreferences.getUserId();
                Log.e(TAG, "setAlias :" + mergedString);
                // The user id is both the alias and, through Integer.parseInt, the sequence
                // number, so it must be decimal text within int range.
                JPushInterface.setAlias(context, Integer.parseInt(mergedString), mergedString);
                count++;
            }
        }
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify alias Success,sequence:" + sequence);
        } else {
            String logs = "Failed to modify alias";
            logs += ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
        }
    }
}
