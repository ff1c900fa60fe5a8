/*
 * Shows TalkCircleBean entries as album-style rows with a month, a day, a title and a two-column
 * grid of that entry's pictures. setList swaps in the data and redraws all rows. onBindViewHolder
 * fills each holder and gives it a new AlbumPhotoAdapter. Row taps go to an optional
 * OnItemClickListener set by the host.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.TalkCircleBean;
import com.lc.yuexiang.utils.TimeUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class FriendTrendsAdapter extends RecyclerView.Adapter<FriendTrendsAdapter.ViewHolder> {

    private List<TalkCircleBean> list;

    /**
     * Keeps the caller's list by reference, and notifyDataSetChanged rebinds every row, so later
     * edits to that list show only after another call.
     */
    public void setList(List<TalkCircleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public FriendTrendsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FriendTrendsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ablum, null);
        // The cast requires the root of item_ablum to be a ViewGroup; any other root throws
        // ClassCastException.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new FriendTrendsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FriendTrendsAdapter.ViewHolder holder, final int position) {
        final TalkCircleBean bean = list.get(position);
        // The year, count and check views are hidden on each bind, which leaves only month, day,
        // title and the grid visible.
        holder.item_ablum_tv_year.setVisibility(View.GONE);
        // rtn_time must be a decimal long string, or Long.parseLong throws NumberFormatException.
        // The month gets 月 appended, and the day shows as the bare number.
        holder.item_ablum_tv_month.setText(TimeUtils.getMonth(Long.parseLong(bean.getRtn_time())) + "月");
        holder.item_ablum_tv_day.setText(TimeUtils.getDay(Long.parseLong(bean.getRtn_time())) + "");
        // A new inner adapter and grid manager are set on each bind, so a recycled holder never
        // keeps the previous row's pictures.
        holder.albumPhotoAdapter = new AlbumPhotoAdapter(context);
        holder.item_ablum_rv.setLayoutManager(new GridLayoutManager(context, 2));
        holder.item_ablum_rv.setHasFixedSize(true);
        holder.item_ablum_rv.setAdapter(holder.albumPhotoAdapter);
        holder. albumPhotoAdapter.setList(bean.getPicurl_arr());
        holder.item_ablum_tv_title.setText(bean.getTitle());
        holder.item_ablum_tv_numb.setVisibility(View.GONE);
        holder.item_ablum_tv_check.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at tap time, so one set after binding still works; it
                // receives the position this row was bound with.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }

        @BoundView(R.id.item_ablum_tv_year)
        TextView item_ablum_tv_year;
        @BoundView(R.id.item_ablum_tv_month)
        TextView item_ablum_tv_month;
        @BoundView(R.id.item_ablum_tv_day)
        TextView item_ablum_tv_day;
        @BoundView(R.id.item_ablum_rv)
        RecyclerView item_ablum_rv;
        @BoundView(R.id.item_ablum_tv_title)
        TextView item_ablum_tv_title;
        @BoundView(R.id.item_ablum_tv_numb)
        TextView item_ablum_tv_numb;
        @BoundView(R.id.item_ablum_tv_check)
        TextView item_ablum_tv_check;

        AlbumPhotoAdapter albumPhotoAdapter;
    }
}
