/*
 * Lists training organizations on the home page from ActivityBean items, showing picture and
 * title. A tap opens OrganizationDetailActivity for that item. No listener is involved: the
 * activity is started directly from the Context given to the constructor, so that Context must be
 * able to start activities.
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
import com.lc.yuexiang.activity.home.OrganizationDetailActivity;
import com.lc.yuexiang.bean.ActivityBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 首页培训机构(infolist),点击打开机构详情
 */
public class HomeCompetitionAdapter extends RecyclerView.Adapter<HomeCompetitionAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setList, and getItemCount then gives 0, so onBindViewHolder never reads a null
     * list.
     */
    private List<ActivityBean> list;

    public HomeCompetitionAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ActivityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_department, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.item_department_sdv.setImageURI(list.get(position).getPicurl());
        holder.item_department_tv_name.setText(list.get(position).getTitle());
        // The handler looks the item up when tapped, not when bound, using the position from this
        // bind. It sends the id of whatever the list holds at that position at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The organization id travels as the Intent extra "id".
                context.startActivity(new Intent(context, OrganizationDetailActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_department_sdv)
        SimpleDraweeView item_department_sdv;
        @BoundView(R.id.item_department_tv_name)
        TextView item_department_tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
