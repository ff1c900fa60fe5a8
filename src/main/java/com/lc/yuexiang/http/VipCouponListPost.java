/*
 * Reads the member coupon wallet by splitting the response's data object into one default coupon
 * and two lists, agree_coupon and unagree_coupon, and returns them together in Info. Each coupon
 * is copied field by field into a CouponBean, with the same keys in all three places. In
 * agree_coupon, an entry whose coupon_id matches the default coupon is pre-marked as selected,
 * which is why the default is parsed first. A non-200 code returns null, and a 200 without data
 * returns an empty Info.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.CouponBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取会员券包
 */
@HttpInlet("money/buy_vip_coupon")
public class VipCouponListPost extends BaseAsyPost<VipCouponListPost.Info> {

    /**
     * Captured from preferences when the request object is constructed, so an existing instance
     * does not see a later change of user.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();

    public VipCouponListPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
            // This empty Info still has both lists non-null, because Info initialises them.
            if (jsonObjectData == null) {
                return info;
            }
            // A missing or non-object moren_coupon leaves info.moren_coupon null, which turns off
            // the selection marking below.
            JSONObject moren_coupon = jsonObjectData.optJSONObject("moren_coupon");
            if (moren_coupon != null) {
                CouponBean couponBean = new CouponBean();
                couponBean.setId(moren_coupon.optString("id"));
                couponBean.setCoupon_id(moren_coupon.optString("coupon_id"));
                couponBean.setType(moren_coupon.optString("type"));
                couponBean.setCoupon_title(moren_coupon.optString("coupon_title"));
                couponBean.setAgree_price(moren_coupon.optString("agree_price"));
                couponBean.setMinus_price(moren_coupon.optString("minus_price"));
                // state is read as an int and becomes 0 when missing, while the string fields
                // become empty strings when missing.
                couponBean.setState(moren_coupon.optInt("state"));
                couponBean.setOut_time(moren_coupon.optString("out_time"));
                info.moren_coupon = couponBean;
            }
            JSONArray agree_coupon = jsonObjectData.optJSONArray("agree_coupon");
            if (agree_coupon != null) {
                for (int i = 0; i < agree_coupon.length(); i++) {
                    CouponBean couponBean = new CouponBean();
                    JSONObject jsonObjectCoupon = agree_coupon.optJSONObject(i);
                    couponBean.setId(jsonObjectCoupon.optString("id"));
                    couponBean.setCoupon_id(jsonObjectCoupon.optString("coupon_id"));
                    couponBean.setType(jsonObjectCoupon.optString("type"));
                    couponBean.setCoupon_title(jsonObjectCoupon.optString("coupon_title"));
                    couponBean.setAgree_price(jsonObjectCoupon.optString("agree_price"));
                    couponBean.setMinus_price(jsonObjectCoupon.optString("minus_price"));
                    couponBean.setState(jsonObjectCoupon.optInt("state"));
                    couponBean.setOut_time(jsonObjectCoupon.optString("out_time"));

                    // Matches on coupon_id, not id. For example, a default coupon_id "7" marks
                    // every agree entry with coupon_id "7" as selected, so duplicate entries are
                    // all selected. Unagree entries are never marked.
                    if (info.moren_coupon != null
                            && info.moren_coupon.getCoupon_id().equals(jsonObjectCoupon.optString("coupon_id"))) {
                        couponBean.setSelect(true);
                    }

                    info.agree_coupon.add(couponBean);
                }
            }
            JSONArray unagree_coupon = jsonObjectData.optJSONArray("unagree_coupon");
            if (unagree_coupon != null) {
                for (int i = 0; i < unagree_coupon.length(); i++) {
                    CouponBean couponBean = new CouponBean();
                    JSONObject jsonObjectCoupon = unagree_coupon.optJSONObject(i);
                    couponBean.setId(jsonObjectCoupon.optString("id"));
                    couponBean.setCoupon_id(jsonObjectCoupon.optString("coupon_id"));
                    couponBean.setType(jsonObjectCoupon.optString("type"));
                    couponBean.setCoupon_title(jsonObjectCoupon.optString("coupon_title"));
                    couponBean.setAgree_price(jsonObjectCoupon.optString("agree_price"));
                    couponBean.setMinus_price(jsonObjectCoupon.optString("minus_price"));
                    couponBean.setState(jsonObjectCoupon.optInt("state"));
                    couponBean.setOut_time(jsonObjectCoupon.optString("out_time"));
                    info.unagree_coupon.add(couponBean);
                }
            }
            return info;
        }
        return null;
    }

    /**
     * Result holder. The lists start empty so callers can iterate without null checks, while
     * moren_coupon stays null when no default coupon was sent.
     */
    public static class Info {
        public List<CouponBean> agree_coupon = new ArrayList<>();
        public List<CouponBean> unagree_coupon = new ArrayList<>();
        public CouponBean moren_coupon;
    }


}
