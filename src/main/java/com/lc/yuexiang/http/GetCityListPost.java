/*
 * Parses the index/city_list reply into a list of hot cities and a set of letter groups, each
 * group holding its cities. Code 200 fills both lists in server order; other codes give null. Hot
 * cities and grouped cities are read into the same CityBean fields: code, name and pcode.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.CityBean;
import com.lc.yuexiang.bean.LetterCityBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/city_list")
public class GetCityListPost extends BaseAsyPost<GetCityListPost.ActivityListInfo> {


    public GetCityListPost(AsyCallBack<ActivityListInfo> callBack) {
        super(callBack);
    }

    @Override
    protected ActivityListInfo parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            ActivityListInfo activityListInfo = new ActivityListInfo();
            JSONObject data = o.optJSONObject("data");
            // getJSONArray throws JSONException when hot_list is missing or is not an array. Such
            // a reply makes parser throw instead of producing an empty hot list; the null check
            // below only guards the array it returns.
            JSONArray jsonArray = data.getJSONArray("hot_list");
            List<CityBean> cityBeanList = new ArrayList<>();

            if(jsonArray!=null){
                for(int i=0;i<jsonArray.length();i++){
                    CityBean bean =new CityBean();
                    JSONObject obj =jsonArray.optJSONObject(i);
                    bean.setCode(obj.optString("code"));
                    bean.setName(obj.optString("name"));
                    bean.setPcode(obj.optString("pcode"));
                    cityBeanList.add(bean);
                }
            }

            activityListInfo.setHotList(cityBeanList);

            // Letter groups use optJSONArray, so a missing list key just gives an empty group
            // list.
            List<LetterCityBean> letterCityBeanList = new ArrayList<>();
            JSONArray list =data.optJSONArray("list");
            if(list!=null){
                for(int i=0;i<list.length();i++){
                    JSONObject jsonObject=list.optJSONObject(i);
                    LetterCityBean letterCityBean = new LetterCityBean();
                    letterCityBean.setLetter(jsonObject.optString("letter"));

                    JSONArray cityarr=jsonObject.optJSONArray("cityarr");
                    // Each letter gets its own city list, left empty when cityarr is absent.
                    List<CityBean> listBean = new ArrayList<>();
                    if(cityarr!=null){
                        for(int j=0;j<cityarr.length();j++){
                            JSONObject jsonObject2 = cityarr.optJSONObject(j);
                            CityBean cityBean = new CityBean();
                            cityBean.setCode(jsonObject2.optString("code"));
                            cityBean.setName(jsonObject2.optString("name"));
                            cityBean.setPcode(jsonObject2.optString("pcode"));
                            listBean.add(cityBean);
                        }
                    }
                    letterCityBean.setList(listBean);
                    letterCityBeanList.add(letterCityBean);
                }

            }

            activityListInfo.setList(letterCityBeanList);

            return activityListInfo;
        }
        return null;
    }

    /**
     * Non-static inner class; the setters store the given list objects themselves, with no copy.
     */
    public class ActivityListInfo{
        private List<CityBean> hotList = new ArrayList<>();
        public List<LetterCityBean> list = new ArrayList<>();

        public List<CityBean> getHotList() {
            return hotList;
        }

        public void setHotList(List<CityBean> hotList) {
            this.hotList = hotList;
        }

        public List<LetterCityBean> getList() {
            return list;
        }

        public void setList(List<LetterCityBean> list) {
            this.list = list;
        }
    }
}
