/*
 * Renders the goods inside one confirmation group in one of two modes chosen by setType. Mode 0
 * inflates a full row per item with image, title, attributes, price and quantity. Mode 1 inflates
 * a thumbnail cell, shows at most four, turns the fourth into a total-count tile, and opens a
 * popup listing all goods when a cell is tapped. getItemViewType returns the adapter-wide type, so
 * every holder in one adapter is the same class. setType and setList each call
 * notifyDataSetChanged to rebuild the rows.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.CartBean;
import com.lc.yuexiang.utils.PopupUtil;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MakeSureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<CartBean.CartItem> list;

    /**
     * Display mode: 1 means thumbnail grid cells and any other value means full rows. Defaults to
     * 0.
     */
    private int type=0;

    public void setType(int type){
        this.type=type;
        notifyDataSetChanged();
    }
    public void setList(List<CartBean.CartItem> list){
        this.list=list;
        notifyDataSetChanged();
    }
    private Context context;
    public MakeSureListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returning the mode as the view type keeps separate recycling pools per mode, so a holder
     * built for one mode is not rebound as the other after setType switches.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only exactly 1 selects the thumbnail layout; 0 and every other value fall through to the
        // full-row layout.
        if (type==1){
            View view = LayoutInflater.from(context).inflate(R.layout.item_make_sure_list2, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            return new ViewHolder2(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_make_sure_list, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // bean is read before the holder class is checked, so position must be below list.size();
        // getItemCount keeps it there.
        CartBean.CartItem bean=list.get(position);
        if (viewHolder instanceof ViewHolder){
            ((ViewHolder) viewHolder).item_make_sure_list_sdv.setImageURI(bean.getPicurl());
            ((ViewHolder) viewHolder).item_make_sure_list_tv_title.setText(bean.getTitle());
            ((ViewHolder) viewHolder).item_make_sure_list_tv_content.setText(bean.getAttr());
            ((ViewHolder) viewHolder).item_make_sure_list_tv_price.setText("¥ "+bean.getPrice());
            ((ViewHolder) viewHolder).item_make_sure_list_tv_numb.setText("x"+bean.getNumber());
            // getType() is called with equals, so it must be non-null here. Type "6" hides the
            // quantity and replaces the attribute text with the photo total and the selected
            // count; for example, 20 and 5 give "20张照片,已选5张". The VISIBLE calls in the other
            // branches restore views that a recycled holder may have hidden.
            if (bean.getType().equals("1")||bean.getType().equals("6")){
                ((ViewHolder) viewHolder).item_make_sure_list_tv_numb.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).item_make_sure_list_tv_content.setVisibility(View.VISIBLE);
                if (bean.getType().equals("6")){
                    ((ViewHolder) viewHolder).item_make_sure_list_tv_numb.setVisibility(View.GONE);
                    ((ViewHolder) viewHolder).item_make_sure_list_tv_content.setText(bean.getPic_total()+"张照片,已选"+bean.getSelected_count()+"张");
                }
            }
            else{
                ((ViewHolder) viewHolder).item_make_sure_list_tv_numb.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).item_make_sure_list_tv_content.setVisibility(View.VISIBLE);
            }
        }
        if (viewHolder instanceof ViewHolder2){
            ((ViewHolder2) viewHolder).item_make_sure_list2_sdv.setImageURI(bean.getPicurl());
            // With at most four cells, position 3 is the last one. Its image is hidden and the
            // overlay shows the full list size, so 9 goods give three thumbnails plus a tile
            // reading "共9件".
            if (position==3){
                ((ViewHolder2) viewHolder).item_make_sure_list2_ll.setVisibility(View.VISIBLE);
                ((ViewHolder2) viewHolder).item_make_sure_list2_tv.setText("共"+list.size()+"件");
                ((ViewHolder2) viewHolder).item_make_sure_list2_sdv.setVisibility(View.GONE);
            }

            // Every thumbnail cell, not only the count tile, opens the popup with the complete
            // list, anchored to this cell's overlay layout.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PopupUtil(context,((ViewHolder2) viewHolder).item_make_sure_list2_ll).showGoodsList(list);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        if (null==list){
            return 0;
        }else{
            // Mode 0 shows every item. Other modes cap the count at 4, so 9 items give 4 cells and
            // 2 items give 2.
            if (type==0){
                return list.size();
            }else{
                if (list.size()>4){
                    return 4;
                }else
                    return list.size();
            }
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        @BoundView(R.id.item_make_sure_list_sdv)
        private SimpleDraweeView item_make_sure_list_sdv;

        @BoundView(R.id.item_make_sure_list_tv_title)
        private TextView item_make_sure_list_tv_title;

        @BoundView(R.id.item_make_sure_list_tv_price)
        private TextView item_make_sure_list_tv_price;

        @BoundView(R.id.item_make_sure_list_tv_numb)
        private TextView item_make_sure_list_tv_numb;

        @BoundView(R.id.item_make_sure_list_tv_content)
        private TextView item_make_sure_list_tv_content;


        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder{
        @BoundView(R.id.item_make_sure_list2_sdv)
        private SimpleDraweeView item_make_sure_list2_sdv;

        @BoundView(R.id.item_make_sure_list2_ll)
        private LinearLayout item_make_sure_list2_ll;

        @BoundView(R.id.item_make_sure_list2_tv)
        private TextView item_make_sure_list2_tv;
        public ViewHolder2(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }
}
