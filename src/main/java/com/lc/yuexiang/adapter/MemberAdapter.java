/*
 * Shows FramesBean entries as grid goods cards, each with picture, title, intro and market price.
 * Tapping a card opens the goods detail screen for that entry. setList swaps in the caller's list
 * and refreshes all cards; a null list shows no cards.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder>{
    private List<FramesBean> list;

    public void setList(List<FramesBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    private Context context;
    public MemberAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MemberAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_base_grid_goods, null);
        // The whole inflated tree goes to the scale helper before the holder looks up its
        // annotated views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new MemberAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberAdapter.ViewHolder holder, int position) {
        holder.item_base_grid_goods_tv_title.setText(list.get(position).getTitle());
        holder.item_base_grid_goods_tv_content.setText(list.get(position).getIntro());
        // The market price string is shown as received, with no currency prefix added here.
        holder.item_base_grid_goods_tv_price.setText(list.get(position).getMarketprice());
        holder.item_base_grid_goods_sdv.setImageURI(list.get(position).getPicurl());
        // A new listener is set on each bind, replacing the one left from the holder's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time selects the entry whose id is passed to
                // GoodsDetailActivity, together with the fixed argument 1.
                GoodsDetailActivity.startAct(context,1,list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs before setList supplies data.
        return null==list?0:list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        @BoundView(R.id.item_base_grid_goods_sdv)
        private SimpleDraweeView item_base_grid_goods_sdv;

        @BoundView(R.id.item_base_grid_goods_tv_title)
        private TextView item_base_grid_goods_tv_title;

        @BoundView(R.id.item_base_grid_goods_tv_content)
        private TextView item_base_grid_goods_tv_content;

        @BoundView(R.id.item_base_grid_goods_tv_price)
        private TextView item_base_grid_goods_tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
