/*
 * Loads one circle post by circle_id and builds a TalkCircleBean from the reply's data object: the
 * post's own fields, its picture URLs, the users who liked it and its comments. While reading the
 * likers it compares each user_id with the stored current user id and marks the bean as liked by
 * the current user when one matches.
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

@HttpInlet("my_friend/friend_circle_detail")
public class CircleDetailPost extends BaseAsyPost<TalkCircleBean>{

    public CircleDetailPost(AsyCallBack<TalkCircleBean> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Fixed at construction; the like check re-reads the id during parsing instead.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String circle_id;

    @Override
    protected TalkCircleBean parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        // For code 200 a bean is always returned; if data is missing it stays at its defaults, and
        // any other code returns null.
        if (o.optInt("code") == 200){
            TalkCircleBean bean = new TalkCircleBean();
            JSONObject j = o.optJSONObject("data");
            if (j!=null){
                bean.setId(j.optString("id"));
                bean.setUser_id(j.optString("user_id"));
                bean.setTitle(j.optString("title"));
                bean.setType(j.optInt("type"));
                bean.setRtn_time(j.optString("rtn_time"));
                bean.setNick_name(j.optString("nick_name"));
                bean.setHead_img(j.optString("head_img"));
                bean.setIs_vip(j.optInt("is_vip"));

                List<String> picList = new ArrayList<>();
                JSONArray picArray = j.optJSONArray("picurl_arr");
                // A missing picurl_arr still gives an empty list rather than null.
                if (picArray!=null){
                    for (int x =0;x<picArray.length();x++){
                        String pic = picArray.optString(x);
                        picList.add(pic);
                    }

                }
                bean.setPicurl_arr(picList);
                List<ZanUserBean> zanUserList = new ArrayList<>();
                JSONArray zanArray = j.optJSONArray("zan_userarr");
                // Read again here, so the match uses the id stored at parse time.
                String id = BaseApplication.myPreferences.getUserId();
                if (zanArray!=null){
                    for (int y =0;y<zanArray.length();y++){
                        ZanUserBean zanUserBean = new ZanUserBean();
                        JSONObject z = zanArray.optJSONObject(y);
                        zanUserBean.setNick_name(z.optString("nick_name"));
                        zanUserBean.setUser_id(z.optString("user_id"));
                        // optString never returns null, so equals cannot throw; with likers A and
                        // B and the current id B, the second pass sets zan to true.
                        if (z.optString("user_id").equals(id)){
                            // Only ever set to true; if no liker matches, zan keeps whatever value
                            // the bean starts with.
                            bean.setZan(true);
                        }
                        zanUserList.add(zanUserBean);
                    }
                }
                bean.setZan_userarr(zanUserList);
                List<CommentBean> commentBeanList = new ArrayList<>();
                JSONArray commentArray = j.optJSONArray("commentarr");
                if (commentArray!=null){
                    // Each comment keeps its own id, author, level id and level name, plus content
                    // and nickname; a missing commentarr gives an empty list.
                    for (int z =0;z<commentArray.length();z++){
                        CommentBean commentBean = new CommentBean();
                        JSONObject l = commentArray.optJSONObject(z);
                        commentBean.setId(l.optString("id"));
                        commentBean.setUser_id(l.optString("user_id"));
                        commentBean.setLevel_id(l.optString("level_id"));
                        commentBean.setContent(l.optString("content"));
                        commentBean.setNick_name(l.optString("nick_name"));
                        commentBean.setLevel_name(l.optString("level_name"));
                        commentBeanList.add(commentBean);
                    }
                }
                // All three lists are set even when empty, so callers see empty lists rather than
                // null.
                bean.setCommentarr(commentBeanList);

            }
            return bean;
        }
        return null;
    }
}
