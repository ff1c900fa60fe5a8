/*
 * Request that adds a vero entry with name, type, intro and creation time for the current user.
 * The reply handling is the shared pattern: message into TOAST, returned on code 200, null
 * otherwise.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("vero/add_vero")
public class AddVeroPost extends BaseAsyPost<String>{

    public AddVeroPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    public String user_id = BaseApplication.myPreferences.getUserId();
    public String vero_id;
    public String name;
    /**
     * An int, so it is sent as 0 unless the caller assigns it.
     */
    public int type;
    public String intro;
    public String create_time;


    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // Success is judged solely by code 200.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
