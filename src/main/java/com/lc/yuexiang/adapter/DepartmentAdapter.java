/*
 * Lists DepartmentBean entries in a RecyclerView, with each row showing a head image and a title
 * and no click handling. setList swaps in a new list and redraws all rows. Before that, or after a
 * null list, getItemCount reports zero and nothing is bound. Rows are inflated from
 * item_department, scaled by the screen helper and bound by annotation.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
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

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed to setList; null until then.
     */
    private List<DepartmentBean> list;

    public void setList(List<DepartmentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public DepartmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DepartmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The scale helper runs on the new view tree before the holder binds its views, so the
        // bound views carry their scaled sizes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_department, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DepartmentAdapter.ViewHolder holder, final int position) {
        // getHead_img is loaded as the image URI, and getTitle fills the name label.
        holder.item_department_sdv.setImageURI(list.get(position).getHead_img());
        holder.item_department_tv_name.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_department_sdv)
        SimpleDraweeView item_department_sdv;
        @BoundView(R.id.item_department_tv_name)
        TextView item_department_tv_name;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Resolves the annotated fields from itemView by their ids; this must happen before
            // any bind touches them.
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
