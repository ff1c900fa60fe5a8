/*
 * Shows a list of product reviews, one row per AppraiseBean, with avatar, nickname, time, text,
 * attribute text and a nested three-column grid of the review's pictures. The caller supplies
 * reviews through setList. getItemCount reports zero until then, so binding only runs once a list
 * exists. Each holder is created with the grid's layout manager and spacing already attached. Each
 * bind then gives that review's picture list to a new AppraisePicAdapter on the nested grid.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.AppraiseBean;
import com.lc.yuexiang.weight.MyItemDecoration;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 商品评价列表
 */
public class AppraiseAdapter extends RecyclerView.Adapter<AppraiseAdapter.ViewHolder> {

    /**
     * Reviews on screen. Null until setList is called, and getItemCount treats null as zero rows.
     */
    private List<AppraiseBean> list;
    private Context context;

    public AppraiseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself and redraws every row, so later edits to that list
     * appear only after another notify or setList.
     */
    public void setList(List<AppraiseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_appraise, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        ViewHolder holder = new ViewHolder(view);
        // Layout manager and decoration are attached once per holder, not per bind, because
        // addItemDecoration adds another decoration every time it is called on a recycled row.
        holder.item_appraise_rv.setLayoutManager(new GridLayoutManager(context, 3));
        holder.item_appraise_rv.addItemDecoration(new MyItemDecoration(15, 15, 15, 15, 3, MyItemDecoration.SHOW_TYPE.in));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppraiseBean bean = list.get(position);
        holder.item_appraise_sdv.setImageURI(bean.getHead_img());
        holder.item_appraise_tv_name.setText(bean.getNick_name());
        holder.item_appraise_tv_time.setText(bean.getCreate_time());
        holder.item_appraise_tv_content.setText(bean.getContent());
        holder.item_appraise_tv_size.setText(bean.getAttr());
        //评价图片
        AppraisePicAdapter appraisePicAdapter = new AppraisePicAdapter(context);
        appraisePicAdapter.setList(bean.getPicBeanList());
        holder.item_appraise_rv.setAdapter(appraisePicAdapter);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_appraise_sdv)
        SimpleDraweeView item_appraise_sdv;
        @BoundView(R.id.item_appraise_tv_name)
        TextView item_appraise_tv_name;
        @BoundView(R.id.item_appraise_tv_time)
        TextView item_appraise_tv_time;
        @BoundView(R.id.item_appraise_tv_content)
        TextView item_appraise_tv_content;
        @BoundView(R.id.item_appraise_tv_size)
        TextView item_appraise_tv_size;
        @BoundView(R.id.item_appraise_rv)
        RecyclerView item_appraise_rv;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(ViewHolder.this, view);
        }
    }
}
