/*
 * Download request with user, task and frame ids plus down_count. A 200 reply yields the server
 * message, and any other code null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 下载画框
 */
@HttpInlet(Conn.DOWN_PIC)
public class DownPicPost extends BaseAsyPost<String>{
    /**
     * Captured at construction from preferences.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();// 用户id
    public String task_id;// 任务id
    public String frames_id;// 画框id
    /**
     * Typed as a String. It is the only field this class has beyond those of DownPic2Post.
     */
    public String down_count;// 下载图片id数组

    public DownPicPost(AsyCallBack<String> back) {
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
