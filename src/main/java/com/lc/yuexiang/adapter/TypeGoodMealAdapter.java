/*
 * Shows meal-package categories from OrganTypeBean items with picture and title. A tap starts the
 * Intent built by open() for that category. By default open() targets GoodMealActivity with the
 * category id under "type_id". A subclass can override it to send taps elsewhere while keeping the
 * same rows.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.home.GoodMealActivity;
import com.lc.yuexiang.bean.OrganTypeBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 优质套餐分类,点击打开该分类的套餐列表
 */
public class TypeGoodMealAdapter extends RecyclerView.Adapter<TypeGoodMealAdapter.ViewHolder> {

    /**
     * Null until setList. getItemCount treats null as zero rows.
     */
    private List<OrganTypeBean> list;
    private Context context;

    public TypeGoodMealAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object and redraws every row. A null list shows nothing.
     */
    public void setList(List<OrganTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 分类页的标题; 打开的列表页不读标题, 所以这里不用它
     */
    public void setTitle(String title) {
    }

    @Override
    public TypeGoodMealAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.item_type_sdv.setImageURI(list.get(position).getPic());
        holder.item_type_tv_title.setText(list.get(position).getTitle());
        // The category is read from the list when tapped, using the position from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open() is called on every tap, so an override decides the target screen and
                // extras for each one.
                context.startActivity(open(list.get(position)));
            }
        });
    }

    /** 点击这一分类要打开的页面 */
    protected Intent open(OrganTypeBean bean) {
        // Only the category id is sent, as the extra "type_id". No title is passed.
        return new Intent(context, GoodMealActivity.class).putExtra("type_id", bean.getId());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_type_sdv)
        SimpleDraweeView item_type_sdv;
        @BoundView(R.id.item_type_tv_title)
        TextView item_type_tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
