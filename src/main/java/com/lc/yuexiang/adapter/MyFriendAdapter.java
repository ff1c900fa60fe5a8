/*
 * Shows friends grouped under index letters. Each outer row prints one letter and holds a vertical
 * nested list of that group's friends. setList swaps in the groups and redraws, and the count is
 * zero while no list is set. Each bind creates a new MyFriendListAdapter, attaches it to the row's
 * RecyclerView, and only then gives it the group's friend list. That order means the inner
 * adapter's refresh runs while it is already attached.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.LetterFriendBean;
import com.lc.yuexiang.inter.OnCityItemClickListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 好友列表
 */

public class MyFriendAdapter extends RecyclerView.Adapter<MyFriendAdapter.ViewHolder> {

    private Context context;
    private List<LetterFriendBean> list;

    /**
     * Replaces the reference and redraws all rows; passing null empties the list.
     */
    public void setList(List<LetterFriendBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MyFriendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_loaction, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.item_location_tv_letter.setText(list.get(position).getLetter());
        // A fresh inner adapter per bind keeps a recycled row from showing the friends of a
        // different letter.
        holder.myFriendListAdapter = new MyFriendListAdapter(context);
        holder.item_location_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Tells the nested list that its own size does not depend on its adapter's contents, so
        // RecyclerView may skip relayout when that content changes.
        holder.item_location_rv.setHasFixedSize(true);
        holder.item_location_rv.setAdapter(holder.myFriendListAdapter);
        // The group's list is handed over after the adapter is attached, so the inner setList
        // refresh draws straight into this row.
        holder.myFriendListAdapter.setList(list.get(position).getList());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 字母
         */
        @BoundView(R.id.item_location_tv_letter)
        TextView item_location_tv_letter;
        /**
         * rv
         */
        @BoundView(R.id.item_location_rv)
        RecyclerView item_location_rv;
        /**
         * adapter
         */
        MyFriendListAdapter myFriendListAdapter;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(ViewHolder.this, view);
        }
    }

    OnCityItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnCityItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
