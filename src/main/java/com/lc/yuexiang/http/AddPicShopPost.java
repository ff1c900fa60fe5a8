/*
 * Request that adds pictures to the user's cart, with the same fields and reply handling as the
 * buy-now picture request. A 200 reply yields the cart_id, any other code yields null, and TOAST
 * always holds the server message.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("search_qrcode/pic_add_usercart")
public class AddPicShopPost extends BaseAsyPost<String>{

    public AddPicShopPost(AsyCallBack<String> asyCallBack) {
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

            // An absent cart_id comes back as an empty string rather than null.
            return o.optString("cart_id");
        }
        return null;
    }
}
