/*
 * Lists ChildrenRelationBean entries as rows with a picture, a title and a selection mark, and
 * reports the tapped row's position to an optional listener. setList swaps in a new list and
 * redraws all rows, and a null list counts as empty. The adapter never changes a selection itself.
 * Whoever handles the tap must update the bean's is_select and refresh the adapter for the mark to
 * change.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.ChildrenRelationBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class RelationAdapter extends RecyclerView.Adapter<RelationAdapter.ViewHolder> {
    /**
     * Kept by reference, so edits the caller makes to this list appear after the next notify.
     */
    private List<ChildrenRelationBean> list;

    public void setList(List<ChildrenRelationBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public RelationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RelationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, then scaled before the holder looks up its views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_relation, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new RelationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RelationAdapter.ViewHolder holder, final int position) {
        holder.item_relation_iv_ship.setImageURI(list.get(position).getPicurl());
        holder.item_relation_tv_ship.setText(list.get(position).getTitle());
        // An is_select of 0 shows the unchecked mark, and any other value, such as 1 or -1, shows
        // the checked one. Both branches set the image, so a reused holder never keeps the
        // previous row's mark.
        if (list.get(position).getIs_select() == 0) {
            holder.item_relation_iv_select.setImageResource(R.mipmap.choose_selecte);
        } else {
            holder.item_relation_iv_select.setImageResource(R.mipmap.choose_selected);
        }

        // Only the position is passed; the listener finds the entry in the list it gave to
        // setList.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setList supplies a non-null list.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_relation_iv_ship)
        SimpleDraweeView item_relation_iv_ship;
        @BoundView(R.id.item_relation_tv_ship)
        TextView item_relation_tv_ship;
        @BoundView(R.id.item_relation_iv_select)
        ImageView item_relation_iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before binding, so that the three annotated view fields are set.
            BoundViewHelper.boundView(this, itemView);

        }
    }

    /**
     * Null means taps on rows are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
