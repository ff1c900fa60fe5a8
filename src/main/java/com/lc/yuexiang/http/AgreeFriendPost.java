/*
 * Request by which the current user accepts friend_id as a friend. parser records the server
 * message and returns it on code 200, null otherwise.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my_friend/agree_friend")
public class AgreeFriendPost extends BaseAsyPost<String>{

    public AgreeFriendPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Captured when this object is created.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String friend_id;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // A missing or non-numeric code reads as 0 and fails.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
