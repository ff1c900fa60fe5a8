/*
 * Shows PhotoBean images in a grid with a check mark that follows each bean's isSelect flag, and
 * reports taps on a picture by position. It never flips the flag itself. A listener must change
 * the bean and refresh the adapter for the mark to update. setList replaces the list and redraws
 * every cell.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.PhotoBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ShareSelectPicAdapter extends RecyclerView.Adapter<ShareSelectPicAdapter.ViewHolder> {
    /**
     * Null until setList; the beans' select flags are read on each bind.
     */
    private List<PhotoBean> list;
    private int addPic = R.mipmap.add_photo_share;

    public void setList(List<PhotoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public ShareSelectPicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ShareSelectPicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent and scaled before the holder resolves its views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_select_photo, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ShareSelectPicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareSelectPicAdapter.ViewHolder holder, final int position) {
        PhotoBean bean = list.get(position);
        // Both branches set the background, so a reused holder shows the right state:
        // choose_selected when isSelect is true, choose_selecte otherwise.
        if (bean.isSelect()) {
            holder.item_share_photo_iv_select.setBackgroundResource(R.mipmap.choose_selected);
        } else {
            holder.item_share_photo_iv_select.setBackgroundResource(R.mipmap.choose_selecte);
        }
        holder.item_share_photo_sdv.setImageURI(bean.getUrl());
        // Only the picture handles taps; the check mark has no listener of its own.
        holder.item_share_photo_sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is exactly the list size, with no extra add slot.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_share_photo_sdv)
        SimpleDraweeView item_share_photo_sdv;
        @BoundView(R.id.item_share_photo_iv_select)
        ImageView item_share_photo_iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            // Resolves the picture and the check mark views before the first bind.
            BoundViewHelper.boundView(this, itemView);

        }
    }

    /**
     * Null means picture taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
