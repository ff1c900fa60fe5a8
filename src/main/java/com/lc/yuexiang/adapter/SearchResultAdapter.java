/*
 * Shows FramesBean goods in grid cells with a picture, a title, an intro and a market price, and
 * opens GoodsDetailActivity for a tapped cell. There is no listener. The click goes straight to
 * GoodsDetailActivity.startAct with the bean's type and id. Data arrives through setList, which
 * replaces the list and redraws all cells.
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
import com.lc.yuexiang.activity.good.GoodsDetailActivity;
import com.lc.yuexiang.bean.FramesBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 搜索结果适配器
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    /**
     * Null until setList; a null list gives zero cells.
     */
    private List<FramesBean> list;

    /**
     * Used both to inflate cells and to start the detail screen, so it must be able to launch
     * activities.
     */
    private Context context;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FramesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_base_grid_goods, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new SearchResultAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultAdapter.ViewHolder holder, final int position) {
        // Read once and captured as final, so the click handler opens the bean this cell was bound
        // with.
        final FramesBean bean = list.get(position);
        holder.item_base_grid_goods_tv_title.setText(bean.getTitle());
        holder.item_base_grid_goods_tv_content.setText(bean.getIntro());
        // Shows marketprice as the bean holds it, with no currency sign or formatting added here.
        holder.item_base_grid_goods_tv_price.setText(bean.getMarketprice());
        holder.item_base_grid_goods_sdv.setImageURI(bean.getPicurl());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the type and id together; the detail screen receives both from this one
                // bean.
                GoodsDetailActivity.startAct(context, bean.getType(), bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no cells.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_base_grid_goods_sdv)
        SimpleDraweeView item_base_grid_goods_sdv;
        @BoundView(R.id.item_base_grid_goods_tv_title)
        TextView item_base_grid_goods_tv_title;
        @BoundView(R.id.item_base_grid_goods_tv_content)
        TextView item_base_grid_goods_tv_content;
        @BoundView(R.id.item_base_grid_goods_tv_price)
        TextView item_base_grid_goods_tv_price;


        public ViewHolder(View itemView) {
            super(itemView);
            // Resolves the four annotated views before any bind uses them.
            BoundViewHelper.boundView(this, itemView);

        }
    }

}
