/*
 * Requests frames/vip_type_list with the user id and area code captured from preferences at
 * construction. parser maps the data array to OrganTypeBean items holding id, title and picture
 * URL. Unlike most neighbouring parsers, it never sets TOAST, so the reply's message is not kept.
 * Non-200 codes return null, and a 200 reply without a data array gives an empty list.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.OrganTypeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("frames/vip_type_list")
public class MemberTypeListPost extends BaseAsyPost<List<OrganTypeBean>> {
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String area_code = BaseApplication.myPreferences.getAreaCode();

    public MemberTypeListPost(AsyCallBack<List<OrganTypeBean>> back) {
        super(back);
    }

    @Override
    protected List<OrganTypeBean> parser(JSONObject t) throws Exception {

        if (t.optInt("code") == 200) {
            List<OrganTypeBean> list = new ArrayList<>();
            JSONArray jsonArray = t.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Expects each element to be a JSON object, because its fields are read
                    // without a null check.
                    JSONObject object = jsonArray.optJSONObject(i);
                    OrganTypeBean bean = new OrganTypeBean();
                    bean.setId(object.optString("id"));
                    bean.setTitle(object.optString("title"));
                    // The JSON key picurl is stored through setPic.
                    bean.setPic(object.optString("picurl"));
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Paging holder with four counters and an empty list. As a non-static inner class, every
     * instance carries a reference to an enclosing MemberTypeListPost.
     */
    public  class FramesListInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int total_page;
        public List<OrganTypeBean> list = new ArrayList<>();

        @Override
        public String toString() {
            return "FramesListInfo{" +
                    "total=" + total +
                    ", per_page=" + per_page +
                    ", current_page=" + current_page +
                    ", total_page=" + total_page +
                    ", list=" + list +
                    '}';
        }
    }

}
