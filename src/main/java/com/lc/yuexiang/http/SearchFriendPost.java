/*
 * Looks up a user by mobile on behalf of user_id, which is read from the preferences when the
 * instance is created. The message is kept in TOAST for every reply, and only code 200 returns a
 * FriendBean.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.FriendBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 通过手机号搜索好友
 */
@HttpInlet("my_friend/search_friend")
public class SearchFriendPost extends BaseAsyPost<FriendBean> {
    public String mobile;
    public String user_id = BaseApplication.myPreferences.getUserId();

    public SearchFriendPost(AsyCallBack<FriendBean> back) {
        super(back);
    }

    @Override
    protected FriendBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            JSONObject object = jsonObject.optJSONObject("data");
            // The bean is created before the data check, so a 200 reply without data returns an
            // empty FriendBean rather than null.
            FriendBean friendBean = new FriendBean();
            if (object != null){
                friendBean.setName(object.optString("nick_name"));
                friendBean.setFriend_id(object.optString("id"));
                friendBean.setHead_img(object.optString("head_img"));
                friendBean.setChildren_name(object.optString("children_name"));
                friendBean.setRelation_id(object.optString("relation_id"));
                // is_friend is read with optInt and becomes 0 when absent.
                friendBean.setIs_friend(object.optInt("is_friend"));//是否是好友
            }
            return friendBean;
        }
        return null;
    }
}
