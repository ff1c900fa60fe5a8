/*
 * Parses one page of coupons from the coupon/coupon_list reply, along with paging counters read
 * directly from data. Code 200 builds the holder; other codes return null. Each entry becomes a
 * CouponBean, with prices and expiry kept as strings and state as an int.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.CouponBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("coupon/coupon_list")
public class GetCouponList extends BaseAsyPost<GetCouponList.CouponListInfo> {
    public String user_id;
    public int page;
    public String state;
    public GetCouponList(AsyCallBack<CouponListInfo> callBack) {
        super(callBack);
    }

    @Override
    protected CouponListInfo parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            CouponListInfo couponListInfo = new CouponListInfo();
            JSONObject data = o.optJSONObject("data");
            couponListInfo.current_page = data.optInt("current_page");
            couponListInfo.total = data.optInt("total");
            couponListInfo.per_page = data.optInt("per_page");
            // Ceiling division: total 25 with per_page 10 gives 24/10+1 = 3, and total 20 gives
            // 19/10+1 = 2. Total 0 gives -1/10+1 = 1, because Java integer division rounds toward
            // zero. per_page must be non-zero, or the division throws ArithmeticException.
            couponListInfo.total_page = (couponListInfo.total-1)/couponListInfo.per_page+1;
            JSONArray jsonArray = data.optJSONArray("data");
            if(jsonArray!=null){
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    CouponBean couponBean=new CouponBean();
                    couponBean.setId(jsonObject.optString("id"));
                    couponBean.setCoupon_id(jsonObject.optString("coupon_id"));
                    couponBean.setType(jsonObject.optString("type"));
                    couponBean.setCoupon_title(jsonObject.optString("coupon_title"));
                    couponBean.setAgree_price(jsonObject.optString("agree_price"));
                    couponBean.setMinus_price(jsonObject.optString("minus_price"));
                    couponBean.setOut_time(jsonObject.optString("out_time"));
                    couponBean.setState(jsonObject.optInt("state"));
                    couponListInfo.list.add(couponBean);
                }
            }
            return couponListInfo;
        }
        return null;
    }

    /**
     * Non-static inner class; list starts empty and is appended to in server order.
     */
    public class CouponListInfo{
        public int total_page;
        public int total;
        public int per_page;
        public int current_page;
        public List<CouponBean> list = new ArrayList<>();

    }
}
