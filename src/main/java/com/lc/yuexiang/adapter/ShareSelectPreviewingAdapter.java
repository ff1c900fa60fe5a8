/*
 * Shows a list of image URI strings in a RecyclerView, one SimpleDraweeView per row. Callers hand
 * in the strings through setList, which swaps the list and redraws every row. Until then the
 * adapter reports zero rows.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ShareSelectPreviewingAdapter extends RecyclerView.Adapter<ShareSelectPreviewingAdapter.ViewHolder>{
    private Context context;
    private List<String> list;

    /**
     * Keeps the caller's list reference, so later changes made to that list show only after
     * another notify call.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ShareSelectPreviewingAdapter(Context context){
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_select_photo_preview, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are reused, so every bind sets the image again for the row's new position.
        holder.item_share_photo_preview_sdv.setImageURI(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, the state before setList runs, counts as zero rows, so no bind is
        // attempted.
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_share_photo_preview_sdv)
        SimpleDraweeView item_share_photo_preview_sdv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen here in the constructor because onBindViewHolder reads the
            // annotated field directly.
            BoundViewHelper.boundView(this, itemView);
        }
    }

}
