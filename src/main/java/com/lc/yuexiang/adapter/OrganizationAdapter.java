/*
 * Lists organizations as rows with a picture and a title, and reports the index of a clicked row.
 * setList replaces the list and redraws all rows, and a null list shows no rows.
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
import com.lc.yuexiang.bean.OrganizationBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter<OrganizationAdapter.ViewHolder> {

    private List<OrganizationBean> list;
    private Context context;

    public void setList(List<OrganizationBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public OrganizationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_department, null);

        // The item layout's root must be a ViewGroup for this cast to succeed.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder responseBodyViewHolder, final int position) {

        // position is always valid here, because rows are bound only below getItemCount, which
        // returns 0 for a null list.
        responseBodyViewHolder.item_department_sdv.setImageURI(list.get(position).getPicurl());
        responseBodyViewHolder.item_department_tv_name.setText(list.get(position).getTitle());

        // The index handed to the listener is the position captured at this bind. Each rebind of
        // the holder installs a new listener with the new position.
        responseBodyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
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

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Null until set, and clicks do nothing in the meantime.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
