/*
 * Renders CouponBean entries as coupon cards in a RecyclerView. Each card shows the amount off,
 * the title, the minimum spend needed and the expiry date, over a background chosen by the
 * coupon's state. Data arrives through setList, which swaps in the new list and redraws all rows;
 * a null list shows nothing. Row views are inflated from item_coupon, scaled by the screen helper
 * and bound by annotation in the ViewHolder constructor.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.CouponBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed to setList; null until then.
     */
    private List<CouponBean> list;
    private int type;

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setList(List<CouponBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item_coupon layout must contain all five ids that the ViewHolder binds.
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CouponAdapter.ViewHolder holder, final int position) {
        // State 1 selects the coupon_in background, and any other value, including 0 or a negative
        // number, falls through to coupon_out.
        if (list.get(position).getState() == 1) {
            holder.item_coupon_ll.setBackgroundResource(R.mipmap.coupon_in);
        } else {
            holder.item_coupon_ll.setBackgroundResource(R.mipmap.coupon_out);
        }
        // getMinus_price goes to setText as returned, and no currency sign is added here.
        holder.item_coupon_tv_money.setText(list.get(position).getMinus_price());
        holder.item_coupon_tv_title.setText(list.get(position).getCoupon_title());
        // For an agree price of 100 this builds 满100可用, meaning the coupon can be used once
        // spending reaches 100.
        holder.item_coupon_tv_content.setText("满" + list.get(position).getAgree_price() + "可用");
        // Prefixes the expiry with 有效期至 (valid until); the date string is shown exactly as the
        // bean holds it.
        holder.item_coupon_tv_time.setText("有效期至" + list.get(position).getOut_time());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setList is called.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_coupon_ll)
        LinearLayout item_coupon_ll;
        @BoundView(R.id.item_coupon_tv_content)
        TextView item_coupon_tv_content;
        @BoundView(R.id.item_coupon_tv_money)
        TextView item_coupon_tv_money;
        @BoundView(R.id.item_coupon_tv_time)
        TextView item_coupon_tv_time;
        @BoundView(R.id.item_coupon_tv_title)
        TextView item_coupon_tv_title;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView by their ids; the fields stay null if this
            // call is skipped.
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
