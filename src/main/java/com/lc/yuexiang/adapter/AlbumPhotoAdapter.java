/*
 * Fills a grid with one Fresco image per URI string in the list; AlbumAdapter creates one of these
 * per album row and hands it the bean's picture list.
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

/**
 * 相册条目里的图片格子, 每格一张图片
 */
public class AlbumPhotoAdapter extends RecyclerView.Adapter<AlbumPhotoAdapter.ViewHolder> {

    private List<String> list;

    private Context context;

    /**
     * Keeps the caller's list and redraws every cell.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public AlbumPhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AlbumPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the cell root's layout attributes are not applied as layout params;
        // the root must be a ViewGroup for the scaler.
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_photo, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumPhotoAdapter.ViewHolder holder, int position) {
        // setImageURI(String) parses the string as a URI and loads it through Fresco, which must
        // be initialized, as BaseApplication.initSDK does, before these cells are inflated.
        holder.item_album_photo_sdv.setImageURI(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_album_photo_sdv)
        SimpleDraweeView item_album_photo_sdv;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }
}
