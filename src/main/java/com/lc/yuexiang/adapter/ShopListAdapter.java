/*
 * Renders the goods rows of one cart section from CartBean.CartItem beans and turns taps into
 * position-based callbacks. onBindViewHolder fills in the image, title, prices and count, then
 * chooses which controls are visible from the item's type string. It then wires five tap targets
 * to four optional listener interfaces. The owning ShopAdapter sets these listeners after setList
 * and forwards each call with its own section position. No handler here changes a bean, and only
 * the minus button writes to a view directly.
 */
package com.lc.yuexiang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.yuexiang.R;
import com.lc.yuexiang.bean.CartBean;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ViewHolder> {
    private Context context;
    private List<CartBean.CartItem> list;
    /**
     * There is one optional listener per tap kind. Each stays null until its setter runs, and a
     * null listener makes that tap do nothing.
     */
    OnItemClickListener onItemClickListener;
    OnItemChooseClickListener onItemChooseClickListener;
    OnItemClickReChooseListener onItemClickReChooseListener;
    OnItemNumbClickListener onItemNumbClickListener;

    public ShopListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CartBean.CartItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_list, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CartBean.CartItem cartItem=list.get(position);
        viewHolder.item_shop_list_sdv.setImageURI(cartItem.getPicurl());
        viewHolder.item_shop_list_tv_title.setText(cartItem.getTitle());
        // The VIP price text is filled in but then hidden, and no later branch shows it again.
        viewHolder.item_shop_list_tv_vip_price.setText("¥ "+cartItem.getVipprice());
        viewHolder.item_shop_list_tv_vip_price.setVisibility(View.GONE);
        viewHolder.item_shop_list_tv_content.setText(cartItem.getAttr());
        viewHolder.item_shop_list_tv_price.setText("¥ "+cartItem.getPrice());
        // The size label starts hidden, so it appears only in the branches that turn it on; the
        // other views depend on the branch below to set them.
        viewHolder.item_shop_list_tv_size.setVisibility(View.GONE);
        viewHolder.item_shop_list_tv_numb.setText(cartItem.getNumber());

        // getType is compared with equals, so it must not be null. Types 1 and 2 show the size
        // label and the plus/minus row and hide the content and re-choose views. Types 3 and 4
        // keep the content slot's space but make it invisible. Type 6 shows content and re-choose
        // and hides the size and quantity controls.
        if(cartItem.getType().equals("1")){
            viewHolder.item_shop_list_tv_size.setVisibility(View.VISIBLE);
            viewHolder.item_shop_list_ll_add_cut.setVisibility(View.VISIBLE);
            viewHolder.item_shop_list_tv_size.setText(cartItem.getAttr());
            viewHolder.item_shop_list_tv_content.setVisibility(View.GONE);
            viewHolder.item_shop_list_tv_re_choose.setVisibility(View.GONE);
        }else if(cartItem.getType().equals("3")||cartItem.getType().equals("4")){
            viewHolder.item_shop_list_tv_content.setVisibility(View.INVISIBLE);
            viewHolder.item_shop_list_tv_re_choose.setVisibility(View.GONE);
            viewHolder.item_shop_list_ll_add_cut.setVisibility(View.VISIBLE);
        }else if(cartItem.getType().equals("2")){
            viewHolder.item_shop_list_tv_size.setVisibility(View.VISIBLE);
            viewHolder.item_shop_list_tv_size.setText(cartItem.getAttr());
            viewHolder.item_shop_list_ll_add_cut.setVisibility(View.VISIBLE);
            viewHolder.item_shop_list_tv_content.setVisibility(View.GONE);
            viewHolder.item_shop_list_tv_re_choose.setVisibility(View.GONE);
        }else if(cartItem.getType().equals("6")){
            viewHolder.item_shop_list_tv_content.setVisibility(View.VISIBLE);
            viewHolder.item_shop_list_tv_re_choose.setVisibility(View.VISIBLE);
            viewHolder.item_shop_list_tv_size.setVisibility(View.GONE);
            viewHolder.item_shop_list_ll_add_cut.setVisibility(View.GONE);
            // Builds the content text from the total and selected picture counts. For example,
            // getPic_total 10 and getSelected_count 4 put 10 first and 4 second.
            viewHolder.item_shop_list_tv_content.setText(cartItem.getPic_total()+"张照片,已选择"+cartItem.getSelected_count()+"张照片");
        }
        // The check icon follows the bean's isSelect flag; it changes only when the owner flips
        // the flag and the row is bound again.
        if(cartItem.isSelect()){
            viewHolder.item_shop_list_iv_choose.setImageResource(R.mipmap.choose_selected);
        }else{
            viewHolder.item_shop_list_iv_choose.setImageResource(R.mipmap.choose_selecte);
        }

        // Tapping the check icon reports only the row position; whoever handles the callback
        // decides what selection changes.
        viewHolder.item_shop_list_iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemChooseClickListener!=null){
                    onItemChooseClickListener.onItemChooseClick(position);
                }
            }
        });

        // The size label is made visible only by the type 1 and 2 branches, and a GONE view
        // receives no touches, so only those rows can reach onItemClick.
        viewHolder.item_shop_list_tv_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // Plus sends add without touching the displayed count. The number on screen changes only
        // after the owner updates the bean and the row binds again. getNumber must be a decimal
        // integer string, because Integer.parseInt throws otherwise.
        viewHolder.item_shop_list_iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(cartItem.getNumber());
                if(onItemNumbClickListener!=null){
                    onItemNumbClickListener.onClickNumb(position,"add");
                }
            }
        });

        // Minus acts only above one. With number 3 it shows 2 at once and sends cut; with number 1
        // nothing happens, so a count never drops below one from here. The shown value is computed
        // from the bean, so two quick taps on 3 both show 2 until the row binds again.
        viewHolder.item_shop_list_iv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(cartItem.getNumber());
                if(num>1){
                    viewHolder.item_shop_list_tv_numb.setText(""+(num-1));
                    if(onItemNumbClickListener!=null){
                        onItemNumbClickListener.onClickNumb(position,"cut");
                    }
                }
            }
        });

        // The re-choose label is made visible only by the type 6 branch; tapping it reports the
        // row position.
        viewHolder.item_shop_list_tv_re_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickReChooseListener!=null){
                    onItemClickReChooseListener.onReChoose(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BoundView(R.id.item_shop_list_sdv)
        SimpleDraweeView item_shop_list_sdv;
        @BoundView(R.id.item_shop_list_tv_title)
        TextView item_shop_list_tv_title;
        @BoundView(R.id.item_shop_list_tv_vip_price)
        TextView item_shop_list_tv_vip_price;
        @BoundView(R.id.item_shop_list_tv_content)
        TextView item_shop_list_tv_content;
        @BoundView(R.id.item_shop_list_tv_price)
        TextView item_shop_list_tv_price;
        @BoundView(R.id.item_shop_list_tv_size)
        TextView item_shop_list_tv_size;
        @BoundView(R.id.item_shop_list_iv_cut)
        ImageView item_shop_list_iv_cut;
        @BoundView(R.id.item_shop_list_iv_add)
        ImageView item_shop_list_iv_add;
        @BoundView(R.id.item_shop_list_tv_numb)
        TextView item_shop_list_tv_numb;
        @BoundView(R.id.item_shop_list_iv_choose)
        ImageView item_shop_list_iv_choose;
        @BoundView(R.id.item_shop_list_tv_re_choose)
        TextView item_shop_list_tv_re_choose;
        @BoundView(R.id.item_shop_list_ll_add_cut)
        LinearLayout item_shop_list_ll_add_cut;

        public ViewHolder(View itemView) {
            super(itemView);
            BoundViewHelper.boundView(this, itemView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChooseClickListener(OnItemChooseClickListener onItemChooseClickListener) {
        this.onItemChooseClickListener = onItemChooseClickListener;
    }

    public void setOnItemNumbClickListener(OnItemNumbClickListener onItemNumbClickListener) {
        this.onItemNumbClickListener = onItemNumbClickListener;
    }

    public void setOnItemClickReChooseListener(OnItemClickReChooseListener onItemClickReChooseListener) {
        this.onItemClickReChooseListener = onItemClickReChooseListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemChooseClickListener {
        void onItemChooseClick(int position);
    }

    public interface OnItemClickReChooseListener {
        void onReChoose(int position);
    }

    public interface OnItemNumbClickListener {
        /**
         * type is the literal add or cut sent by the plus and minus handlers.
         */
        void onClickNumb(int position,String type);
    }

}
