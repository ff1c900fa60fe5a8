/*
 * Fetches the user's friends together with a summary of pending new friends and returns them in a
 * FriendListInfo. parser copies the server message to TOAST, then builds the result only for code
 * 200 and returns null otherwise. The new_friend block gives a count and one sample FriendBean,
 * and friendlist gives the full list.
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

@HttpInlet("my_friend/friend_list")
public class GetMyFriendListPost extends BaseAsyPost<GetMyFriendListPost.FriendListInfo> {

    /**
     * Taken from preferences once, at construction.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();

    public GetMyFriendListPost(AsyCallBack<FriendListInfo> callback) {
        super(callback);
    }

    @Override
    protected FriendListInfo parser(JSONObject json) throws Exception {
        FriendListInfo info = null;
        // Copied before the code check, so TOAST is set for every response.
        TOAST = json.optString("message");
        if (json.optInt("code") == 200) {
            info = new FriendListInfo();
            JSONObject data = json.optJSONObject("data");
            // new_friend must be present on a 200 response: when it is absent, optJSONObject
            // returns null and the next line throws NullPointerException.
            JSONObject new_friend = data.optJSONObject("new_friend");
            info.setNumber(new_friend.optString("number"));
            JSONObject friend_info = new_friend.optJSONObject("friend_info");
            // The bean is created even when friend_info is absent, so on success getFriendBean
            // never returns null, though its fields may be unset.
            FriendBean bean = new FriendBean();
            if (friend_info != null) {
                bean.setName(friend_info.optString("nick_name"));
                bean.setId(friend_info.optString("id"));
                bean.setUser_id(friend_info.optString("user_id"));
                bean.setFriend_id(friend_info.optString("friend_id"));
                bean.setDescription(friend_info.optString("description"));
                bean.setState(friend_info.optInt("state"));
                // create_time is read as a long (0 when missing), unlike the string timestamps
                // used by the other beans in this package.
                bean.setCreate_time(friend_info.optLong("create_time"));
                bean.setChildren_name(friend_info.optString("children_name"));
                bean.setIs_vip(friend_info.optInt("is_vip"));
                bean.setRelation_id(friend_info.optString("relation_id"));
                bean.setHead_img(friend_info.optString("head_img"));
            }
            info.setFriendBean(bean);
            JSONArray friendlist = data.optJSONArray("friendlist");
            // A new list is always built and stored, so getFriendList is never null on success; it
            // is empty when friendlist is absent.
            List<FriendBean> list = new ArrayList<>();
            if (friendlist != null) {
                JSONObject object;
                for (int i = 0; i < friendlist.length(); i++) {
                    // Each list entry is filled from the same keys as the new-friend bean above.
                    FriendBean list_bean = new FriendBean();
                    object = friendlist.optJSONObject(i);
                    list_bean.setName(object.optString("nick_name"));
                    list_bean.setId(object.optString("id"));
                    list_bean.setUser_id(object.optString("user_id"));
                    list_bean.setFriend_id(object.optString("friend_id"));
                    list_bean.setDescription(object.optString("description"));
                    list_bean.setState(object.optInt("state"));
                    list_bean.setCreate_time(object.optLong("create_time"));
                    list_bean.setChildren_name(object.optString("children_name"));
                    list_bean.setIs_vip(object.optInt("is_vip"));
                    list_bean.setRelation_id(object.optString("relation_id"));
                    list_bean.setHead_img(object.optString("head_img"));
                    list.add(list_bean);
                }
            }
            info.setFriendList(list);
        }
        return info;
    }

    /**
     * Non-static inner class holding the parsed result behind getters and setters; number is
     * declared last but is set first by parser.
     */
    public class FriendListInfo {

        /**
         * Starts as an empty list; setFriendList replaces this reference with the caller's list
         * rather than copying it.
         */
        private List<FriendBean> FriendList = new ArrayList<>();
        private FriendBean friendBean;//新的好友

        @Override
        public String toString() {
            // Joins the list, the new-friend bean and the count for logging; the list and bean
            // print through their own toString.
            return "FriendListInfo{" +
                    "FriendList=" + FriendList +
                    ", friendBean=" + friendBean +
                    ", number='" + number + '\'' +
                    '}';
        }

        public List<FriendBean> getFriendList() {
            return FriendList;
        }

        public void setFriendList(List<FriendBean> friendList) {
            FriendList = friendList;
        }

        public FriendBean getFriendBean() {
            return friendBean;
        }

        public void setFriendBean(FriendBean friendBean) {
            this.friendBean = friendBean;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        private String number;
    }
}
