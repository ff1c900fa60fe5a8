/*
 * Lists GrowRecordsBean entries as growth history rows, each showing a time line and styled height
 * and weight. Tapping a row opens AddHistoryActivity with that row's bean. setList swaps the data
 * and redraws all rows.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.mine.AddHistoryActivity;
import com.lc.yuexiang.bean.GrowRecordsBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GrowRecordsAdapter extends RecyclerView.Adapter<GrowRecordsAdapter.ViewHolder> {

    private List<GrowRecordsBean> list;

    public void setList(List<GrowRecordsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;

    public GrowRecordsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GrowRecordsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grow_records, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GrowRecordsAdapter.ViewHolder holder, int position) {
        final GrowRecordsBean bean = list.get(position);
        // Both time fields are joined with one space, create_time first and then year_time.
        holder.item_grow_records_tv_time.setText(bean.getCreate_time() + " " + bean.getYear_time());
        // Each measurement is built as HTML: a gray label, the value in larger pink text, then a
        // gray unit. A height of 120 renders as 身高, a large 120, then cm; weight works the same
        // way with kg.
        String string = "<span><font color='#333333'>身高</font><font color='#ff6388'><big>" + bean.getHeight() + "</big></font><font color='#333333'>cm </font></span>";
        String string1 = "<span><font color='#333333'>体重</font><font color='#ff6388'><big>" + bean.getWeight() + "</big></font><font color='#333333'>kg </font></span>";
        // Html.fromHtml turns the markup into styled text; setting the raw string would show the
        // tags literally.
        holder.item_grow_records_tv_height.setText(Html.fromHtml(string));
        holder.item_grow_records_tv_weight.setText(Html.fromHtml(string1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 1 and the row's bean itself to startAct. The bean is final so the
                // listener can use the item captured at bind time.
                AddHistoryActivity.startAct(context, 1, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setList gives a non-null list.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }

        @BoundView(R.id.item_grow_records_tv_time)
        TextView item_grow_records_tv_time;
        @BoundView(R.id.item_grow_records_tv_height)
        TextView item_grow_records_tv_height;
        @BoundView(R.id.item_grow_records_tv_weight)
        TextView item_grow_records_tv_weight;
    }
}
