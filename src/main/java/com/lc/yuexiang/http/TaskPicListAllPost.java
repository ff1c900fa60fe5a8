/*
 * Requests all pictures of a cloud task in one reply, without paging. It builds a TaskInfo with
 * the task's title, type, is_vip flag and a FishingLiseBean per picture. Each bean copies URLs,
 * prices and status flags from its JSON entry; prices stay strings, while width and height are
 * read as longs. Any code other than 200 yields null, with TOAST holding the server message.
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

@HttpInlet(value = "search_qrcode/cloud_task_picdetail")
public class TaskPicListAllPost extends BaseAsyPost<TaskPicListAllPost.TaskInfo> {
    public String user_id;
    /**
     * Defaults to 0; nothing in this class changes it.
     */
    public int is_buy = 0;
    public String task_id;

    public TaskPicListAllPost(AsyCallBack<TaskInfo> callBack) {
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
            // Here list_arr is read directly as the array of pictures, unlike the paged lists, so
            // there are no current_page or last_page values to read.
            JSONArray dataArr = dataJson.optJSONArray("list_arr");
            List<FishingLiseBean> list = new ArrayList();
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
                    // state, is_buy and is_has_water default to 0 when absent, so a missing flag
                    // looks the same as an explicit 0.
                    bean.setState(json.optInt("state"));
                    bean.setIs_buy(json.optInt("is_buy"));
                    bean.setIs_has_water(json.optInt("is_has_water"));

                    // optLong returns 0 for absent dimensions, so a width or height of 0 can also
                    // mean the server sent none.
                    bean.setHeight(json.optLong("height"));
                    bean.setWidth(json.optLong("width"));
                    bean.setPrice(json.optString("price"));
                    bean.setMarketprice(json.optString("marketprice"));
                    list.add(bean);
                }
            }

            // Set even when empty, so a successful parse never leaves the list null.
            info.setList(list);

        }
        return info;
    }

    /**
     * Filled field by field in parser. A fresh instance has a null list and empty strings only
     * after parsing, since the fields start as null.
     */
    public static class TaskInfo {
        private String task_title;
        private String task_type;
        private int is_vip;

        private List<FishingLiseBean> list;

        @Override
        public String toString() {
            return "TaskInfo{" +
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
