/*
 * Removes a friend, given by friend_id, for the stored user. A 200 reply yields the server
 * message, and any other code null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/***
 * 好友详情删除好友
 */
@HttpInlet(Conn.FRIEND_DELETE)
public class FriendDeletePost extends BaseAsyPost<String>{
    /**
     * Read once at construction, after super(back).
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String friend_id;

    public FriendDeletePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        int code = root.optInt("code");
        // A missing code reads as 0 and falls through to null.
        if (code == 200) {
            return TOAST;
        }
        return null;
    }
}
