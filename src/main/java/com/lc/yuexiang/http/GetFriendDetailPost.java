/*
 * Parses the friend_detail reply into a FriendDetailBean with the friend's profile, the is_friend
 * value and the newest circle entry from new_circle. That entry is built with its pictures, its
 * zan_userarr users and its commentarr comments. While reading zan_userarr, each user_id is
 * compared with the current user's id from preferences to set the entry's zan flag. Any code other
 * than 200 gives null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.CommentBean;
import com.lc.yuexiang.bean.FriendDetailBean;
import com.lc.yuexiang.bean.TalkCircleBean;
import com.lc.yuexiang.bean.ZanUserBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my_friend/friend_detail")
public class GetFriendDetailPost extends BaseAsyPost<FriendDetailBean> {

    /**
     * The current user id is captured at construction; friend_id has no default.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String friend_id;

    public GetFriendDetailPost(AsyCallBack<FriendDetailBean> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected FriendDetailBean parser(JSONObject jsonObject) throws Exception {
        if (jsonObject.optInt("code") == 200) {
            FriendDetailBean friendDetailBean = new FriendDetailBean();
            JSONObject dataObject = jsonObject.optJSONObject("data");
            friendDetailBean.setId(dataObject.optString("id"));
            friendDetailBean.setNick_name(dataObject.optString("nick_name"));
            friendDetailBean.setHead_img(dataObject.optString("head_img"));
            friendDetailBean.setIs_vip(dataObject.optInt("is_vip"));
            friendDetailBean.setAuto(dataObject.optString("auto"));
            friendDetailBean.setBackground_picurl(dataObject.optString("background_picurl"));
            // Read with optInt, which gives 0 when the key is missing or not numeric.
            friendDetailBean.setIs_friend(dataObject.optInt("is_friend"));

            // The entry bean is created before new_circle is checked. On success getNew_circle is
            // therefore never null: without new_circle it holds a TalkCircleBean with none of
            // these fields set.
            TalkCircleBean talkCircleBean = new TalkCircleBean();
            JSONObject newObject = dataObject.optJSONObject("new_circle");
            if (newObject != null) {
                talkCircleBean.setId(newObject.optString("id"));
                talkCircleBean.setUser_id(newObject.optString("user_id"));
                talkCircleBean.setTitle(newObject.optString("title"));
                talkCircleBean.setType(newObject.optInt("type"));
                talkCircleBean.setRtn_time(newObject.optString("rtn_time"));
                talkCircleBean.setNick_name(newObject.optString("nick_name"));
                talkCircleBean.setHead_img(newObject.optString("head_img"));
                talkCircleBean.setIs_vip(newObject.optInt("is_vip"));
                // An entry without picurl_arr gets an empty list.
                List<String> picurl_arr = new ArrayList<>();
                JSONArray array = newObject.optJSONArray("picurl_arr");
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        picurl_arr.add(array.optString(j));
                    }
                }
                talkCircleBean.setPicurl_arr(picurl_arr);

                List<ZanUserBean> zan_userarr = new ArrayList<>();
                JSONArray zanArray = newObject.optJSONArray("zan_userarr");
                // Read once, not per user, and compared by string equality. Any zan_userarr user
                // whose user_id equals it sets zan to true; several matches set the same flag
                // again, and no match leaves zan as the bean was created.
                String userId = BaseApplication.myPreferences.getUserId();
                if (zanArray != null) {
                    for (int j = 0; j < zanArray.length(); j++) {
                        ZanUserBean zanUserBean = new ZanUserBean();
                        JSONObject zanObject = zanArray.optJSONObject(j);
                        zanUserBean.setNick_name(zanObject.optString("nick_name"));
                        zanUserBean.setUser_id(zanObject.optString("user_id"));
                        if (zanObject.optString("user_id").equals(userId)) {
                            talkCircleBean.setZan(true);
                        }
                        zan_userarr.add(zanUserBean);
                    }
                }
                talkCircleBean.setZan_userarr(zan_userarr);

                // Comments are copied in reply order. level_id and level_name are kept as plain
                // strings.
                List<CommentBean> commentList = new ArrayList<>();
                JSONArray commentArray = newObject.optJSONArray("commentarr");
                if (commentArray != null) {
                    for (int j = 0; j < commentArray.length(); j++) {
                        CommentBean commentBean = new CommentBean();
                        JSONObject commentObject = commentArray.optJSONObject(j);
                        commentBean.setId(commentObject.optString("id"));
                        commentBean.setUser_id(commentObject.optString("user_id"));
                        commentBean.setLevel_id(commentObject.optString("level_id"));
                        commentBean.setContent(commentObject.optString("content"));
                        commentBean.setNick_name(commentObject.optString("nick_name"));
                        commentBean.setLevel_name(commentObject.optString("level_name"));
                        commentList.add(commentBean);
                    }
                }
                talkCircleBean.setCommentarr(commentList);
            }
            // Placed outside the new_circle check so both cases end here with a bean attached.
            friendDetailBean.setNew_circle(talkCircleBean);
            return friendDetailBean;
        }
        return null;
    }
}
