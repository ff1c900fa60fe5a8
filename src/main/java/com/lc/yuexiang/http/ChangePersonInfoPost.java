/*
 * Request that updates profile details for the current user: child name and birthday, auto, the
 * baby relation id and the nickname. On code 200 it returns the server message, otherwise null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/change_info")
public class ChangePersonInfoPost extends BaseAsyPost<String>{

    public ChangePersonInfoPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Read at construction, so it reflects the user logged in when the object was made.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String children_name;
    public String children_birthday;
    public String auto;
    public String relation_id;//宝宝id
    public String nick_name;//用户昵称

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // The same message is in TOAST whatever the outcome.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
