/*
 * Reports a finished frame download for the stored user with task and frame ids. A 200 reply
 * yields the message, and any other code null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 下载画框
 */
@HttpInlet(Conn.SEARCH_QRCODE_DOWN_PLACE)
public class DownPic2Post extends BaseAsyPost<String>{
    /**
     * Captured at construction from preferences.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();// 用户id
    public String task_id;// 任务id
    public String frames_id;// 画框id

    public DownPic2Post(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        int code = root.optInt("code");
        if (code == 200) {
            return TOAST;
        }
        return null;
    }
}
