/*
 * Shows CityBean names in a list and hands the tapped CityBean to an OnCityItemClickListener. The
 * row layout comes from the overridable layout(), which lets LocationHotAdapter reuse the same
 * binding and click logic with another layout. Any layout returned must contain a view with id
 * item_location_city_tv.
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
import com.lc.yuexiang.inter.OnCityItemClickListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 城市或地区列表,点击把该城市交给监听
 */
public class LocationCityAdapter extends RecyclerView.Adapter<LocationCityAdapter.ViewHolder> {

    private Context context;
    private List<CityBean> list;

    public void setList(List<CityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LocationCityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layout() is called during holder creation, so a subclass override applies to every row
        // it creates.
        View view = LayoutInflater.from(context).inflate(layout(), null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.item_location_city_tv.setText(list.get(position).getName());
        // The tapped CityBean is fetched from the list when the tap happens, at the position from
        // this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(list.get(position));
                }
            }
        });
    }

    /** 每一行的布局 */
    protected int layout() {
        return R.layout.item_location_city;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_location_city_tv)
        TextView item_location_city_tv;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(ViewHolder.this, view);
        }
    }

    /**
     * Set directly by LocationAdapter for nested lists, or through the setter. Read on each tap.
     */
    OnCityItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnCityItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
