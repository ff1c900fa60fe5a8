/*
 * Shows the city picker grouped by letter. Each row is a LetterCityBean with its letter heading
 * and a nested vertical list of that letter's cities. Every bind builds a LocationCityAdapter for
 * the group and passes down the one OnCityItemClickListener held here, so a city tap in any group
 * reaches the same listener.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.LetterCityBean;
import com.lc.yuexiang.inter.OnCityItemClickListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 城市列表:每个字母一组,组内城市点击交给监听
 */
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {

    private Context context;
    private List<LetterCityBean> list;

    public void setList(List<LetterCityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LocationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_loaction, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_location_tv_letter.setText(list.get(position).getLetter());
        LocationCityAdapter cityAdapter = new LocationCityAdapter(context);
        // Set on every bind, which replaces the layout manager left on a recycled row rather than
        // adding to it.
        holder.item_location_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the inner city list does not scroll by itself inside
        // the outer list.
        holder.item_location_rv.setNestedScrollingEnabled(false);
        holder.item_location_rv.setAdapter(cityAdapter);
        cityAdapter.setList(list.get(position).getList());
        // The listener is copied into the inner adapter at bind time. A listener set on this
        // adapter later reaches only rows bound after that.
        cityAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_location_tv_letter)
        TextView item_location_tv_letter;
        @BoundView(R.id.item_location_rv)
        RecyclerView item_location_rv;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(ViewHolder.this, view);
        }
    }

    /**
     * Shared with every nested city adapter. When null, those adapters ignore city taps.
     */
    OnCityItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnCityItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
