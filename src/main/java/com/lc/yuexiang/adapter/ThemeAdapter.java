/*
 * Shows theme categories from FramesTypeBean items with picture and title. A tap reports that
 * category's title and id to an OnItemClickListener chosen by the caller, so the caller, not this
 * adapter, decides which screen opens.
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
import com.lc.yuexiang.bean.FramesTypeBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 主题分类列表,点击把主题的标题和id交给监听
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    /**
     * Null until setList. getItemCount returns 0 for null.
     */
    private List<FramesTypeBean> list;
    private Context context;

    public ThemeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FramesTypeBean> list) {
        this.list = list;
    }

    @Override
    public ThemeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Picture and title come from the same bean that a tap will later report.
        holder.item_theme_sdv.setImageURI(list.get(position).getPicurl());
        holder.item_theme_tv_title.setText(list.get(position).getTitle());
        // A new handler is set on every bind, keeping the position given to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener is set, a tap does nothing. Otherwise title and id are read
                // from the list at tap time.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(list.get(position).getTitle(), list.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_theme_sdv)
        SimpleDraweeView item_theme_sdv;
        @BoundView(R.id.item_theme_tv_title)
        TextView item_theme_tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Private, so it can only be set through setOnItemClickListener. It is read on each tap.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Gives the title first and the id second, both as strings.
     */
    public interface OnItemClickListener {
        void onItemClick(String title, String id);
    }
}
