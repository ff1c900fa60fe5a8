/*
 * Fetches the current user's membership detail into a VipDetailBean. On code 200 it returns a
 * bean, filled with is_vip, end_time and vip_price when a data object is present and left unset
 * otherwise. Any other code returns null, and TOAST receives the message either way.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.VipDetailBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("money/get_user_vipdetail")
public class VipDetailPost extends BaseAsyPost<VipDetailBean> {

    /**
     * Read once at construction from the stored preferences.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();

    public VipDetailPost(AsyCallBack<VipDetailBean> back) {
        super(back);
    }

    @Override
    protected VipDetailBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            VipDetailBean vipDetailBean = new VipDetailBean();
            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
            if (jsonObjectData != null) {
                vipDetailBean.setIs_vip(jsonObjectData.optInt("is_vip"));
                vipDetailBean.setEnd_time(jsonObjectData.optString("end_time"));
                vipDetailBean.setVip_price(jsonObjectData.optString("vip_price"));
            }
            return vipDetailBean;
        }
        return null;
    }

}
