/*
 * Displays saved search strings, one per row, and passes the tapped string to an optional
 * listener. setList swaps the whole list and redraws it, and null means no rows.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    /**
     * Plain strings, so there is no bean to unpack; null until setList.
     */
    private List<String> list;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SearchHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, then scaled to the screen.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new SearchHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchHistoryAdapter.ViewHolder holder, final int position) {
        holder.item_search_history_tv.setText(list.get(position));

        // The whole row is the tap target. It passes the text itself, so the listener needs no
        // position or list lookup.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so the adapter is usable before history is loaded.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_search_history_tv)
        TextView item_search_history_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the single annotated TextView before the first bind.
            BoundViewHelper.boundView(this, itemView);

        }
    }

    /**
     * Without a listener, taps on history rows are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Called with the exact string shown in the row.
         */
        void onItemClick(String text);
    }

}
