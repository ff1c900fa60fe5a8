/*
 * Loads vaccination entries for the user_id read from preferences at construction, and parser maps
 * each element of data to a VaccinationBean. TOAST always receives the message. Code 200 yields a
 * list, empty when data is missing, and other codes yield null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.VaccinationBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("vero/vero_list")
public class GetVeroListPost extends BaseAsyPost<List<VaccinationBean>> {
    public String user_id= BaseApplication.myPreferences.getUserId();

    public GetVeroListPost(AsyCallBack<List<VaccinationBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<VaccinationBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            List<VaccinationBean> postInfo = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    VaccinationBean info = new VaccinationBean();
                    JSONObject object = array.optJSONObject(i);
                    info.setId(object.optString("id"));
                    info.setVero_id(object.optString("vero_id"));
                    info.setName(object.optString("name"));
                    // Several server keys land under other names: intro goes to content, use_time
                    // to time and type to status. step stays an integer and create_time stays a
                    // string.
                    info.setContent(object.optString("intro"));
                    info.setTime(object.optString("use_time"));
                    info.setStatus(object.optInt("type"));
                    info.setStep(object.optInt("step"));
                    info.setCreate_time(object.optString("create_time"));
                    postInfo.add(info);
                }
            }
            return postInfo;
        }
        return null;

    }
}
