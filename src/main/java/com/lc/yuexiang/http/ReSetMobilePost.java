/*
 * Replaces the account's phone number using the old and new numbers plus a code for each, all set
 * by the caller, with user_id read from the preferences when the instance is built. The reply
 * message goes to TOAST first and is returned only when code is 200, otherwise null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/reset_mobile")
public class ReSetMobilePost extends BaseAsyPost<String> {

    public String old_mobile;//旧手机号
    public String old_code;//验证码
    public String new_mobile;//新手机号
    public String new_code;//验证码
    public String user_id = BaseApplication.myPreferences.getUserId();

    public ReSetMobilePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }
}
