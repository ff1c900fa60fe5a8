/*
 * Resolves heading_code for user_id into a FishingBean describing the search result: picture,
 * organisation name, year title, description, type, structure and task ids, image count and an
 * is_add_structure flag. TOAST gets the server message before the code check; non-200 replies
 * return null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.FishingBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("search_qrcode/search_result")
public class SearchResultPost extends BaseAsyPost<FishingBean> {
    public String heading_code;
    public String user_id = BaseApplication.myPreferences.getUserId();

    public SearchResultPost(AsyCallBack<FishingBean> back) {
        super(back);
    }
    @Override
    protected FishingBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200){
            FishingBean fishingBean = new FishingBean();
            JSONObject object = jsonObject.optJSONObject("data");
            // The picture address arrives as search_img and is stored as the bean's url.
            fishingBean.setUrl(object.optString("search_img"));
            fishingBean.setOrgan_name(object.optString("organ_name"));
            fishingBean.setYear_title(object.optString("year_title"));
            fishingBean.setDescription(object.optString("description"));
            // The numeric fields type, img_count and is_add_structure fall back to 0 when missing,
            // the text fields to an empty string.
            fishingBean.setType(object.optInt("type"));
            fishingBean.setStructure_id(object.optString("structure_id"));
            fishingBean.setImg_count(object.optInt("img_count"));
            fishingBean.setTask_id(object.optString("task_id"));
            fishingBean.setIs_add_structure(object.optInt("is_add_structure"));
            return fishingBean;
        }
        return null;
    }
}
