/*
 * Parses a reply whose data object holds three arrays into one Info: training_arr and
 * training_down both become OrganTypeBean2 lists, and banner becomes LoopBean items. Entries in
 * training_arr keep only id, title and picurl, while training_down entries also carry create_time,
 * web_url and intro. The caller sets type; area_code and user_id are read from the stored
 * preferences at construction. A non-200 code or a missing data object gives null, and any absent
 * array just leaves its list empty.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.LoopBean;
import com.lc.yuexiang.bean.OrganTypeBean2;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构分类列表
 */
@HttpInlet("Training/new_tarining_list")
public class OrganTypeList2Post extends BaseAsyPost<OrganTypeList2Post.Info> {
    public int type;//类型
    /**
     * Both preference values are captured when the instance is created, not when the request is
     * sent.
     */
    public String area_code = BaseApplication.myPreferences.getAreaCode();
    public String user_id = BaseApplication.myPreferences.getUserId();
    public OrganTypeList2Post(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            JSONObject data = jsonObject.optJSONObject("data");
            // Unlike the arrays below, a missing data object ends parsing with null instead of an
            // empty Info.
            if (data == null) return null;
            Info info = new Info();

            JSONArray training_arr = data.optJSONArray("training_arr");
            if (training_arr != null) {
                for (int i = 0; i < training_arr.length(); i++) {
                    JSONObject object = training_arr.optJSONObject(i);
                    OrganTypeBean2 bean = new OrganTypeBean2();
                    bean.id = object.optString("id");
                    bean.title = object.optString("title");
                    bean.picurl = object.optString("picurl");
                    info.training_arr.add(bean);
                }
            }


            JSONArray banner = data.optJSONArray("banner");
            if (banner != null) {
                for (int i = 0; i < banner.length(); i++) {
                    JSONObject o3 = banner.optJSONObject(i);
                    LoopBean item = new LoopBean();
                    item.setTitle(o3.optString("title"));
                    // type and type_id are read with optInt, so absent or non-numeric values
                    // become 0.
                    item.setType(o3.optInt("type"));
                    item.setType_id(o3.optInt("type_id"));
                    item.setWeb_title(o3.optString("web_title"));
                    item.setWeb_url(o3.optString("web_url"));
                    item.setGoods_id(o3.optString("goods_id"));
                    // The banner picture is read from picurl and stored as the item's url.
                    item.setUrl(o3.optString("picurl"));
                    info.banner.add(item);
                }
            }

            JSONArray training_down = data.optJSONArray("training_down");
            if (training_down != null) {
                for (int i = 0; i < training_down.length(); i++) {
                    JSONObject object = training_down.optJSONObject(i);
                    OrganTypeBean2 bean = new OrganTypeBean2();
                    bean.id = object.optString("id");
                    bean.title = object.optString("title");
                    bean.picurl = object.optString("picurl");
                    bean.create_time = object.optString("create_time");
                    bean.web_url = object.optString("web_url");
                    bean.intro = object.optString("intro");
                    info.training_down.add(bean);
                }
            }

            return info;
        }
        return null;
    }

    /**
     * Info is a non-static inner class extending AppRecyclerAdapter.Item, so each instance is tied
     * to the post object that created it.
     */
    public class Info extends AppRecyclerAdapter.Item {
        public List<OrganTypeBean2> training_arr = new ArrayList<>();
        public List<LoopBean> banner = new ArrayList<>();
        public List<OrganTypeBean2> training_down = new ArrayList<>();


    }


}
