/*
 * Parses the change_attr reply into a GoodsDetailBean that holds only the attr groups and the
 * goodsattr list. It repeats the attr and goodsattr handling of the frames_detail parser. It also
 * reads each goodsattr entry's price and marks as selected the entry whose id equals the id passed
 * to the constructor. The reply's message goes into TOAST first. Null is returned for codes other
 * than 200 or when data is absent.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.ChooseSizeBean;
import com.lc.yuexiang.bean.GoodsAttrBean;
import com.lc.yuexiang.bean.GoodsDetailBean;
import com.lc.yuexiang.bean.GoodsSizeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shopping_cart/change_attr")
public class GetGoodsSizePost extends BaseAsyPost<GoodsDetailBean> {

    public String frames_id;
    public String area_code = BaseApplication.myPreferences.getAreaCode();
    private String chooseAttr;
    /**
     * Id compared with equals against each goodsattr id to decide which entry is selected.
     */
    private String chooseAttrId;

    /**
     * The two extra arguments are kept in private fields, apart from the public frames_id and
     * area_code.
     */
    public GetGoodsSizePost(AsyCallBack<GoodsDetailBean> asyCallBack, String chooseAttr, String chooseAttrId) {
        super(asyCallBack);
        this.chooseAttr = chooseAttr;
        this.chooseAttrId = chooseAttrId;
    }

    @Override
    protected GoodsDetailBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            GoodsDetailBean goodsDetailBean = new GoodsDetailBean();
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // Only attr and goodsattr are read. Other GoodsDetailBean fields, such as title or
            // picarr, stay as a new bean has them.
            if (dataObject != null) {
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
                        // price is read here in addition to marketprice and vipprice.
                        goodsAttrBean.setPrice(object.optString("price"));
                        // Matching is by exact string. With chooseAttrId "12", an entry whose id
                        // is "12" is selected and one with "120" is not. If several entries share
                        // the id, each one is marked; if none match, nothing is selected.
                        if (chooseAttrId.equals(object.optString("id"))) {
                            goodsAttrBean.setSelect(true);
                        }
                        list.add(goodsAttrBean);
                    }
                }
                goodsDetailBean.setGoodsattr(list);
                return goodsDetailBean;
            }
        }
        return null;
    }
}
