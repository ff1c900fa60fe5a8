/*
 * Request that cancels the order with the given order_number. parser stores the message and
 * returns it for code 200, null for any other code.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_order/cancel_order")
public class CancelOrderPost extends BaseAsyPost<String>{

    public CancelOrderPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * The only field; no user id is sent.
     */
    public String order_number;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // Code 0 from a missing key also means failure.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
