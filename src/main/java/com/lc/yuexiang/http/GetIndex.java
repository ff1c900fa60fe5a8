/*
 * Parses the home-screen response into one IndexInfo that holds a few strings, the set_meal fields
 * and several lists of beans. The constructor only passes the callback to BaseAsyPost, and parser
 * turns the response JSON into the IndexInfo result. parser builds a result only when the
 * top-level code is 200 and returns null otherwise. Each list under data is read the same way: a
 * key that is absent or not an array is skipped, and otherwise one bean is made per element, named
 * keys are copied into it, and it is appended in server order.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.ActivityBean;
import com.lc.yuexiang.bean.DepartmentBean;
import com.lc.yuexiang.bean.FramesBean;
import com.lc.yuexiang.bean.HomeFrameBean;
import com.lc.yuexiang.bean.HomeThemeBean;
import com.lc.yuexiang.bean.IndexBean;
import com.lc.yuexiang.bean.LoopBean;
import com.lc.yuexiang.bean.PhotoGrapherBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/index")
public class GetIndex extends BaseAsyPost<GetIndex.IndexInfo> {

    /**
     * Read from preferences once, when this object is constructed, so a later change to the stored
     * area code does not reach an instance that already exists.
     */
    public String area_code = BaseApplication.myPreferences.getAreaCode();

    public GetIndex(AsyCallBack<IndexInfo> callback) {
        super(callback);
    }

    @Override
    protected IndexInfo parser(JSONObject json) throws Exception {
        IndexInfo info = null;
        if (json.optInt("code") == 200) {
            info = new IndexInfo();
            // If data is missing or is not an object, optJSONObject returns null and the next line
            // throws NullPointerException out of parser; keys missing inside data come back from
            // optString as an empty string.
            JSONObject data = json.optJSONObject("data");
            info.web_dontkonw_a = data.optString("web_dontkonw_a");
            info.web_dontkonw_b = data.optString("web_dontkonw_b");
            info.web_dontkonw_c = data.optString("web_dontkonw_c");

            // Icons keep the array order; orderid is stored as an int (0 when missing) but nothing
            // here sorts by it.
            JSONArray icon_arr = data.optJSONArray("icon_arr");
            if (icon_arr != null) {
                IndexBean bean;
                JSONObject objectIcon;
                for (int i = 0; i < icon_arr.length(); i++) {
                    bean = new IndexBean();
                    // An element that is not a JSON object gives null here and the next call
                    // throws NullPointerException; the same holds for every loop below.
                    objectIcon = icon_arr.optJSONObject(i);
                    bean.setId(objectIcon.optString("id"));
                    bean.setTitle(objectIcon.optString("title"));
                    bean.setIcon_picurl(objectIcon.optString("icon_picurl"));
                    bean.setOrderid(objectIcon.optInt("orderid"));
                    info.indexList.add(bean);
                }
            }
            //明星机构
            JSONArray starOrganization = data.optJSONArray("web_dontkonw_c_arr");
            // The key id fills organ_id, intro fills the auto field and picurl fills head_img;
            // organ_arr further down fills the same DepartmentBean fields from other keys
            // (organ_id, nick_name, auto, head_img).
            if (starOrganization != null) {
                DepartmentBean starOrgan;
                JSONObject organ;
                for (int i = 0; i < starOrganization.length(); i++) {
                    starOrgan = new DepartmentBean();
                    organ = starOrganization.optJSONObject(i);
                    starOrgan.setOrgan_id(organ.optString("id"));
                    starOrgan.setTitle(organ.optString("title"));
                    starOrgan.setAuto(organ.optString("intro"));
                    starOrgan.setCreate_time(organ.optString("create_time"));
                    starOrgan.setHead_img(organ.optString("picurl"));
                    info.web_dontkonw_c_arr.add(starOrgan);
                }
            }
            //轮询图
            JSONArray bannerArr = data.optJSONArray("banner");
            // type and type_id are read as ints, so a missing or non-numeric value becomes 0,
            // while goods_id stays a string and picurl goes into the bean's url.
            if (bannerArr != null) {
                JSONObject object;
                for (int i = 0; i < bannerArr.length(); i++) {
                    object = bannerArr.optJSONObject(i);
                    LoopBean bean = new LoopBean();
                    bean.setTitle(object.optString("title"));
                    bean.setType(object.optInt("type"));
                    bean.setType_id(object.optInt("type_id"));
                    bean.setWeb_title(object.optString("web_title"));
                    bean.setWeb_url(object.optString("web_url"));
                    bean.setGoods_id(object.optString("goods_id"));
                    bean.setUrl(object.optString("picurl"));
                    info.loopBeans.add(bean);
                }
            }
            // When set_meal is absent the three meal fields are not assigned and stay null, unlike
            // the optString-read strings above, which are never null on a 200 response.
            JSONObject set_meal = data.optJSONObject("set_meal");
            if (set_meal != null) {
                info.mealId = set_meal.optString("id");
                info.mealTitle = set_meal.optString("title");
                info.mealPicurl = set_meal.optString("picurl");
            }

            //插画
            JSONArray theme_camera = data.optJSONArray("theme_camera");
            // type_id is kept as a string here, whereas the banner loop reads its type_id as an
            // int.
            if (theme_camera != null) {
                JSONObject object;
                for (int i = 0; i < theme_camera.length(); i++) {
                    object = theme_camera.optJSONObject(i);
                    HomeThemeBean bean = new HomeThemeBean();
                    bean.setType_id(object.optString("type_id"));
                    bean.setTitle(object.optString("title"));
                    bean.setPicurl(object.optString("picurl"));
                    info.themeBeans.add(bean);
                }
            }
            //相框
            JSONArray photo_frames = data.optJSONArray("photo_frames");
            if (photo_frames != null) {
                JSONObject object;
                for (int i = 0; i < photo_frames.length(); i++) {
                    object = photo_frames.optJSONObject(i);
                    HomeFrameBean bean = new HomeFrameBean();
                    bean.setId(object.optString("id"));
                    bean.setTitle(object.optString("title"));
                    bean.setPicurl(object.optString("picurl"));
                    info.frameBeans.add(bean);
                }
            }
            //VIP 产品套餐
            JSONArray vip_goods = data.optJSONArray("vip_goods");
            // The vipprice value is stored through setMarketprice; no marketprice key is read for
            // these beans.
            if (vip_goods != null) {
                JSONObject object;
                for (int i = 0; i < vip_goods.length(); i++) {
                    object = vip_goods.optJSONObject(i);
                    FramesBean bean = new FramesBean();
                    bean.setId(object.optString("id"));
                    bean.setTitle(object.optString("title"));
                    bean.setPicurl(object.optString("picurl"));
                    bean.setIntro(object.optString("intro"));
                    bean.setMarketprice(object.optString("vipprice"));
                    info.vip_goods.add(bean);
                }
            }
            //活动
            JSONArray activity = data.optJSONArray("activity");
            // The bean's title comes from the key web_title and its weburl from web_url, not from
            // keys named title or weburl.
            if (activity != null) {
                JSONObject object;
                for (int i = 0; i < activity.length(); i++) {
                    object = activity.optJSONObject(i);
                    ActivityBean bean = new ActivityBean();
                    bean.setId(object.optString("id"));
                    bean.setTitle(object.optString("web_title"));
                    bean.setPicurl(object.optString("picurl"));
                    bean.setIntro(object.optString("intro"));
                    bean.setCreate_time(object.optString("create_time"));
                    bean.setWeburl(object.optString("web_url"));
                    info.activity.add(bean);
                }
            }
            //新闻
            JSONArray infolist = data.optJSONArray("infolist");
            // News items reuse ActivityBean but set only id, title and picurl, so intro,
            // create_time and weburl keep whatever the bean starts with.
            if (infolist != null) {
                JSONObject object;
                for (int i = 0; i < infolist.length(); i++) {
                    object = infolist.optJSONObject(i);
                    ActivityBean bean = new ActivityBean();
                    bean.setId(object.optString("id"));
                    bean.setTitle(object.optString("title"));
                    bean.setPicurl(object.optString("picurl"));
                    info.infolist.add(bean);
                }
            }
            //摄影师列表
            JSONArray shot_arr = data.optJSONArray("shot_arr");
            // avatar fills head_img; status is kept as a string rather than parsed to a number.
            if (shot_arr != null) {
                JSONObject object;
                for (int i = 0; i < shot_arr.length(); i++) {
                    object = shot_arr.optJSONObject(i);
                    PhotoGrapherBean bean = new PhotoGrapherBean();
                    bean.setShot_id(object.optString("shot_id"));
                    bean.setUsername(object.optString("username"));
                    bean.setHead_img(object.optString("avatar"));
                    bean.setCity_name(object.optString("city_name"));
                    bean.setStatus(object.optString("status"));
                    info.shot_arr.add(bean);
                }
            }
            //特色摄影机构
            JSONArray organ_arr = data.optJSONArray("organ_arr");
            if (organ_arr != null) {
                JSONObject object;
                for (int i = 0; i < organ_arr.length(); i++) {
                    object = organ_arr.optJSONObject(i);
                    DepartmentBean bean = new DepartmentBean();
                    bean.setOrgan_id(object.optString("organ_id"));
                    bean.setTitle(object.optString("nick_name"));
                    bean.setHead_img(object.optString("head_img"));
                    bean.setAuto(object.optString("auto"));
                    info.organ_arr.add(bean);
                }
            }
        }
        // null for any code other than 200 (a missing code also reads as 0); otherwise an
        // IndexInfo whose lists are empty for arrays the server left out.
        return info;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing GetIndex and is only created
     * inside parser. Every list starts as an empty ArrayList, so callers get an empty list rather
     * than null for an absent array.
     */
    public class IndexInfo {
        public String web_dontkonw_a;
        public String web_dontkonw_b;
        public String web_dontkonw_c;
        public String mealId;
        public String mealTitle;
        public String mealPicurl;
        /**
         * Filled from the web_dontkonw_c_arr key.
         */
        public List<DepartmentBean> web_dontkonw_c_arr = new ArrayList<>();
        public List<IndexBean> indexList = new ArrayList<>();
        public List<LoopBean> loopBeans = new ArrayList<>();
        public List<HomeThemeBean> themeBeans = new ArrayList<>();
        public List<HomeFrameBean> frameBeans = new ArrayList<>();
        public List<FramesBean> vip_goods = new ArrayList<>();
        public List<ActivityBean> activity = new ArrayList<>();
        public List<ActivityBean> infolist = new ArrayList<>();
        public List<PhotoGrapherBean> shot_arr = new ArrayList<>();
        public List<DepartmentBean> organ_arr = new ArrayList<>();
    }
}
