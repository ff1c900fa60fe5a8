/*
 * Shows structure options as a list of titles, with a check mark on each entry whose select flag
 * is set, and passes taps on as positions. Nothing here limits the selection to one entry; the
 * mark simply mirrors each bean's flag on every bind.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.StructureBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ChooseStructrueAdapter extends RecyclerView.Adapter<ChooseStructrueAdapter.ViewHolder> {

    private Context context;

    public void setList(List<StructureBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<StructureBean> list;

    public ChooseStructrueAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_structrue, null);
        // Passes the inflated tree to the screen-scaling helper before the holder binds its views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Title and mark come from the element at this position; the list is non-null whenever a
        // row is bound, because getItemCount returns 0 for null.
        holder.item_choose_structure_tv_name.setText(list.get(position).getTitle());
        // Visibility is set explicitly in both branches, so a recycled row that was selected loses
        // its mark.
        if (list.get(position).isSelect()) {
            holder.item_choose_structure_iv.setVisibility(View.VISIBLE);
        } else {
            holder.item_choose_structure_iv.setVisibility(View.GONE);
        }
        // Reports the position captured at bind time; taps are dropped while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == list ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_choose_structure_iv)
        ImageView item_choose_structure_iv;
        @BoundView(R.id.item_choose_structure_tv_name)
        TextView item_choose_structure_tv_name;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the inflated row.
            BoundViewHelper.boundView(this, itemView);
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

}
