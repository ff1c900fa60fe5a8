/*
 * Lists incoming friend requests. Each row shows an avatar, a name, the fixed text 好友请求 and an
 * accept button that is made visible on every bind. setList replaces the data and redraws, and
 * getItemCount is zero until a list is set. Tapping the accept button forwards the row position to
 * the listener set through setOnItemClickListener; nothing happens when none is set. Unlike
 * MyFriendListAdapter, no state is checked, so every bean is shown as a request.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.FriendBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 新的朋友列表
 */

public class NewFriendAdapter extends RecyclerView.Adapter<NewFriendAdapter.ViewHolder> {

    private Context context;
    private List<FriendBean> list;

    public void setList(List<FriendBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public NewFriendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_new_friend, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The bean is read once per bind for the avatar; the name reads the same list entry again.
        FriendBean bean = list.get(position);
        holder.item_new_friend_sdv.setImageURI(bean.getHead_img());
        holder.item_new_friend_tv_name.setText(list.get(position).getName());

        holder.item_new_friend_tv_content.setText("好友请求");
        // Set to visible on every bind, so a holder is never left with the accept button hidden.
        holder.item_new_friend_tv_new_friend.setVisibility(View.VISIBLE);
        holder.item_new_friend_tv_new_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check allows taps before any listener has been registered.
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time. For example, tapping the third
                    // row sends 2, and the listener looks up list entry 2 on its own side.
                    onItemClickListener.onAccecptClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_new_friend_sdv)
        SimpleDraweeView item_new_friend_sdv;
        @BoundView(R.id.item_new_friend_tv_name)
        TextView item_new_friend_tv_name;
        @BoundView(R.id.item_new_friend_tv_content)
        TextView item_new_friend_tv_content;
        @BoundView(R.id.item_new_friend_tv_new_friend)
        TextView item_new_friend_tv_new_friend;


        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(ViewHolder.this, view);
        }
    }

    /**
     * Row callbacks: onAccecptClick receives the adapter position of the request whose accept
     * button was tapped.
     */
    public interface OnItemClickListener {
        void onAccecptClick(int position);

        void onItemClick(int position);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
