/*
 * Request that binds a mobile number, confirmed by an SMS code and password, to the current
 * account. On code 200 it returns the user_id from the reply, otherwise null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/bindRegister")
public class BandPhonePost extends BaseAsyPost<String> {
    public BandPhonePost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String mobile;
    public String sms_code;
    public String password;
    /**
     * Preset to 1, so callers need not set it for this request.
     */
    public int type=1;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            // Returns "" if the reply has no user_id.
            return o.optString("user_id");
        }
        return null;
    }
}
