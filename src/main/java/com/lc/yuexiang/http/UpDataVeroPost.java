/*
 * Posts an update for a record given by id, create_time and type, and reads no user id, unlike the
 * other posts. The result is the server message on code 200 and null otherwise.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "vero/update_vero")
public class UpDataVeroPost extends BaseAsyPost<String> {

    public String id;
    public String create_time;
    /**
     * An int that defaults to 0 when the caller leaves it unset.
     */
    public int type;

    public UpDataVeroPost(AsyCallBack<String> callBack) {
        super(callBack);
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
