/*
 * Requests a page of training organisations filtered by type and page, both set by the caller, and
 * parses the paged reply into Info. The outer data object gives current_page and last_page, and
 * its inner data array gives one OrganizationBean per entry with title, picture, web link and id.
 * A code other than 200 yields null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.OrganizationBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构列表
 */
@HttpInlet("Training/tarining_list")
public class OrganizationListPost extends BaseAsyPost<OrganizationListPost.Info> {
    public int type;//类型
    public int page;
    public OrganizationListPost(AsyCallBack<OrganizationListPost.Info> back) {
        super(back);
    }

    @Override
    protected OrganizationListPost.Info parser(JSONObject jsonObject) throws Exception {
        // optInt returns 0 for a missing code, which lands on the null branch.
        if (jsonObject.optInt("code") == 200) {
            Info fragment = new Info();
            JSONObject object = jsonObject.optJSONObject("data");
            fragment.current_page = object.optInt("current_page");
            fragment.last_page = object.optInt("last_page");
            // A reply without the inner array still returns Info, with an empty list and the page
            // numbers read above.
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    OrganizationBean organizationBean = new OrganizationBean();
                    JSONObject object1 = array.optJSONObject(i);
                    organizationBean.setTitle(object1.optString("title"));
                    organizationBean.setPicurl(object1.optString("picurl"));
                    organizationBean.setWeb_url(object1.optString("web_url"));
                    organizationBean.setId(object1.optString("id"));
                    fragment.list.add(organizationBean);

                }
            }
            return fragment;
        }
        return null;
    }

    public static class Info {
        public int current_page;//当前页
        public int last_page;//总页数
        public List<OrganizationBean> list = new ArrayList<>();
    }
}
