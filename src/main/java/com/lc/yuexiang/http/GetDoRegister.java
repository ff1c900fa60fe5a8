/*
 * Parses the reply to a registration sent to auth/doRegister. The reply's message goes into TOAST.
 * On code 200 the user_id from the data object is returned; any other code gives null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/doRegister")
public class GetDoRegister extends BaseAsyPost<String> {

    public String mobile;
    /**
     * Read from preferences once, when the object is built.
     */
    public String area_code = BaseApplication.myPreferences.getAreaCode();
    public String sms_code;
    public String password;
    public String device_code;
    public String nick_name;

    public GetDoRegister(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            String user_id = jsonObject1.optString("user_id");
            return user_id;
        }
        return null;
    }
}
