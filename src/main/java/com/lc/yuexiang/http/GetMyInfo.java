/*
 * Fetches the editable profile details into a MyInfo, or returns null unless code is 200. Every
 * field is read leniently, so missing strings become empty and a missing is_organ becomes 0.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/info")
public class GetMyInfo extends BaseAsyPost<GetMyInfo.MyInfo> {

    /**
     * No initializer; it stays null unless the caller assigns it.
     */
    public String user_id;//用户id

    public GetMyInfo(AsyCallBack<MyInfo> callback) {
        super(callback);
    }

    @Override
    protected MyInfo parser(JSONObject json) throws Exception {
        MyInfo info = null;
        if (json.optInt("code") == 200) {
            info = new MyInfo();
            // If data is missing, this is null and the next line throws NullPointerException.
            JSONObject data = json.optJSONObject("data");
            info.nick_name = data.optString("nick_name");
            info.head_img = data.optString("head_img");
            info.is_organ = data.optInt("is_organ", 0);
            info.children_name = data.optString("children_name");
            info.auto = data.optString("auto");
            info.children_relation_name = data.optString("children_relation_name");
            info.relation_id = data.optString("relation_id");
            info.children_birthday = data.optString("children_birthday");
        }
        return info;
    }

    /**
     * Unlike MyIndexInfo, this holds the child and relation fields and has no VIP, points, hotline
     * or WeChat flags.
     */
    public class MyInfo {
        public String nick_name;
        public String head_img;
        public int is_organ;
        public String children_name;
        public String auto;
        public String children_relation_name;
        public String relation_id;
        public String children_birthday;
    }
}
