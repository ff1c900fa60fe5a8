/*
 * Parses the friend_circle reply for one friend into a TalkInfo. On code 200 the data object
 * supplies the friend's profile fields, and circle_arr supplies the page counters and a data array
 * of entries. Each entry becomes a TalkCircleBean with its picture URLs gathered into a list. Any
 * other code gives null. This parser copies no message into TOAST.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.TalkCircleBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my_friend/friend_circle")
public class GetFriendCircleList extends BaseAsyPost<GetFriendCircleList.TalkInfo> {

    /**
     * The current user's id is taken from preferences at construction; friend_id and page have no
     * default.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String friend_id;
    public int page;

    public GetFriendCircleList(AsyCallBack<TalkInfo> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected TalkInfo parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            TalkInfo talkInfo = new TalkInfo();
            JSONObject dataObject = jsonObject.optJSONObject("data");
            talkInfo.id = dataObject.optString("id");
            talkInfo.nick_name = dataObject.optString("nick_name");
            talkInfo.head_img = dataObject.optString("head_img");
            talkInfo.is_vip = dataObject.optInt("is_vip");
            talkInfo.auto = dataObject.optString("auto");
            talkInfo.background_picurl = dataObject.optString("background_picurl");
            JSONObject circleObject = dataObject.optJSONObject("circle_arr");
            talkInfo.current_page = circleObject.optInt("current_page");
            talkInfo.total = circleObject.optInt("total");
            talkInfo.per_page = circleObject.optInt("per_page");
            // Uses the same round-up page count as the frames list. Total 7 with per_page 5 gives
            // 6 / 5 + 1 = 2 pages; total 0 gives 1.
            talkInfo.total_page = (talkInfo.total - 1) / talkInfo.per_page + 1;
            JSONArray jsonArray = circleObject.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    TalkCircleBean talkCircleBean = new TalkCircleBean();
                    talkCircleBean.setId(object.optString("id"));
                    talkCircleBean.setUser_id(object.optString("user_id"));
                    talkCircleBean.setTitle(object.optString("title"));
                    talkCircleBean.setType(object.optInt("type"));
                    talkCircleBean.setRtn_time(object.optString("rtn_time"));
                    // A fresh list is made for each entry, so entries never share picture lists.
                    // An entry without picurl_arr gets an empty list, not null.
                    List<String> picurl_arr = new ArrayList<>();
                    JSONArray array = object.optJSONArray("picurl_arr");
                    if (array != null) {
                        for (int j = 0; j < array.length(); j++) {
                            picurl_arr.add(array.optString(j));
                        }
                    }
                    talkCircleBean.setPicurl_arr(picurl_arr);
                    talkInfo.list.add(talkCircleBean);
                }
            }
            return talkInfo;
        }
        return null;
    }

    /**
     * Inner result class holding the friend's profile fields, the page counters and the entries of
     * the current page in reply order.
     */
    public class TalkInfo {
        public String id;
        public String nick_name;
        public String head_img;
        public int is_vip;
        public String auto;
        public String background_picurl;
        public int current_page;
        public int total;
        public int per_page;
        public int total_page;
        public List<TalkCircleBean> list = new ArrayList<>();
    }
}
