/*
 * Deletes one growth-book entry by id. A 200 reply yields the server message, and any other code
 * null.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/***
 * 删除成长册
 */
@HttpInlet(Conn.DELETE_GROWTH)
public class DeteleGrowthPost extends BaseAsyPost<String>{
    /**
     * The only request field; there is no user_id here.
     */
    public String id;
    public DeteleGrowthPost(AsyCallBack<String> back) {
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
