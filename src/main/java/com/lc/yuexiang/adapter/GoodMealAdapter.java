/*
 * Shows FramesBean items as grid goods cards with title, intro, market price and picture, and
 * opens GoodsDetailActivity for the tapped item. setList replaces the data and redraws all rows.
 * onBindViewHolder reads every field from the list entry at the bound position.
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
import com.lc.yuexiang.activity.good.GoodsDetailActivity;
import com.lc.yuexiang.bean.FramesBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GoodMealAdapter extends RecyclerView.Adapter<GoodMealAdapter.ViewHolder> {

    private List<FramesBean> list;

    public void setList(List<FramesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public GoodMealAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GoodMealAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_base_grid_goods, null);
        // The cast requires the root of item_base_grid_goods to be a ViewGroup, or a
        // ClassCastException is thrown.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.item_base_grid_goods_tv_title.setText(list.get(position).getTitle());
        holder.item_base_grid_goods_tv_content.setText(list.get(position).getIntro());
        // getMarketprice is shown exactly as returned, with no currency sign or formatting added
        // here.
        holder.item_base_grid_goods_tv_price.setText(list.get(position).getMarketprice());
        holder.item_base_grid_goods_sdv.setImageURI(list.get(position).getPicurl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again at tap time with the bound position, so the id comes
                // from whatever list the adapter holds then; 4 is passed to startAct unchanged.
                GoodsDetailActivity.startAct(context, 4, list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero while no list is set, which keeps onBindViewHolder from reading a null list.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }

        @BoundView(R.id.item_base_grid_goods_tv_title)
        TextView item_base_grid_goods_tv_title;
        @BoundView(R.id.item_base_grid_goods_tv_content)
        TextView item_base_grid_goods_tv_content;
        @BoundView(R.id.item_base_grid_goods_tv_price)
        TextView item_base_grid_goods_tv_price;
        @BoundView(R.id.item_base_grid_goods_sdv)
        SimpleDraweeView item_base_grid_goods_sdv;
    }

}
