/*
 * Shows a list of ActivityBean entries as rows with a picture, a title, a time and an intro, and
 * hands the tapped entry's web URL to an optional listener. The caller supplies data through
 * setList, which replaces the whole list and redraws every row. Until then the count is zero, so
 * no row is bound. Each row is inflated and scaled by ScaleScreenHelperFactory, its views are
 * looked up once in the ViewHolder, and they are then refilled on every bind.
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

public class PreferentialAdapter extends RecyclerView.Adapter<PreferentialAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, and null until setList runs.
     */
    private List<ActivityBean> list;

    public void setList(List<ActivityBean> list) {
        this.list = list;
        // Redraws every row, because the new list may differ from the old one anywhere.
        notifyDataSetChanged();
    }

    private Context context;

    public PreferentialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PreferentialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_preferential, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new PreferentialAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PreferentialAdapter.ViewHolder holder, final int position) {
        // All four views are set on each bind, because a holder is reused for other positions and
        // would otherwise keep old text or images.
        holder.item_preferential_tv_title.setText(list.get(position).getTitle());
        holder.item_preferential_tv_time.setText(list.get(position).getCreate_time());
        holder.item_preferential_tv_content.setText(list.get(position).getIntro());
        holder.item_preferential_sdv.setImageURI(list.get(position).getPicurl());

        // A tap sends only the entry's web URL, not its position; with no listener set, the tap
        // does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(list.get(position).getWeburl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_preferential_sdv)
        SimpleDraweeView item_preferential_sdv;
        @BoundView(R.id.item_preferential_tv_title)
        TextView item_preferential_tv_title;
        @BoundView(R.id.item_preferential_tv_time)
        TextView item_preferential_tv_time;
        @BoundView(R.id.item_preferential_tv_content)
        TextView item_preferential_tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BoundView fields from this row, so it must run before onBindViewHolder
            // reads them.
            BoundViewHelper.boundView(this, itemView);

        }
    }

    /**
     * Null until setOnItemClickListener is called; taps are ignored meanwhile.
     */
    PreferentialAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(PreferentialAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String url);
    }

}
