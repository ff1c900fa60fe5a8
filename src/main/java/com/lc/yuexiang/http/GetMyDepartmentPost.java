/*
 * Fetches the organizations tied to the current user as a list of DepartmentBean. The list is
 * returned only for code 200; otherwise the result is null.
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

@HttpInlet("my/organization")
public class GetMyDepartmentPost extends BaseAsyPost<List<DepartmentBean>> {

    public String user_id = BaseApplication.myPreferences.getUserId();

    public GetMyDepartmentPost(AsyCallBack<List<DepartmentBean>> callback) {
        super(callback);
    }

    @Override
    protected List<DepartmentBean> parser(JSONObject json) throws Exception {
        List<DepartmentBean> list = null;
        // Set before the code check, so TOAST carries the server message for failures too.
        TOAST = json.optString("message");
        if (json.optInt("code") == 200) {
            // Created before reading data, so a success with no data array yields an empty list
            // rather than null.
            list = new ArrayList<>();
            // Here data is itself the array, unlike the paged requests, where the items sit under
            // data.data.
            JSONArray data = json.optJSONArray("data");
            if (data != null) {
                JSONObject object;
                for (int i = 0; i < data.length(); i++) {
                    object = data.optJSONObject(i);
                    DepartmentBean bean = new DepartmentBean();
                    // Only title and head_img are filled; other DepartmentBean fields are left
                    // unset.
                    bean.setTitle(object.optString("title"));
                    bean.setHead_img(object.optString("head_img"));
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
