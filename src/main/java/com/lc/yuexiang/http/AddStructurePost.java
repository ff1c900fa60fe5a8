/*
 * Request that adds a named member under a family tree identified by parentid, for the current
 * user. parser keeps the server message in TOAST and returns it only for code 200.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("structure_manage/structure_add")
public class AddStructurePost extends BaseAsyPost<String>{

    public AddStructurePost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Taken from preferences when the instance is built.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String parentid;//族谱id
    public String title;//新增的族成员名字

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // Any code other than 200, including a missing one read as 0, yields null.
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
