/*
 * Builds the fixed menu grid of the personal page from parallel icon and label arrays, with no
 * data from outside. The value set by setType picks the set: 0 uses the 12-entry pic1/name1
 * arrays, and any other value uses the 11-entry pic2/name2 arrays. Taps are reported only as a
 * position through OnItemClickListener, so the caller must map each position to an action for the
 * active set.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.ViewHolder>{



    /**
     * pic1 and name1 are parallel: the icon at index i goes with the label at index i. Both hold
     * 12 entries to match getItemCount.
     */
    private int pic1[]={R.mipmap.my_icon_1,R.mipmap.my_icon_2,R.mipmap.my_icon_3,R.mipmap.my_icon_4,R.mipmap.my_icon_5,R.mipmap.my_icon_6,R.mipmap.my_icon_7,R.mipmap.my_icon_8,R.mipmap.my_icon_9,R.mipmap.my_icon_10,R.mipmap.my_icon_11,R.mipmap.my_icon_17};
    /**
     * pic2 and name2 are parallel with 11 entries. Both sets share their first seven entries, so
     * positions 0 to 6 mean the same item in either mode.
     */
    private int pic2[]={R.mipmap.my_icon_1,R.mipmap.my_icon_2,R.mipmap.my_icon_3,R.mipmap.my_icon_4,R.mipmap.my_icon_5,R.mipmap.my_icon_6,R.mipmap.my_icon_7,R.mipmap.my_icon_12,R.mipmap.my_icon_13,
            R.mipmap.my_icon_14,R.mipmap.my_icon_15};

    private String name1[]={"我的订单","我的钱包","我的会员","优惠券","我的评价","意见反馈","地址管理","成长记录","我的收藏","所在机构","我的好友","疫苗接种"};
    private String name2[]={"我的订单","我的钱包","我的会员","优惠券","我的评价","意见反馈","地址管理","数据统计","浏览收藏","组架架构","用户列表"};

    private int type=0;
    /**
     * Switching type rebinds every cell and changes the count between 12 and 11.
     */
    public void setType(int type){
        this.type=type;
        notifyDataSetChanged();
    }

    private Context context;
    public MineAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MineAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new MineAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineAdapter.ViewHolder holder, int position) {
        if(type==0){
            holder.item_home_iv.setImageResource(pic1[position]);
            holder.item_home_tv.setText(name1[position]);
        }else{
            holder.item_home_iv.setImageResource(pic2[position]);
            holder.item_home_tv.setText(name2[position]);
        }

        // The position is captured at bind time. Without a registered listener, a tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=onItemClickListener){
                    onItemClickListener.onItemClick(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // These counts must equal the array lengths; a larger count would index past the end of
        // the arrays in onBindViewHolder.
        if (type==0){
            return 12;
        }else{
            return 11;
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        @BoundView(R.id.item_home_iv)
        private ImageView item_home_iv;

        @BoundView(R.id.item_home_tv)
        private TextView item_home_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Optional; it stays null until setOnItemClickListener is called.
     */
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
