/*
 * Asks the my/ route to delete the stored user's account. A 200 reply yields the server message,
 * and any other code null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/***
 * 我的 删除用户
 */
@HttpInlet(Conn.MY_DELETE_USER)
public class DeleteUserPost extends BaseAsyPost<String>{
    /**
     * The only field, filled from preferences when the instance is built.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();// 用户id
    public DeleteUserPost(AsyCallBack<String> back) {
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
