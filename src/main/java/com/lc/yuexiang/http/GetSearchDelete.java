/*
 * Asks the server to delete search history for user_id. parser stores the message in TOAST and
 * returns a non-null value on code 200 and null otherwise; the value carries no data, and only
 * whether it is null matters.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/search_delete")
public class GetSearchDelete extends BaseAsyPost<Object> {
    public String user_id;

    public GetSearchDelete(AsyCallBack<Object> callBack) {
        super(callBack);
    }


    @Override
    protected Object parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        if (object.optInt("code") == 200) {
            return "";
        }
        return null;

    }
}
