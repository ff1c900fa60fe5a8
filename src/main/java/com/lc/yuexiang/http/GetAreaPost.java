/*
 * Parses the reply of index/area_list into a flat list of CityBean, each holding code, name and
 * pcode. The message is copied into TOAST first. Code 200 returns the list, which is empty when
 * data is absent; any other code returns null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.CityBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/area_list")
public class GetAreaPost extends BaseAsyPost<List<CityBean>> {

    public String code;

    public GetAreaPost(AsyCallBack<List<CityBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<CityBean> parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            JSONArray jsonArray = o.optJSONArray("data");
            // Entries keep the server's order; there is no sorting and no removal of duplicates.
            List<CityBean> result = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CityBean cityBean = new CityBean();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    cityBean.setCode(jsonObject.optString("code"));
                    cityBean.setName(jsonObject.optString("name"));
                    cityBean.setPcode(jsonObject.optString("pcode"));
                    result.add(cityBean);
                }
            }
            return result;
        }
        return null;
    }
}
