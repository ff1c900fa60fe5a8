/*
 * Displays FishingLiseBean photos in a RecyclerView with an optional selection mode. setSelect
 * turns the check mark on every cell on or off, and each bean's own isSelect decides which check
 * image that cell shows; both setList and setSelect redraw every row. Taps report the row position
 * to an optional listener. The caller is left to change the bean's selection and refresh.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.FishingLiseBean;
import com.lc.yuexiang.utils.FrescoUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class FishingResultAdapter extends RecyclerView.Adapter<FishingResultAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed to setList; null until then.
     */
    private List<FishingLiseBean> list;
    private String[] url = {"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1582543661132&di=3d2b0ec8c2d578cb6bcbac8a92afff01&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F2018-01-08%2F5a52d69d01122.jpg",
            "http://203.0.113.10/public/upload/20191227/b410a2afaa73f9fcba8c53b8961a486e.jpg",
            "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2187884252,3542159727&fm=26&gp=0.jpg"};

    public void setList(List<FishingLiseBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public FishingResultAdapter(Context context) {
        this.context = context;
    }


    /**
     * A selection mode for the whole adapter, separate from each bean's own selected flag; false
     * hides every check mark.
     */
    private boolean isSelect=false;
    public void setSelect(boolean isSelect){
        this.isSelect=isSelect;
        notifyDataSetChanged();
    }
    @Override
    public FishingResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fishing_result, null);

        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FishingResultAdapter.ViewHolder holder, final int position) {

        FishingLiseBean bean=list.get(position);

        // Loads getUse_picurl into the Fresco view through FrescoUtils, passing half the screen
        // width, for example 540 on a screen 1080 px wide.
        FrescoUtils.setControllerListener(holder.item_fishing_result_siv, bean.getUse_picurl(), FrescoUtils.getScreenWidth(context) / 2);

        // Visibility follows only the adapter-wide mode, and GONE also frees the space the mark
        // would take.
        if (isSelect){
            holder.item_fishing_result_iv_choose.setVisibility(View.VISIBLE);
        } else {
            holder.item_fishing_result_iv_choose.setVisibility(View.GONE);
        }

        // The image is set even while the mark is hidden, so it is already correct when selection
        // mode turns on; choose_selected marks a selected bean and choose_selecte an unselected
        // one.
        if (bean.isSelect()){
            holder.item_fishing_result_iv_choose.setImageResource(R.mipmap.choose_selected);
        } else {
            holder.item_fishing_result_iv_choose.setImageResource(R.mipmap.choose_selecte);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the position is passed. The adapter never flips the bean's selected flag
                // itself, so the listener must update the bean and then call notifyDataSetChanged
                // or setList for the mark to change.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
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

        @BoundView(R.id.item_fishing_result_iv_choose)
        ImageView item_fishing_result_iv_choose;
        @BoundView(R.id.item_fishing_result_siv)
        SimpleDraweeView item_fishing_result_siv;
        public ViewHolder(final View itemView) {
            super(itemView);
           BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Optional; without it, taps are ignored.
     */
    FishingResultAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(FishingResultAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

}
