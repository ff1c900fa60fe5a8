/*
 * Shows the user's collected items in one of two layouts, chosen for the whole list by type. The
 * default, 2, shows photo tiles, and any other value shows goods cards with title, intro and
 * price. getItemViewType returns the same type for every position, so onCreateViewHolder builds
 * one kind of holder and onBindViewHolder fills it by checking the holder's class. Tapping a goods
 * card opens the goods detail screen with the current type and the item's frames id; tapping a
 * photo opens the photo detail screen with the id and task fields as intent extras.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.good.GoodsDetailActivity;
import com.lc.yuexiang.activity.home.PhotoDetailActivity;
import com.lc.yuexiang.bean.MyCollectBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 *  描述：我的收藏
 */

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts on the photo layout; setType must be called with another value before goods cards
     * appear.
     */
    private int type = 2;

    private Context context;

    /**
     * Rebinds the list; because the view type of every row changes, the RecyclerView takes holders
     * of the new kind instead of reusing rows of the old layout.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setList(List<MyCollectBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<MyCollectBean> list;

    public CollectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so one list never mixes the two layouts.
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Only exactly 2 gets the photo layout; 0, 1 or any other value falls through to the goods
        // card.
        if (viewType == 2) {
            v = LayoutInflater.from(context).inflate(R.layout.item_collect_photo, null); //作品
            // Passes the inflated tree to the screen-scaling helper before the holder binds its
            // views.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
            return new ViewHolderPhoto(v);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_base_grid_goods, null); //画框
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
            return new ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class to mirror the viewType split above; the two checks are
        // separate ifs, but a holder matches at most one of them.
        if (holder instanceof ViewHolder) {
            final ViewHolder holder1 = (ViewHolder) holder;
            holder1.item_base_grid_goods_tv_title.setText(list.get(position).getTitle());
            holder1.item_base_grid_goods_tv_content.setText(list.get(position).getIntro());
            holder1.item_base_grid_goods_tv_price.setText(list.get(position).getMarketprice());
            // The picture URL string goes straight to the drawee view, which parses it as a URI.
            holder1.item_base_grid_goods_sdv.setImageURI(list.get(position).getPicurl());

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the element at tap time through the captured position and passes the
                    // adapter's current type with the frames id.
                    GoodsDetailActivity.startAct(context, type, list.get(position).getFrames_id());
                }
            });
        }

        if (holder instanceof ViewHolderPhoto) {
            ViewHolderPhoto holder1 = (ViewHolderPhoto) holder;
            holder1.item_collect_photo_sdv.setImageURI(list.get(position).getPicurl());

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the frames id under the key id, along with the task type and task id,
                    // all read from the element at tap time.
                    context.startActivity(new Intent(context, PhotoDetailActivity.class).putExtra("id",list.get(position).getFrames_id()).
                            putExtra("taskType",list.get(position).getTask_type()).putExtra("taskID",list.get(position).getTask_id()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so neither bind branch reads from null.
        return null == list ? 0 : list.size();
    }

    public class ViewHolderPhoto extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_collect_photo_sdv)
        SimpleDraweeView item_collect_photo_sdv;


        public ViewHolderPhoto(View itemView) {
            super(itemView);
            // Fills the single annotated image field from the inflated tile.
            BoundViewHelper.boundView(this, itemView);
        }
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
            // Fills the four annotated fields from the inflated goods card.
            BoundViewHelper.boundView(this, itemView);
        }
    }

}
