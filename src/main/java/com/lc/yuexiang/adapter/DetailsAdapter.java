/*
 * Shows ItemizedBean account entries in a RecyclerView. Each row shows a description, a signed
 * amount, the balance after the entry and its time. setList replaces the data and redraws all
 * rows, and a null list shows nothing. Rows are inflated from item_details, scaled by the screen
 * helper and bound by annotation.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.ItemizedBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed to setList; null until then.
     */
    private List<ItemizedBean> list;

    public void setList(List<ItemizedBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public DetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_details, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DetailsAdapter.ViewHolder holder, final int position) {
        // The bean is fetched once per bind and reused for every field.
        ItemizedBean bean = list.get(position);
        holder.item_details_tv_type.setText(bean.getContent());
        //type 1 显示为收入，其他显示为支出
        if (bean.getType() == 1) {
            // For type 1 and money 50 the label reads +¥50, and for type 0 it reads -¥50; the sign
            // comes only from type.
            holder.item_details_tv_money.setText("+¥" + bean.getMoney());
        } else {
            holder.item_details_tv_money.setText("-¥" + bean.getMoney());
        }
        // Shows the balance after this entry, prefixed with 余额: (balance).
        holder.item_details_tv_balance.setText("余额:" + bean.getEnd_money());
        // The time string is shown exactly as the bean holds it.
        holder.item_details_tv_time.setText(bean.getCreate_time());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_details_tv_balance)
        TextView item_details_tv_balance;
        @BoundView(R.id.item_details_tv_money)
        TextView item_details_tv_money;
        @BoundView(R.id.item_details_tv_time)
        TextView item_details_tv_time;
        @BoundView(R.id.item_details_tv_type)
        TextView item_details_tv_type;

        public ViewHolder(final View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
