/*
 * Parses the reply of the frames_evaluate/evaluate_list call into review counts, paging info and
 * one page of reviews with their pictures. The message text is copied into TOAST before the code
 * is checked, so this happens for every reply. Only code 200 produces an AppraisePostObject; other
 * codes return null. Counts stay the strings the server sent, while paging values come from the
 * nested list object. Each review becomes an AppraiseBean that holds its own list of
 * AppraisePicBean.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.AppraiseBean;
import com.lc.yuexiang.bean.AppraisePicBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//商品评价
@HttpInlet("frames_evaluate/evaluate_list")
public class GetAppraisePost extends BaseAsyPost<GetAppraisePost.AppraisePostObject> {

    /**
     * Taken from preferences when the request object is created.
     */
    public String user_id =BaseApplication.myPreferences.getUserId();
    //商品id
    public String frames_id;
    public String is_all;
    public int page;

    public GetAppraisePost(AsyCallBack<AppraisePostObject> callBack) {
        super(callBack);
    }

    @Override
    protected AppraisePostObject parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            AppraisePostObject appraisePostObject = new AppraisePostObject();
            JSONObject data = o.optJSONObject("data");

            appraisePostObject.setAll_count(data.optString("all_count"));
            appraisePostObject.setImg_count(data.optString("img_count"));

            // Unlike the review array, list itself has no null check: a 200 reply is expected to
            // carry data.list, because its paging fields are read before the array is checked.
            JSONObject list = data.optJSONObject("list");
            appraisePostObject.setCurrent_page(list.optInt("current_page"));
            appraisePostObject.setLast_page(list.optInt("last_page"));
            // Created before the null check, so a reply without a data array still gives setList
            // an empty list, never null.
            List<AppraiseBean> beanList = new ArrayList<>();
            JSONArray jsonArray = list.optJSONArray("data");
            if(jsonArray!=null){
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    AppraiseBean bean = new AppraiseBean();
                    bean.setUser_id(jsonObject.optString("user_id"));
                    bean.setId(jsonObject.optString("id"));
                    bean.setNick_name(jsonObject.optString("nick_name"));
                    bean.setHead_img(jsonObject.optString("head_img"));
                    bean.setContent(jsonObject.optString("content"));
                    bean.setStatus(jsonObject.optInt("status"));
                    bean.setCreate_time(jsonObject.optString("create_time"));
                    bean.setAttr(jsonObject.optString("attr"));
                    JSONArray picArr = jsonObject.optJSONArray("picArr");
                    // Each picture keeps only its path; the list stays empty when picArr is
                    // absent.
                    List<AppraisePicBean> pics = new ArrayList<>();

                    if(picArr!=null){
                        for(int j=0;j<picArr.length();j++){
                            AppraisePicBean picBean =new AppraisePicBean();
                            JSONObject jsonObject1 = picArr.optJSONObject(j);
                            picBean.setPath(jsonObject1.optString("path"));
                            pics.add(picBean);
                        }
                    }

                    bean.setPicBeanList(pics);
                    beanList.add(bean);
                }
            }
            appraisePostObject.setList(beanList);

            return appraisePostObject;
        }
        return null;
    }

    /**
     * Static nested class, so it can be created without an enclosing request. list stays null
     * until setList is called, and parser always calls it on the 200 path.
     */
    public static class AppraisePostObject{
        private String img_count;
        private String all_count;
        private int current_page;
        private int last_page;
        private List<AppraiseBean> list;

        @Override
        public String toString() {
            return "AppraisePostObject{" +
                    "img_count='" + img_count + '\'' +
                    ", all_count='" + all_count + '\'' +
                    ", current_page=" + current_page +
                    ", last_page=" + last_page +
                    ", list=" + list +
                    '}';
        }

        public String getImg_count() {
            return img_count;
        }

        public void setImg_count(String img_count) {
            this.img_count = img_count;
        }

        public String getAll_count() {
            return all_count;
        }

        public void setAll_count(String all_count) {
            this.all_count = all_count;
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

        public List<AppraiseBean> getList() {
            return list;
        }

        public void setList(List<AppraiseBean> list) {
            this.list = list;
        }
    }
}
