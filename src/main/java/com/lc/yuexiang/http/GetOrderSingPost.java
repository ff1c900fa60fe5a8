/*
 * Requests an order string for a payment: parser stores the message in TOAST and, on code 200,
 * returns the orderString value from the response's data object; other codes return null.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("alipay/getOrderString")
public class GetOrderSingPost extends BaseAsyPost<String> {

    /**
     * These three fields are not assigned in this class; callers set them.
     */
    public String total_amount;
    public String body;
    public String order_number;



    public GetOrderSingPost(AsyCallBack<String> callBack) {
        super(callBack);
    }


    @Override
    protected String parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        if (object.optInt("code") == 200) {
            JSONObject data = object.optJSONObject("data");

            return data.optString("orderString");
        }
        return null;

    }
}
