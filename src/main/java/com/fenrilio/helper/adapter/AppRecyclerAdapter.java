/*
 * Maps each item to a view type by its class and builds the matching ViewHolder by reflection.
 * addItemHolder registers item-class and holder-class pairs in two parallel lists. getItemViewType
 * returns the index of the first matching pair, and onCreateViewHolder uses that index to pick the
 * holder class. Each holder is constructed twice: once with an empty FrameLayout only to ask
 * resourceId(), then with the inflated, screen-scaled layout, after which its @BoundView fields
 * are filled. A pair must be registered before any item of that class is shown.
 */
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 按 Item 的类型选出 ViewHolder 的列表适配器：ViewHolder 给出布局（resourceId）和数据绑定（load），
 * 适配器负责加载布局、屏幕适配和 @BoundView 绑定。
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final List<Item> items = new ArrayList<>();
    /**
     * Parallel to holderClasses: index i of both lists is view type i.
     */
    private final List<Class<? extends Item>> itemClasses = new ArrayList<>();
    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();

    public AppRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void addItemHolder(Class<? extends Item> item, Class<? extends ViewHolder> holder) {
        itemClasses.add(item);
        holderClasses.add(holder);
    }

    public void addItem(Item item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        Item item = items.get(position);
        for (int i = 0; i < itemClasses.size(); i++) {
            // The first match wins, so a subclass must be registered before its superclass; if
            // Item.class were registered first, every item would get view type 0.
            if (itemClasses.get(i).isInstance(item)) return i;
        }
        throw new IllegalStateException("no ViewHolder for " + item.getClass().getName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The holder class must declare a constructor with exactly (AppRecyclerAdapter,
            // Context, View); otherwise the reflective failure is rethrown as
            // IllegalStateException.
            Constructor<? extends ViewHolder> constructor = holderClasses.get(viewType)
                    .getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            constructor.setAccessible(true);
            // 先用一个空 View 取得布局 id，再用加载好的布局建真正的 ViewHolder
            int layout = constructor.newInstance(this, context, new FrameLayout(context)).resourceId();
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            if (view instanceof ViewGroup) ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            ViewHolder holder = constructor.newInstance(this, context, view);
            BoundViewHelper.boundView(holder, view);
            // When reuse() returns false, RecyclerView does not recycle this holder.
            holder.setIsRecyclable(holder.reuse());
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Item {
    }

    public abstract static class ViewHolder<T extends Item> extends RecyclerView.ViewHolder {

        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        public abstract int resourceId();

        public abstract void load(int position, T item);

        public boolean reuse() {
            return true;
        }
    }
}
