/*
 * Parses the shopping cart reply into the user's vip flag and a two-level list of groups, each
 * with a title and its items. Only code 200 builds a CartListInfo; other codes return null, and no
 * message is copied into TOAST here. Each goods entry is copied field by field into a
 * CartBean.CartItem. Prices, quantities and status flags stay the strings the server sent.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.CartBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//购物车列表
@HttpInlet("shopping_cart/cart_list")
public class GetCartListPost extends BaseAsyPost<GetCartListPost.CartListInfo> {

    /**
     * Read from preferences once, at construction.
     */
    public String user_id =BaseApplication.myPreferences.getUserId();

    public GetCartListPost(AsyCallBack<CartListInfo> callBack) {
        super(callBack);
    }

    @Override
    protected CartListInfo parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            CartListInfo cartInfo = new CartListInfo();
            JSONObject data = o.optJSONObject("data");
            // optInt gives 0 when is_vip is missing or not a number.
            cartInfo.setIs_vip( data.optInt("is_vip"));
            JSONArray data_arr =data.optJSONArray("cart_list");
            // Created up front, so a reply without cart_list yields an empty group list rather
            // than null.
            List<CartBean> cartBeanList = new ArrayList<>();
            if(data_arr!=null){
                for(int i=0;i<data_arr.length();i++){
                    CartBean cartBean =new CartBean();
                    JSONObject jsonObject = data_arr.optJSONObject(i);
                    cartBean.setTitle(jsonObject.optString("title"));
                    JSONArray goods_arr = jsonObject.optJSONArray("goods_arr");
                    // Each group gets its own item list, empty when goods_arr is absent.
                    List<CartBean.CartItem> cartItemList = new ArrayList<>();
                    if(goods_arr!=null){
                        for(int j=0;j<goods_arr.length();j++){
                            CartBean.CartItem cartItem = new CartBean.CartItem();
                            JSONObject jsonObject1 = goods_arr.optJSONObject(j);
                            cartItem.setId(jsonObject1.optString("id"));
                            cartItem.setUser_id(jsonObject1.optString("user_id"));
                            cartItem.setFrames_id(jsonObject1.optString("frames_id"));
                            cartItem.setAttr(jsonObject1.optString("attr"));
                            cartItem.setAttr_id(jsonObject1.optString("attr_id"));
                            cartItem.setMarketprice(jsonObject1.optString("marketprice"));
                            cartItem.setVipprice(jsonObject1.optString("vipprice"));
                            cartItem.setNumber(jsonObject1.optString("number"));
                            cartItem.setLimited_status(jsonObject1.optString("limited_status"));
                            cartItem.setType(jsonObject1.optString("type"));
                            cartItem.setPrice(jsonObject1.optString("price"));
                            cartItem.setPicurl(jsonObject1.optString("picurl"));
                            cartItem.setTitle(jsonObject1.optString("title"));
                            cartItem.setPic_total(jsonObject1.optString("pic_total"));
                            cartItem.setSelected_count(jsonObject1.optString("selected_count"));
                            cartItem.setTask_id(jsonObject1.optString("task_id"));
                            jsonObject1.optJSONArray("frames_ids");
                            List<CartBean.FramesIds> frames_id_list = new ArrayList<>();
                            cartItem.setFrames_ids(frames_id_list);
                            cartItemList.add(cartItem);
                        }
                    }
                    cartBean.setGoods_arr(cartItemList);
                    cartBeanList.add(cartBean);
                }
            }

            cartInfo.setCartBeanList(cartBeanList);


            return cartInfo;
        }
        return null;
    }

    /**
     * Non-static inner class; parser replaces the initial empty group list with the one it built.
     */
    public class CartListInfo{
        private int is_vip;

        @Override
        public String toString() {
            return "CartListInfo{" +
                    "is_vip=" + is_vip +
                    ", cartBeanList=" + cartBeanList +
                    '}';
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public List<CartBean> getCartBeanList() {
            return cartBeanList;
        }

        public void setCartBeanList(List<CartBean> cartBeanList) {
            this.cartBeanList = cartBeanList;
        }

        /**
         * Initialised empty, so a CartListInfo that was never filled returns an empty list from
         * getCartBeanList instead of null.
         */
        private List<CartBean> cartBeanList = new ArrayList<>();


    }
}
