/*
 * Requests one page of the user's evaluations and parses it into a MyEvaluateInfo, where each
 * MyEvaluateBean also carries its picture paths. parser returns null unless code is 200.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.AppraisePicBean;
import com.lc.yuexiang.bean.MyEvaluateBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/my_evaluate")
public class GetMyEvaluate extends BaseAsyPost<GetMyEvaluate.MyEvaluateInfo> {

    /**
     * Neither field has an initializer; user_id stays null and page stays 0 unless the caller sets
     * them.
     */
    public String user_id;
    public int page;

    public GetMyEvaluate(AsyCallBack<MyEvaluateInfo> callback) {
        super(callback);
    }

    @Override
    protected MyEvaluateInfo parser(JSONObject json) throws Exception {
        MyEvaluateInfo info = null;
        if (json.optInt("code") == 200) {
            info = new MyEvaluateInfo();
            JSONObject data = json.optJSONObject("data");

            info.current_page = data.optInt("current_page");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            // Rounded-up page count: total 21 with per_page 10 gives 20/10+1 = 3, and total 0
            // gives 1. A per_page of 0 makes this division throw ArithmeticException.
            info.total_page = (info.total - 1) / info.per_page + 1;

            JSONArray items = data.optJSONArray("data");
            if (items != null) {
                JSONObject object;
                for (int i = 0; i < items.length(); i++) {
                    object = items.optJSONObject(i);
                    MyEvaluateBean bean = new MyEvaluateBean();
                    bean.setId(object.optString("id"));
                    bean.setTitle(object.optString("title"));
                    bean.setContent(object.optString("content"));
                    bean.setCreate_time(object.optString("create_time"));
                    // grade is read as text and then parsed, so "4.5" becomes 4.5f, while a
                    // missing grade yields an empty string and Float.parseFloat throws
                    // NumberFormatException out of parser.
                    bean.setGrade(Float.parseFloat(object.optString("grade")));
                    // Nested per-item array; each element adds one AppraisePicBean with its path
                    // to the bean's own list, and an item without picArr keeps that list as it was
                    // built.
                    JSONArray picArr = object.optJSONArray("picArr");
                    if (picArr != null) {
                        JSONObject obj;
                        for (int j = 0; j < picArr.length(); j++) {
                            obj = picArr.optJSONObject(j);
                            AppraisePicBean pic_bean = new AppraisePicBean();
                            pic_bean.setPath(obj.optString("path"));
                            bean.list.add(pic_bean);
                        }
                    }
                    info.list.add(bean);
                }
            }
        }
        return info;
    }

    public class MyEvaluateInfo {
        public int current_page;
        public int total;
        public int per_page;
        public int total_page;
        public List<MyEvaluateBean> list = new ArrayList<>();
    }
}
