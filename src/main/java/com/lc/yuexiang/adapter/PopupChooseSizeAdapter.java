/*
 * Lists the attribute groups of a goods item, each row a title plus a flow layout of choosable
 * values. Each bind builds a fresh FlowLayoutAdapter over that group's attribute list, keeps it on
 * the holder and installs it in the flow layout. Tapping a value makes it the group's only
 * selected value, refreshes that group's chips and reports the group and value indexes. The
 * selection is stored in the GoodsSizeBean flags themselves, so it survives rebinding and is
 * visible to whoever holds the list.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.ChooseSizeBean;
import com.lc.yuexiang.bean.GoodsSizeBean;
import com.lc.yuexiang.weight.cyflowlayoutlibrary.FlowLayout;
import com.lc.yuexiang.weight.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class PopupChooseSizeAdapter extends RecyclerView.Adapter<PopupChooseSizeAdapter.ViewHolder> {

    private List<ChooseSizeBean> list;
    private Context context;


    public void setList(List<ChooseSizeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public PopupChooseSizeAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_popup_choose_size, null);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);

        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {
        final ChooseSizeBean chooseSizeBean = list.get(pos);
        viewHolder.item_popup_choose_size_tv_title.setText(chooseSizeBean.getTitle());
        // Replaces any adapter from a previous bind of this holder. The anonymous class reads
        // chooseSizeBean and pos from this bind.
        viewHolder.flowLayoutAdapter = new FlowLayoutAdapter<GoodsSizeBean>(chooseSizeBean.getAttr()) {
            @Override
            public void bindDataToView(FlowLayoutAdapter.ViewHolder holder, final int i, GoodsSizeBean data) {
                // A selected value gets color_ff6388 text on bg_size_select, and any other value
                // gets the main text color on bg_grey.
                if (chooseSizeBean.getAttr().get(i).isSelect()) {
                    holder.setTextColor(R.id.choose_size_tv, context.getResources().getColor(R.color.color_ff6388));
                    holder.setBackgroundResource(R.id.choose_size_ll, R.drawable.bg_size_select);
                } else {
                    holder.setTextColor(R.id.choose_size_tv, context.getResources().getColor(R.color.color_main_tv));
                    holder.setBackgroundResource(R.id.choose_size_ll, R.drawable.bg_grey);
                }
                // TextUtils.isEmpty is true for both null and empty, so a value with no picture
                // hides the image view and shows only text.
                if (TextUtils.isEmpty(chooseSizeBean.getAttr().get(i).getPic())) {
                    holder.setViewGone(R.id.choose_size_sdv);
                } else {
                    holder.setViewVisible(R.id.choose_size_sdv);
                }
                holder.setImageUrl(R.id.choose_size_sdv, chooseSizeBean.getAttr().get(i).getPic());
                holder.setText(R.id.choose_size_tv, chooseSizeBean.getAttr().get(i).getContent());
            }

            @Override
            public void onItemClick(int i, GoodsSizeBean data) {
                // Single choice within the group: with three values and a tap on index 1, the
                // flags become false, true, false. The flags of other groups are left alone.
                for (int j = 0; j < chooseSizeBean.getAttr().size(); j++) {
                    if (j == i) {
                        chooseSizeBean.getAttr().get(i).setSelect(true);
                    } else {
                        chooseSizeBean.getAttr().get(j).setSelect(false);
                    }
                }
                // Only this group's chips are redrawn, and the outer list is not notified.
                viewHolder.flowLayoutAdapter.notifyDataSetChanged();
                if (onChooseSizeListener != null) {
                    // Passes the group index and the tapped value's index within that group.
                    onChooseSizeListener.onChooseSize(pos, i);
                }
            }

            @Override
            public int getItemLayoutID(int i, GoodsSizeBean data) {
                return R.layout.item_popup_choose_size_item;
            }
        };
        viewHolder.item_popup_choose_size_fl.setAdapter(viewHolder.flowLayoutAdapter);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onBindViewHolder and read by the click handler to refresh the chips.
         */
        FlowLayoutAdapter<GoodsSizeBean> flowLayoutAdapter;
        @BoundView(R.id.item_popup_choose_size_tv_title)
        TextView item_popup_choose_size_tv_title;
        @BoundView(R.id.item_popup_choose_size_fl)
        FlowLayout item_popup_choose_size_fl;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * 点击事件
     */
    public interface OnChooseSizeListener {
        void onChooseSize(int chooseIndex, int sizeIndex);
    }

    OnChooseSizeListener onChooseSizeListener;

    public void setOnChooseSizeListener(OnChooseSizeListener onChooseSizeListener) {
        this.onChooseSizeListener = onChooseSizeListener;
    }

}
