/*
 * Request that posts a comment on a circle for the current user, with circle_id, content and
 * level_id. parser returns the server message on code 200, null otherwise.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("share_page/comment_circle")
public class CommentPost extends BaseAsyPost<String>{

    public CommentPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Read from preferences at construction.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String circle_id;
    public String content;
    public String level_id;

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // A missing code is read as 0 and fails.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
