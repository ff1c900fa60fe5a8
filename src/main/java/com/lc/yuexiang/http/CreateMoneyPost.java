/*
 * Request for a recharge order with user, amount, type and pay way. A 200 reply yields order_code
 * from the data object; any other code, including a missing code read as 0, yields null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 创建充值订单
 */
@HttpInlet(Conn.CREATE_MONEY_ORDER)
public class CreateMoneyPost extends BaseAsyPost<String>{
    /**
     * Taken from preferences once at construction, after super(back).
     */
    public String user_id = BaseApplication.myPreferences.getUserId();// 用户id
    public String money;//int N 是 充值金额
    public int type;//0 0 购买类型，充值：0
    public int pay;//操作 1 支付方式（1支付宝2微信
    public CreateMoneyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        int code = root.optInt("code");
        if (code == 200) {
            JSONObject obj = root.optJSONObject("data");
            // Requires a data object on 200. Without one, obj is null and this line throws.
            String order_code = obj.optString("order_code");
            return order_code;
        }
        return null;
    }
}
