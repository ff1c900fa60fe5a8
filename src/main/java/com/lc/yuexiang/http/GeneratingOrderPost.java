/*
 * Creates an order from cart ids, address, coupon and pay way. A 200 reply is turned into a
 * CreateOrderBean holding order number and price; any other code yields null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.CreateOrderBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 生成订单
 */
@HttpInlet(Conn.GENERATING_ORDER)
public class GeneratingOrderPost extends BaseAsyPost<CreateOrderBean>{
    /**
     * Read from preferences at construction, after the super constructor returns.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();// 用户id
    public String cart_ids;// 购物车id
    public String address_id;// 地址id
    public String user_coupon;//int N 操作 1 使用的优惠券id
    public int pay;//int N 操作 1 支付方式（1、全支：2、文化券 3、文交所文化券，多个用,隔开）
    public GeneratingOrderPost(AsyCallBack<CreateOrderBean> back) {
        super(back);
    }

    @Override
    protected CreateOrderBean parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        int code = root.optInt("code");
        if (code == 200) {
            CreateOrderBean bean=new CreateOrderBean();
            // Read from the top level of the reply, not from a data object as in CreateMoneyPost.
            // Missing keys become empty strings through optString.
            bean.setOrder_number(root.optString("order_number"));
            bean.setOrder_price(root.optString("order_price"));
            return bean;
        }
        // Non-200 gives null rather than an empty bean, so callers must check for null.
        return null;
    }
}
