/*
 * Handles the money/free_buy_vip response for the order in order_number. Code 200 returns the
 * message text as the success value, and any other code returns null. Because TOAST gets the same
 * text either way, a null result is the only failure signal.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * app会员充值接口（免金支付）
 */
@HttpInlet("money/free_buy_vip")
public class ZeroMoneyPayVipPost extends BaseAsyPost<String> {

    public String user_id = BaseApplication.myPreferences.getUserId();
    public String order_number;//订单号

    public ZeroMoneyPayVipPost(AsyCallBack<String> back) {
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
