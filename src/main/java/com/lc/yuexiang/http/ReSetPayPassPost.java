/*
 * Changes the payment password from old_pay_password to new_pay_password, both set by the caller,
 * with user_id taken from the stored preferences at construction. TOAST receives the server
 * message on every reply, which is returned only for code 200.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/reset_pay_password")
public class ReSetPayPassPost extends BaseAsyPost<String> {

    public String new_pay_password;//新支付密码
    public String old_pay_password;//旧支付密码
    public String user_id = BaseApplication.myPreferences.getUserId();

    public ReSetPayPassPost(AsyCallBack<String> back) {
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
