/*
 * Shows the attribute options of goods, each one either as a word or as a picture chosen per item.
 * getItemViewType picks the row kind from picurl2, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder then fills whichever holder class it receives.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.GoodsAttrBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GoodsSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GoodsAttrBean> list;

    /**
     * Stores type and triggers a full rebind of every row.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    private int type = 0;

    public void setList(List<GoodsAttrBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public GoodsSizeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats null and "" alike, so an item without picurl2 becomes type 0
        // (text) and any non-empty picurl2 makes it type 1 (picture). RecyclerView asks only for
        // positions below getItemCount, so list is non-null here.
        if (!TextUtils.isEmpty(list.get(position).getPicurl2())) return 1;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 0 selects the word layout; every other value falls through to the photo layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_size_word, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            return new ViewHolderWord(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_size_phote, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new GoodsSizeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The two holder classes are separate subclasses, so exactly one instanceof check matches.
        // A word holder gets attribute, and a photo holder gets picurl2.
        if (holder1 instanceof ViewHolderWord) {
            final ViewHolderWord holder = (ViewHolderWord) holder1;
            holder.item_goods_size_word.setText(list.get(position).getAttribute());
        }
        if (holder1 instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) holder1;
            holder.item_goods_size_photo.setImageURI(list.get(position).getPicurl2());
        }
    }

    @Override
    public int getItemCount() {
        // Zero without a list, which also keeps RecyclerView from calling getItemViewType.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }

        @BoundView(R.id.item_goods_size_photo)
        SimpleDraweeView item_goods_size_photo;
    }

    public class ViewHolderWord extends RecyclerView.ViewHolder {

        public ViewHolderWord(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }

        @BoundView(R.id.item_goods_size_word)
        TextView item_goods_size_word;
    }

}
