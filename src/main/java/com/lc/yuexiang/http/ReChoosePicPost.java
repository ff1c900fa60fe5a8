/*
 * Sends cart_id, marketprice, vipprice and frames_ids set by the caller and parses the reply into
 * the server message: TOAST is always set, and that same message is returned only when code is
 * 200, null otherwise.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("search_qrcode/pic_update_usercart")
public class ReChoosePicPost extends BaseAsyPost<String> {

    public String cart_id;
    public String marketprice;
    public String vipprice;
    public String frames_ids;

    public ReChoosePicPost(AsyCallBack<String> back) {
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
