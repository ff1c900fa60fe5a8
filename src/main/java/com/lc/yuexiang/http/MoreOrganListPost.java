/*
 * Fetches index/structure_list for the area code read from preferences at construction. Each
 * element of the data array becomes a DepartmentBean with organ id, title, auto and head image.
 * TOAST is not set. Non-200 codes return null, and a missing array gives an empty list.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.DepartmentBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/structure_list")
public class MoreOrganListPost extends BaseAsyPost<List<DepartmentBean>> {
    public String area_code = BaseApplication.myPreferences.getAreaCode();

    public MoreOrganListPost(AsyCallBack<List<DepartmentBean>> back) {
        super(back);
    }

    @Override
    protected List<DepartmentBean> parser(JSONObject t) throws Exception {

        if (t.optInt("code") == 200) {
            List<DepartmentBean> list = new ArrayList<>();
            JSONArray jsonArray = t.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DepartmentBean bean = new DepartmentBean();
                    JSONObject object = jsonArray.optJSONObject(i);
                    bean.setOrgan_id(object.optString("organ_id"));
                    // Title is filled from the nick_name key here, whereas OrganDetailPost fills
                    // it from title.
                    bean.setTitle(object.optString("nick_name"));
                    bean.setAuto(object.optString("auto"));
                    bean.setHead_img(object.optString("head_img"));
                    list.add(bean);
                }
            }


            return list;
        }
        return null;
    }

}
