/*
 * Looks up one level of areas: the caller sets leveltype and code_id, and parser turns each entry
 * of the data array into a CityBean holding a code and a name. It never writes TOAST. Code 200
 * gives a list, empty when data is missing, and other codes give null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.CityBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("address/get_code")
public class GetPCityAPost extends BaseAsyPost<List<CityBean>> {

    public String leveltype;
    public String code_id;


    public GetPCityAPost(AsyCallBack<List<CityBean>> callBack) {
        super(callBack);
    }


    @Override
    protected List<CityBean> parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code")==200){
            List<CityBean> postInfo = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    CityBean info = new CityBean();
                    JSONObject object = array.optJSONObject(i);
                    // The entry's id key becomes the bean's code; no other keys of an entry are
                    // read besides name.
                    info.setCode(object.optString("id"));
                    info.setName(object.optString("name"));
                    postInfo.add(info);
                }
            }
            return postInfo;
        }
        return null;
    }

}
