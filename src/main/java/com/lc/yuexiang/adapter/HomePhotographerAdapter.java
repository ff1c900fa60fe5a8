/*
 * Lists photographers on the home page: avatar, username and city from each PhotoGrapherBean.
 * Tapping a row starts PhotographerActivity directly from the adapter's Context, passing the
 * photographer's shot id as the "id" extra. No listener is needed.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.home.PhotographerActivity;
import com.lc.yuexiang.bean.PhotoGrapherBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 首页摄影师,点击打开摄影师详情
 */
public class HomePhotographerAdapter extends RecyclerView.Adapter<HomePhotographerAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setList. getItemCount returns 0 for null, so binding never runs without a list.
     */
    private List<PhotoGrapherBean> list;

    public HomePhotographerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PhotoGrapherBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_photographer, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each field is read with list.get(position) at bind time, so the row shows the list's
        // content as it is when bound.
        holder.item_home_photographer_sdv.setImageURI(list.get(position).getHead_img());
        holder.item_home_photographer_tv_name.setText(list.get(position).getUsername());
        holder.item_home_photographer_tv_city.setText(list.get(position).getCity_name());
        // A new listener is set on every bind, replacing the one on a recycled row. It keeps the
        // position passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getShot_id, not a general user id, is what goes into the "id" extra. The item is
                // looked up in the list at tap time.
                context.startActivity(new Intent(context, PhotographerActivity.class).putExtra("id", list.get(position).getShot_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_home_photographer_sdv)
        SimpleDraweeView item_home_photographer_sdv;
        @BoundView(R.id.item_home_photographer_tv_name)
        TextView item_home_photographer_tv_name;
        @BoundView(R.id.item_home_photographer_tv_city)
        TextView item_home_photographer_tv_city;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
