/*
 * Deletes one circle post by circle_id for the stored user. A 200 reply yields the server message,
 * and any other code yields null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/***
 * 朋友圈删除
 */
@HttpInlet(Conn.SHARE_PAGE_DELETE_CIRCLE)
public class DeleteCirclePost extends BaseAsyPost<String>{
    public String circle_id;
    /**
     * Read from preferences at construction, after the super constructor returns.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();// 用户id
    public DeleteCirclePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        int code = root.optInt("code");
        if (code == 200) {
            // A missing code is read by optInt as 0, so it lands on the null branch below.
            return TOAST;
        }
        return null;
    }
}
