/*
 * Fetches the current user's history list and maps each element of the reply's data array into a
 * bean. Unlike most requests here it never sets TOAST.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.BabyFishingHistoryBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("search_qrcode/user_log")
public class BabyFishingHistoryListPost  extends BaseAsyPost<List<BabyFishingHistoryBean>>{

    public BabyFishingHistoryListPost(AsyCallBack<List<BabyFishingHistoryBean>> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Captured once when the request object is built.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();

    @Override
    protected List<BabyFishingHistoryBean> parser(JSONObject o) throws Exception {

        // Code 200 always yields a list, possibly empty; any other code yields null.
        if (o.optInt("code") == 200){
            List<BabyFishingHistoryBean> list = new ArrayList<>();
            // A missing data array leaves the list empty instead of failing.
            JSONArray array=o.optJSONArray("data");
            if (array!=null){
                for (int i=0;i<array.length();i++){
                    BabyFishingHistoryBean bean = new BabyFishingHistoryBean();
                    JSONObject j = array.optJSONObject(i);
                    // Server title becomes the bean name and heading_code becomes its id; absent
                    // keys give empty strings.
                    bean.setName(j.optString("title"));
                    bean.setId(j.optString("heading_code"));
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }
}
