/*
 * Lists featured organizations on the home page from DepartmentBean items: avatar, title, the
 * bean's auto text and creation time. Tapping a row opens OrganDetailActivity with the
 * organization id and title as extras. The bean is read once per bind and captured by the click
 * handler, so a tap uses that bean even if the list is later replaced.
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
import com.lc.yuexiang.activity.home.OrganDetailActivity;
import com.lc.yuexiang.bean.DepartmentBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 首页明星机构,点击按 id 和标题打开详情
 */
public class HomeOrganAdapter extends RecyclerView.Adapter<HomeOrganAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setList, treated as zero rows by getItemCount.
     */
    private List<DepartmentBean> list;

    public HomeOrganAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<DepartmentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_organ, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Final so the anonymous click listener below can capture this exact bean.
        final DepartmentBean bean = list.get(position);
        holder.item_home_organ_sdv.setImageURI(bean.getHead_img());
        holder.item_home_organ_tv_title.setText(bean.getTitle());
        holder.item_home_organ_tv_content.setText(bean.getAuto());
        holder.item_home_organ_tv_time.setText(bean.getCreate_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends getOrgan_id under "id" and the title under "title", both chained onto one
                // Intent started from the adapter's Context.
                context.startActivity(new Intent(context, OrganDetailActivity.class).putExtra("id", bean.getOrgan_id()).putExtra("title", bean.getTitle()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_home_organ_sdv)
        SimpleDraweeView item_home_organ_sdv;
        @BoundView(R.id.item_home_organ_tv_title)
        TextView item_home_organ_tv_title;
        @BoundView(R.id.item_home_organ_tv_content)
        TextView item_home_organ_tv_content;
        @BoundView(R.id.item_home_organ_tv_time)
        TextView item_home_organ_tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
