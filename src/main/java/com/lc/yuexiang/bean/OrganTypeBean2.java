/*
 * Public String fields for one adapter item, usable wherever an AppRecyclerAdapter.Item is
 * expected.
 */
package com.lc.yuexiang.bean;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class OrganTypeBean2 extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String picurl;
    public String intro;
    public String web_url;
    public String create_time;
}
