/*
 * Renders a shopping cart grouped into sections. Each CartBean row shows its title with a
 * select-all icon and a nested vertical RecyclerView of its goods, driven by a fresh
 * ShopListAdapter. Every tap inside a nested row goes up through one OnItemChangeClickListener,
 * tagged with the section position and the child position. The owner then updates the beans and
 * calls setList again. The adapter never changes selection or quantities itself; it only shows
 * isAllSelect and the goods data it is given.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.CartBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {
    private Context context;
    private List<CartBean> list;
    /**
     * This is the single receiver for all section and goods events; while it is null, every tap is
     * dropped.
     */
    private OnItemChangeClickListener onItemChangeClickListener;

    public ShopAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CartBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_shop_tv_type.setText(list.get(position).getTitle());
        // A new child adapter is built on every bind. The listeners set below therefore attach to
        // this adapter only, and whatever the previous child held on a reused holder is discarded.
        holder.shopListAdapter = new ShopListAdapter(context);
        holder.item_shop_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.item_shop_rv.setHasFixedSize(true);
        holder.item_shop_rv.setAdapter(holder.shopListAdapter);
        // Hands the goods list to the child adapter. Its rows bind during the later layout pass,
        // which is why the listeners set after this line still reach them.
        holder.shopListAdapter.setList(list.get(position).getGoods_arr());
        // The icon follows the bean's isAllSelect flag, not a count of selected goods, so the
        // owner must keep that flag in step with the goods.
        if(list.get(position).isAllSelect()){
            holder.item_shop_tv_type.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selected,0,0,0);//左
        }else{
            holder.item_shop_tv_type.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selecte,0,0,0);//左
        }

        // Each child callback captures this bind's position. Tapping the third goods row of the
        // second section reports (1, 2).
        holder.shopListAdapter.setOnItemChooseClickListener(new ShopListAdapter.OnItemChooseClickListener() {
            @Override
            public void onItemChooseClick(int child_position) {
                if(onItemChangeClickListener!=null){
                    onItemChangeClickListener.onItemTwoChooseClick(position,child_position);
                }
            }
        });

        holder.shopListAdapter.setOnItemClickListener(new ShopListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int child_position) {
                if(onItemChangeClickListener!=null){
                    onItemChangeClickListener.onItemChangeSizeClick(position,child_position);
                }
            }
        });

        holder.shopListAdapter.setOnItemNumbClickListener(new ShopListAdapter.OnItemNumbClickListener() {
            @Override
            public void onClickNumb(int child_position, String type) {
                if(onItemChangeClickListener!=null){
                    onItemChangeClickListener.onItemNumbClick(position,child_position,type);
                }
            }
        });

        // Tapping the section title reports only the section position.
        holder.item_shop_tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemChangeClickListener!=null){
                    onItemChangeClickListener.onItemChooseClick(position);
                }
            }
        });

        holder.shopListAdapter.setOnItemClickReChooseListener(new ShopListAdapter.OnItemClickReChooseListener() {
            @Override
            public void onReChoose(int child_position) {
                if(onItemChangeClickListener!=null){
                    onItemChangeClickListener.onItemReChooseClick(position,child_position);
                }
            }
        });
    }

    /**
     * Returns true when every goods item in the section reports isSelect. An empty goods list
     * gives true, and a single unselected item gives false, although the loop still runs to the
     * end.
     */
    private boolean getSelectAll(int position){
        boolean isAllSelected=true;
        for (int j = 0; j<list.get(position).getGoods_arr().size(); j++) {
            if(!list.get(position).getGoods_arr().get(j).isSelect()){
                isAllSelected=false;
            }
        }
        return isAllSelected;
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_shop_tv_type)
        TextView item_shop_tv_type;
        @BoundView(R.id.item_shop_rv)
        RecyclerView item_shop_rv;
        ShopListAdapter shopListAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }


    public void setOnItemChangeClickListener(OnItemChangeClickListener onItemChangeClickListener) {
        this.onItemChangeClickListener = onItemChangeClickListener;
    }

    /**
     * In onItemNumbClick, the String type is whatever the child adapter sends, either add or cut.
     */
    public interface OnItemChangeClickListener {
        void onItemChangeSizeClick(int position,int child_position);
        void onItemNumbClick(int position,int child_position,String type);
        void onItemChooseClick(int position);
        void onItemTwoChooseClick(int position,int child_position);
        void onItemReChooseClick(int position,int child_position);
    }
}
