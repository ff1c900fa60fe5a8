/*
 * Loads one training organisation's detail for the id the caller puts in tarining_id. On code 200
 * the data object yields a title, a url and a list of GoodsBannerBean slides built from picarr;
 * any other code returns null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.GoodsBannerBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构详情
 */
@HttpInlet("Training/tarining_detail")
public class OrganizationDetailPost extends BaseAsyPost<OrganizationDetailPost.Info> {
    public String tarining_id;//机构培训ID
    public OrganizationDetailPost(AsyCallBack<OrganizationDetailPost.Info> back) {
        super(back);
    }

    @Override
    protected OrganizationDetailPost.Info parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            OrganizationDetailPost.Info info = new OrganizationDetailPost.Info();

            JSONObject object = jsonObject.optJSONObject("data");
            info.title = object.optString("title");
            info.url = object.optString("url");
            // Each picarr entry supplies an int type and an img address; a missing array leaves
            // the slide list empty.
            JSONArray array = object.optJSONArray("picarr");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o1 = array.optJSONObject(i);
                    GoodsBannerBean bean = new GoodsBannerBean();
                    bean.setType(o1.optInt("type"));
                    bean.setUrl(o1.optString("img"));
                    info.list.add(bean);
                }
            }
            return info;
        }
        return null;
    }

    public static class Info{
        public String title;//标题
        public String url;//链接
        /**
         * Starts empty so callers can iterate it even when no slides came back.
         */
        public List<GoodsBannerBean> list = new ArrayList<>();//轮播图
    }
}
