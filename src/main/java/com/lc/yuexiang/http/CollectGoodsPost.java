/*
 * Request that collects a frames item for the current user, with type passed along. The server
 * message goes into TOAST and comes back only on code 200.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("frames/collect_frames")
public class CollectGoodsPost extends BaseAsyPost<String>{
    /**
     * Captured when the object is constructed.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String frames_id;
    public String type;

    public CollectGoodsPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // Any other code yields null.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
