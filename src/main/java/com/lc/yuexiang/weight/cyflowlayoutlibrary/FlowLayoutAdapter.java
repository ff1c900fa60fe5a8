/*
 * Holds a list and supplies one view per item to FlowLayout on each refresh. getView inflates the
 * layout that getItemLayoutID gives, scales it, binds it through bindDataToView and wires a click
 * to onItemClick. notifyDataSetChanged triggers a rebuild once a FlowLayout is attached.
 * ViewHolder wraps setters that look up a child by id inside one item view.
 */
package com.lc.yuexiang.weight.cyflowlayoutlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * FlowLayout 的适配器: 每项按 getItemLayoutID 填充, bindDataToView 绑定数据, 点击回调 onItemClick
 */
public abstract class FlowLayoutAdapter<T> {
    /**
     * Held by reference; changes show only after notifyDataSetChanged.
     */
    private List<T> list;
    /**
     * Set by FlowLayout.setAdapter; null until then.
     */
    private FlowLayout flowLayout;

    public FlowLayoutAdapter(List<T> list) {
        this.list = list;
    }

    public abstract void bindDataToView(ViewHolder holder, int position, T item);

    public abstract void onItemClick(int position, T item);

    public abstract int getItemLayoutID(int position, T item);

    void setFlowLayout(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    int getCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    View getView(ViewGroup parent, final int position) {
        // The item is captured when the view is built, so the click reports that item.
        final T item = list.get(position);
        // With a null parent the root's layout_ attributes are dropped, and addView gives the item
        // default wrap-content params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutID(position, item), null);
        // The cast needs each item layout's root to be a ViewGroup.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        bindDataToView(new ViewHolder(view), position, item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, item);
            }
        });
        return view;
    }

    /**
     * 数据变了以后重建全部子 View
     */
    public void notifyDataSetChanged() {
        // Before the adapter is attached this does nothing.
        if (flowLayout != null) {
            flowLayout.refresh();
        }
    }

    public static class ViewHolder {
        private View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Throws if the id is missing or not a TextView; the other setters have the same needs for
         * their types.
         */
        public void setText(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }

        public void setImageUrl(int id, String url) {
            ((SimpleDraweeView) itemView.findViewById(id)).setImageURI(url);
        }

        public void setBackgroundResource(int id, int resId) {
            itemView.findViewById(id).setBackgroundResource(resId);
        }

        public void setTextColor(int id, int color) {
            ((TextView) itemView.findViewById(id)).setTextColor(color);
        }

        public void setViewGone(int id) {
            itemView.findViewById(id).setVisibility(View.GONE);
        }

        public void setViewVisible(int id) {
            itemView.findViewById(id).setVisibility(View.VISIBLE);
        }
    }
}
