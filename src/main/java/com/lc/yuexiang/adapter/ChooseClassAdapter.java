/*
 * Lists entries as tappable rows, each showing a fixed name, and reports the tapped position to a
 * registered listener. The row count follows the list given to setList, and a null list counts as
 * empty.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ChooseClassAdapter extends RecyclerView.Adapter<ChooseClassAdapter.ViewHolder> {

    private Context context;

    /**
     * Stores the list and rebinds all rows; only the list's size is used, and its strings are
     * never read here.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<String> list;

    public ChooseClassAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ChooseClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_class, null);
        // Passes the inflated tree to the screen-scaling helper before the holder binds its views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ChooseClassAdapter.ViewHolder holder, final int position) {
        // Every row gets the same literal text; neither the list element nor the image view is
        // touched while binding.
        holder.item_choose_class_tv_name.setText("张三");
        // Reports the position captured at bind time; taps are dropped while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never runs before setList supplies a
        // list.
        return null == list ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_choose_class_iv)
        ImageView item_choose_class_iv;
        @BoundView(R.id.item_choose_class_tv_name)
        TextView item_choose_class_tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the inflated row.
            BoundViewHelper.boundView(this, itemView);
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

}
