/*
 * Grid of chosen share photos that, while fewer than nine are chosen, ends with an extra add tile.
 * getItemCount adds that slot, and onBindViewHolder uses the same test (fewer than nine, and
 * position equal to the list size) to draw the add image and hide the delete icon there. Photo
 * tiles show a delete icon that reports their position. Tapping the add tile reports its position
 * to a separate listener. The adapter never edits the list itself, so the listeners must change it
 * and refresh.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SharePicAdapter extends RecyclerView.Adapter<SharePicAdapter.ViewHolder> {
    private List<String> list;
    private int addPic = R.mipmap.add_photo_share;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public SharePicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SharePicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_photo, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new SharePicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SharePicAdapter.ViewHolder holder, final int position) {
        // The add tile is the slot one past the last photo. With 3 photos the count is 4, and
        // position 3 is the add tile. With 9 photos the count is 9, and no position equals
        // list.size(), so every slot is a photo.
        if (list.size() < 9 && position == list.size()) {
            //最后一个肯定是添加按钮
            Uri uri = Uri.parse("res://com.lc.yuexiang/" + addPic);
            holder.item_share_photo_sdv.setImageURI(uri);
            //添加按钮不显示删除图标
            holder.item_share_photo_iv.setVisibility(View.GONE);
        } else {
            // Set explicitly because a reused holder may come from the add tile, where the icon
            // was hidden.
            holder.item_share_photo_iv.setVisibility(View.VISIBLE);
            holder.item_share_photo_sdv.setImageURI(list.get(position));
        }
        // The image is clickable on every tile, but the repeated check keeps photo taps silent, so
        // only the add tile fires. The check reads the list at click time.
        holder.item_share_photo_sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.size() < 9 && position == list.size()) {
                    //添加照片事件
                    if (onItemAddClickListener != null) {
                        onItemAddClickListener.onItemAddClick(position);
                    }
                }
            }
        });

        // Wired on every tile, including the add tile, where the icon is GONE and cannot be
        // tapped.
        holder.item_share_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除照片事件
                if (onItemDeleteClickListener != null) {
                    onItemDeleteClickListener.onItemDeleteClick(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }

        // Matches the bind test: below nine there is one extra slot, and at nine or more there is
        // none.
        if (list.size() < 9) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_share_photo_sdv)
        SimpleDraweeView item_share_photo_sdv;
        @BoundView(R.id.item_share_photo_iv)
        ImageView item_share_photo_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);

        }
    }

    /**
     * Null means delete taps do nothing.
     */
    OnItemDeleteClickListener onItemDeleteClickListener;

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(int position);
    }

    /**
     * Null means tapping the add tile does nothing.
     */
    OnItemAddClickListener onItemAddClickListener;

    public void setOnItemAddClickListener(OnItemAddClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }

    public interface OnItemAddClickListener {
        void onItemAddClick(int position);
    }

}
