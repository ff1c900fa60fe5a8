/*
 * Fetches the current user's pending new-friend entries: user_id is read from preferences when an
 * instance is built, and parser maps each element of the response's data array to a FriendBean.
 * TOAST receives the response message on every call, whatever the code. A code of 200 yields a
 * list, and any other code yields null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.FriendBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my_friend/new_friend")
public class GetNewFriendListPost extends BaseAsyPost<List<FriendBean>> {

    /**
     * Read once at construction, so a request object built before the stored id changes keeps the
     * old value.
     */
    public String user_id= BaseApplication.myPreferences.getUserId();

    public GetNewFriendListPost(AsyCallBack<List<FriendBean>> callBack) {
        super(callBack);
    }


    @Override
    protected List<FriendBean> parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        if (object.optInt("code") == 200) {
            JSONArray array = object.optJSONArray("data");
            // Created before the null check, so a 200 response without a data array returns an
            // empty list rather than null.
            List<FriendBean> postInfo = new ArrayList<>();
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    FriendBean info = new FriendBean();
                    JSONObject object1 = array.optJSONObject(i);
                    // The server's nick_name feeds the bean's name. Absent string keys become
                    // empty strings and absent numeric keys become 0, per org.json opt methods.
                    info.setName(object1.optString("nick_name"));
                    info.setId(object1.optString("id"));
                    info.setUser_id(object1.optString("user_id"));
                    info.setFriend_id(object1.optString("friend_id"));
                    info.setDescription(object1.optString("description"));
                    info.setState(object1.optInt("state"));
                    info.setCreate_time(object1.optLong("create_time"));
                    info.setChildren_name(object1.optString("children_name"));
                    info.setIs_vip(object1.optInt("is_vip"));
                    info.setRelation_id(object1.optString("relation_id"));
                    info.setHead_img(object1.optString("head_img"));
                    postInfo.add(info);
                }
            }
            return postInfo;
        }
        return null;

    }
}
