/*
 * Shows a second level of frame options using the same row layout as the first level. It marks the
 * selected entry with a text colour and a visible check image instead of a background change. The
 * select flag is read from each bean, and taps are only passed on as positions.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.FramesTypeTwoBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ChooseFrameTwoAdapter extends RecyclerView.Adapter<ChooseFrameTwoAdapter.ViewHolder> {

    private Context context;

    public void setList(List<FramesTypeTwoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<FramesTypeTwoBean> list;

    public ChooseFrameTwoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the first-level row layout, so its ids, including the background container, are
        // the same here.
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_frame, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FramesTypeTwoBean bean = list.get(position);
        // Colour and mark visibility are set in both branches so recycled rows reset; the row
        // background is never touched, so it stays as the layout defines it.
        if (bean.isSelect()) {
            holder.item_choose_class_tv_name.setTextColor(context.getResources().getColor(R.color.color_ff6388));
            holder.item_choose_class_iv.setVisibility(View.VISIBLE);
        } else {
            holder.item_choose_class_tv_name.setTextColor(context.getResources().getColor(R.color.color_main_tv));
            holder.item_choose_class_iv.setVisibility(View.GONE);
        }
        holder.item_choose_class_tv_name.setText(bean.getTitle());

        // Reports the position captured at bind time; taps are dropped while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never reads from null.
        return null == list ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_choose_class_iv)
        ImageView item_choose_class_iv;
        @BoundView(R.id.item_choose_class_tv_name)
        TextView item_choose_class_tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the inflated row.
            BoundViewHelper.boundView(this, itemView);
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

}
