/*
 * Shows the order-confirmation groups. Each CartBean becomes one row with its title in a TextView
 * and its goods in a nested RecyclerView, and a fresh MakeSureListAdapter drives that nested list.
 * The group's type picks the nested layout: type 1 gets a 4-column grid with list mode 1, and any
 * other type gets a vertical list with mode 0. setList replaces the data and refreshes every row.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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

public class MakeSureAdapter extends RecyclerView.Adapter<MakeSureAdapter.ViewHolder>{
    private List<CartBean> list;

    /**
     * Keeps the caller's list reference as given; a null list gives zero rows through
     * getItemCount.
     */
    public void setList(List<CartBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
    private Context context;
    public MakeSureAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MakeSureAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_make_sure, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new MakeSureAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MakeSureAdapter.ViewHolder holder, int position) {
        CartBean bean=list.get(position);
        holder.item_make_sure_tv_type.setText(bean.getTitle());
        // A new nested adapter is built on every bind, so a recycled holder never keeps the
        // previous group's goods or mode.
        holder.sureListAdapter=new MakeSureListAdapter(context);

        if (bean.getType()!=1){
            holder.item_make_sure_rv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            holder.sureListAdapter.setType(0);
        }else{
            // Grid mode pairs with MakeSureListAdapter type 1, which caps the nested count at 4,
            // so the goods fill exactly one grid row.
            holder.item_make_sure_rv.setLayoutManager(new GridLayoutManager(context,4));
            holder.sureListAdapter.setType(1);
        }
        holder.item_make_sure_rv.setHasFixedSize(true);
        // The nested adapter is attached before setList, so the goods list triggers its refresh on
        // an adapter that is already in place.
        holder.item_make_sure_rv.setAdapter(holder.sureListAdapter);
        holder.sureListAdapter.setList(bean.getGoods_arr());
    }

    @Override
    public int getItemCount() {
        return null==list?0:list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        @BoundView(R.id.item_make_sure_rv)
        private RecyclerView item_make_sure_rv;

        @BoundView(R.id.item_make_sure_tv_type)
        private TextView item_make_sure_tv_type;

        MakeSureListAdapter sureListAdapter;
        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
