/*
 * Runs a paged search. area_code and user_id are read from preferences at construction, while the
 * caller sets search, type and page. parser reads the paging numbers and the item array from the
 * response's data object into a FramesListInfo and derives total_page itself. TOAST is not written
 * here, and any code other than 200 yields null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.FramesBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/search_result")
public class GetSerachListPost extends BaseAsyPost<GetSerachListPost.FramesListInfo> {

    public String area_code= BaseApplication.myPreferences.getAreaCode();
    public String user_id= BaseApplication.myPreferences.getUserId();
    public String search;
    public String type;
    public int page;

    public GetSerachListPost(AsyCallBack<FramesListInfo> callBack) {
        super(callBack);
    }


    @Override
    protected FramesListInfo parser(JSONObject object) throws Exception {
        if (object.optInt("code") == 200) {
            FramesListInfo postInfo = new FramesListInfo();
            JSONObject jsonObject = object.optJSONObject("data");
            postInfo.current_page = jsonObject.optInt("current_page");
            postInfo.total = jsonObject.optInt("total");
            postInfo.per_page = jsonObject.optInt("per_page");
            // Ceiling division in integers: total 25 and per_page 10 give 24/10+1 = 3, and total
            // 20 gives 19/10+1 = 2. Total 0 gives -1/10+1 = 1, because Java int division truncates
            // toward zero.
            postInfo.total_page = (postInfo.total - 1) / postInfo.per_page + 1;
            // The item array sits inside data under a second data key, next to the paging fields.
            JSONArray array = jsonObject.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    FramesBean info = new FramesBean();
                    info.setId(object1.optString("id"));
                    info.setTitle(object1.optString("title"));
                    info.setPicurl(object1.optString("picurl"));
                    info.setIntro(object1.optString("intro"));
                    info.setMarketprice(object1.optString("marketprice"));
                    info.setBuy_count(object1.optString("buy_count"));
                    // type is the only integer read; marketprice and buy_count stay strings as
                    // sent.
                    info.setType(object1.optInt("type"));
                    postInfo.list.add(info);
                }
            }
            return postInfo;
        }
        return null;

    }

    /**
     * Inner, non-static holder filled by parser; list starts empty and grows in response order.
     */
    public class FramesListInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int total_page;
        public List<FramesBean> list = new ArrayList<>();


        @Override
        public String toString() {
            return "FramesListInfo{" +
                    "total=" + total +
                    ", per_page=" + per_page +
                    ", current_page=" + current_page +
                    ", total_page=" + total_page +
                    ", list=" + list +
                    '}';
        }
    }
}
