/*
 * Lists city names for a popup, colors each by its isSelect flag, and reports the index of a
 * tapped row. The adapter never changes a flag itself. A new color appears only after the flags
 * change and the rows are bound again, for example through setList.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.CityBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class PopupCityAdapter extends RecyclerView.Adapter<PopupCityAdapter.ViewHolder> {

    private List<CityBean> list;
    private Context context;

    public void setList(List<CityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public PopupCityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_popup_city, null);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.popup_city_tv_name.setText(list.get(position).getName());
        // Selected cities use color_ff6388 and others use color_main_tv. Both branches set a
        // color, so a recycled row never keeps its previous one.
        if (list.get(position).isSelect()) {
            holder.popup_city_tv_name.setTextColor(context.getResources().getColor(R.color.color_ff6388));
        } else {
            holder.popup_city_tv_name.setTextColor(context.getResources().getColor(R.color.color_main_tv));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The index is the position captured at this bind.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.popup_city_tv_name)
        TextView popup_city_tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before onBindViewHolder reads popup_city_tv_name.
            BoundViewHelper.boundView(this, itemView);

        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
