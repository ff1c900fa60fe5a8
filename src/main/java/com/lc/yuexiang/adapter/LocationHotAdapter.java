/*
 * Same list and click handling as LocationCityAdapter, but each cell is inflated from
 * item_location_hot.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;

import com.lc.yuexiang.R;

/**
 * 热门城市格子,点击把该城市交给监听
 */
public class LocationHotAdapter extends LocationCityAdapter {

    public LocationHotAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layout() {
        return R.layout.item_location_hot;
    }
}
