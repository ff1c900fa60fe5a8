/*
 * Request that puts pictures into the cart for an immediate purchase. Unlike the plain
 * message-returning requests, a successful reply yields the cart_id it created, which the caller
 * can carry into checkout; failure yields null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("search_qrcode/buynow_picadd_carts")
public class AddPicShopBuyPost extends BaseAsyPost<String>{

    public AddPicShopBuyPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    public String user_id = BaseApplication.myPreferences.getUserId();
    public String frames_ids;
    public String task_id;
    public String vipprice;
    public String marketprice;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200){
            // optString returns "" when cart_id is absent, so a 200 reply never yields null and
            // callers can still tell success from failure by null alone.
            return o.optString("cart_id");
        }
        return null;
    }
}
