/*
 * Shows the shopping cart as a pull-to-refresh list of CartBean groups, each holding cart items,
 * and keeps a bottom bar (select-all icon, selected count and total price) in step with the
 * selection. getList fetches the cart, and setView then feeds the adapter and the bottom bar;
 * every quantity change, attribute change, delete, picture re-choice or matching EventBus event
 * ends in another getList. Adapter callbacks flip selection flags on the shared CartBean objects,
 * and setBottomInfo then recomputes the bar from them. A management toggle switches the bottom bar
 * between checkout and delete, and both act on the ids returned by getSelectId.
 */
package com.lc.yuexiang.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.BaseFragment;
import com.lc.yuexiang.R;
import com.lc.yuexiang.activity.order.MakeSureOrderActivity;
import com.lc.yuexiang.activity.shop.ReChoosePicActivity;
import com.lc.yuexiang.adapter.ShopAdapter;
import com.lc.yuexiang.bean.CartBean;
import com.lc.yuexiang.bean.GoodsAttrBean;
import com.lc.yuexiang.bean.GoodsDetailBean;
import com.lc.yuexiang.event.Event;
import com.lc.yuexiang.event.EventbusCaseCode;
import com.lc.yuexiang.http.AddShopPost;
import com.lc.yuexiang.http.DeleteCartPost;
import com.lc.yuexiang.http.GetCartListPost;
import com.lc.yuexiang.http.GetGoodsSizePost;
import com.lc.yuexiang.utils.PopupUtil;
import com.lc.yuexiang.weight.ErrorView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopFragment extends BaseFragment implements View.OnClickListener, ErrorView.OnClickErrorListener {

    /**
     * Views bound by id through BoundView; the four marked isClick are the ids that onClick
     * switches on.
     */
    @BoundView(R.id.base_xrv)
    XRecyclerView shop_xrv;
    @BoundView(R.id.base_error_view)
    ErrorView shop_error_view;
    @BoundView(isClick = true, value = R.id.shop_tv_select_all)
    TextView shop_tv_select_all;
    @BoundView(isClick = true, value = R.id.shop_tv_get_account)
    TextView shop_tv_get_account;
    @BoundView(isClick = true, value = R.id.shop_tv_get_delete)
    TextView shop_tv_get_delete;
    @BoundView(isClick = true, value = R.id.shop_tv_delete)
    TextView shop_tv_delete;
    @BoundView(R.id.shop_tv_all_money)
    TextView shop_tv_all_money;

    /**
     * True while in management mode: the bottom bar then offers delete instead of checkout and
     * hides the total.
     */
    private boolean isDelete = false;
    /**
     * Mirrors whether every group is selected; setBottomInfo rewrites it after each change, and
     * onClick reads it to decide which way the select-all button toggles.
     */
    private boolean isSelectAll = false;
    private ShopAdapter shopAdapter;

    /**
     * After each successful load, list holds the same CartBean objects as bean.getCartBeanList(),
     * so a flag set through one is seen through the other.
     */
    List<CartBean> list = new ArrayList<>();
    GetCartListPost.CartListInfo bean;

    /**
     * Shows the error view and stops if no cart has loaded yet, because setBottomInfo would
     * dereference bean.
     */
    private void setView() {
        if (bean == null) {
            shop_error_view.showErrorView(1);
            return;
        }
        shop_error_view.hiddenErrorView();
        // An empty cart shows the error view but still clears the adapter and resets the bottom
        // bar below.
        if (list.size() == 0) {
            shop_error_view.showErrorView(1);
        }
        shopAdapter.setList(list);
        setBottomInfo();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        shop_error_view.setOnClickErrorListener(this);
        shop_xrv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The whole cart arrives in one request, so only pull-to-refresh is wired and it reloads
        // everything.
        shop_xrv.setLoadingMoreEnabled(false);
        shop_xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        shopAdapter = new ShopAdapter(getContext());
        shop_xrv.setAdapter(shopAdapter);
        shopAdapter.setOnItemChangeClickListener(new ShopAdapter.OnItemChangeClickListener() {
            @Override
            public void onItemChooseClick(int position) {
                // Tapping a group's checkbox flips the group flag and pushes the same value to
                // every item in that group.
                if (list.get(position).isAllSelect()) {//被选中
                    list.get(position).setAllSelect(false);
                    setSelectAll(position, false);
                } else {//不被选中
                    list.get(position).setAllSelect(true);
                    setSelectAll(position, true);
                }
                shopAdapter.notifyDataSetChanged();
                setBottomInfo();
            }

            @Override
            public void onItemTwoChooseClick(int position, int childPosition) {
                // Flips one item, then setItemSelect recomputes its group's flag from all of that
                // group's items.
                if (list.get(position).getGoods_arr().get(childPosition).isSelect()) {
                    list.get(position).getGoods_arr().get(childPosition).setSelect(false);
                } else {
                    list.get(position).getGoods_arr().get(childPosition).setSelect(true);
                }
                setItemSelect(position);
                shopAdapter.notifyDataSetChanged();
                setBottomInfo();
            }

            @Override
            public void onItemChangeSizeClick(int position, int childPosition) {
                getGoodsSize(position, childPosition);
            }

            @Override
            public void onItemNumbClick(int position, int childPosition, String type) {
                GoodsAttrBean bean1 = new GoodsAttrBean();
                // Read through bean rather than list; both hold the same objects after a load.
                CartBean.CartItem cartItem = bean.getCartBeanList().get(position).getGoods_arr().get(childPosition);
                bean1.setVipprice(cartItem.getVipprice());
                bean1.setMarketprice(cartItem.getMarketprice());
                bean1.setAttribute(cartItem.getAttr());
                // Quantity arrives as a string, e.g. "3": "add" sends "4", any other type sends
                // "2".
                int number = Integer.parseInt(cartItem.getNumber());
                if (type.equals("add")) {
                    addShop(bean1, number + 1 + "", cartItem.getType(), cartItem.getFrames_id(), cartItem.getId());
                } else {
                    // At quantity 1, a decrease is ignored, so the request never sends 0.
                    if (number > 1) {
                        addShop(bean1, number - 1 + "", cartItem.getType(), cartItem.getFrames_id(), cartItem.getId());
                    }
                }
            }

            @Override
            public void onItemReChooseClick(int position, int childPosition) {
                // Request code 2541 is matched in onActivityResult, which reloads the cart when
                // the picture screen returns RESULT_OK.
                startActivityForResult(new Intent(getContext(), ReChoosePicActivity.class)
                        .putExtra("taskId", list.get(position).getGoods_arr().get(childPosition).getTask_id())
                        .putExtra("cart_id", (Serializable) list.get(position).getGoods_arr().get(childPosition).getId()), 2541);
            }
        });
        getList();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //true,全选false全不选
    private void setSelectAll(int position, boolean isSelectAll) {
        // Sets every item of a single group to the given value; the group flag itself is set by
        // the caller.
        for (int i = 0; i < list.get(position).getGoods_arr().size(); i++) {
            list.get(position).getGoods_arr().get(i).setSelect(isSelectAll);
        }
    }

    /**
     * Sets every group flag and every item flag in the whole cart, for the select-all button.
     */
    private void setAllSelect(boolean isSelectAll) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setAllSelect(isSelectAll);
            for (int j = 0; j < list.get(i).getGoods_arr().size(); j++) {
                list.get(i).getGoods_arr().get(j).setSelect(isSelectAll);
            }
        }
    }

    /**
     * The group flag becomes true only when every item is selected, so unselecting one item clears
     * it; a group with no items comes out true.
     */
    private void setItemSelect(int position) {
        boolean isSelectAll = true;
        for (int i = 0; i < list.get(position).getGoods_arr().size(); i++) {
            if (!list.get(position).getGoods_arr().get(i).isSelect()) {
                isSelectAll = false;
            }
        }
        if (isSelectAll) {
            list.get(position).setAllSelect(true);
        } else {
            list.get(position).setAllSelect(false);
        }
    }

    /**
     * Walks the cart once: it counts selected items, sums price times quantity, and tracks whether
     * every group flag is set, then updates the icon, total and button labels.
     */
    private void setBottomInfo() {
        double allMoney = 0.00;
        int number = 0;
        boolean isSelected = true;
        for (int i = 0; i < bean.getCartBeanList().size(); i++) {
            if (!bean.getCartBeanList().get(i).isAllSelect()) {
                isSelected = false;
            }
            for (int j = 0; j < bean.getCartBeanList().get(i).getGoods_arr().size(); j++) {
                if (bean.getCartBeanList().get(i).getGoods_arr().get(j).isSelect()) {
                    number++;
                    // Price and quantity are strings parsed here, e.g. price "12.50" with number
                    // "2" adds 25.0, shown as "25.00" after the %.2f format.
                    allMoney += Double.parseDouble(bean.getCartBeanList().get(i).getGoods_arr().get(j).getPrice()) *
                            Integer.parseInt(bean.getCartBeanList().get(i).getGoods_arr().get(j).getNumber());
                }
            }
        }
        // An empty cart never shows the all-selected icon, even though the loop leaves isSelected
        // true when it has nothing to check.
        if (bean.getCartBeanList() == null || bean.getCartBeanList().size() == 0) {
            isSelected = false;
        }
        if (isSelected) {
            shop_tv_select_all.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selected, 0, 0, 0);
            isSelectAll = true;
        } else {
            shop_tv_select_all.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.choose_selecte, 0, 0, 0);
            isSelectAll = false;
        }
        shop_tv_all_money.setText("合计 : ¥" + String.format("%.2f", allMoney));

        // The count in the button label is the same number of selected items in both modes.
        if (isDelete) {
            shop_tv_get_delete.setText("删除(" + number + ")");
            shop_tv_get_delete.setVisibility(View.VISIBLE);
            shop_tv_get_account.setVisibility(View.GONE);
            shop_tv_all_money.setVisibility(View.INVISIBLE);
        } else {
            shop_tv_get_account.setText("结算(" + number + ")");
            shop_tv_get_delete.setVisibility(View.GONE);
            shop_tv_get_account.setVisibility(View.VISIBLE);
            shop_tv_all_money.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shared cart request: on success it stores the response in bean and copies its groups into
     * list before setView; on failure it shows the toast and the error view; at the end it stops
     * the refresh spinner.
     */
    private GetCartListPost getCartListPost = new GetCartListPost(new AsyCallBack<GetCartListPost.CartListInfo>() {
        @Override
        public void onSuccess(String toast, int type, Object o, GetCartListPost.CartListInfo info) throws Exception {
            super.onSuccess(toast, type, o, info);
            bean = info;
            list.clear();
            list.addAll(info.getCartBeanList());
            setView();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
            shop_error_view.showErrorView(1);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            shop_xrv.refreshComplete();
        }
    });

    /**
     * Exceptions thrown by execute are swallowed, so a failed start leaves the list as it is.
     */
    private void getList() {
        try {
            getCartListPost.execute();
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the goods detail for one cart item, using its attr, attr_id and frames_id, then
     * opens a size popup that starts from the item's current attr.
     */
    private void getGoodsSize(int poi, int pos) {
        final String attr = bean.getCartBeanList().get(poi).getGoods_arr().get(pos).getAttr();
        final String attr_id = bean.getCartBeanList().get(poi).getGoods_arr().get(pos).getAttr_id();
        Log.e("ShopFg", "attrID:" + attr_id);
        GetGoodsSizePost getGoodsSizePost = new GetGoodsSizePost(new AsyCallBack<GoodsDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, GoodsDetailBean info) throws Exception {
                super.onSuccess(toast, type, o, info);
                PopupUtil popupUtil = new PopupUtil(getContext(), shop_xrv);
                popupUtil.showChangeGoodsSize(info, attr, new PopupUtil.OnChooseSizeListener() {
                    @Override
                    public void onChoose(final GoodsAttrBean bean1) {
                        // A new attribute choice keeps the item's quantity, type, frames id and
                        // cart id, so only the attribute, market price and vip price change in the
                        // request.
                        addShop(bean1, bean.getCartBeanList().get(poi).getGoods_arr().get(pos).getNumber(),
                                bean.getCartBeanList().get(poi).getGoods_arr().get(pos).getType(),
                                bean.getCartBeanList().get(poi).getGoods_arr().get(pos).getFrames_id(),
                                bean.getCartBeanList().get(poi).getGoods_arr().get(pos).getId());
                    }

                    @Override
                    public void onAddShop(String cart_id) {

                    }

                    @Override
                    public void toPay(String cart_id) {

                    }
                });
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }, attr, attr_id);
        getGoodsSizePost.frames_id = bean.getCartBeanList().get(poi).getGoods_arr().get(pos).getFrames_id();
        getGoodsSizePost.execute();
    }

    /**
     * Sends one cart item's full state (cart id, frames id, attribute, prices, quantity, type,
     * area code); a null attribute bean only shows a toast, and nothing is sent.
     */
    private void addShop(GoodsAttrBean bean, String number, String type, String frames_id, String id) {
        if (bean == null) {
            UtilToast.show("请选择商品属性");
            return;
        }
        AddShopPost addShopPost = new AddShopPost(new AsyCallBack<String>() {
            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
                // The cart reloads when the request ends, so the list shows what the server holds.
                getList();
            }
        });
        addShopPost.frames_id = frames_id;
        addShopPost.cart_id = id;
        addShopPost.attr = bean.getAttribute();
        addShopPost.marketprice = bean.getMarketprice();
        addShopPost.vipprice = bean.getVipprice();
        addShopPost.number = number;
        addShopPost.type = type;
        addShopPost.area_code = BaseApplication.myPreferences.getAreaCode();
        addShopPost.execute();
    }

    @Override
    public void onClick(View view) {
        // Handles the bottom-bar and header buttons; each branch finishes by refreshing the
        // adapter or the bar, or by starting a request.
        switch (view.getId()) {
            case R.id.shop_tv_select_all:
                // The toggle direction comes from isSelectAll as setBottomInfo last computed it,
                // and setBottomInfo recomputes it again below.
                if (isSelectAll) {
                    setAllSelect(false);
                    isSelectAll = false;
                } else {
                    setAllSelect(true);
                    isSelectAll = true;
                }
                shopAdapter.notifyDataSetChanged();
                setBottomInfo();
                break;
            // Switches management mode, swaps the button label, and redraws the bar for the new
            // mode.
            case R.id.shop_tv_delete:
                if (isDelete) {
                    isDelete = false;
                    shop_tv_delete.setText("管理");
                } else {
                    isDelete = true;
                    shop_tv_delete.setText("完成");
                }
                setBottomInfo();
                break;
            case R.id.shop_tv_get_account:
                makeSureOrder();
                break;
            case R.id.shop_tv_get_delete:
                deleteCart(getSelectId());
                break;
        }
    }

    /**
     * Joins the ids of all selected items with commas, in group and item order, e.g. "5,8,"
     * trimmed to "5,8"; no selection gives "".
     */
    private String getSelectId() {
        String ids = "";
        for (int i = 0; i < bean.getCartBeanList().size(); i++) {
            for (int j = 0; j < bean.getCartBeanList().get(i).getGoods_arr().size(); j++) {
                if (bean.getCartBeanList().get(i).getGoods_arr().get(j).isSelect()) {
                    ids += bean.getCartBeanList().get(i).getGoods_arr().get(j).getId() + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    /**
     * Sends the comma-joined ids for deletion, reloads the cart on success, and shows the server's
     * toast when the request ends.
     */
    private void deleteCart(String id) {
        DeleteCartPost deleteCartPost = new DeleteCartPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object o, String s) throws Exception {
                super.onSuccess(toast, type, o, s);
                getList();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        deleteCartPost.id = id;
        deleteCartPost.execute();
    }

    /**
     * Checkout needs at least one selected item; the comma-joined ids go to the order confirmation
     * screen.
     */
    private void makeSureOrder() {
        String id = getSelectId();
        if (TextUtils.isEmpty(id)) {
            UtilToast.show("请选择商品");
            return;
        }
        MakeSureOrderActivity.startAct(getContext(), id);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragmet_shop;
    }

    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onErrorClick() {
        getList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 2541) {
            getList();
        }
    }

    /**
     * Delivered on the main thread. One of the two numeric codes shows a toast and reloads the
     * cart, the other shows a toast only, and SHOP_REFRESH_LIST reloads without a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        Log.e("ConfirmAct", event.getCode() + "");
        if (event.getCode() == 4338019) {
            UtilToast.show("支付成功");
            getList();
        } else if (event.getCode() == 4756553) {
            UtilToast.show("支付失败");
        } else if (event.getCode() == EventbusCaseCode.EventCode.SHOP_REFRESH_LIST) {
            getList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
