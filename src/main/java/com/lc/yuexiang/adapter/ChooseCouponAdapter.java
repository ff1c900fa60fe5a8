/*
 * Shows coupons as cards whose look and tap behaviour depend on a mode set through setType. In
 * mode 0, cards use the in-style background, show a mark reflecting each bean's select flag, and
 * report taps by position. Any other mode uses the out-style background, hides the mark and
 * removes tap handling. setType and setList both trigger a full rebind, so a mode change repaints
 * the rows already on screen.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.CouponBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ChooseCouponAdapter extends RecyclerView.Adapter<ChooseCouponAdapter.ViewHolder> {

    /**
     * Defaults to 0, the selectable mode, when setType is never called.
     */
    private int type;
    private Context context;

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public void setList(List<CouponBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<CouponBean> list;

    public ChooseCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_coupon, null);
        // Passes the inflated tree to the screen-scaling helper before the holder binds its views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The list is non-null here, because getItemCount returns 0 for null and then no row is
        // bound.
        final CouponBean bean = list.get(position);

        // Background and mark visibility are set in both branches, so a recycled card takes on the
        // current mode rather than the one it was last bound in.
        if (type == 0) {
            holder.item_choose_coupon_ll.setBackgroundResource(R.mipmap.coupon_in);
            holder.item_choose_coupon_iv.setVisibility(View.VISIBLE);
        } else {
            holder.item_choose_coupon_ll.setBackgroundResource(R.mipmap.coupon_out);
            holder.item_choose_coupon_iv.setVisibility(View.GONE);
        }

        // Picks the checked or unchecked image from the bean's flag; the adapter only reads the
        // flag, so changing the selection is left to the listener's owner followed by setList.
        if (bean.isSelect()) {
            holder.item_choose_coupon_iv.setImageResource(R.mipmap.choose_selected);
        } else {
            holder.item_choose_coupon_iv.setImageResource(R.mipmap.choose_selecte);
        }

        holder.item_choose_coupon_tv_money.setText(bean.getMinus_price());
        holder.item_choose_coupon_tv_title.setText(bean.getCoupon_title());
        // Prefixes the expiry value with a fixed label and shows it as received, with no date
        // formatting.
        holder.item_choose_coupon_tv_time.setText("有效期至" + bean.getOut_time());
        if (type == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener)
                        onItemClickListener.onItemClick(position);
                }
            });
        } else {
            // Clearing the listener matters because holders are recycled; without it, a card first
            // bound in mode 0 would keep reporting taps after a switch to another mode.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list keeps onBindViewHolder from indexing into null.
        return null == list ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_choose_coupon_ll)
        LinearLayout item_choose_coupon_ll;
        @BoundView(R.id.item_choose_coupon_iv)
        ImageView item_choose_coupon_iv;
        @BoundView(R.id.item_choose_coupon_tv_title)
        TextView item_choose_coupon_tv_title;
        @BoundView(R.id.item_choose_coupon_tv_time)
        TextView item_choose_coupon_tv_time;
        @BoundView(R.id.item_choose_coupon_tv_money)
        TextView item_choose_coupon_tv_money;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five annotated fields from the inflated card.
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
