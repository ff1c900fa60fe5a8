/*
 * Shows photo frames as grid cards with a title, intro, market price and picture, and reports the
 * id of a clicked frame rather than its position. setList replaces the list and redraws every
 * card.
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

public class PhotoFrameAdapter extends RecyclerView.Adapter<PhotoFrameAdapter.ViewHolder> {

    private List<FramesBean> list;
    private Context context;

    public void setList(List<FramesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public PhotoFrameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reuses the generic grid-goods card layout, whose root must be a ViewGroup for the cast
        // below.
        View v = LayoutInflater.from(context).inflate(R.layout.item_base_grid_goods, null);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder responseBodyViewHolder, final int position) {

        responseBodyViewHolder.item_base_grid_goods_tv_title.setText(list.get(position).getTitle());
        responseBodyViewHolder.item_base_grid_goods_tv_content.setText(list.get(position).getIntro());
        // The market price is shown exactly as returned, with no currency sign added.
        responseBodyViewHolder.item_base_grid_goods_tv_price.setText(list.get(position).getMarketprice());
        responseBodyViewHolder.item_base_grid_goods_sdv.setImageURI(list.get(position).getPicurl());
        responseBodyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The id is read from the list at click time, using the position captured at
                    // bind. It therefore comes from whatever list the adapter holds when the click
                    // happens.
                    onItemClickListener.onItemClick(list.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The four annotated fields are read in onBindViewHolder, after boundView has run in the
     * constructor.
     */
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
            BoundViewHelper.boundView(this, itemView);

        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the frame's id string, not its position.
         */
        void onItemClick(String id);
    }

    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
