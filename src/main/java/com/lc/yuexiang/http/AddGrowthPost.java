/*
 * Request that records a growth entry: creation time, height and weight, along with the current
 * user id. On a 200 reply it yields the server message, otherwise null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("growth/add_growth")
public class AddGrowthPost extends BaseAsyPost<String>{

    public AddGrowthPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Captured once at construction from the stored preferences.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String create_time;
    public String height;
    public String weight;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // optInt gives 0 when code is missing or not numeric, so such replies count as failures.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
