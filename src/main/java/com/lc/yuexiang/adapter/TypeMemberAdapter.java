/*
 * Reuses the parent adapter and changes only the Intent that open returns for a category:
 * MembershipExclusiveActivity, with the category's id passed as the "vip_type_id" extra.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.content.Intent;

import com.lc.yuexiang.activity.home.MembershipExclusiveActivity;
import com.lc.yuexiang.bean.OrganTypeBean;

/**
 * 会员专享分类,点击打开该分类的会员商品
 */
public class TypeMemberAdapter extends TypeGoodMealAdapter {

    private Context context;

    public TypeMemberAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Intent open(OrganTypeBean bean) {
        return new Intent(context, MembershipExclusiveActivity.class).putExtra("vip_type_id", bean.getId());
    }
}
