/*
 * Parses the WeChat login response into Info. On code 200 it copies user_id, mobile,
 * is_pay_password and status from data; any other code returns null. TOAST keeps the message in
 * both cases.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 微信登录接口
 */
@HttpInlet("auth/wxGetUserInfo")
public class WxLoginPost extends BaseAsyPost<WxLoginPost.Info> {
    /**
     * parser does not read these two fields.
     */
    public String openid;
    public String access_token;

    public WxLoginPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            info.user_id = jsonObject1.optString("user_id");
            info.mobile = jsonObject1.optString("mobile");
            // Both flags are ints and read as 0 when the key is missing.
            info.is_pay_password = jsonObject1.optInt("is_pay_password");
            info.status = jsonObject1.optInt("status");
            return info;
        }
        return null;
    }

    public static class Info {
        public String user_id;
        public String mobile;
        public int is_pay_password;
        public int status;
    }

}
