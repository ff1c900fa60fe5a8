/*
 * Shows OrganTypeBean2 organisations in the same item_organ row that MoreOrganAdapter uses,
 * reading the bean's public fields picurl, title, create_time and intro directly. Unlike
 * MoreOrganAdapter, a tap opens OrganDetailActivity2 from here. The item's id, title and web_url
 * go along as Intent extras. setList refreshes all rows, and a null list shows none.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.home.OrganDetailActivity2;
import com.lc.yuexiang.bean.OrganTypeBean2;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MoreOrganAdapter2 extends RecyclerView.Adapter<MoreOrganAdapter2.ViewHolder>{
    private List<OrganTypeBean2> list;

    public void setList(List<OrganTypeBean2> list){
        this.list=list;
        notifyDataSetChanged();
    }
    private Context context;
    public MoreOrganAdapter2(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MoreOrganAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_organ, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new MoreOrganAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreOrganAdapter2.ViewHolder holder, int position) {
        // These are public fields of OrganTypeBean2 read directly, not getters, so renaming them
        // in the bean breaks these lines.
        holder.item_organ_sdv.setImageURI(list.get(position).picurl);
        holder.item_organ_tv_name.setText(list.get(position).title);
        holder.item_organ_tv_time.setText(list.get(position).create_time);
        holder.item_organ_tv_content.setText(list.get(position).intro);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys "id", "title" and "url" must match what OrganDetailActivity2
                // reads; the "url" value comes from web_url. The position captured at bind time
                // picks the entry.
                context.startActivity(new Intent(context,OrganDetailActivity2.class)
                        .putExtra("id",list.get(position).id)
                        .putExtra("title",list.get(position).title)
                        .putExtra("url",list.get(position).web_url)
                        );
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs before setList supplies data.
        return null==list?0:list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        @BoundView(R.id.item_organ_sdv)
        private SimpleDraweeView item_organ_sdv;

        @BoundView(R.id.item_organ_tv_name)
        private TextView item_organ_tv_name;

        @BoundView(R.id.item_organ_tv_time)
        private TextView item_organ_tv_time;

        @BoundView(R.id.item_organ_tv_content)
        private TextView item_organ_tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }



    /**
     * Listener slot with a setter; it holds whatever is given and may be null.
     */
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
