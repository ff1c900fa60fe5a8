/*
 * Builds the request that creates a delivery address from the public fields. parser stores the
 * server's message in the inherited TOAST field and passes that message to the callback only when
 * the reply code is 200.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("address/create")
public class AddAddressPost extends BaseAsyPost<String> {
    /**
     * Read from preferences when this object is constructed, so a user id changed afterwards is
     * not seen by an already built instance.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String name;
    public String phone;
    public String area_id;
    public String area_info;
    public String address;
    public String status;

    public AddAddressPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected String parser(JSONObject o) throws Exception {
        // TOAST is set before the code check, so the message is kept on failure too.
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }
}
