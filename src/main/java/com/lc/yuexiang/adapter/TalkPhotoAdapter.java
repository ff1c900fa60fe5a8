/*
 * Feeds the photo grid of one post, which TalkCircleAdapter shows in three columns. Exactly four
 * photos get a fifth, blank cell at index 2, so they fall into two rows of two; any other count
 * maps cells to photos one to one. Tapping a photo opens PicDetailActivity with the whole URL list
 * and that photo's index.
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
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class TalkPhotoAdapter extends RecyclerView.Adapter<TalkPhotoAdapter.ViewHolder> {

    private List<String> list;

    private Context context;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public TalkPhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TalkPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_talk_photo, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TalkPhotoAdapter.ViewHolder holder, final int position) {
        // four photos are laid out 2 + 2 with an empty cell at index 2
        if (list.size() == 4) {
            if (position < 2) {
                holder.item_talk_photo_sdv.setImageURI(list.get(position));
            } else if (position > 2) {
                // Cells 3 and 4 show photos 2 and 3, one index back because of the blank cell.
                holder.item_talk_photo_sdv.setImageURI(list.get(position - 1));
            } else {
                // Cell 2 is the blank filler.
                holder.item_talk_photo_sdv.setImageResource(R.drawable.bg_rect_white);
            }
        } else {
            holder.item_talk_photo_sdv.setImageURI(list.get(position));

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank cell opens nothing; other cells pass the photo's index, so cell 4
                // passes 3.
                if (list.size() == 4) {
                    if (position != 2) {
                        Intent intent = new Intent(context, PicDetailActivity.class);
                        intent.putExtra("pos", position > 2 ? position - 1 : position);
                        intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, PicDetailActivity.class);
                    intent.putExtra("pos", position);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        // Four photos need five cells because of the blank at index 2; a null list shows none.
        if (list.size() == 4) {
            return 5;
        } else {
            return list.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_talk_photo_sdv)
        SimpleDraweeView item_talk_photo_sdv;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }
}
