/*
 * Searches cities by city_name and returns one CityBean per element of the data array, each
 * holding code, name and pcode. With code 200 the result is a list, empty when data is missing;
 * otherwise it is null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.CityBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/city_search")
public class SearchCityListPost extends BaseAsyPost<List<CityBean>> {
    public String city_name;
    public SearchCityListPost(AsyCallBack<List<CityBean>> back) {
        super(back);
    }

    @Override
    protected List<CityBean> parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            JSONArray array = jsonObject.optJSONArray("data");
            List<CityBean> beans = new ArrayList<>();
            // The empty list is still returned when the array is absent, so callers can tell an
            // empty match from a failed request by null.
            if (array != null){
                for (int i = 0;i < array.length();i++){
                    CityBean bean = new CityBean();
                    JSONObject o1 = array.optJSONObject(i);
                    bean.setCode(o1.optString("code"));
                    bean.setName(o1.optString("name"));
                    bean.setPcode(o1.optString("pcode"));
                    beans.add(bean);
                }
            }
            return beans;
        }
        return null;
    }
}
