/*
 * Deletes one order identified by ordernum and type. A 200 reply yields the server message, and
 * any other code null.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除订单
 */
@HttpInlet(Conn.DELETE_ORDER)
public class DeleteOrderPost extends BaseAsyPost<String>{
    /**
     * Unlike the cart and circle deletes, this class has no user_id field.
     */
    public String ordernum;
    public int type;
    public DeleteOrderPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        int code = root.optInt("code");
        if (code == 200) {
            return TOAST;
        }
        return null;
    }
}
