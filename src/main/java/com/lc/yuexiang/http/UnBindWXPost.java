/*
 * Posts to the unbind_wechat endpoint with user_id read from preferences at construction and a
 * password field the caller fills. It returns the server message on code 200 and null otherwise.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "my/unbind_wechat")
public class UnBindWXPost extends BaseAsyPost<String> {

    public String user_id;
    public String password;

    public UnBindWXPost(AsyCallBack<String> callBack) {
        super(callBack);
        user_id = BaseApplication.myPreferences.getUserId();
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // On success the value is the message text itself, so null is the only failure signal.
        if (jsonObject.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }
}
