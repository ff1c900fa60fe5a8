/*
 * Same data, binding and tap behaviour as TypeOrganGrideAdapter, but each row inflates
 * item_type_organ_v.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;

import com.lc.yuexiang.R;

/**
 * 会知道分类第八个以后的竖排列表,点击打开该条的详情
 */
public class TypeOrganVAdapter extends TypeOrganGrideAdapter {

    public TypeOrganVAdapter(Context context) {
        super(context);
    }

    @Override
    protected int layout() {
        return R.layout.item_type_organ_v;
    }
}
