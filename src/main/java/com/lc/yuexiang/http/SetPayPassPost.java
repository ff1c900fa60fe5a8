/*
 * Sets a payment password from pay_password, with user_id taken from the stored preferences at
 * construction; the server message always goes to TOAST and is returned only on code 200,
 * otherwise null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/set_paypassword")
public class SetPayPassPost extends BaseAsyPost<String> {

    public String pay_password;//支付密码
    public String user_id = BaseApplication.myPreferences.getUserId();

    public SetPayPassPost(AsyCallBack<String> back) {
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
