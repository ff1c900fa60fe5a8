/*
 * Requests index/organization for organ_id and maps each data array element to a DepartmentBean
 * carrying only title and head image; its other fields stay unset. Non-200 codes return null, and
 * a missing array gives an empty list. TOAST is not set.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.DepartmentBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/organization")
public class OrganDetailPost extends BaseAsyPost<List<DepartmentBean>> {
    /**
     * The only public field; it has no initializer and stays null until assigned.
     */
    public String organ_id;

    public OrganDetailPost(AsyCallBack<List<DepartmentBean>> back) {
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
                    bean.setTitle(object.optString("title"));
                    bean.setHead_img(object.optString("head_img"));
                    list.add(bean);
                }

            }


            return list;
        }
        return null;
    }

}
