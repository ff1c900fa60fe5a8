/*
 * Records a browsing entry made of title and look_time, set by the caller, together with user_id
 * from the stored preferences. Unlike the posts that set TOAST first, it stores the message only
 * on code 200 and returns it; any other reply does not touch TOAST and returns null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.DepartmentBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("statistics/record_browsing")
public class ReportPost extends BaseAsyPost<String> {

    public String user_id = BaseApplication.myPreferences.getUserId();
    public long look_time;
    public String title;

    public ReportPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            TOAST = jsonObject.optString("message");
            return TOAST;
        }
        return null;
    }

    public static class Info {
        public int current_page;//当前页
        public int last_page;//总页数
        public List<DepartmentBean> list = new ArrayList<>();
    }
}
