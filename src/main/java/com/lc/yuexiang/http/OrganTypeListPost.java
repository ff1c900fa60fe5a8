/*
 * Fetches a flat list of categories: each element of the top-level data array becomes an
 * OrganTypeBean with id, title and picture address. The caller sets type, while area_code and
 * user_id are copied from the stored preferences at construction. A 200 code returns the list,
 * which is empty when data is absent; any other code returns null.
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

/**
 * 机构分类列表
 */
@HttpInlet("dont_know/know_list")
public class OrganTypeListPost extends BaseAsyPost<List<OrganTypeBean>> {
    public int type;//类型
    public String area_code = BaseApplication.myPreferences.getAreaCode();
    public String user_id = BaseApplication.myPreferences.getUserId();
    public OrganTypeListPost(AsyCallBack<List<OrganTypeBean>> back) {
        super(back);
    }

    @Override
    protected List<OrganTypeBean> parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            List<OrganTypeBean> list = new ArrayList<>();
            // Here data is itself the array, not an object wrapping a paged list.
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    OrganTypeBean bean = new OrganTypeBean();
                    bean.setId(object.optString("id"));
                    bean.setTitle(object.optString("title"));
                    bean.setPic(object.optString("picurl"));
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Non-static inner class holding paging counts and a list, so it can only be created through
     * an instance of the post.
     */
    public class FramesListInfo {
        public int total;//（总条数）
        public int per_page;//每页条数
        public int current_page;//当前页
        public int total_page;//总页数
        public List<OrganTypeBean> list = new ArrayList<>();

        /**
         * Prints all four counts and the list, relying on the list's own toString for the
         * elements.
         */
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
