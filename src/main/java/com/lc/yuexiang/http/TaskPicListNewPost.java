/*
 * Requests one page of a cloud task's pictures. It builds a TaskInfo with the task's title, type,
 * is_vip flag, paging numbers and a FishingLiseBean per picture on that page. The page asked for
 * is the public page field. The reply's list_arr object supplies current_page, last_page and the
 * data array. Any code other than 200 yields null, while TOAST keeps the message.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.FishingLiseBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(value = "search_qrcode/cloud_task_piclist")
public class TaskPicListNewPost extends BaseAsyPost<TaskPicListNewPost.TaskInfo> {
    public String user_id;
    public int is_buy = 0;
    public String task_id;

    /**
     * A plain int that starts at 0 unless the caller assigns a page number.
     */
    public int page;

    public TaskPicListNewPost(AsyCallBack<TaskInfo> callBack) {
        super(callBack);
        user_id = BaseApplication.myPreferences.getUserId();
    }

    @Override
    protected TaskInfo parser(JSONObject jsonObject) throws Exception {
        TaskInfo info = null;
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            info = new TaskInfo();

            JSONObject dataJson = jsonObject.optJSONObject("data");
            String task_title = dataJson.optString("task_title");
            String task_type = dataJson.optString("task_type");
            info.setTask_title(task_title);
            info.setTask_type(task_type);

            info.setIs_vip(dataJson.optInt("is_vip"));
            // list_arr is an object here, not an array. Its data key holds the pictures and its
            // other keys hold the paging numbers.
            JSONObject list_arr_json = dataJson.optJSONObject("list_arr");

            // Both paging values default to 0 when absent, so a reply without them reports
            // current_page 0 and last_page 0.
            info.setCurrent_page(list_arr_json.optInt("current_page"));
            info.setLast_page(list_arr_json.optInt("last_page"));
            JSONArray dataArr = list_arr_json.optJSONArray("data");
            List<FishingLiseBean> list = new ArrayList();
            // A missing data array leaves an empty list, so a page with no pictures still returns
            // a non-null list.
            if (dataArr != null) {
                for (int i = 0; i < dataArr.length(); i++) {
                    FishingLiseBean bean = new FishingLiseBean();
                    JSONObject json = dataArr.optJSONObject(i);
                    bean.setId(json.optString("id"));
                    bean.setTitle(json.optString("title"));
                    bean.setPicurl(json.optString("picurl"));
                    bean.setWater_picurl(json.optString("water_picurl"));

                    bean.setVipprice(json.optString("vipprice"));
                    bean.setUse_picurl(json.optString("use_picurl"));
                    // Missing flags read as 0, and missing dimensions below read as 0L, which
                    // cannot be told apart from explicit zeros.
                    bean.setState(json.optInt("state"));
                    bean.setIs_buy(json.optInt("is_buy"));
                    bean.setIs_has_water(json.optInt("is_has_water"));

                    bean.setHeight(json.optLong("height"));
                    bean.setWidth(json.optLong("width"));
                    // Prices remain the strings the server sends, empty when absent, so no numeric
                    // parsing happens here.
                    bean.setPrice(json.optString("price"));
                    bean.setMarketprice(json.optString("marketprice"));
                    list.add(bean);
                }
            }

            info.setList(list);

        }
        return info;
    }

    /**
     * Filled only by parser on code 200. Until then the paging fields are 0, and the strings and
     * list are null.
     */
    public static class TaskInfo {
        private String task_title;
        private String task_type;
        private int is_vip;

        private int current_page;
        private int last_page;
        private List<FishingLiseBean> list;

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "current_page=" + current_page +
                    ", last_page=" + last_page +
                    ", task_title='" + task_title + '\'' +
                    ", task_type='" + task_type + '\'' +
                    ", list=" + list +
                    ", is_vip=" + is_vip +
                    '}';
        }

        public String getTask_type() {
            return task_type;
        }

        public void setTask_type(String task_type) {
            this.task_type = task_type;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public List<FishingLiseBean> getList() {
            return list;
        }

        public void setList(List<FishingLiseBean> list) {
            this.list = list;
        }
    }
}
