/*
 * Binds AddressBean rows showing name, phone, full address and a default badge. Taps on the row,
 * the edit view and the delete view go by position to one OnItemClickListener. Row changes and
 * removals are left to the listener's owner.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.AddressBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 地址管理列表: 点整行选择, 编辑, 删除
 */
public class AddressManagerAdapter extends RecyclerView.Adapter<AddressManagerAdapter.ViewHolder> {

    private Context context;
    private List<AddressBean> list;

    public AddressManagerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<AddressBean> list) {
        // Does not refresh the view; callers must call notifyDataSetChanged afterwards for new
        // rows to show.
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout attributes are not applied as layout params;
        // the root must be a ViewGroup.
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_manager, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AddressBean bean = list.get(position);
        holder.item_address_tv_name.setText(bean.getName());
        holder.item_address_tv_phone.setText(bean.getPhone());
        // Joins area and street with one space, e.g. area "X District" and address "No. 5" show as
        // "X District No. 5".
        holder.item_address_tv_address.setText(bean.getArea_info() + " " + bean.getAddress());
        // status 1 为默认地址
        holder.item_address_tv_default.setVisibility(bean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no listener is set; the position is the one from the
                // last bind of this row.
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        holder.item_address_tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemUpDateClick(position);
            }
        });
        holder.item_address_tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onDeleteItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_address_tv_name)
        TextView item_address_tv_name;
        @BoundView(R.id.item_address_tv_phone)
        TextView item_address_tv_phone;
        @BoundView(R.id.item_address_tv_address)
        TextView item_address_tv_address;
        @BoundView(R.id.item_address_tv_default)
        TextView item_address_tv_default;
        @BoundView(R.id.item_address_tv_edit)
        TextView item_address_tv_edit;
        @BoundView(R.id.item_address_tv_delete)
        TextView item_address_tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }

    /**
     * Shared by all three click targets of every row.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each callback gets the adapter position: onItemClick for the whole row, onItemUpDateClick
     * for the edit view, onDeleteItemClick for the delete view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemUpDateClick(int position);

        void onDeleteItemClick(int position);
    }
}
