/*
 * Deletes a cart entry by id for the stored user. On 200 it returns the server message as the
 * result; otherwise it returns null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除购物车
 */
@HttpInlet(Conn.SHOPPING_CART_CART_DELETE)
public class DeleteCartPost extends BaseAsyPost<String>{
    /**
     * Fixed when the instance is built, so a new instance is needed to pick up a changed login.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();// 用户id
    public String id;
    public DeleteCartPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        int code = root.optInt("code");
        if (code == 200) {
            // The result is the same text already stored in TOAST.
            return TOAST;
        }
        return null;
    }
}
