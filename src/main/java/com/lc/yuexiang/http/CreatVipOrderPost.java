/*
 * Request for the create-VIP-order route. It carries the pay way, user, coupon and price. On a 200
 * reply it hands back the order_code string from the data object; any other code gives null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * VIP  购买
 */
@HttpInlet(Conn.CREATE_VIP_ORDER)
public class CreatVipOrderPost extends BaseAsyPost<String>{
    public int way;//int N 支付方式（1支付宝 2微信）
    /**
     * Read once, when the field initializer runs after super(back) returns. A later login change
     * is not seen by an existing instance.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();// 用户id
    public String user_coupon_id = "0";// 使用的券
    public String pay;//int N 购买VIP价格
    public CreatVipOrderPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        // TOAST is set before the code check, so the server message is kept on success and on
        // failure alike.
        TOAST = root.optString("message");
        int code = root.optInt("code");
        if (code == 200) {
//            code (int) - 状态码 200 - 成功
//            data (Array) - 支付宝需要的数据
            JSONObject obj = root.optJSONObject("data");
            // If data is absent, obj is null and this call throws out of parser.
            String order_code = obj.optString("order_code");
            return order_code;
        }
        return null;
    }
}
