/*
 * Fetches the user's balance and returns it as a string: data.money on code 200, otherwise null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("money/get_money")
public class GetMoneyPost extends BaseAsyPost<String> {

    public String user_id = BaseApplication.myPreferences.getUserId();

    public GetMoneyPost(AsyCallBack<String> callback) {
        super(callback);
    }

    @Override
    protected String parser(JSONObject json) throws Exception {
        String money = null;
        // The message is copied before the code check, so TOAST is set on success and failure
        // alike.
        TOAST = json.optString("message");
        if (json.optInt("code") == 200) {
            JSONObject data = json.optJSONObject("data");
            money = data.optString("money");
        }
        return money;
    }
}
