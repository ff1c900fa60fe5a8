/*
 * Loads one page of circle posts for page and type, with user_id read from preferences at
 * construction. parser builds a TalkInfo holding paging numbers plus one TalkCircleBean per post.
 * For each post it fills three nested lists: image URLs from picurl_arr, likers from zan_userarr
 * and comments from commentarr. While reading likers it marks the post as liked when the current
 * user's id is among them. Code 200 yields a TalkInfo, any other code yields null, and TOAST is
 * not written.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.CommentBean;
import com.lc.yuexiang.bean.TalkCircleBean;
import com.lc.yuexiang.bean.ZanUserBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("share_page/circle_list")
public class GetTalkCircleList extends BaseAsyPost<GetTalkCircleList.TalkInfo> {
    public int page;
    public int type;
    public String user_id = BaseApplication.myPreferences.getUserId();

    public GetTalkCircleList(AsyCallBack<TalkInfo> callBack) {
        super(callBack);
    }


    @Override
    protected TalkInfo parser(JSONObject object) throws Exception {
        if (object.optInt("code") == 200) {
            TalkInfo talkInfo = new TalkInfo();
            JSONObject jsonObject = object.optJSONObject("data");
            talkInfo.current_page = jsonObject.optInt("current_page");
            talkInfo.total = jsonObject.optInt("total");
            talkInfo.per_page = jsonObject.optInt("per_page");
            // Ceiling division as in the other paged requests: total 41 with per_page 20 gives
            // 40/20+1 = 3 pages, and total 0 gives 1.
            talkInfo.total_page = (talkInfo.total - 1) / talkInfo.per_page + 1;
            JSONArray array = jsonObject.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    TalkCircleBean info = new TalkCircleBean();
                    info.setId(object1.optString("id"));
                    info.setUser_id(object1.optString("user_id"));
                    info.setTitle(object1.optString("title"));
                    info.setType(object1.optInt("type"));
                    info.setRtn_time(object1.optString("rtn_time"));
                    info.setNick_name(object1.optString("nick_name"));
                    info.setHead_img(object1.optString("head_img"));
                    info.setIs_vip(object1.optInt("is_vip"));
                    // picurl_arr holds plain strings, read by index; a missing array leaves an
                    // empty list.
                    List<String> imgList = new ArrayList<>();
                    JSONArray jsonArray = object1.optJSONArray("picurl_arr");
                    if (null != jsonArray) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            imgList.add(jsonArray.optString(j));
                        }
                    }
                    info.setPicurl_arr(imgList);

                    List<ZanUserBean> zanList = new ArrayList<>();
                    JSONArray array1 = object1.optJSONArray("zan_userarr");
                    // The id is read from preferences again here, once per post, rather than taken
                    // from the user_id field. A liker whose id matches sets the post's zan flag to
                    // true: likers 5, 9 and 12 with current id 9 mark the post liked. The flag is
                    // never set to false here, so it otherwise keeps TalkCircleBean's default.
                    String s = BaseApplication.myPreferences.getUserId();
                    if (null != array1) {
                        for (int j = 0; j < array1.length(); j++) {
                            ZanUserBean zanUserBean = new ZanUserBean();
                            JSONObject object2 = array1.optJSONObject(j);
                            zanUserBean.setNick_name(object2.optString("nick_name"));
                            zanUserBean.setUser_id(object2.optString("user_id"));
                            if (object2.optString("user_id").equals(s)) {
                                info.setZan(true);
                            }
                            zanList.add(zanUserBean);
                        }
                    }
                    info.setZan_userarr(zanList);
                    // Comments keep server order; level_id and level_name are copied as strings
                    // alongside the author's id and nick name.
                    List<CommentBean> commentList = new ArrayList<>();
                    JSONArray array2 = object1.optJSONArray("commentarr");
                    if (null != array2) {
                        for (int j = 0; j < array2.length(); j++) {
                            CommentBean commentBean = new CommentBean();
                            JSONObject object2 = array2.optJSONObject(j);
                            commentBean.setId(object2.optString("id"));
                            commentBean.setUser_id(object2.optString("user_id"));
                            commentBean.setLevel_id(object2.optString("level_id"));
                            commentBean.setContent(object2.optString("content"));
                            commentBean.setNick_name(object2.optString("nick_name"));
                            commentBean.setLevel_name(object2.optString("level_name"));
                            commentList.add(commentBean);
                        }
                    }

                    // All three nested lists are attached even when their arrays are missing, so
                    // none is null after parsing.
                    info.setCommentarr(commentList);
                    talkInfo.list.add(info);
                }
            }
            return talkInfo;
        }
        return null;

    }

    /**
     * Inner, non-static holder filled by parser; list grows in response order.
     */
    public class TalkInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int total_page;
        public List<TalkCircleBean> list = new ArrayList<>();

    }
}
