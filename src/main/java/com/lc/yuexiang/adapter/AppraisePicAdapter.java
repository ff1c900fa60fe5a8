/*
 * Fills the picture grid inside one review row, one image per AppraisePicBean, loaded from the
 * bean's path. AppraiseAdapter creates one of these for each bound review and calls setList with
 * that review's pictures. A null list yields no cells.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.AppraisePicBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 评价里的图片
 */
public class AppraisePicAdapter extends RecyclerView.Adapter<AppraisePicAdapter.ViewHolder> {

    private Context context;
    private List<AppraisePicBean> list;

    public AppraisePicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list object and redraws. Passing null empties the grid because getItemCount
     * then returns 0.
     */
    public void setList(List<AppraisePicBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public AppraisePicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_appraise_pic, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppraisePicAdapter.ViewHolder holder, int position) {
        // Only the image is bound, and a picture cell has no click handling.
        holder.item_appraise_pic_sdv.setImageURI(list.get(position).getPath());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BoundView(R.id.item_appraise_pic_sdv)
        SimpleDraweeView item_appraise_pic_sdv;

        /**
         * The annotated image field is assigned only through this helper call, so it must run
         * before any bind reads the field.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
