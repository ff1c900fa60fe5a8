/*
 * Reuses PhotoFrameAdapter. Its constructor sets a listener that opens GoodsDetailActivity with
 * list type 2 and the tapped item's id.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;

import com.lc.yuexiang.activity.good.GoodsDetailActivity;

/**
 * 精修商品格子(列表类型 2): PhotoFrameAdapter 的格子,点击以类型 2 打开商品详情
 */
public class TruingAdapter extends PhotoFrameAdapter {

    public TruingAdapter(final Context context) {
        super(context);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                GoodsDetailActivity.startAct(context, 2, id);
            }
        });
    }
}
