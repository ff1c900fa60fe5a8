/*
 * Requests one page of user_order/order_list for the user id, filtered by page, type and state.
 * parser fills an OrderListInfo with the paging numbers, a derived total_page and one OrderBean
 * per order, each holding its own goods list. Codes other than 200 return null after TOAST is set.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.OrderBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("user_order/order_list")
public class OrderListPost extends BaseAsyPost<OrderListPost.OrderListInfo> {
    public String user_id = BaseApplication.myPreferences.getUserId();
    /**
     * page, type and state are ints and stay 0 unless the caller sets them before sending.
     */
    public int page;
    public int type;
    public int state;

    public OrderListPost(AsyCallBack<OrderListInfo> back) {
        super(back);
    }

    @Override
    protected OrderListInfo parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            OrderListInfo info = new OrderListInfo();
            // data is dereferenced without a null check, so a 200 reply must carry it.
            JSONObject data = t.optJSONObject("data");
            info.current_page = data.optInt("current_page");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            // Integer ceiling of total / per_page; per_page must be non-zero since it is the
            // divisor. With per_page 10, total 25 gives 24/10+1 = 3, total 20 gives 19/10+1 = 2,
            // and total 0 gives -1/10+1 = 1 because Java division truncates toward zero.
            info.total_page = (info.total - 1) / info.per_page + 1;
            JSONArray jsonArray = data.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    OrderBean bean = new OrderBean();
                    JSONObject object = jsonArray.optJSONObject(i);
                    bean.setId(object.optString("id"));
                    bean.setOrdernum(object.optString("ordernum"));
                    bean.setCreate_time(object.optString("create_time"));
                    bean.setTotal_price(object.optString("total_price"));
                    bean.setCount(object.optString("count"));
                    bean.setState(object.optInt("state"));
                    bean.setPay(object.optInt("pay"));
                    bean.setLogistics_number(object.optString("logistics_number"));
                    // Each order gets its own goods list, empty when goods_arr is missing.
                    JSONArray jsonArray2 = object.optJSONArray("goods_arr");
                    List<OrderBean.Goods> list = new ArrayList<>();
                    if (jsonArray2 != null) {
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            OrderBean.Goods goods = new OrderBean.Goods();
                            JSONObject object2 = jsonArray2.optJSONObject(j);
                            goods.setAttr_title(object2.optString("attr_title"));
                            goods.setGoods_title(object2.optString("goods_title"));
                            goods.setPicurl(object2.optString("picurl"));
                            goods.setOne_price(object2.optString("one_price"));
                            goods.setNumber(object2.optString("number"));
                            // Goods carry their own pay, type and state ints, separate from the
                            // order-level values above.
                            goods.setPay(object2.optInt("pay"));
                            goods.setPrice(object2.optString("price"));
                            goods.setType(object2.optInt("type"));
                            goods.setState(object2.optInt("state"));
                            list.add(goods);
                        }
                    }
                    bean.setList(list);
                    // Appended to the list that OrderListInfo pre-creates, so orderBeanList is
                    // empty rather than null when no data array is sent.
                    info.orderBeanList.add(bean);
                }
            }


            return info;
        }
        return null;
    }

    /**
     * Non-static inner class, so each instance holds a reference to the OrderListPost that created
     * it.
     */
    public class OrderListInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int total_page;
        public List<OrderBean> orderBeanList = new ArrayList<>();
    }
}
