/*
 * Turns the get_gappraise reply into a list of GAppraise items, one for each element of the data
 * array, each with an id, goods title, picture and type. Code 200 without a data array gives an
 * empty list. Any other code gives null, so callers can tell the two cases apart.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.GAppraise;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("user_order/get_gappraise")
public class GetGAppraiseListPost extends BaseAsyPost<List<GAppraise>> {

    public String ordernum;
    public int type;

    public GetGAppraiseListPost(AsyCallBack<List<GAppraise>> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected List<GAppraise> parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            List<GAppraise> list = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    GAppraise gAppraise = new GAppraise();
                    JSONObject object = array.optJSONObject(i);
                    gAppraise.setId(object.optString("id"));
                    gAppraise.setGoods_title(object.optString("goods_title"));
                    gAppraise.setPicurl(object.optString("picurl"));
                    // optInt gives 0 when type is missing or not numeric.
                    gAppraise.setType(object.optInt("type"));
                    list.add(gAppraise);
                }
            }
            return list;
        }
        return null;
    }
}
