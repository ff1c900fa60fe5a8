/*
 * Lists photo tasks as dated cards, each with a two-column grid of its pictures filled by a nested
 * AlbumPhotoAdapter. The isFromFishing flag, set through setFromFishing, decides at click time
 * which result page opens and whether the flag is passed on.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.home.BabyFishingResultActivity;
import com.lc.yuexiang.activity.home.BabyFishingResultNewActivity;
import com.lc.yuexiang.bean.AblumBean;
import com.lc.yuexiang.utils.TimeUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 相册任务列表: 日期、标题、图片、张数. 点击打开该任务的照片
 * (宝贝捞图进来的打开 BabyFishingResultActivity, 相册进来的打开 BabyFishingResultNewActivity)
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private List<AblumBean> list;

    private Context context;

    /**
     * Read inside each click handler, so a change takes effect on the next tap without a rebind.
     */
    private boolean isFromFishing = false;

    public void setList(List<AblumBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setFromFishing(boolean isFromFishing) {
        this.isFromFishing = isFromFishing;
    }

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AlbumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ablum, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumAdapter.ViewHolder holder, int position) {
        final AblumBean bean = list.get(position);
        // All three date parts come from bean.getTime() through TimeUtils, with a unit character
        // appended to year and month.
        holder.item_ablum_tv_year.setText(TimeUtils.getYear(bean.getTime()) + "年");
        holder.item_ablum_tv_month.setText(TimeUtils.getMonth(bean.getTime()) + "月");
        // Appending "" passes a String, so setText never takes the int overload that treats the
        // number as a string resource ID.
        holder.item_ablum_tv_day.setText(TimeUtils.getDay(bean.getTime()) + "");
        holder.item_ablum_tv_title.setText(bean.getTitle());
        // The count is wrapped in fixed text, e.g. total_count 12 shows as 共12张.
        holder.item_ablum_tv_numb.setText("共" + bean.getTotal_count() + "张");
        // A new nested adapter and grid manager are set on every bind, so a recycled row never
        // shows pictures from the previous bean.
        holder.albumPhotoAdapter = new AlbumPhotoAdapter(context);
        holder.item_ablum_rv.setLayoutManager(new GridLayoutManager(context, 2));
        holder.item_ablum_rv.setAdapter(holder.albumPhotoAdapter);
        holder.albumPhotoAdapter.setList(bean.getPicarr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromFishing) {
                    // The fishing path sends isFromFishing true along with taskId; the album path
                    // sends only taskId to the other result page.
                    context.startActivity(new Intent(context, BabyFishingResultActivity.class)
                            .putExtra("taskId", bean.getId())
                            .putExtra("isFromFishing", true));
                } else {
                    context.startActivity(new Intent(context, BabyFishingResultNewActivity.class)
                            .putExtra("taskId", bean.getId()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_ablum_tv_year)
        TextView item_ablum_tv_year;
        @BoundView(R.id.item_ablum_tv_month)
        TextView item_ablum_tv_month;
        @BoundView(R.id.item_ablum_tv_day)
        TextView item_ablum_tv_day;
        @BoundView(R.id.item_ablum_rv)
        RecyclerView item_ablum_rv;
        @BoundView(R.id.item_ablum_tv_title)
        TextView item_ablum_tv_title;
        @BoundView(R.id.item_ablum_tv_numb)
        TextView item_ablum_tv_numb;

        /**
         * Holds the nested grid's adapter for this row; it is replaced on each bind.
         */
        AlbumPhotoAdapter albumPhotoAdapter;

        public ViewHolder(View view) {
            super(view);
            BoundViewHelper.boundView(this, view);
        }
    }
}
