/*
 * Sends a contact message with mobile, content and user id. The reply yields a non-null
 * placeholder on 200 and null otherwise, and TOAST always receives the message.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/***
 * 联系我们
 */
@HttpInlet(Conn.CONTACT_ADD_MESSAGE)
public class GetAddMessage extends BaseAsyPost<Object>{
    // mobile (string, optional): 手机号码
    //content (string, optional): 联系信息
    public String mobile;
    public String content;
    /**
     * Unlike most sibling classes, this has no preference initializer, so it stays null until
     * assigned.
     */
    public String user_id;
    public GetAddMessage(AsyCallBack<Object> back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        int code = root.optInt("code");
        if (code == 200) {
            // The success result carries no data; only null versus non-null differs.
            return  "";
        }
        return null;
    }
}
