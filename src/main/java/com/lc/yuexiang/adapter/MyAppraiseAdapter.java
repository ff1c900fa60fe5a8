/*
 * Shows a list of evaluations, each row giving a title, the content, the creation time, a star
 * grade and a three-column grid of pictures. Data arrives through setList, which keeps the
 * caller's list reference and redraws every row. getItemCount reports zero until a non-null list
 * is set. Each bind builds a fresh AppraisePicAdapter for that row's picture list and attaches it
 * to the row's nested RecyclerView. The picture spacing decoration is added once per holder, in
 * its constructor, so it does not pile up when rows are rebound.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.MyEvaluateBean;
import com.lc.yuexiang.weight.MyItemDecoration;
import com.lc.yuexiang.weight.RatingBar;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 我的评价
 */

public class MyAppraiseAdapter extends RecyclerView.Adapter<MyAppraiseAdapter.ViewHolder> {

    /**
     * Assigned directly, not copied, so changes made to the caller's list show only after setList
     * or another notify call.
     */
    private List<MyEvaluateBean> list;
    private Context context;

    public void setList(List<MyEvaluateBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MyAppraiseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_my_appraise, null);
        // Rescales the inflated row's children through the screen-scale helper before the holder
        // looks them up.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every view in the row is written on each bind, so a recycled holder shows nothing left
        // over from the row it held before.
        holder.item_appraise_tv_title.setText(list.get(position).getTitle());
        holder.item_appraise_tv_content.setText(list.get(position).getContent());
        holder.item_appraise_tv_time.setText(list.get(position).getCreate_time());
        holder.item_appraise_rat.setSelectedNumber(list.get(position).getGrade());
        /**
         * 设置gridView
         */
        //设置布局管理器
        holder.item_appraise_rv.setLayoutManager(new GridLayoutManager(context, 3));

        // A new picture adapter and, just above, a new three-column GridLayoutManager are made on
        // every bind, so a recycled row never keeps the previous item's pictures.
        holder.appraisePicAdapter = new AppraisePicAdapter(context);
        holder.appraisePicAdapter.setList(list.get(position).list);
        holder.item_appraise_rv.setAdapter(holder.appraisePicAdapter);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_appraise_tv_title)
        TextView item_appraise_tv_title;//标题
        @BoundView(R.id.item_appraise_rat)
        RatingBar item_appraise_rat;//评分
        @BoundView(R.id.item_appraise_tv_content)
        TextView item_appraise_tv_content;//评价内容
        @BoundView(R.id.item_appraise_tv_time)
        TextView item_appraise_tv_time;//时间
        @BoundView(R.id.item_appraise_rv)
        RecyclerView item_appraise_rv;//图片
        /**
         * 图片列表adapter
         */
        AppraisePicAdapter appraisePicAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fields must be bound before the decoration line below runs, or item_appraise_rv
            // would still be null there.
            BoundViewHelper.boundView(ViewHolder.this, itemView);
            //设置间距
            item_appraise_rv.addItemDecoration(new MyItemDecoration(15, 15, 15, 15, 3, MyItemDecoration.SHOW_TYPE.in));
        }
    }
}
