/*
 * Shows OrganTypeBean2 categories as cells with an icon and a title; CustomizingTopAdapter lays
 * them out in a four-column grid. Tapping a cell opens MoreOrganActivity with that category's id
 * under the key classid and its title under the key title. The list starts empty rather than null.
 * setIndexList replaces it and redraws all cells.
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
import com.lc.yuexiang.activity.home.MoreOrganActivity;
import com.lc.yuexiang.bean.OrganTypeBean2;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class CustomizingTopGridAdapter extends RecyclerView.Adapter<CustomizingTopGridAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty list so getItemCount is 0 before setIndexList; a later null list is also
     * treated as empty.
     */
    private List<OrganTypeBean2> indexList = new ArrayList<>();

    public CustomizingTopGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, and notifyDataSetChanged then rebinds every cell.
     */
    public void setIndexList(List<OrganTypeBean2> indexList) {
        this.indexList = indexList;
        notifyDataSetChanged();
    }
    @Override
    public CustomizingTopGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home2, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OrganTypeBean2 bean2 = indexList.get(position);
        // picurl goes to the Fresco view as its image URI, and title fills the label.
        holder.item_home_iv.setImageURI(bean2.picurl);
        holder.item_home_tv.setText(bean2.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category is read again from indexList when the tap happens, so the extras
                // come from whatever list is current at that moment; the receiving activity reads
                // them under classid and title.
                context.startActivity(new Intent(context, MoreOrganActivity.class).putExtra("classid",indexList.get(position).id).putExtra("title",indexList.get(position).title));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return indexList == null ? 0 : indexList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_home_iv)
        SimpleDraweeView item_home_iv;
        @BoundView(R.id.item_home_tv)
        TextView item_home_tv;

        public ViewHolder(final View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
