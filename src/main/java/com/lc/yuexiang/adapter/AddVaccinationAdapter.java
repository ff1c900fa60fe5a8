/*
 * Binds a list of VaccinationBean to name-only rows and opens the detail page for the tapped one.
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
import com.lc.yuexiang.activity.mine.AddVaccinationDetailActivity;
import com.lc.yuexiang.bean.VaccinationBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 疫苗目录, 点击用该疫苗添加接种信息 (type 1)
 */
public class AddVaccinationAdapter extends RecyclerView.Adapter<AddVaccinationAdapter.ViewHolder> {

    private List<VaccinationBean> list;
    private Context context;

    public AddVaccinationAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<VaccinationBean> list) {
        // Keeps the caller's list reference and redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's XML layout attributes are not applied as
        // layout params; the root must be a ViewGroup for the scaler cast.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_vaccination, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can carry this bean.
        final VaccinationBean bean = list.get(position);
        holder.item_add_vaccination_tv_name.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VaccinationBean must be Serializable or Parcelable for this putExtra overload to
                // exist; the detail page receives the bean along with type 1.
                context.startActivity(new Intent(context, AddVaccinationDetailActivity.class).putExtra("type", 1).putExtra("bean", bean));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_add_vaccination_tv_name)
        TextView item_add_vaccination_tv_name;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BoundView fields from the row view.
            BoundViewHelper.boundView(ViewHolder.this, view);
        }
    }
}
