/*
 * Shows frame categories as a tappable list, with the selected entry highlighted by text colour
 * and background. Selection state lives in each bean's select flag. The adapter only reads that
 * flag and reports taps by position, so the owner must update the flags and call setList for the
 * highlight to move.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.FramesTypeBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ChooseFrameAdapter extends RecyclerView.Adapter<ChooseFrameAdapter.ViewHolder> {

    private Context context;

    public void setList(List<FramesTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<FramesTypeBean> list;

    public ChooseFrameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_frame, null);
        // Passes the inflated tree to the screen-scaling helper before the holder binds its views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // No null check is needed, because a null list gives zero rows and nothing is bound.
        FramesTypeBean bean = list.get(position);
        // Both branches set both text colour and background, so a recycled row never keeps another
        // row's highlight: selected rows get the accent colour on white, others the main text
        // colour on the line colour.
        if (bean.isSelect()) {
            holder.item_choose_class_tv_name.setTextColor(context.getResources().getColor(R.color.color_ff6388));
            holder.item_choose_class_ll.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        } else {
            holder.item_choose_class_tv_name.setTextColor(context.getResources().getColor(R.color.color_main_tv));
            holder.item_choose_class_ll.setBackgroundColor(context.getResources().getColor(R.color.color_line));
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
        // A null list counts as empty.
        return null == list ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound from the layout but left unchanged during binding.
         */
        @BoundView(R.id.item_choose_class_iv)
        ImageView item_choose_class_iv;
        @BoundView(R.id.item_choose_class_tv_name)
        TextView item_choose_class_tv_name;
        @BoundView(R.id.item_choose_class_ll)
        LinearLayout item_choose_class_ll;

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
