/*
 * Shows OrganTypeBean entries as rows with a picture and a title, and opens OrganDetailActivity
 * with the entry's id and title when a row is tapped. setList swaps the whole list reference and
 * redraws every row, so callers hand over a complete list rather than editing one in place.
 * Subclasses change only the row layout by overriding layout(). Any layout they return must still
 * contain item_home_iv and item_home_tv, because the ViewHolder binds those ids.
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
import com.lc.yuexiang.activity.home.OrganDetailActivity;
import com.lc.yuexiang.bean.OrganTypeBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 会知道分类的前八个,四列宫格,点击打开该条的详情
 */
public class TypeOrganGrideAdapter extends RecyclerView.Adapter<TypeOrganGrideAdapter.ViewHolder> {

    private List<OrganTypeBean> list;
    private Context context;

    public TypeOrganGrideAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OrganTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public TypeOrganGrideAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_width and layout_height from XML are
        // not applied. The view then goes to the scale helper before the holder binds its fields.
        View view = LayoutInflater.from(context).inflate(layout(), null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.item_home_iv.setImageURI(list.get(position).getPic());
        holder.item_home_tv.setText(list.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list again at the position captured during binding. The list must not
                // shrink or be reordered without notifying the adapter, or this lookup can hit the
                // wrong entry or go out of range.
                context.startActivity(new Intent(context, OrganDetailActivity.class)
                        .putExtra("id", list.get(position).getId())
                        .putExtra("title", list.get(position).getTitle()));
            }
        });
    }

    /** 每一行的布局 */
    protected int layout() {
        return R.layout.item_home2;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setList is called.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_home_iv)
        SimpleDraweeView item_home_iv;
        @BoundView(R.id.item_home_tv)
        TextView item_home_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
