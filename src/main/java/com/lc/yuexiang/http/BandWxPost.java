/*
 * Request that binds a WeChat login, given by access_token and openid, to the current user. The
 * server message is kept in TOAST and returned on code 200.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/bind_wx")
public class BandWxPost extends BaseAsyPost<String>{

    public BandWxPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Fixed at construction from preferences.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String access_token;
    public String openid;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // Any other code yields null.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
