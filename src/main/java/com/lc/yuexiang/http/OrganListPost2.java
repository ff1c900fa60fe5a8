/*
 * Turns a paged training list reply into Info, mapping each entry of data.data to a DepartmentBean
 * that also keeps its web_url. page and classid are set by the caller; area_code comes from the
 * stored preferences when the instance is created. The parsed Info is returned only when code
 * equals 200; otherwise parser returns null.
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

/**
 * 机构列表
 */
@HttpInlet("Training/tarining_index")
public class OrganListPost2 extends BaseAsyPost<OrganListPost2.Info> {

    public int page;//页数
    public String classid;//栏目id
    public String area_code = BaseApplication.myPreferences.getAreaCode();

    public OrganListPost2(AsyCallBack<OrganListPost2.Info> back) {
        super(back);
    }

    @Override
    protected OrganListPost2.Info parser(JSONObject jsonObject) throws Exception {
        // A missing code reads as 0 through optInt, so it is treated like any other non-200 code.
        if (jsonObject.optInt("code") == 200) {
            OrganListPost2.Info info = new OrganListPost2.Info();

            JSONObject object = jsonObject.optJSONObject("data");

            info.current_page = object.optInt("current_page");
            info.last_page = object.optInt("last_page");
            // current_page and last_page come from the outer data object, the rows from its inner
            // data array; with no array the list stays empty.
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    DepartmentBean bean = new DepartmentBean();
                    JSONObject o = array.optJSONObject(i);
                    bean.setOrgan_id(o.optString("id"));
                    bean.setTitle(o.optString("title"));
                    bean.setAuto(o.optString("intro"));
                    bean.setCreate_time(o.optString("create_time"));
                    bean.setHead_img(o.optString("picurl"));
                    // web_url becomes an empty string when the entry lacks the key, because
                    // optString falls back to an empty string.
                    bean.setWeb_url(o.optString("web_url"));
                    info.list.add(bean);
                }
            }
            return info;
        }
        return null;
    }

    public static class Info {
        public int current_page;//当前页
        public int last_page;//总页数
        public List<DepartmentBean> list = new ArrayList<>();
    }
}
