/*
 * Lists DepartmentBean organisations as rows showing the head image, title, creation time and the
 * getAuto text. Taps are handed back to the caller as positions. setList swaps in the caller's
 * list and refreshes every row, and a null list gives no rows. Nothing is opened here; what a tap
 * does is left to the registered OnItemClickListener.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.DepartmentBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MoreOrganAdapter extends RecyclerView.Adapter<MoreOrganAdapter.ViewHolder>{
    private List<DepartmentBean> list;

    public void setList(List<DepartmentBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    private Context context;
    public MoreOrganAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MoreOrganAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same item_organ layout as MoreOrganAdapter2, so the bound ids below must match
        // that shared layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_organ, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new MoreOrganAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreOrganAdapter.ViewHolder holder, int position) {
        // Each field is read by index from the current list; the bind relies on position being
        // below list.size(), which getItemCount ensures.
        holder.item_organ_sdv.setImageURI(list.get(position).getHead_img());
        holder.item_organ_tv_name.setText(list.get(position).getTitle());
        holder.item_organ_tv_time.setText(list.get(position).getCreate_time());
        holder.item_organ_tv_content.setText(list.get(position).getAuto());

        // The position captured here is the one passed to the listener. Taps made before a
        // listener is set do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=onItemClickListener){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setList(null) clears the rows.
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
     * Set through setOnItemClickListener and may stay null.
     */
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
