/*
 * Fetches statistics for a structure and date range and parses them into a DataInfo. The DataInfo
 * holds a two-level list of structures (each FramesTypeBean with its child FramesTypeTwoBean
 * entries) and a DataStatisticsBean of counts. Counts are kept as the strings optString returns,
 * so an absent key becomes an empty string. Any code other than 200 gives null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.DataStatisticsBean;
import com.lc.yuexiang.bean.FramesTypeBean;
import com.lc.yuexiang.bean.FramesTypeTwoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(value = "structure_manage/statistics")
public class StructureManageStatisticsPost extends BaseAsyPost<StructureManageStatisticsPost.DataInfo> {

    public String user_id;
    public String structure_id;
    public String start_date;
    public String end_date;

    public StructureManageStatisticsPost(AsyCallBack<DataInfo> callBack) {
        super(callBack);
        user_id = BaseApplication.myPreferences.getUserId();
    }

    @Override
    protected DataInfo parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            DataInfo info = new DataInfo();
            JSONObject dataJson = jsonObject.optJSONObject("data");

            // The key is read with the spelling the server uses. If the array is absent, the
            // structure list stays empty.
            JSONArray stuct = dataJson.optJSONArray("stucture_arr");
            if(stuct!=null){
                for(int i=0;i<stuct.length();i++){
                    JSONObject stucturesonJson = stuct.optJSONObject(i);
                    FramesTypeBean fr = new FramesTypeBean();
                    fr.setId(stucturesonJson.optString("structure_id"));
                    fr.setTitle(stucturesonJson.optString("title"));
                    // Only index 0 is marked selected here, so the first top-level structure
                    // starts as the active one.
                    if(i==0){
                        fr.setSelect(true);
                    }
                    // Children are appended to their parent's twoList in reply order. A structure
                    // without son_arr gets no children added.
                    JSONArray son_arr = stucturesonJson.optJSONArray("son_arr");
                    if(son_arr!=null){
                        for(int j=0;j<son_arr.length();j++){
                            JSONObject sonJson = son_arr.optJSONObject(j);
                            FramesTypeTwoBean frs = new FramesTypeTwoBean();
                            frs.setId(sonJson.optString("structure_id"));
                            frs.setTitle(sonJson.optString("title"));
                            fr.twoList.add(frs);
                        }
                    }
                    info.stucture_arr.add(fr);
                }
            }
            // These counts are filled even when stucture_arr is empty, so the bean is populated
            // whenever the code is 200.
            info.bean.setTop_total_user(dataJson.optString("top_total_user"));
            info.bean.setYesterday_user(dataJson.optString("yesterday_user"));
            info.bean.setVip_user(dataJson.optString("vip_user"));
            info.bean.setDown_total_user(dataJson.optString("down_total_user"));

            info.bean.setBuy_count(dataJson.optString("buy_count"));
            info.bean.setFree_down_photo(dataJson.optString("free_down_photo"));
            info.bean.setFree_down_person(dataJson.optString("free_down_person"));
            info.bean.setTotal_sale(dataJson.optString("total_sale"));
            return info;
        }
        return null;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing post. Both
     * fields start initialised, which lets parser add to them directly.
     */
    public class DataInfo {
        public List<FramesTypeBean> stucture_arr = new ArrayList<>();
        public DataStatisticsBean bean = new DataStatisticsBean();
    }
}
