/*
 * Fetches one photographer's profile for shot_id and fills a PhotoGrapherBean with name, city,
 * intro, avatar and product photos. The server message is saved to TOAST before the code check, so
 * it is kept whatever the code; only code 200 returns the bean.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.PhotoBean;
import com.lc.yuexiang.bean.PhotoGrapherBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("search_qrcode/shot_detail")
public class PhotoGrapherPost extends BaseAsyPost<PhotoGrapherBean> {
    public String shot_id;

    public PhotoGrapherPost(AsyCallBack<PhotoGrapherBean> back) {
        super(back);
    }

    @Override
    protected PhotoGrapherBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            PhotoGrapherBean photographerBean = new PhotoGrapherBean();
            JSONObject object = jsonObject.optJSONObject("data");
            photographerBean.setUsername(object.optString("username"));
            photographerBean.setCity_name(object.optString("city_name"));
            photographerBean.setIntro(object.optString("intro"));
            photographerBean.setHead_img(object.optString("head_img"));
            // product_picarr holds one picture address per element, each read as text and wrapped
            // in its own PhotoBean.
            JSONArray array = object.optJSONArray("product_picarr");
            List<PhotoBean> photoBeans = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    array.optJSONObject(i);
                    PhotoBean bean = new PhotoBean();
                    bean.setUrl(array.optString(i));
                    photoBeans.add(bean);
                }
            }
            // The list is set even when empty, so a bean returned here never carries a null photo
            // list.
            photographerBean.setProduct_picarr(photoBeans);
            return photographerBean;
        }
        return null;
    }
}
