/*
 * Shows a grid of PhotoBean pictures. Tapping one opens PicDetailActivity with every url in the
 * list and the tapped index. The url list is rebuilt on each tap from the adapter's current data,
 * so it follows the latest setList.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.PicDetailActivity;
import com.lc.yuexiang.bean.PhotoBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class GrapherPhotoAdapter extends RecyclerView.Adapter<GrapherPhotoAdapter.ViewHolder> {

    private List<PhotoBean> list;

    public void setList(List<PhotoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public GrapherPhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GrapherPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grapher_photo, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GrapherPhotoAdapter.ViewHolder holder, final int position) {
        holder.item_grapher_photo_sdv.setImageURI(list.get(position).getUrl());
        // The listener sits on the picture itself, not the whole row, so only taps on the image
        // open the viewer.
        holder.item_grapher_photo_sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PicDetailActivity.class);
                // The extras go under the keys "pos" and "list". With three photos and the second
                // one tapped, pos is 1 and list holds the three urls in adapter order.
                intent.putExtra("pos", position);
                List<String> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    list1.add(list.get(i).getUrl());
                }
                // The cast holds because list1 was created as an ArrayList, which is the type
                // putStringArrayListExtra takes.
                intent.putStringArrayListExtra("list", (ArrayList<String>) list1);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero while no list is set.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }

        @BoundView(R.id.item_grapher_photo_sdv)
        SimpleDraweeView item_grapher_photo_sdv;
    }
}
