/*
 * Shows the home page shortcut entries, each an icon and a title from an IndexBean. Taps are not
 * handled here. Each row reports its adapter position to an OnItemClickListener supplied by the
 * caller, which maps it back to its own entry list and decides what to open.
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
import com.lc.yuexiang.bean.IndexBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 首页快捷入口:图标和标题,点击把位置交给监听
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private Context context;
    /**
     * Entries on screen. Null until setIndexList, which getItemCount treats as zero rows.
     */
    private List<IndexBean> indexList;
    private String web_dontkonw_a;
    private String web_dontkonw_b;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    public void setIndexList(List<IndexBean> indexList) {
        this.indexList = indexList;
        notifyDataSetChanged();
    }

    public void setWeb_dontkonw_a(String web_dontkonw_a) {
        this.web_dontkonw_a = web_dontkonw_a;
    }

    public void setWeb_dontkonw_b(String web_dontkonw_b) {
        this.web_dontkonw_b = web_dontkonw_b;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home2, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // SimpleDraweeView takes the icon address as a URI string and loads the image through
        // Fresco.
        holder.item_home_iv.setImageURI(indexList.get(position).getIcon_picurl());
        holder.item_home_tv.setText(indexList.get(position).getTitle());
        // Each bind sets a new listener, replacing the one from this row's earlier bind. It
        // reports the position given to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return indexList == null ? 0 : indexList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_home_iv)
        SimpleDraweeView item_home_iv;
        @BoundView(R.id.item_home_tv)
        TextView item_home_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Read at tap time, not at bind time, so a listener set after rows are bound still receives
     * their taps.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row's position, for example 0 for the first shortcut. The caller looks
     * it up in the same list it passed to setIndexList.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
