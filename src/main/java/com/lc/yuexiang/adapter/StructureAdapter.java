/*
 * Shows an expandable two-level list. Each StructureBean row has a title, an arrow and a nested
 * RecyclerView of StructureTwoBean entries served by a new StructureSecondAdapter. Whether a row
 * is expanded depends only on the bean's isSelect flag. A row tap just reports its position, so
 * the owner must flip the flag and call setList to expand or collapse. Taps on nested entries come
 * back through OnSecondItemClickListener with both indexes.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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

public class StructureAdapter extends RecyclerView.Adapter<StructureAdapter.ViewHolder> {
    private Context context;
    private List<StructureBean> list;
    /**
     * Both callbacks are optional; while either is null, the matching taps are ignored.
     */
    OnItemClickListener onItemClickListener;
    OnSecondItemClickListener onSecondItemClickListener;

    public void setList(List<StructureBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public StructureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_structure, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_structure_tv_name.setText(list.get(position).getTitle());
        // A fresh child adapter on each bind ties the nested list to this position's bean, even
        // when the holder is reused.
        holder.secondAdapter=new StructureSecondAdapter(context);
        holder.item_structure_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.item_structure_rv.setHasFixedSize(true);
        holder.item_structure_rv.setAdapter(holder.secondAdapter);
        holder.secondAdapter.setList(list.get(position).getList());

        // Pairs the child index with this row's position; the first entry under the third row
        // reports (2, 0).
        holder.secondAdapter.setOnItemClickListener(new StructureSecondAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int child_position) {
                if(onSecondItemClickListener!=null){
                    onSecondItemClickListener.onItemClick(position,child_position);
                }
            }
        });

        // Expanded rows show the nested list, the pink title color and an up arrow. Collapsed rows
        // hide the list with GONE so it takes no space, and use the main text color and a grey
        // down arrow.
        if(list.get(position).isSelect()){
            holder.item_structure_rv.setVisibility(View.VISIBLE);
            holder.item_structure_tv_name.setTextColor(context.getResources().getColor(R.color.color_ff6388));
            holder.item_structure_iv.setImageResource(R.mipmap.arrow_up_pink);
        }else{
            holder.item_structure_rv.setVisibility(View.GONE);
            holder.item_structure_tv_name.setTextColor(context.getResources().getColor(R.color.color_main_tv));
            holder.item_structure_iv.setImageResource(R.mipmap.arrow_down_grey);
        }

        // The whole row reports the tap, not just the title or the arrow, and the adapter changes
        // nothing itself.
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
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_structure_tv_name)
        TextView item_structure_tv_name;
        @BoundView(R.id.item_structure_iv)
        ImageView item_structure_iv;
        @BoundView(R.id.item_structure_rv)
        RecyclerView item_structure_rv;
        StructureSecondAdapter secondAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSecondItemClickListener(OnSecondItemClickListener onSecondItemClickListener) {
        this.onSecondItemClickListener = onSecondItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSecondItemClickListener {
        void onItemClick(int position,int child_position);
    }
}
