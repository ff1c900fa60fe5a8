/*
 * Requests the picture list of a shared task and turns the reply into a TaskInfo holding the
 * title, an is_vip flag and one PhotoBean per picture. The picture URLs the caller chose are
 * copied at construction. Inside parser they are matched against each picture's use_picurl, so
 * chosen pictures come back with their select flag set. Matching uses up the copy, so parser
 * relies on running once per object.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.PhotoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(value = "search_qrcode/new_share_task_piclist")
public class SharePicListNewPost extends BaseAsyPost<SharePicListNewPost.TaskInfo> {
    public String user_id;
    public String task_id;
    /**
     * Private copy of the chosen URLs, filled by addAll. parser removes entries as they match, and
     * the caller's own list is left as it was.
     */
    private List<String> listSelect = new ArrayList<>();

    public SharePicListNewPost(List<String> listSelect, AsyCallBack<TaskInfo> callBack) {
        super(callBack);
        user_id = BaseApplication.myPreferences.getUserId();
        this.listSelect.addAll(listSelect);
    }

    @Override
    protected TaskInfo parser(JSONObject jsonObject) throws Exception {
        // Stays null unless the code is 200, so any other code yields null while TOAST still holds
        // the server message.
        TaskInfo info = null;
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            info = new TaskInfo();

            JSONObject dataJson = jsonObject.optJSONObject("data");
            String task_title = dataJson.optString("task_title");

            info.setTask_title(task_title);

            info.setIs_vip(dataJson.optInt("is_vip"));
            JSONObject list_arr_json = dataJson.optJSONObject("list_arr");

            JSONArray dataArr = list_arr_json.optJSONArray("data");
            List<PhotoBean> list = new ArrayList();
            // A missing data array leaves the list empty rather than null, so a code-200 reply
            // always carries a non-null list.
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    PhotoBean bean = new PhotoBean();
                    JSONObject json = dataArr.optJSONObject(i);
                    bean.setUrl(json.optString("use_picurl"));

                    // a matched selection is consumed so it marks only one picture
                    for(int j = 0;j<listSelect.size();j++) {
                        if (json.optString("use_picurl").equals(listSelect.get(j))) {
                            bean.setSelect(true);
                            listSelect.remove(listSelect.get(j));
                            break;
                        }
                    }
                    list.add(bean);
                }
            }

            info.setList(list);

        }
        return info;
    }

    public static class TaskInfo {
        private String task_title;
        private int is_vip;

        private List<PhotoBean> list;

        @Override
        public String toString() {
            return "TaskInfo{" +
                    ", task_title='" + task_title + '\'' +
                    ", list=" + list +
                    ", is_vip=" + is_vip +
                    '}';
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public List<PhotoBean> getList() {
            return list;
        }

        public void setList(List<PhotoBean> list) {
            this.list = list;
        }
    }
}
