/*
 * Requests payment parameters. The caller fills total_amount, order_number and attach, and parser
 * copies six string fields of the response's data object into an Info holder. TOAST always
 * receives the message; only code 200 produces an Info, and other codes give null.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("wxpay/newpay")
public class GetOrderSingWxPost extends BaseAsyPost<GetOrderSingWxPost.Info> {

    public String total_amount;
    public String order_number;
    public String attach;



    public GetOrderSingWxPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }


    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        if (object.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = object.optJSONObject("data");
            info.appid  = data.optString("appid");
            info.partnerid = data.optString("partnerid");
            info.prepayid = data.optString("prepayid");
            info.noncestr = data.optString("noncestr");
            info.timestamp = data.optString("timestamp");
            info.sign = data.optString("sign");
            return info;
        }
        return null;

    }

    /**
     * Holder for the six values read from data. Every field is kept as a string, timestamp
     * included, and a missing key leaves an empty string.
     */
    public static class Info{
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
