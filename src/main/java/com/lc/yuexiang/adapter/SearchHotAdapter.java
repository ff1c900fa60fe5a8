/*
 * Lists hot search terms as plain text rows and forwards the tapped term to an optional listener.
 * Data comes only through setList, which replaces the list and refreshes every row; with no list
 * the adapter reports zero items.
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

public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.ViewHolder> {
    /**
     * Null until setList; stored as given, without copying.
     */
    private List<String> list;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public SearchHotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SearchHotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row inflated without a parent and scaled before the holder is created.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_hot, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new SearchHotAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchHotAdapter.ViewHolder holder, final int position) {
        // Each bind rewrites the text, so a recycled row shows its new term.
        holder.item_search_hot_tv.setText(list.get(position));

        // The tap hands over the term itself rather than a position.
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
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_search_hot_tv)
        TextView item_search_hot_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Annotated view is resolved here, once per holder.
            BoundViewHelper.boundView(this, itemView);

        }
    }

    /**
     * Optional; when null, tapping a term does nothing.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String text);
    }

}
