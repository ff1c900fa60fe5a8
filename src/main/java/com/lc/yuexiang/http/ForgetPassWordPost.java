/*
 * Sets a new password from mobile, SMS code and password. On 200 it returns the message, and
 * otherwise it hands the reply to the base parser.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/***
 * 忘记密码，设置新密码
 */
@HttpInlet(Conn.AUTH_SETNEWPASSWORD)
public class ForgetPassWordPost extends BaseAsyPost<String>{

    public String mobile;
    public String sms_code;
    public String password;

    public ForgetPassWordPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        int code = root.optInt("code");
        if (code == 200) {
            // Same text as TOAST, read a second time.
            return root.optString("message");
        }
        // Unlike its siblings, which return null here, this defers non-200 replies to
        // BaseAsyPost.parser.
        return super.parser(root);
    }
}
