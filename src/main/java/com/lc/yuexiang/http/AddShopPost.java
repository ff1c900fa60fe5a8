/*
 * Request that adds a goods item to the shopping cart with its quantity, attributes, type, prices,
 * area code and an optional existing cart id. On a 200 reply parser returns the server's cart_id;
 * otherwise null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shopping_cart/add_cart")
public class AddShopPost extends BaseAsyPost<String>{

    public AddShopPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Fixed when the object is created, not when the request is sent.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String frames_id;
    public String number;
    public String attr;
    public String type;
    public String vipprice;
    public String marketprice;
    public String area_code;
    public String cart_id;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200){

            // Yields "" rather than null if the reply lacks cart_id, keeping null reserved for
            // failure.
            return o.optString("cart_id");
        }
        return null;
    }
}
