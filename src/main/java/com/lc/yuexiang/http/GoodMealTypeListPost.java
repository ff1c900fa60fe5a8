/*
 * Loads goods type entries for the user_id and area_code read from preferences at construction.
 * parser maps each element of data to an OrganTypeBean holding id, title and picurl. It returns a
 * list on code 200 and null for other codes. TOAST is not written here.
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

@HttpInlet("Frames/good_type_list")
public class GoodMealTypeListPost extends BaseAsyPost<List<OrganTypeBean>> {
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String area_code = BaseApplication.myPreferences.getAreaCode();

    public GoodMealTypeListPost(AsyCallBack<List<OrganTypeBean>> callBack) {
        super(callBack);
    }


    @Override
    protected List<OrganTypeBean> parser(JSONObject object) throws Exception {
        if (object.optInt("code") == 200) {
            List<OrganTypeBean> postInfo = new ArrayList<>();
            JSONArray array = object.optJSONArray("data");
            // A missing data array gives an empty list, not null, so a null result means only a
            // non-200 code.
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    OrganTypeBean info = new OrganTypeBean();
                    info.setId(object1.optString("id"));
                    info.setTitle(object1.optString("title"));
                    // The picurl key is stored through setPic.
                    info.setPic(object1.optString("picurl"));
                    postInfo.add(info);
                }
            }
            return postInfo;
        }
        return null;

    }

    public class FramesListInfo {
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
