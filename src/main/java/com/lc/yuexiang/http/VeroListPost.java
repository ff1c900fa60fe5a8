/*
 * Parses the vaccine-list response into a list of VaccinationBean, one per element of the data
 * array. A code of 200 yields a list, which is empty when data is absent or not an array; any
 * other code yields null, so callers can tell a failed request from an empty result. The message
 * text is stored in TOAST before the code is checked.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.VaccinationBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("vero/get_verolist")
public class VeroListPost extends BaseAsyPost<List<VaccinationBean>> {

    public VeroListPost(AsyCallBack<List<VaccinationBean>> back) {
        super(back);
    }

    @Override
    protected List<VaccinationBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            List<VaccinationBean> list = new ArrayList<>();
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    VaccinationBean vaccinationBean = new VaccinationBean();
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    vaccinationBean.setId(jsonObject1.optString("id"));
                    vaccinationBean.setName(jsonObject1.optString("name"));
                    // The server's intro field fills the bean's content, and create_time fills its
                    // time.
                    vaccinationBean.setContent(jsonObject1.optString("intro"));
                    vaccinationBean.setTime(jsonObject1.optString("create_time"));
                    list.add(vaccinationBean);
                }
            }
            return list;
        }
        return null;
    }

}
