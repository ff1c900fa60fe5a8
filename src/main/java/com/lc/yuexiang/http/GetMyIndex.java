/*
 * Fetches the profile summary for the personal page into a MyIndexInfo, or null unless code is
 * 200. Strings are read leniently with optString, while is_bind_wx is read strictly.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/index")
public class GetMyIndex extends BaseAsyPost<GetMyIndex.MyIndexInfo> {

    /**
     * No initializer; it stays null unless the caller assigns it.
     */
    public String user_id;//用户id

    public GetMyIndex(AsyCallBack<MyIndexInfo> callback) {
        super(callback);
    }

    @Override
    protected MyIndexInfo parser(JSONObject json) throws Exception {
        MyIndexInfo info = null;
        if (json.optInt("code") == 200) {
            info = new MyIndexInfo();
            JSONObject data = json.optJSONObject("data");
            info.nick_name = data.optString("nick_name");
            info.head_img = data.optString("head_img");
            // The explicit default 0 covers both a missing key and a non-numeric value.
            info.is_vip = data.optInt("is_vip", 0);
            info.is_organ = data.optInt("is_organ", 0);
            info.integral = data.optString("integral");
            info.auto = data.optString("auto");
            info.web_hotline = data.optString("web_hotline");
            info.background_picurl = data.optString("background_picurl");
            info.children_birthday = data.optString("children_birthday");
            // getInt, unlike the optInt calls above, throws JSONException when is_bind_wx is
            // missing or not numeric, and that exception leaves parser.
            info.is_bind_wx = data.getInt("is_bind_wx");

        }
        return info;
    }

    public class MyIndexInfo {
        public String nick_name;
        public String head_img;
        public int is_vip;
        public int is_organ;
        public String integral;
        public String auto;
        public String web_hotline;
        public String background_picurl;
        public String children_birthday;
        public int is_bind_wx;
    }
}
