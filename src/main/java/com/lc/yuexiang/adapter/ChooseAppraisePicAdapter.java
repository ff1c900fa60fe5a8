/*
 * Shows up to nine chosen pictures from local file paths in a RecyclerView, followed by an add
 * tile while there is room. getItemCount and onBindViewHolder apply the same nine-item rule, so
 * the last position is the add tile whenever the list is null or shorter than nine. Taps are not
 * acted on here; they are passed as positions to the delete and add listeners the caller
 * registers.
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

import java.io.File;
import java.util.List;

public class ChooseAppraisePicAdapter extends RecyclerView.Adapter<ChooseAppraisePicAdapter.ViewHolder> {

    private Context context;

    /**
     * Replaces the backing list by reference and rebinds every row; the caller keeps the list, so
     * later edits to it only show after another call here.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<String> list;

    public ChooseAppraisePicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_appraise_pic, null);
        // Hands the inflated tree to the screen-scaling helper before the holder looks up its
        // child views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Because && binds tighter than ||, the test below reads: list is null, or there are fewer
        // than 9 pictures and this is the slot just past the last one. With 3 pictures, positions
        // 0 to 2 are files and position 3 is the add tile; with 9 there is no add tile.
        Uri uri;

        // The trailing "add" slot is shown while fewer than 9 pictures are chosen
        if (list == null || list.size() < 9 && position == list.size()) {
            String resPackage = "com.lc.yuexiang";
            String resId = String.valueOf(R.mipmap.add_photo);
            String imagePath = "res://" + resPackage + "/" + resId;

            uri = Uri.parse(imagePath);
            holder.item_choose_appraise_sdv.setImageURI(uri);
            // The delete icon is hidden on the add tile, so its listener cannot fire for an index
            // that has no picture.
            holder.item_choose_appraise_iv.setVisibility(View.GONE);
        } else {
            // Any other position holds a file path, wrapped as a file URI; the delete icon is
            // shown again because a recycled holder may last have been the add tile.
            uri = Uri.fromFile(new File(list.get(position)));
            holder.item_choose_appraise_iv.setVisibility(View.VISIBLE);
            holder.item_choose_appraise_sdv.setImageURI(uri);
        }

        // Repeats the add-tile test at tap time, so taps on picture cells do nothing; the position
        // is the one captured at bind, so the list must be passed through setList again after it
        // changes.
        holder.item_choose_appraise_sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list == null || list.size() < 9 && position == list.size()) {
                    if (null != onItemAddClickListener)
                        onItemAddClickListener.onItemAddClick(position);
                }
            }
        });

        // Reports the bound index only; the adapter removes nothing itself.
        holder.item_choose_appraise_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemDeleteClickListener)
                    onItemDeleteClickListener.onItemDeleteClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts one extra row for the add tile: null gives 1, 3 pictures give 4, and 9 or more
        // give exactly the list size.
        if (null == list)
            return 1;
        else if (list.size() < 9)
            return list.size() + 1;
        else
            return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_choose_appraise_sdv)
        SimpleDraweeView item_choose_appraise_sdv;
        @BoundView(R.id.item_choose_appraise_iv)
        ImageView item_choose_appraise_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BoundView fields from itemView, so they are usable once the constructor
            // returns.
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Null until set; both click paths check for null, so taps are ignored while no listener is
     * registered.
     */
    OnItemDeleteClickListener onItemDeleteClickListener;

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(int index);
    }

    OnItemAddClickListener onItemAddClickListener;

    public void setOnItemAddClickListener(OnItemAddClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }

    public interface OnItemAddClickListener {
        void onItemAddClick(int index);
    }
}
