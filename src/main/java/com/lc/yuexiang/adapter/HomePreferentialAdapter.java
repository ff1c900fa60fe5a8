/*
 * Reuses PreferentialAdapter. Its constructor sets a listener that opens each tapped item's url in
 * WebActivity under a fixed activity-details title.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;

import com.lc.yuexiang.activity.WebActivity;

/**
 * 首页优惠活动: 同 PreferentialAdapter, 点击打开活动详情网页
 */
public class HomePreferentialAdapter extends PreferentialAdapter {

    public HomePreferentialAdapter(final Context context) {
        super(context);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(String url) {
                WebActivity.startAct(context, "活动详情", url);
            }
        });
    }
}
