/*
 * Shows a list of ActivityBean entries in a RecyclerView, each row giving the title, creation
 * time, intro text and a picture, and reports the tapped row's web URL to an optional listener.
 * The owner builds it with a Context, then supplies data through setList, which replaces the list
 * and redraws every row; until then getItemCount reports zero. Rows are inflated from
 * item_preferential and scaled by the screen helper. Their views are bound by annotation, so the
 * ViewHolder fields are filled only after BoundViewHelper runs in its constructor.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.ActivityBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CompetitionAdapter extends RecyclerView.Adapter<CompetitionAdapter.ViewHolder> {

    /**
     * Used here only to get a LayoutInflater for the row layout.
     */
    private Context context;
    /**
     * Held by reference as the caller passed it; null until setList is first called.
     */
    private List<ActivityBean> list;

    /**
     * Replaces the whole data set and calls notifyDataSetChanged, so every visible row is rebound;
     * passing null makes the list show as empty.
     */
    public void setList(List<ActivityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CompetitionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CompetitionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared scale helper adjusts the inflated view tree before the holder binds its child
        // views, so the bound views already have their scaled sizes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_preferential, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CompetitionAdapter.ViewHolder holder, final int position) {
        // Every field is read from the item at this position, and getPicurl is handed to the
        // Fresco view as its image URI.
        holder.item_preferential_tv_title.setText(list.get(position).getTitle());
        holder.item_preferential_tv_time.setText(list.get(position).getCreate_time());
        holder.item_preferential_tv_content.setText(list.get(position).getIntro());
        holder.item_preferential_sdv.setImageURI(list.get(position).getPicurl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until setOnItemClickListener has supplied a listener, and the
                // listener receives the item's getWeburl value rather than its position.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(list.get(position).getWeburl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached to a RecyclerView before any
        // data arrives.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_preferential_sdv)
        SimpleDraweeView item_preferential_sdv;
        @BoundView(R.id.item_preferential_tv_content)
        TextView item_preferential_tv_content;
        @BoundView(R.id.item_preferential_tv_time)
        TextView item_preferential_tv_time;
        @BoundView(R.id.item_preferential_tv_title)
        TextView item_preferential_tv_title;

        public ViewHolder(final View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Optional; it is checked for null on every click.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String url);
    }
}
