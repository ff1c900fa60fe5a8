/*
 * Renders orders. Each row shows a status label, the creation time, a nested list of the order's
 * goods, a coloured total price, and action buttons that depend on the order's state code.
 * onBindViewHolder first hides every action button, then a switch on the state (1 to 9) reveals
 * that state's buttons and colours the label. showView then applies the page-level type set
 * through setType, builds the nested OrderListOrderAdapter and fills in the time and price. Every
 * button, the row itself and taps inside the nested list report the row position to the
 * OnOrderClickListener when one is set.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.OrderBean;
import com.lc.yuexiang.inter.OnOrderClickListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 订单列表
 */

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    /**
     * Held by reference; while it is null the adapter has no rows.
     */
    private List<OrderBean> list;
    private Context context;
    /**
     * Page-level code from setType, 0 until set. 0 matches no case in showView's switch, so it
     * hides nothing extra; the value is also forwarded to each nested adapter.
     */
    private int type;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the orders and redraws; rows read the list only at bind time.
     */
    public void setList(List<OrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, because both the button hiding in showView and each nested adapter depend
     * on type.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Holders are recycled, so all seven action buttons are hidden first and each state case
        // turns on only its own. Without this, a row could keep buttons from the order bound into
        // it before.
        goneButton(holder);
        // The divider is reset to visible because states 5, 6 and 7 hide it.
        holder.item_order_list_line.setVisibility(View.VISIBLE);
        // A state code with no case here leaves every action button hidden.
        switch (list.get(position).getState()) {
            // Unpaid: shows the cancel and pay buttons and colours the label pink.
            case 1:
                /**
                 * 待付款
                 */
                holder.item_order_list_tv_status.setText("待付款");
                //取消按钮
                holder.item_order_list_btn_cancel.setVisibility(View.VISIBLE);
                //付款按钮
                holder.item_order_list_btn_pay.setVisibility(View.VISIBLE);
                holder.item_order_list_ll_bottom.setVisibility(View.VISIBLE);
                holder.item_order_list_tv_status.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                break;
            // Paid and cancelled (case 3) both show only the delete button, with the label in the
            // main text colour.
            case 2:
                /**
                 * 已支付
                 */
                holder.item_order_list_tv_status.setText("已支付");
                holder.item_order_list_tv_status.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                holder.item_order_list_btn_delete.setVisibility(View.VISIBLE);
                holder.item_order_list_ll_bottom.setVisibility(View.VISIBLE);
                break;
            case 3:
                /**
                 * 已取消
                 */
                holder.item_order_list_tv_status.setText("已取消");
                holder.item_order_list_tv_status.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                holder.item_order_list_btn_delete.setVisibility(View.VISIBLE);
                holder.item_order_list_ll_bottom.setVisibility(View.VISIBLE);
                break;
            // Awaiting review: shows the logistics and review buttons with a pink label.
            case 4:
                /**
                 * 待评价
                 */
                holder.item_order_list_tv_status.setText("待评价");
                //物流按钮
                holder.item_order_list_btn_check_logistics.setVisibility(View.VISIBLE);
                //评价按钮
                holder.item_order_list_btn_appraise.setVisibility(View.VISIBLE);
                holder.item_order_list_tv_status.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                break;
            // Awaiting shoot: hides the divider and bottom bar and shows the confirm-shoot button,
            // whose click goes to OnClickSure just like confirm receipt.
            case 5:
                /**
                 * 待拍摄
                 */
                holder.item_order_list_tv_status.setText("待拍摄");
                holder.item_order_list_tv_status.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                holder.item_order_list_line.setVisibility(View.GONE);
                holder.item_order_list_ll_bottom.setVisibility(View.GONE);
                //确认拍摄按钮
                holder.item_order_list_btn_sure_paishe.setVisibility(View.VISIBLE);
                break;
            // Awaiting retouch shows no action buttons and hides the divider and bottom bar, as
            // does case 7.
            case 6:
                /**
                 * 待精修
                 */
                holder.item_order_list_tv_status.setText("待精修");
                holder.item_order_list_tv_status.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                holder.item_order_list_line.setVisibility(View.GONE);
                holder.item_order_list_ll_bottom.setVisibility(View.GONE);
                break;
            case 7:
                /**
                 * 待发货
                 */
                holder.item_order_list_tv_status.setText("待发货");
                holder.item_order_list_line.setVisibility(View.GONE);
                holder.item_order_list_ll_bottom.setVisibility(View.GONE);
                holder.item_order_list_tv_status.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                break;
            // Awaiting receipt: shows the logistics and confirm-receipt buttons.
            case 8:
                /**
                 * 待收货
                 */
                holder.item_order_list_tv_status.setText("待收货");
                holder.item_order_list_btn_check_logistics.setVisibility(View.VISIBLE);
                holder.item_order_list_btn_sure.setVisibility(View.VISIBLE);
                holder.item_order_list_ll_bottom.setVisibility(View.VISIBLE);
                holder.item_order_list_tv_status.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                break;
            case 9:
                /**
                 * 已完成
                 */
                holder.item_order_list_tv_status.setText("已完成");
                holder.item_order_list_tv_status.setTextColor(context.getResources().getColor(R.color.color_main_tv));
                holder.item_order_list_btn_check_logistics.setVisibility(View.VISIBLE);
                holder.item_order_list_btn_delete.setVisibility(View.VISIBLE);
                holder.item_order_list_ll_bottom.setVisibility(View.VISIBLE);
                // Only state 9 restyles the logistics button with the pink_line background and
                // pink text.
                holder.item_order_list_btn_check_logistics.setBackgroundResource(R.drawable.pink_line);
                holder.item_order_list_btn_check_logistics.setTextColor(context.getResources().getColor(R.color.color_ff6388));
                break;
        }


        holder.item_order_list_ll_bottom.setVisibility(View.VISIBLE);
        // The layout manager and fixed-size hint are set on every bind, before showView attaches
        // the nested adapter.
        holder.item_order_list_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.item_order_list_rv.setHasFixedSize(true);
        // Runs after the state switch, so its type rules override buttons the switch has just made
        // visible.
        showView(holder, position);


        // Listeners are set again on each bind so that each one captures this row's position;
        // hidden buttons get listeners too but cannot be tapped.
        holder.item_order_list_btn_check_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickListener != null) {
                    onOrderClickListener.OnClickCheckLogistics(position);
                }
            }
        });
        holder.item_order_list_btn_appraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickListener != null) {
                    onOrderClickListener.OnClickAppraise(position);
                }
            }
        });
        holder.item_order_list_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickListener != null) {
                    onOrderClickListener.OnClickCancel(position);
                }
            }
        });
        holder.item_order_list_btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickListener != null) {
                    onOrderClickListener.OnClickDelete(position);
                }
            }
        });
        holder.item_order_list_btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickListener != null) {
                    onOrderClickListener.OnClickPay(position);
                }
            }
        });
        holder.item_order_list_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickListener != null) {
                    onOrderClickListener.OnClickSure(position);
                }
            }
        });
        // Confirm shoot reports through the same OnClickSure callback as confirm receipt; the
        // listener can tell them apart by the state of the order at that position.
        holder.item_order_list_btn_sure_paishe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickListener != null) {
                    onOrderClickListener.OnClickSure(position);
                }
            }
        });

        // Taps on the row and taps inside the nested goods list, wired in showView, both reach
        // onItemClick with the same position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickListener != null) {
                    onOrderClickListener.onItemClick(position);
                }
            }
        });

    }

    /**
     * Hides all seven action buttons; the divider, bottom bar, label text and label colour are
     * left for the caller to set.
     */
    private void goneButton(ViewHolder holder) {
        holder.item_order_list_btn_check_logistics.setVisibility(View.GONE);//订单物流
        holder.item_order_list_btn_cancel.setVisibility(View.GONE);//取消订单
        holder.item_order_list_btn_delete.setVisibility(View.GONE);//删除订单
        holder.item_order_list_btn_appraise.setVisibility(View.GONE);//订单评价
        holder.item_order_list_btn_sure.setVisibility(View.GONE);//确认收货
        holder.item_order_list_btn_pay.setVisibility(View.GONE);//去付款
        holder.item_order_list_btn_sure_paishe.setVisibility(View.GONE);//确认拍摄
    }

    /**
     * Builds the row's nested goods list and applies the type rules. It reads the list entry at
     * position, so list must already be set.
     */
    private void showView(ViewHolder holder, final int position) {
        // A new nested adapter per bind keeps a recycled row from showing another order's goods.
        holder.orderListOrderAdapter = new OrderListOrderAdapter(context);
        // The nested click carries no position, so this row's captured position is sent in its
        // place.
        holder.orderListOrderAdapter.setOnItemClickListener(new OrderListOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (onOrderClickListener != null) {
                    onOrderClickListener.onItemClick(position);
                }
            }
        });
        holder.item_order_list_tv_time.setText("创建时间：" + list.get(position).getCreate_time());
        // The nested adapter receives the type before its list, so it already has the type when
        // setList fills it.
        holder.orderListOrderAdapter.setType(type);
        // For types 2, 3, 4 and 6, the logistics and confirm-receipt buttons are hidden whatever
        // the state says. For example, an order in state 8 normally shows both buttons; with type
        // 2 neither appears. Any other type keeps what the state switch chose.
        switch (type) {
            case 2:
                holder.item_order_list_btn_check_logistics.setVisibility(View.GONE);
                holder.item_order_list_btn_sure.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                holder.item_order_list_btn_check_logistics.setVisibility(View.GONE);
                holder.item_order_list_btn_sure.setVisibility(View.GONE);
                break;
            case 6:
                holder.item_order_list_btn_check_logistics.setVisibility(View.GONE);
                holder.item_order_list_btn_sure.setVisibility(View.GONE);
                break;
        }

        holder.item_order_list_rv.setAdapter(holder.orderListOrderAdapter);
        // The list is set after the adapter is attached, so the nested adapter's refresh draws
        // straight into the visible row.
        holder.orderListOrderAdapter.setList(list.get(position).getList());
        // Only the amount sits inside the font tag, so only it turns pink. For example, a total of
        // 128 renders as 共计 ：￥128 with " ￥128" coloured #ff6388.
        String str = "共计 ：<font color='#ff6388'> ￥" + list.get(position).getTotal_price() + "</font>";
        // Html.fromHtml turns the font tag into a coloured span for the TextView.
        holder.tv_total_price.setText(Html.fromHtml(str));

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 状态
         */
        @BoundView(R.id.item_order_list_tv_status)
        TextView item_order_list_tv_status;
        /**
         * 底部按钮
         */
        @BoundView(R.id.item_order_list_btn_check_logistics)
        Button item_order_list_btn_check_logistics;
        @BoundView(R.id.item_order_list_btn_cancel)
        Button item_order_list_btn_cancel;
        @BoundView(R.id.item_order_list_btn_delete)
        Button item_order_list_btn_delete;
        @BoundView(R.id.item_order_list_btn_appraise)
        Button item_order_list_btn_appraise;
        @BoundView(R.id.item_order_list_btn_sure)
        Button item_order_list_btn_sure;
        @BoundView(R.id.item_order_list_btn_pay)
        Button item_order_list_btn_pay;
        @BoundView(R.id.item_order_list_btn_sure_paishe)
        Button item_order_list_btn_sure_paishe;

        @BoundView(R.id.item_order_list_tv_time)
        TextView item_order_list_tv_time;
        @BoundView(R.id.item_order_list_rv)
        RecyclerView item_order_list_rv;
        @BoundView(R.id.tv_total_price)
        TextView tv_total_price;
        @BoundView(R.id.item_order_list_ll_bottom)
        LinearLayout item_order_list_ll_bottom;
        @BoundView(R.id.item_order_list_line)
        View item_order_list_line;

        /**
         * Replaced by showView on every bind.
         */
        OrderListOrderAdapter orderListOrderAdapter;


        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(ViewHolder.this, view);

        }
    }

    /**
     * Null until setOnOrderClickListener is called; every click handler in this adapter checks it
     * before calling.
     */
    private OnOrderClickListener onOrderClickListener;

    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }
}
