/*
 * Requests one picture's detail by frames_id and copies the fields of the data object into a
 * PhotoDetailBean. It returns null for any code other than 200.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.PhotoDetailBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "search_qrcode/task_picdetail")
public class TaskPicDetailPost extends BaseAsyPost<PhotoDetailBean> {
    public String user_id;
    public String frames_id;

    public TaskPicDetailPost(AsyCallBack<PhotoDetailBean> callBack) {
        super(callBack);
        user_id = BaseApplication.myPreferences.getUserId();
    }

    @Override
    protected PhotoDetailBean parser(JSONObject jsonObject) throws Exception {
        PhotoDetailBean bean = null;
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            bean = new PhotoDetailBean();
            JSONObject data = jsonObject.optJSONObject("data");
            bean.setFrames_id(data.optString("frames_id"));
            bean.setPicurl(data.optString("picurl"));
            // optDouble yields NaN for a missing or non-numeric price, so an absent price arrives
            // as NaN rather than 0. The int flags below default to 0 instead.
            bean.setPrice(data.optDouble("price"));
            bean.setVipprice(data.optDouble("vipprice"));
            bean.setMarketprice(data.optDouble("marketprice"));

            // Identifiers and the creation time stay as strings and are empty when absent.
            bean.setShot_name(data.optString("shot_name"));
            bean.setShot_id(data.optString("shot_id"));
            bean.setCreate_time(data.optString("create_time"));
            bean.setTask_id(data.optString("task_id"));
            bean.setIs_collect(data.optInt("is_collect"));
            bean.setIs_vip(data.optInt("is_vip"));
            bean.setIs_has_water(data.optInt("is_has_water"));

        }
        return bean;
    }
}
