/*
 * Returns the server message for the share_page/zan_circle call when code is 200 and null
 * otherwise. TOAST holds the message in both cases, so callers must check for null, not the text,
 * to detect failure.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 点赞
 */
@HttpInlet("share_page/zan_circle")
public class ZanPost extends BaseAsyPost<String> {

    public String user_id = BaseApplication.myPreferences.getUserId();
    public String circle_id;

    public ZanPost(AsyCallBack<String> back) {
        super(back);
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
