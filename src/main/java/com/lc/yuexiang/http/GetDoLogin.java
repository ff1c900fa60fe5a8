/*
 * Parses the auth/doLogin reply into a DoLoginInfo. The message always goes to TOAST. Codes 200,
 * 401 and 402 each return an object carrying that code, and only 200 also fills user_id and
 * is_pay_password. Any other code returns null, so callers can tell these three outcomes apart by
 * code.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/doLogin")
public class GetDoLogin extends BaseAsyPost<GetDoLogin.DoLoginInfo> {

    public String mobile;
    public String password;
    public String device_code;
    /**
     * Read from preferences when the request is constructed.
     */
    public String area_code = BaseApplication.myPreferences.getAreaCode();

    public GetDoLogin(AsyCallBack<DoLoginInfo> callBack) {
        super(callBack);
    }

    @Override
    protected DoLoginInfo parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            DoLoginInfo loginInfo = new DoLoginInfo();
            JSONObject data = o.optJSONObject("data");
            loginInfo.code = o.optInt("code");
            // The server's member_id becomes user_id, and is "" when absent.
            loginInfo.user_id = data.optString("member_id", "");
            loginInfo.is_pay_password=data.optInt("is_pay_password");
            return loginInfo;
        } else if (o.optInt("code") == 401) {
            DoLoginInfo loginInfo = new DoLoginInfo();
            loginInfo.code = o.optInt("code");
            return loginInfo;
        } else if (o.optInt("code") ==402){
            DoLoginInfo loginInfo = new DoLoginInfo();
            loginInfo.code = o.optInt("code");
            return loginInfo;
        }
        return null;
    }

    /**
     * The defaults mean that 401 and 402 results carry user_id "" and is_pay_password 0.
     */
    public class DoLoginInfo {
        public String user_id = "";
        public int code;
        public int is_pay_password=0;
    }
}
