/*
 * Builds one review form for each GAppraise item: product image and title, a horizontal strip of
 * chosen pictures, a star rating and a text box. Star and text changes are written straight back
 * into that row's GAppraise, so the caller reads the results from the same list it passed to
 * setList. Picture add and delete taps inside a row are passed up to the adapter's own listeners
 * with the row position attached. The host then changes the pictures and refreshes.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.GAppraise;
import com.lc.yuexiang.weight.RatingBar;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GoodsAppraiseAdapter extends RecyclerView.Adapter<GoodsAppraiseAdapter.ViewHolder> {

    private List<GAppraise> list;

    public void setList(List<GAppraise> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public GoodsAppraiseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GoodsAppraiseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_appraise, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new GoodsAppraiseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsAppraiseAdapter.ViewHolder holder, final int position) {
        final GAppraise appraise = list.get(position);
        holder.order_appraise_sdv.setImageURI(appraise.getPicurl());
        holder.order_appraise_tv_name.setText(appraise.getGoods_title());
        // Each bind makes a new picture adapter for this row, so a recycled holder cannot keep the
        // previous row's pictures or callbacks.
        holder.chooseAppraisePicAdapter = new ChooseAppraisePicAdapter(context);
        holder.order_appraise_rc.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.order_appraise_rc.setHasFixedSize(true);
        holder.order_appraise_rc.setAdapter(holder.chooseAppraisePicAdapter);

        holder.chooseAppraisePicAdapter.setOnItemAddClickListener(new ChooseAppraisePicAdapter.OnItemAddClickListener() {
            @Override
            public void onItemAddClick(int pos) {
                // The inner position is dropped, so the host learns only which row asked to add a
                // picture.
                if (onItemAddClickListener != null) {
                    onItemAddClickListener.onItemAddClick(position);
                }
            }
        });

        holder.chooseAppraisePicAdapter.setOnItemDeleteClickListener(new ChooseAppraisePicAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(int pos1) {
                // Forwards both indexes, the row first and then the picture within it. For
                // example, deleting the third picture in the second row calls onItemDeleteClick(1,
                // 2).
                if (onItemDeleteClickListener != null) {
                    onItemDeleteClickListener.onItemDeleteClick(position,
                            pos1);
                }
            }
        });

        // The strip receives this row's pictures only after both listeners are in place.
        holder.chooseAppraisePicAdapter.setList(appraise.getListPic());

        holder.order_appraise_rat.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float rating, int starCount) {
                // The cast truncates, so a rating of 3.5 is stored as 3.
                appraise.setXing((int) rating);
            }
        });

        // A recycled holder still carries the watcher from its earlier row; without removing it,
        // typing here would also overwrite that other row's content.
        if (holder.textWatcher != null) {
            holder.order_appraise_et.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the full text after each edit, so the bean holds the box's latest value.
                appraise.setContent(editable.toString());
            }
        };
        // The watcher is added once per bind, after the old one is gone, so only this row's bean
        // receives the box's text.
        holder.order_appraise_et.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    OnItemDeleteClickListener onItemDeleteClickListener;

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(int pos, int pos1);
    }

    OnItemAddClickListener onItemAddClickListener;

    public void setOnItemAddClickListener(OnItemAddClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }

    public interface OnItemAddClickListener {
        void onItemAddClick(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }

        private ChooseAppraisePicAdapter chooseAppraisePicAdapter;

        /**
         * Kept on the holder so the next bind can detach this watcher before attaching a new one.
         */
        private TextWatcher textWatcher;

        @BoundView(R.id.order_appraise_sdv)
        SimpleDraweeView order_appraise_sdv;
        @BoundView(R.id.order_appraise_tv_name)
        TextView order_appraise_tv_name;
        @BoundView(R.id.order_appraise_rc)
        RecyclerView order_appraise_rc;
        @BoundView(R.id.order_appraise_tv_note)
        TextView order_appraise_tv_note;
        @BoundView(R.id.order_appraise_et)
        EditText order_appraise_et;
        @BoundView(R.id.order_appraise_rat)
        RatingBar order_appraise_rat;
        @BoundView(R.id.order_appraise_btn)
        Button order_appraise_btn;
    }
}
