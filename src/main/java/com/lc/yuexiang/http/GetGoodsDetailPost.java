/*
 * Parses the frames_detail reply into a GoodsDetailBean for one item. The request carries the
 * current user's id and area code from preferences. On code 200 with a data object, the scalar
 * fields are filled first. Then four parts follow in turn: GoodsBannerBean entries from picarr,
 * ChooseSizeBean groups from attr, GoodsAttrBean entries from goodsattr, and one AppraiseBean from
 * evaluate_content. Missing arrays become empty lists. The reply's message goes into TOAST first.
 * Null is returned for any other code or when data is absent.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.AppraiseBean;
import com.lc.yuexiang.bean.ChooseSizeBean;
import com.lc.yuexiang.bean.GoodsAttrBean;
import com.lc.yuexiang.bean.GoodsBannerBean;
import com.lc.yuexiang.bean.GoodsDetailBean;
import com.lc.yuexiang.bean.GoodsSizeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("frames/frames_detail")
public class GetGoodsDetailPost extends BaseAsyPost<GoodsDetailBean> {

    /**
     * Both preference values are copied when the object is built; frames_id has no default.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String frames_id;
    public String area_code = BaseApplication.myPreferences.getAreaCode();

    public GetGoodsDetailPost(AsyCallBack<GoodsDetailBean> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected GoodsDetailBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            GoodsDetailBean goodsDetailBean = new GoodsDetailBean();
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // A code-200 reply with no data object falls through to the final return null, the
            // same as a failed reply.
            if (dataObject != null) {
                // Counts and prices are kept as strings. Only is_vip and is_collect are read with
                // optInt, which gives 0 when absent.
                goodsDetailBean.setIs_vip(dataObject.optInt("is_vip"));
                goodsDetailBean.setId(dataObject.optString("id"));
                goodsDetailBean.setTitle(dataObject.optString("title"));
                goodsDetailBean.setMarketprice(dataObject.optString("marketprice"));
                goodsDetailBean.setVipprice(dataObject.optString("vipprice"));
                goodsDetailBean.setBuy_count(dataObject.optString("buy_count"));
                goodsDetailBean.setContent(dataObject.optString("content"));
                goodsDetailBean.setType(dataObject.optString("type"));
                goodsDetailBean.setPicurl(dataObject.optString("picurl"));
                goodsDetailBean.setAttrtitle(dataObject.optString("attrtitle"));
                goodsDetailBean.setWeb_url(dataObject.optString("web_url"));
                goodsDetailBean.setAttrcount(dataObject.optString("attrcount"));
                goodsDetailBean.setIs_collect(dataObject.optInt("is_collect"));
                goodsDetailBean.setEvaluate_count(dataObject.optString("evaluate_count"));

                JSONArray picarr = dataObject.optJSONArray("picarr");
                List<GoodsBannerBean> banner_arr = new ArrayList<>();
                if (picarr != null) {
                    for (int i = 0; i < picarr.length(); i++) {
                        GoodsBannerBean goodsBannerBean = new GoodsBannerBean();
                        JSONObject object = picarr.optJSONObject(i);
                        // The image address comes from the img key and is stored through setUrl.
                        // type is an int, 0 when missing.
                        goodsBannerBean.setType(object.optInt("type"));
                        goodsBannerBean.setUrl(object.optString("img"));
                        banner_arr.add(goodsBannerBean);
                    }
                }
                goodsDetailBean.setPicarr(banner_arr);

                // Each attr group keeps its title and a list of GoodsSizeBean built from
                // attrs_title and attrs_img. A group without attrs gets an empty list. Group and
                // item order follow the reply.
                List<ChooseSizeBean> chooseSizeBeans = new ArrayList<>();
                JSONArray attrarr = dataObject.optJSONArray("attr");
                if (attrarr != null) {
                    for (int i = 0; i < attrarr.length(); i++) {
                        JSONObject jsonObject2 = attrarr.optJSONObject(i);
                        ChooseSizeBean chooseSizeBean = new ChooseSizeBean();
                        chooseSizeBean.setTitle(jsonObject2.optString("title"));
                        JSONArray attrs = jsonObject2.optJSONArray("attrs");
                        List<GoodsSizeBean> goodsSizeList = new ArrayList<>();
                        if (attrs != null) {
                            for (int j = 0; j < attrs.length(); j++) {
                                JSONObject object = attrs.optJSONObject(j);
                                GoodsSizeBean goodsSizeBean = new GoodsSizeBean();
                                goodsSizeBean.setContent(object.optString("attrs_title"));
                                goodsSizeBean.setPic(object.optString("attrs_img"));
                                goodsSizeList.add(goodsSizeBean);
                            }
                        }
                        chooseSizeBean.setAttr(goodsSizeList);
                        chooseSizeBeans.add(chooseSizeBean);
                    }
                }
                goodsDetailBean.setAttr(chooseSizeBeans);

                // Each entry carries its own marketprice and vipprice. Unlike the change_attr
                // parser, no price key is read here and no entry is marked selected.
                JSONArray goodsattr = dataObject.optJSONArray("goodsattr");
                List<GoodsAttrBean> list = new ArrayList<>();
                if (goodsattr != null) {
                    for (int i = 0; i < goodsattr.length(); i++) {
                        GoodsAttrBean goodsAttrBean = new GoodsAttrBean();
                        JSONObject object = goodsattr.optJSONObject(i);
                        goodsAttrBean.setId(object.optString("id"));
                        goodsAttrBean.setGoods_id(object.optString("goods_id"));
                        goodsAttrBean.setAttribute(object.optString("attribute"));
                        goodsAttrBean.setMarketprice(object.optString("marketprice"));
                        goodsAttrBean.setVipprice(object.optString("vipprice"));
                        goodsAttrBean.setHomenum(object.optString("homenum"));
                        goodsAttrBean.setPicurl2(object.optString("picurl2"));
                        list.add(goodsAttrBean);
                    }
                }
                goodsDetailBean.setGoodsattr(list);

                // Created before the null check, so on success getEvaluate_content is never null.
                // Without evaluate_content it is an AppraiseBean with no fields set.
                AppraiseBean appraiseBean = new AppraiseBean();
                JSONObject evaluateObject = dataObject.optJSONObject("evaluate_content");
                if (evaluateObject != null) {
                    appraiseBean.setUser_id(evaluateObject.optString("user_id"));
                    appraiseBean.setNick_name(evaluateObject.optString("nick_name"));
                    appraiseBean.setHead_img(evaluateObject.optString("head_img"));
                    appraiseBean.setContent(evaluateObject.optString("content"));
                    // status is an int, 0 when absent or not numeric.
                    appraiseBean.setStatus(evaluateObject.optInt("status"));
                }
                goodsDetailBean.setEvaluate_content(appraiseBean);
                return goodsDetailBean;
            }
        }
        return null;
    }
}
