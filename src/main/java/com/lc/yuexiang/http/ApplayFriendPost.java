/*
 * Request that sends a friend request from the current user to friend_id with a description. The
 * reply message is kept in TOAST and returned only for code 200.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my_friend/add_friend")
public class ApplayFriendPost extends BaseAsyPost<String>{

    public ApplayFriendPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Read from preferences at construction, not at send time.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String friend_id;
    public String description;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // Every other code returns null.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
