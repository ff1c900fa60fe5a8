/*
 * Request whose type is preset to "1" with an int ban_number. Its parser treats code 400, not 200,
 * as the case that yields the reply's data value.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/force_index")
public class CheckCodePost extends BaseAsyPost<String> {
    public CheckCodePost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    public String type = "1";
    /**
     * An int, so 0 unless the caller sets it.
     */
    public int ban_number;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // Code 200 and every other code except 400 make parser return null.
        if (o.optInt("code") == 400) {
            return o.optString("data");
        }
        return null;
    }
}
