/*
 * Posts an update of a growth record. The id, height, weight and create_time are set by the
 * caller, and user_id is read from preferences at construction. parser returns the server message
 * for code 200 and null for anything else.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "growth/update_growth")
public class UpDataGrowthPost extends BaseAsyPost<String> {

    public String id;
    public String user_id;
    public String height;
    public String weight;
    public String create_time;

    public UpDataGrowthPost(AsyCallBack<String> callBack) {
        super(callBack);
        // Only user_id is filled here; id, height, weight and create_time stay null until
        // assigned.
        user_id = BaseApplication.myPreferences.getUserId();
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }
}
