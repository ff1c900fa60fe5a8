/*
 * Request that deletes the address given by id for the current user. On code 200 parser returns
 * the server message; any other code returns null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("address/destroy")
public class AddressDeletePost extends BaseAsyPost<String> {
    /**
     * Read once at construction from stored preferences.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String id;

    public AddressDeletePost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected String parser(JSONObject o) throws Exception {
        // Stored before the success check so failure messages are also available.
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }
}
