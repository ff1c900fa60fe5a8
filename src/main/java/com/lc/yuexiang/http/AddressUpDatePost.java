/*
 * Request that updates an existing address: the same address fields as the create request plus id.
 * Success (code 200) yields the server message and failure yields null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("address/update")
public class AddressUpDatePost extends BaseAsyPost<String> {
    /**
     * Fixed at construction time from preferences.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    /**
     * Selects which address the update applies to.
     */
    public String id;
    public String name;
    public String phone;
    public String area_id;
    public String area_info;
    public String address;
    public String status;

    public AddressUpDatePost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // Only code 200 counts as success.
        if (o.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }
}
