/*
 * Request that confirms the order given by ordernum, with an int type. The server message is
 * stored in TOAST and returned for code 200.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_order/confirm_order")
public class ConfirmOrderPost extends BaseAsyPost<String>{

    public ConfirmOrderPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    public String ordernum;
    /**
     * Defaults to 0 unless assigned.
     */
    public int type;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // Every other code returns null.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
