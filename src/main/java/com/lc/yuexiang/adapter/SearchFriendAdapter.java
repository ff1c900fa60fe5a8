/*
 * Shows FriendBean search results as rows with an avatar and a name, plus an add icon for people
 * who are not yet friends. Only the add icon is clickable. It reports the row's position to an
 * optional listener, and the row itself has no click handler. setList replaces the list and
 * redraws every row, and a null list yields no rows.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.FriendBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SearchFriendAdapter extends RecyclerView.Adapter<SearchFriendAdapter.ViewHolder> {
    /**
     * The same reference the caller passed in; null until setList.
     */
    private List<FriendBean> list;

    public void setList(List<FriendBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public SearchFriendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SearchFriendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent and scaled before the holder binds its views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_friend, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new SearchFriendAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchFriendAdapter.ViewHolder holder, final int position) {
        // The avatar is loaded from head_img as an image URI.
        holder.item_search_friend_sdv.setImageURI(list.get(position).getHead_img());
        holder.item_search_friend_tv_name.setText(list.get(position).getName());
        // A friend (is_friend 1) gets no add icon; anyone else shows it. Both branches set the
        // visibility, so a recycled row always matches its own entry.
        if (list.get(position).getIs_friend() == 1) {
            holder.item_search_friend_iv_add.setVisibility(View.GONE);
        } else {
            holder.item_search_friend_iv_add.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the icon is GONE. A hidden icon cannot be tapped, so
        // only non-friends can trigger it.
        holder.item_search_friend_iv_add.setOnClickListener(new View.OnClickListener() {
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
        // A null list gives zero rows, so onBindViewHolder never runs on it.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_search_friend_sdv)
        SimpleDraweeView item_search_friend_sdv;
        @BoundView(R.id.item_search_friend_tv_name)
        TextView item_search_friend_tv_name;
        @BoundView(R.id.item_search_friend_iv_add)
        ImageView item_search_friend_iv_add;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up the three annotated views once per holder, before any bind.
            BoundViewHelper.boundView(this, itemView);

        }
    }

    /**
     * Null until set; taps on the add icon then do nothing.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position, which the caller maps back to the FriendBean in its own
         * list.
         */
        void onItemClick(int position);
    }

}
