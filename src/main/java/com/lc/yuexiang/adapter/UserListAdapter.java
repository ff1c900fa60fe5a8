/*
 * Lists UserBean entries with an avatar, a nickname and a VIP label, and has no tap handling.
 * setList replaces the list reference and redraws all rows. A null list gives zero rows, so
 * nothing binds until data arrives.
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
import com.lc.yuexiang.bean.UserBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 机构用户列表
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    private List<UserBean> list;
    private Context context;

    public UserListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<UserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root view's XML layout params are ignored. The scale
        // helper processes the tree before the holder is created.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_list, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Assumes the list is non-null here; getItemCount returns 0 for null, so this only runs
        // after setList has supplied data.
        UserBean bean = list.get(position);
        holder.item_user_list_sdv.setImageURI(bean.getHead_img());
        holder.item_user_list_tv_name.setText(bean.getNick_name());
        // Only an is_vip of exactly 1 shows the label, and 0 or any other value hides it. GONE is
        // used rather than INVISIBLE, so the label takes no room. Because holders are recycled,
        // both branches must set visibility, or a VIP row's label could carry over.
        holder.item_user_list_tv_vip.setVisibility(bean.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_user_list_sdv)
        SimpleDraweeView item_user_list_sdv;
        @BoundView(R.id.item_user_list_tv_name)
        TextView item_user_list_tv_name;
        @BoundView(R.id.item_user_list_tv_vip)
        TextView item_user_list_tv_vip;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(ViewHolder.this, view);
        }
    }
}
