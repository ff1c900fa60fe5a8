/*
 * Lists VaccinationBean records, each showing a step number, name, time and status label. Tapping
 * a row opens VaccinationDetailActivity with the whole bean passed as the "bean" extra. setList
 * replaces the list and redraws every row, and a null list shows nothing.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.mine.VaccinationDetailActivity;
import com.lc.yuexiang.bean.VaccinationBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 接种信息列表, 点击进入接种详情
 */
public class VaccinationAdapter extends RecyclerView.Adapter<VaccinationAdapter.ViewHolder> {

    private List<VaccinationBean> list;
    private Context context;

    public VaccinationAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<VaccinationBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vaccination, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the anonymous click listener can capture it. A tap therefore sends the
        // bean bound at this moment without reading the list again.
        final VaccinationBean bean = list.get(position);
        // String.valueOf is required: setText with a bare int would treat the number as a resource
        // id. For example, step 3 becomes the text "3".
        holder.item_vaccination_tv_step.setText(String.valueOf(bean.getStep()));
        holder.item_vaccination_tv_name.setText(bean.getName());
        holder.item_vaccination_tv_time.setText(bean.getTime());
        // A status of 0 shows "未接种" (not vaccinated). Any other value, such as 1 or 2, shows "已接种"
        // (vaccinated).
        holder.item_vaccination_tv_status.setText(bean.getStatus() == 0 ? "未接种" : "已接种");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Putting the bean in the Intent requires VaccinationBean to be usable as an
                // Intent extra.
                context.startActivity(new Intent(context, VaccinationDetailActivity.class).putExtra("bean", bean));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_vaccination_tv_step)
        TextView item_vaccination_tv_step;
        @BoundView(R.id.item_vaccination_tv_name)
        TextView item_vaccination_tv_name;
        @BoundView(R.id.item_vaccination_tv_time)
        TextView item_vaccination_tv_time;
        @BoundView(R.id.item_vaccination_tv_status)
        TextView item_vaccination_tv_status;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(ViewHolder.this, view);
        }
    }
}
