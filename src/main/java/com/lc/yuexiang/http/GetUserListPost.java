/*
 * Loads the structure filter and one page of users for a structure. The caller sets structure_id,
 * page, is_vip and integral_status, and user_id comes from preferences at construction. parser
 * reads two parts of the data object: stucture_arr becomes FramesTypeBean groups with their
 * son_arr children, with the first group pre-selected, and user_arr supplies the paging numbers
 * and the UserBean rows. TOAST always gets the message; code 200 yields a UserListInfo, and other
 * codes yield null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.FramesTypeBean;
import com.lc.yuexiang.bean.FramesTypeTwoBean;
import com.lc.yuexiang.bean.UserBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("structure_manage/structure_user_list")
public class GetUserListPost extends BaseAsyPost<GetUserListPost.UserListInfo> {


    public String user_id = BaseApplication.myPreferences.getUserId();
    public String structure_id;
    public int page;
    public int is_vip;
    public int integral_status;

    public GetUserListPost(AsyCallBack<UserListInfo> callBack) {
        super(callBack);
    }


    @Override
    protected UserListInfo parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            UserListInfo userListInfo = new UserListInfo();
            JSONObject object = jsonObject.optJSONObject("data");
            // The key is spelled stucture_arr as the server sends it. A missing array leaves
            // stucture_arr empty, and parsing still goes on to the user part.
            JSONArray array = object.optJSONArray("stucture_arr");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object1 = array.optJSONObject(i);
                    FramesTypeBean info = new FramesTypeBean();
                    info.setId(object1.optString("structure_id"));
                    info.setTitle(object1.optString("title"));
                    // Only index 0 is marked selected, so the first group begins as the chosen
                    // one; later groups keep the bean's default.
                    if (i == 0) {
                        info.setSelect(true);
                    }
                    JSONArray array1 = object1.optJSONArray("son_arr");
                    if (null != array1) {
                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject jsonObject1 = array1.optJSONObject(j);
                            FramesTypeTwoBean infoT = new FramesTypeTwoBean();
                            // Children use structure_id, not id, as their id key, like their
                            // parent.
                            infoT.setId(jsonObject1.optString("structure_id"));
                            infoT.setTitle(jsonObject1.optString("title"));
                            info.twoList.add(infoT);
                        }
                    }
                    userListInfo.stucture_arr.add(info);
                }
            }
            // Paging numbers come from user_arr, not from data itself: total 35 and per_page 15
            // give 34/15+1 = 3 pages.
            JSONObject object2 = object.optJSONObject("user_arr");
            userListInfo.current_page = object2.optInt("current_page");
            userListInfo.total = object2.optInt("total");
            userListInfo.per_page = object2.optInt("per_page");
            userListInfo.total_page = (userListInfo.total - 1) / userListInfo.per_page + 1;
            JSONArray array2 = object2.optJSONArray("data");
            if (null != array2) {
                for (int i = 0; i < array2.length(); i++) {
                    UserBean info = new UserBean();
                    JSONObject object1 = array2.optJSONObject(i);
                    info.setId(object1.optString("id"));
                    info.setUser_id(object1.optString("user_id"));
                    info.setStructure_id(object1.optString("structure_id"));
                    info.setNick_name(object1.optString("nick_name"));
                    info.setHead_img(object1.optString("head_img"));
                    info.setIs_vip(object1.optInt("is_vip"));
                    userListInfo.user_arr.add(info);
                }
            }
            return userListInfo;
        }
        return null;
    }

    /**
     * Inner, non-static holder. Both lists start empty, and the paging fields describe user_arr
     * only.
     */
    public class UserListInfo {
        public int total;
        public int per_page;
        public int current_page;
        public int total_page;
        public List<FramesTypeBean> stucture_arr = new ArrayList<>();
        public List<UserBean> user_arr = new ArrayList<>();

    }
}
