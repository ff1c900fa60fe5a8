/*
 * Requests one page of the user's collected items, filtered by type, and parses it into a
 * MyCollectInfo with page counters and MyCollectBean entries. parser returns null unless code is
 * 200.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.MyCollectBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/my_collect")
public class GetMyCollect extends BaseAsyPost<GetMyCollect.MyCollectInfo> {

    /**
     * None of these fields has an initializer, so user_id and type stay null and page stays 0
     * unless the caller sets them.
     */
    public String user_id;
    public String type;
    public int page;

    public GetMyCollect(AsyCallBack<MyCollectInfo> callback) {
        super(callback);
    }

    @Override
    protected MyCollectInfo parser(JSONObject json) throws Exception {
        MyCollectInfo info = null;
        if (json.optInt("code") == 200) {
            info = new MyCollectInfo();
            JSONObject data = json.optJSONObject("data");
            info.current_page = data.optInt("current_page");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            // The page count comes straight from the server's last_page instead of being computed
            // from total and per_page; if it is missing it is 0.
            info.total_page = data.optInt("last_page");
            JSONArray data2 = data.optJSONArray("data");
            // Each collected entry copies its ids, type, both prices and texts as strings without
            // conversion.
            if (data2 != null) {
                JSONObject object;
                for (int i = 0; i < data2.length(); i++) {
                    object = data2.optJSONObject(i);
                    MyCollectBean bean = new MyCollectBean();
                    bean.setId(object.optString("id"));
                    bean.setFrames_id(object.optString("frames_id"));
                    bean.setType(object.optString("type"));
                    bean.setMarketprice(object.optString("marketprice"));
                    bean.setVipprice(object.optString("vipprice"));
                    bean.setPicurl(object.optString("picurl"));
                    bean.setTitle(object.optString("title"));
                    bean.setIntro(object.optString("intro"));
                    bean.setTask_id(object.optString("task_id"));
                    bean.setTask_type(object.optString("task_type"));
                    info.list.add(bean);
                }
            }
        }
        return info;
    }

    public class MyCollectInfo {
        public int current_page;
        public int total;
        public int per_page;
        public int total_page;
        public List<MyCollectBean> list = new ArrayList<>();
    }
}
