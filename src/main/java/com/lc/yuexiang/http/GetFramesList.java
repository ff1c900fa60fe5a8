/*
 * Parses one page of the frames list from the frames/frames_list reply into a FramesListInfo. On
 * code 200 the data object has two parts: frames_arr holds the page counters and the frame items,
 * and frames_type holds a two-level category tree whose children come from son_arr. Any other code
 * gives null. The reply's message is stored in TOAST first in either case. A missing array leaves
 * the matching list empty instead of failing.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.FramesBean;
import com.lc.yuexiang.bean.FramesTypeBean;
import com.lc.yuexiang.bean.FramesTypeTwoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("frames/frames_list")
public class GetFramesList extends BaseAsyPost<GetFramesList.FramesListInfo> {

    /**
     * Copied from preferences at construction; later changes to the stored value do not reach an
     * existing object.
     */
    public String area_code = BaseApplication.myPreferences.getAreaCode();
    public String type;
    public String typeid;
    public String vip_type_id;
    public int page;
    public String is_price;
    public String is_buy;

    public GetFramesList(AsyCallBack<FramesListInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected FramesListInfo parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            FramesListInfo framesListInfo = new FramesListInfo();
            JSONObject dataObject = jsonObject.optJSONObject("data");

            JSONObject framesObject = dataObject.optJSONObject("frames_arr");
            framesListInfo.current_page = framesObject.optInt("current_page");
            framesListInfo.total = framesObject.optInt("total");
            framesListInfo.per_page = framesObject.optInt("per_page");
            // Rounds total / per_page up using integer math. Total 25 with per_page 10 gives 24 /
            // 10 + 1 = 3. Total 0 gives -1 / 10 + 1 = 1, because Java division truncates toward
            // zero, so an empty list still reports one page.
            framesListInfo.total_page = (framesListInfo.total - 1) / framesListInfo.per_page + 1;
            JSONArray array = framesObject.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    FramesBean framesBean = new FramesBean();
                    framesBean.setId(object.optString("id"));
                    framesBean.setTitle(object.optString("title"));
                    framesBean.setPicurl(object.optString("picurl"));
                    framesBean.setIntro(object.optString("intro"));
                    framesBean.setMarketprice(object.optString("marketprice"));
                    framesBean.setBuy_count(object.optString("buy_count"));
                    framesListInfo.list.add(framesBean);
                }
            }

            JSONArray typeArray = dataObject.optJSONArray("frames_type");
            if (typeArray != null) {
                for (int i = 0; i < typeArray.length(); i++) {
                    JSONObject jsonObject1 = typeArray.optJSONObject(i);
                    FramesTypeBean framesTypeBean = new FramesTypeBean();
                    framesTypeBean.setId(jsonObject1.optString("id"));
                    framesTypeBean.setTitle(jsonObject1.optString("title"));
                    framesTypeBean.setPicurl(jsonObject1.optString("picurl"));
                    // Only the category at index 0 is marked selected; later ones keep whatever a
                    // new FramesTypeBean starts with.
                    if (i == 0)
                        framesTypeBean.setSelect(true);
                    // Children are attached to their parent before the parent is added to
                    // typeList. A category without son_arr gets no children added to twoList.
                    JSONArray twoArray = jsonObject1.optJSONArray("son_arr");
                    if (twoArray != null) {
                        for (int j = 0; j < twoArray.length(); j++) {
                            JSONObject jsonObject2 = twoArray.optJSONObject(j);
                            FramesTypeTwoBean framesTypeTwoBean = new FramesTypeTwoBean();
                            framesTypeTwoBean.setId(jsonObject2.optString("id"));
                            framesTypeTwoBean.setTitle(jsonObject2.optString("title"));
                            framesTypeTwoBean.setParentid(jsonObject2.optString("parentid"));
                            framesTypeBean.twoList.add(framesTypeTwoBean);
                        }
                    }
                    framesListInfo.typeList.add(framesTypeBean);
                }
            }

            return framesListInfo;
        }
        return null;
    }

    /**
     * Holds the result for one page. It is a non-static inner class, so each instance belongs to
     * an enclosing GetFramesList; the parser creates it from inside one. Both lists start empty
     * and are only appended to, in reply order.
     */
    public class FramesListInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int total_page;
        public List<FramesTypeBean> typeList = new ArrayList<>();
        public List<FramesBean> list = new ArrayList<>();

        /**
         * Includes both lists, whose elements print through their own toString.
         */
        @Override
        public String toString() {
            return "FramesListInfo{" +
                    "total=" + total +
                    ", per_page=" + per_page +
                    ", current_page=" + current_page +
                    ", total_page=" + total_page +
                    ", typeList=" + typeList +
                    ", list=" + list +
                    '}';
        }
    }
}
