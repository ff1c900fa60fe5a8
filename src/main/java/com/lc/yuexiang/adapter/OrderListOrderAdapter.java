/*
 * Shows the goods of one order as rows, filling each row's image, title, price, spec, count and
 * total texts in a way that depends on the order type. Callers pass the goods with setList and may
 * fix the type with setType, and both redraw the whole list. When no type is set, the first row
 * bound supplies it, and that value is then used for every row until setType is called. A click on
 * any row only reports that a row was clicked, with no position or goods.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.OrderBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 订单商品列表
 */

public class OrderListOrderAdapter extends RecyclerView.Adapter<OrderListOrderAdapter.ViewHolder> {

    private List<OrderBean.Goods> list;
    private Context context;
    /**
     * -1 means no type has been chosen yet. onBindViewHolder replaces it with the first bound
     * goods' type, and after that it changes only through setType.
     */
    private int type = -1;

    /**
     * Sets the layout variant for every row. Passing -1 lets the next bound goods choose the type
     * again.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setList(List<OrderBean.Goods> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public OrderListOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_order, null);

        // The item layout's root must be a ViewGroup, or this cast throws ClassCastException.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder responseBodyViewHolder, int position) {

        OrderBean.Goods goods = list.get(position);
        // Only the first bind with no type set writes the field, so every row of a mixed list
        // follows the first bound row's type.
        if (type == -1) {
            //  1照片订单 2商城 3食物 4鱼种 5 外卖订单   6水族订单
            type = goods.getType();
        }

        showView(responseBodyViewHolder, goods);

        // Each bind attaches a new listener, replacing the one from the holder's previous row. It
        // reads onItemClickListener at click time, so a listener set after binding still takes
        // effect.
        responseBodyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick();
                }
            }
        });
    }

    /**
     * Chooses the texts by type. For goods with number 3, price 30 and one_price 10, types 1 to 4
     * show the total 共3件 合计： ￥30 and the price ￥10. The count reads *1 for type 1, *3 for type 2
     * and x3 for types 3 and 4. A type value with no case leaves the holder's views as they were.
     */
    private void showView(ViewHolder holder, OrderBean.Goods goods) {
        switch (type) {
            case 1://照片订单
                holder.item_order_list_adv.setImageURI(goods.getPicurl());
                holder.item_order_list_tv_title.setText(goods.getGoods_title());
                holder.item_order_list_tv_total.setText("共" + goods.getNumber() + "件 合计： ￥" + goods.getPrice());
                holder.item_order_list_tv_price.setText("￥" + goods.getOne_price());
                holder.item_order_list_tv_size.setText(goods.getAttr_title());
                holder.item_order_list_tv_numb.setText("*1");
                holder.item_order_list_tv_total.setGravity(Gravity.RIGHT);
                break;
            case 2://商城
                holder.item_order_list_adv.setImageURI(goods.getPicurl());
                holder.item_order_list_tv_title.setText(goods.getGoods_title());
                holder.item_order_list_tv_total.setText("共" + goods.getNumber() + "件 合计： ￥" + goods.getPrice());
                holder.item_order_list_tv_price.setText("￥" + goods.getOne_price());
                holder.item_order_list_tv_size.setText(goods.getAttr_title());
                holder.item_order_list_tv_numb.setText("*" + goods.getNumber());
                holder.item_order_list_tv_total.setGravity(Gravity.RIGHT);
                break;
            case 3://食物、鱼种
            case 4:
                holder.item_order_list_adv.setImageURI(goods.getPicurl());
                holder.item_order_list_tv_title.setText(goods.getGoods_title());
                holder.item_order_list_tv_total.setText("共" + goods.getNumber() + "件 合计： ￥" + goods.getPrice());
                holder.item_order_list_tv_price.setText("￥" + goods.getOne_price());
                // Types 3 and 4 have no spec, so the text is cleared instead of keeping a recycled
                // row's value.
                holder.item_order_list_tv_size.setText("");
                holder.item_order_list_tv_numb.setText("x" + goods.getNumber());
                holder.item_order_list_tv_total.setGravity(Gravity.RIGHT);
                break;
            // Type 6 puts the purchase count in the spec line and sets neither the price text nor
            // the count text.
            case 6://水族订单
                holder.item_order_list_adv.setImageURI(goods.getPicurl());
                holder.item_order_list_tv_title.setText(goods.getGoods_title());
                holder.item_order_list_tv_size.setText("购买" + goods.getNumber() + "张");
                holder.item_order_list_tv_total.setText("共" + goods.getNumber() + "件 合计： ￥" + goods.getPrice());
                holder.item_order_list_tv_total.setGravity(Gravity.RIGHT);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_order_list_adv)
        SimpleDraweeView item_order_list_adv;

        @BoundView(R.id.item_order_list_tv_title)
        TextView item_order_list_tv_title;
        @BoundView(R.id.item_order_list_tv_numb)
        TextView item_order_list_tv_numb;
        @BoundView(R.id.item_order_list_tv_total)
        TextView item_order_list_tv_total;
        @BoundView(R.id.item_order_list_tv_size)
        TextView item_order_list_tv_size;
        @BoundView(R.id.item_order_list_tv_price)
        TextView item_order_list_tv_price;
        @BoundView(R.id.item_order_list_order_line)
        View item_order_list_order_line;


        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before any bind, because onBindViewHolder reads the annotated fields.
            BoundViewHelper.boundView(this, itemView);

        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
