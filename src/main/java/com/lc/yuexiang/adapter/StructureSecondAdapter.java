/*
 * Lists the second-level StructureTwoBean titles inside one expanded StructureAdapter row and
 * reports taps by position. The parent creates one of these per bind, sets its list and adds its
 * own listener, which pairs this position with the parent row.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.StructureTwoBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class StructureSecondAdapter extends RecyclerView.Adapter<StructureSecondAdapter.ViewHolder> {
    private Context context;
    private List<StructureTwoBean> list;
    OnItemClickListener onItemClickListener;

    public void setList(List<StructureTwoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public StructureSecondAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_structure_second, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_structure_second_tv_name.setText(list.get(position).getTitle());

        // Only the last row shows the divider view. With three entries, position 2 shows it and
        // positions 0 and 1 hide it. Both branches set visibility, so reused holders are always
        // reset.
        if(position==list.size()-1){
            holder.item_structure_second_line.setVisibility(View.VISIBLE);
        }else{
            holder.item_structure_second_line.setVisibility(View.GONE);
        }

        // Reports the bound position; with no listener set, the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setList the null list gives zero rows, so the last-row check above never runs
        // against an empty list.
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_structure_second_tv_name)
        TextView item_structure_second_tv_name;
        @BoundView(R.id.item_structure_second_line)
        View item_structure_second_line;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
