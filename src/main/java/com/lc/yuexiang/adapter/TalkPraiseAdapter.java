/*
 * Shows the nicknames of users who liked a post, one text cell per ZanUserBean. It binds only the
 * nickname and handles no clicks. The caller supplies the list through setList, and a null list
 * shows nothing.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.ZanUserBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 点赞的人, 一行横排
 */
public class TalkPraiseAdapter extends RecyclerView.Adapter<TalkPraiseAdapter.ViewHolder> {

    /**
     * Null until setList. getItemCount treats null as zero cells.
     */
    private List<ZanUserBean> list;

    private Context context;

    public void setList(List<ZanUserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public TalkPraiseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TalkPraiseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_talk_praise, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TalkPraiseAdapter.ViewHolder holder, int position) {
        // Only the nickname is shown. Other ZanUserBean data is not bound.
        holder.item_talk_praise_tv.setText(list.get(position).getNick_name());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_talk_praise_tv)
        TextView item_talk_praise_tv;

        /**
         * The annotated text field is assigned only through this helper call, so it must run
         * before onBindViewHolder reads the field.
         */
        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }
}
