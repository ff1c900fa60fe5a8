/*
 * Shows a list of image URL strings, one picture per row, with no click handling. setList swaps
 * the strings and redraws all rows, and a null list gives zero rows.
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

public class PhotoOrderAdapter extends RecyclerView.Adapter<PhotoOrderAdapter.ViewHolder> {

    private List<String> list;
    private Context context;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public PhotoOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The root must be a ViewGroup, because the next line casts it.
        View v = LayoutInflater.from(context).inflate(R.layout.item_photo_order, null);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder responseBodyViewHolder, int position) {

        // Each string is passed straight to the drawee view as its image URI.
        responseBodyViewHolder.item_photo_order_sdv.setImageURI(list.get(position));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from ever reading it.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_photo_order_sdv)
        SimpleDraweeView item_photo_order_sdv;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);

        }
    }
}
