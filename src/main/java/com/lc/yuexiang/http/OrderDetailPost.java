/*
 * Parses user_order/order_detail, requested with user id, ordernum and type, into one
 * OrderDetailBean. The nested data.data array becomes the goods list, each good carrying its own
 * list of order_pic strings. The remaining keys of the data object fill the address, price, time
 * and status fields. Codes other than 200 return null after TOAST is set.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.OrderDetailBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("user_order/order_detail")
public class OrderDetailPost extends BaseAsyPost<OrderDetailBean> {
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String ordernum;
    public int type;

    public OrderDetailPost(AsyCallBack<OrderDetailBean> back) {
        super(back);
    }

    @Override
    protected OrderDetailBean parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            OrderDetailBean bean = new OrderDetailBean();
            // data is used without a null check, so a 200 reply must carry it. The goods array
            // sits under a second key also named data inside it.
            JSONObject data = t.optJSONObject("data");
            JSONArray jsonArray = data.optJSONArray("data");
            List<OrderDetailBean.Goods> list = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    OrderDetailBean.Goods info = new OrderDetailBean.Goods();
                    JSONObject object = jsonArray.optJSONObject(i);
                    info.setPicurl(object.optString("picurl"));
                    info.setGoods_title(object.optString("goods_title"));
                    info.setAttr_title(object.optString("attr_title"));
                    // Only type is read as an int (0 when missing); prices and counts stay strings
                    // as sent.
                    info.setType(object.optInt("type"));
                    info.setOne_price(object.optString("one_price"));
                    info.setNumber(object.optString("number"));
                    info.setPrice(object.optString("price"));

                    // order_pic is a flat array read element by element with optString. A missing
                    // array leaves an empty picture list, never null.
                    JSONArray picArray = object.optJSONArray("order_pic");
                    List<String> pic_list = new ArrayList<>();
                    if (picArray != null) {
                        for (int j = 0; j < picArray.length(); j++) {
                            pic_list.add(picArray.optString(j));
                        }
                    }
                    info.setOrder_pic(pic_list);
                    list.add(info);
                }
            }

            // The goods list is stored even when empty, so getData on a parsed bean is non-null.
            bean.setData(list);
            bean.setAddress_title(data.optString("address_title"));
            bean.setAddress_name(data.optString("address_name"));
            bean.setAddress_phone(data.optString("address_phone"));

            // Money and count fields are kept as strings; optString turns any absent key into an
            // empty string.
            bean.setTotalprice(data.optString("totalprice"));
            bean.setTotalnumber(data.optString("totalnumber"));
            bean.setCoupon_price(data.optString("coupon_price"));
            bean.setFreight(data.optString("freight"));
            bean.setReal_price(data.optString("real_price"));
            bean.setOrdernum(data.optString("ordernum"));
            bean.setCreate_time(data.optString("create_time"));
            // state and pay are ints and default to 0 when absent.
            bean.setState(data.optInt("state"));
            bean.setPay(data.optInt("pay"));
            bean.setLogistics_number(data.optString("logistics_number"));
            bean.setPay_time(data.optString("pay_time"));
            bean.setSend_out(data.optString("send_out"));
            bean.setSuccess_time(data.optString("success_time"));

            bean.setAddress_title(data.optString("address_title"));
            bean.setAddress_title(data.optString("address_title"));
            bean.setAddress_title(data.optString("address_title"));



            return bean;
        }
        return null;
    }

}
