/*
 * Lists orders waiting for payment. Each row shows the creation time, a total and a nested
 * vertical list of the order's goods. Pay and cancel taps are forwarded by row position to the
 * registered OnOrderClickListener. The adapter acts on nothing itself: the caller sets the
 * listener and maps the position back to its own list. setList replaces the data and redraws every
 * row.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.OrderBean;
import com.lc.yuexiang.inter.OnOrderClickListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 待支付订单列表
 */
public class WaitOrderListAdapter extends RecyclerView.Adapter<WaitOrderListAdapter.ViewHolder> {

    private List<OrderBean> list;
    private Context context;
    /**
     * Optional. While it is null, the pay and cancel buttons do nothing.
     */
    private OnOrderClickListener onOrderClickListener;

    public WaitOrderListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The click handlers read this field when a tap happens, not when a row is bound, so a
     * listener set after binding still applies to rows already on screen.
     */
    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_order_list, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OrderBean bean = list.get(position);
        // Plain string concatenation, so a null create_time shows the text "null" after the label.
        holder.item_wait_order_tv_time.setText("创建时间：" + bean.getCreate_time());
        // Example: a total_price of "99.00" is shown as "共计 ：￥99.00".
        holder.item_wait_order_tv_total.setText("共计 ：￥" + bean.getTotal_price());
        //订单商品
        OrderListOrderAdapter orderAdapter = new OrderListOrderAdapter(context);
        holder.item_wait_order_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.item_wait_order_rv.setAdapter(orderAdapter);
        // The inner list is handed over after setAdapter, and that inner setList triggers its own
        // refresh.
        orderAdapter.setList(bean.getList());

        holder.item_wait_order_btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickListener != null) {
                    // The position was captured at bind time, so the caller's list must match the
                    // adapter's list when the tap happens.
                    onOrderClickListener.OnClickPay(position);
                }
            }
        });
        holder.item_wait_order_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickListener != null) {
                    // Same position rule as the pay button; the caller decides what cancelling
                    // does.
                    onOrderClickListener.OnClickCancel(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_wait_order_tv_time)
        TextView item_wait_order_tv_time;
        @BoundView(R.id.item_wait_order_rv)
        RecyclerView item_wait_order_rv;
        @BoundView(R.id.item_wait_order_tv_total)
        TextView item_wait_order_tv_total;
        @BoundView(R.id.item_wait_order_btn_cancel)
        Button item_wait_order_btn_cancel;
        @BoundView(R.id.item_wait_order_btn_pay)
        Button item_wait_order_btn_pay;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(ViewHolder.this, view);
        }
    }
}
