/*
 * Lists friends, each row with an avatar, a name and a status line; tapping a row opens
 * FriendDetailActivity for that friend. setList replaces the data and redraws, and the count is
 * zero when no list is set. A bean whose state is 1 shows the fixed text 好友请求 and the new-friend
 * badge. Any other state shows the friend's description and hides the badge. The Context passed to
 * the constructor both inflates rows and starts the detail screen.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.friend.FriendDetailActivity;
import com.lc.yuexiang.bean.FriendBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 好友列表
 */

public class MyFriendListAdapter extends RecyclerView.Adapter<MyFriendListAdapter.ViewHolder> {

    private Context context;
    private List<FriendBean> list;

    public void setList(List<FriendBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MyFriendListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_friend_list, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Captured as final so the click listener below reads this row's bean when tapped.
        final FriendBean bean = list.get(position);
        // The avatar loads from the bean's head_img value, used as an image URI by the drawee
        // view.
        holder.item_friend_list_sdv.setImageURI(bean.getHead_img());
        holder.item_friend_list_tv_name.setText(list.get(position).getName());
        // Both branches set the text and the badge visibility, because a recycled holder keeps
        // whatever an earlier row set.
        if (bean.getState() == 1) {
            holder.item_friend_list_tv_content.setText("好友请求");
            holder.item_friend_list_tv_new_friend.setVisibility(View.VISIBLE);
        } else {
            holder.item_friend_list_tv_content.setText(bean.getDescription());
            holder.item_friend_list_tv_new_friend.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The friend id travels under the extra key friendID, so the started activity must
                // read that same key.
                context.startActivity(new Intent(context, FriendDetailActivity.class).putExtra("friendID", bean.getFriend_id()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_friend_list_sdv)
        SimpleDraweeView item_friend_list_sdv;
        @BoundView(R.id.item_friend_list_tv_name)
        TextView item_friend_list_tv_name;
        @BoundView(R.id.item_friend_list_tv_content)
        TextView item_friend_list_tv_content;
        @BoundView(R.id.item_friend_list_tv_new_friend)
        TextView item_friend_list_tv_new_friend;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(ViewHolder.this, view);
        }
    }

}
