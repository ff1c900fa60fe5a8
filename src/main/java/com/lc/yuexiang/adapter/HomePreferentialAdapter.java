package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.WebActivity;
import com.lc.yuexiang.bean.ActivityBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 首页优惠活动,点击打开活动详情网页
 */
public class HomePreferentialAdapter extends RecyclerView.Adapter<HomePreferentialAdapter.ViewHolder> {
    private Context context;
    private List<ActivityBean> list;

    public HomePreferentialAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ActivityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preferential, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.item_preferential_sdv.setImageURI(list.get(position).getPicurl());
        holder.item_preferential_tv_title.setText(list.get(position).getTitle());
        holder.item_preferential_tv_time.setText(list.get(position).getCreate_time());
        holder.item_preferential_tv_content.setText(list.get(position).getIntro());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startAct(context, "活动详情", list.get(position).getWeburl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_preferential_sdv)
        SimpleDraweeView item_preferential_sdv;
        @BoundView(R.id.item_preferential_tv_title)
        TextView item_preferential_tv_title;
        @BoundView(R.id.item_preferential_tv_time)
        TextView item_preferential_tv_time;
        @BoundView(R.id.item_preferential_tv_content)
        TextView item_preferential_tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
