/*
 * Lists the goods of one order detail, showing for each OrderDetailBean.Goods its picture, title,
 * attr_title text, unit price and quantity. setList replaces the data and redraws all rows. Rows
 * are display-only, with no click handling.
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
import com.lc.yuexiang.bean.OrderDetailBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GoodsOrderDetailAdapter extends RecyclerView.Adapter<GoodsOrderDetailAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, so edits to it show only after setList or another
     * notify call.
     */
    private List<OrderDetailBean.Goods> list;

    public void setList(List<OrderDetailBean.Goods> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public GoodsOrderDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GoodsOrderDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_order_detail, null);
        // The cast requires the root of item_goods_order_detail to be a ViewGroup, or a
        // ClassCastException is thrown.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new GoodsOrderDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsOrderDetailAdapter.ViewHolder holder, final int position) {
        // Every view is filled from list.get(position) on each bind, so a recycled holder shows
        // only the current goods line.
        holder.item_goods_order_detail_sdv.setImageURI(list.get(position).getPicurl());
        holder.item_goods_order_detail_tv_title.setText(list.get(position).getGoods_title());
        holder.item_goods_order_detail_tv_content.setText(list.get(position).getAttr_title());
        // Price and count get fixed prefixes and no other formatting: a one_price of 39.00 shows
        // as "¥ 39.00", and a number of 2 shows as "*2".
        holder.item_goods_order_detail_tv_price.setText("¥ " + list.get(position).getOne_price());
        holder.item_goods_order_detail_tv_numb.setText("*" + list.get(position).getNumber());
    }

    @Override
    public int getItemCount() {
        // Zero until setList supplies a non-null list, so binding never reads a null list.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }

        @BoundView(R.id.item_goods_order_detail_sdv)
        SimpleDraweeView item_goods_order_detail_sdv;
        @BoundView(R.id.item_goods_order_detail_tv_title)
        TextView item_goods_order_detail_tv_title;
        @BoundView(R.id.item_goods_order_detail_tv_content)
        TextView item_goods_order_detail_tv_content;
        @BoundView(R.id.item_goods_order_detail_tv_price)
        TextView item_goods_order_detail_tv_price;
        @BoundView(R.id.item_goods_order_detail_tv_numb)
        TextView item_goods_order_detail_tv_numb;
    }
}
