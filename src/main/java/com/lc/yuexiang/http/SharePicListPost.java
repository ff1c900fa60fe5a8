/*
 * Requests a shared task's picture list and builds a TaskInfo holding the task title, is_vip and a
 * PhotoBean per returned picture. Before parsing, the constructor copies the caller's chosen URLs.
 * parser compares each picture's use_picurl against that copy and marks a match as selected.
 * Matched URLs are removed from the copy, so a second parse on the same object would find fewer
 * selections.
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

@HttpInlet(value = "search_qrcode/share_task_piclist")
public class SharePicListPost extends BaseAsyPost<SharePicListPost.TaskInfo> {
    public String user_id;
    public String task_id;
    /**
     * Working copy of the selected URLs. It shrinks as parser matches pictures, and the list
     * passed to the constructor is never touched.
     */
    private List<String> listSelect = new ArrayList<>();

    public SharePicListPost(List<String> listSelect, AsyCallBack<TaskInfo> callBack) {
        super(callBack);
        user_id = BaseApplication.myPreferences.getUserId();
        this.listSelect.addAll(listSelect);
    }

    @Override
    protected TaskInfo parser(JSONObject jsonObject) throws Exception {
        // Remains null for any code other than 200. TOAST is set first, so the message is kept
        // either way.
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
            // An absent data array gives an empty list, not null, so a successful reply never
            // carries a null list.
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
