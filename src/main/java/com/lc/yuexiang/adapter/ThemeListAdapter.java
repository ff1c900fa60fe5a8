/*
 * Lists the goods under one theme: picture, title, intro and market price from each FramesBean.
 * Taps report only the row position to an OnItemClickListener, so the caller must look the item up
 * in the same list it passed to setList. Without a listener, rows show but taps do nothing.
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
import com.lc.yuexiang.bean.FramesBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 一个主题下的商品列表,点击把位置交给监听
 */
public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ViewHolder> {

    /**
     * Null until setList, which also redraws. getItemCount gives 0 for null.
     */
    private List<FramesBean> list;
    private Context context;

    public ThemeListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FramesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ThemeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme_list, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each field is read from the list at bind time by position.
        holder.item_theme_list_sdv.setImageURI(list.get(position).getPicurl());
        holder.item_theme_list_tv_title.setText(list.get(position).getTitle());
        holder.item_theme_list_tv_content.setText(list.get(position).getIntro());
        // The market price is shown as the bean returns it, without adding formatting or a
        // currency sign.
        holder.item_theme_list_tv_price.setText(list.get(position).getMarketprice());
        // A new handler is set per bind, replacing the one on a recycled row. It carries this
        // bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener turns taps into no-ops.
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
        @BoundView(R.id.item_theme_list_sdv)
        SimpleDraweeView item_theme_list_sdv;
        @BoundView(R.id.item_theme_list_tv_title)
        TextView item_theme_list_tv_title;
        @BoundView(R.id.item_theme_list_tv_content)
        TextView item_theme_list_tv_content;
        @BoundView(R.id.item_theme_list_tv_price)
        TextView item_theme_list_tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Private and read at tap time, so it may be set before or after the list.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives only the position. For example, tapping the third row gives 2, which the caller
     * resolves against its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
