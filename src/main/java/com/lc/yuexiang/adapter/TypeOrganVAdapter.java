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
import com.lc.yuexiang.bean.OrganTypeBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 会知道分类第八个以后的竖排列表,点击打开该条的详情
 */
public class TypeOrganVAdapter extends RecyclerView.Adapter<TypeOrganVAdapter.ViewHolder> {

    private List<OrganTypeBean> list;
    private Context context;

    public TypeOrganVAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OrganTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public TypeOrganVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_organ_v, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.item_type_organ_v_sdv.setImageURI(list.get(position).getPic());
        holder.item_type_organ_v_tv_title.setText(list.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, OrganDetailActivity.class)
                        .putExtra("id", list.get(position).getId())
                        .putExtra("title", list.get(position).getTitle()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_type_organ_v_sdv)
        SimpleDraweeView item_type_organ_v_sdv;
        @BoundView(R.id.item_type_organ_v_tv_title)
        TextView item_type_organ_v_tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
