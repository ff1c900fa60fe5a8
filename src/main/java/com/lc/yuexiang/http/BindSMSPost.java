/*
 * Request that sends an SMS code to mobile for binding, with no user id attached. A 200 reply
 * yields the reply's data value.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auth/bindSMS")
public class BindSMSPost extends BaseAsyPost<String> {
    public BindSMSPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    public String mobile;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            // optString turns a missing data value into "", keeping null for failure.
            return o.optString("data");
        }
        return null;
    }
}
