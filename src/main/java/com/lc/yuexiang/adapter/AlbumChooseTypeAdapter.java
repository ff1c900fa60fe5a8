/*
 * Shows album types in a list, coloring the selected one with color_ff6388 and the others with
 * color_main_tv. Selection lives in each AlbumTypeBean's isSelect flag, and the adapter only
 * reports taps by position. The listener must therefore update the flags and refresh through
 * setList or notifyDataSetChanged for the colors to change.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.AlbumTypeBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 相册类型单选,选中的一项用主题色
 */
public class AlbumChooseTypeAdapter extends RecyclerView.Adapter<AlbumChooseTypeAdapter.ViewHolder> {
    private Context context;
    private List<AlbumTypeBean> list;

    public AlbumChooseTypeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<AlbumTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_choose_type, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.item_album_choose_type_tv.setText(list.get(position).getTitle());
        // The color is chosen on each bind from isSelect, so a recycled row always shows the
        // current bean's state.
        holder.item_album_choose_type_tv.setTextColor(context.getResources().getColor(list.get(position).isSelect() ? R.color.color_ff6388 : R.color.color_main_tv));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while no listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setList.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_album_choose_type_tv)
        TextView item_album_choose_type_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Package-private, so classes in this package can set it directly as well as through
     * setOnItemClickListener.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
