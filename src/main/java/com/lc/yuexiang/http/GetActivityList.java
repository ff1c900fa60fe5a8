/*
 * Fetches one page of activities for the stored area code and a category, then parses the paged
 * reply into ActivityListInfo. The counters come from the outer data object, a page count is
 * derived from them, and each element of the inner data array becomes an ActivityBean in the list.
 * Non-200 replies give null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.ActivityBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动列表
 */
@HttpInlet(Conn.ACTIVITY_ACTIVITY_LIST)
public class GetActivityList extends BaseAsyPost<GetActivityList.ActivityListInfo> {
    /**
     * Read from preferences at construction, so a later area change needs a new instance.
     */
    public String area_code = BaseApplication.myPreferences.getAreaCode();    // 城市码   110000
	public String classid;    // 分类id   1
	public int page;
	public GetActivityList(AsyCallBack<ActivityListInfo> back) {
		super(back);
	}

	@Override
	protected ActivityListInfo parser(JSONObject root) throws Exception {
		// It stays null unless the code is 200, which is how failure reaches the caller.
		ActivityListInfo info = null;
		int code = root.optInt("code");
		if (code == 200) {
			info = new ActivityListInfo();
			// On 200 the reply must hold a data object. If it is missing, the next line throws.
			JSONObject data=root.optJSONObject("data");
			info.current_page=data.optInt("current_page");
			info.total=data.optInt("total");
			info.per_page=data.optInt("per_page");
			// This is ceiling division. For example, total 25 and per_page 10 give 24/10+1 = 3,
			// and total 0 gives -1/10+1 = 1. A missing per_page reads as 0 and makes this integer
			// division throw ArithmeticException.
			info.total_page=(info.total-1) /info.per_page+1;
			// The item array is nested under the same key, data, inside the outer data object. If
			// it is absent, the list is just left empty.
			JSONArray array = data.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					// A non-object element gives null here, and the optString calls below would
					// then throw.
					JSONObject object = array.optJSONObject(i);
					ActivityBean item=new ActivityBean();
					item.setId(object.optString("id"));
					item.setTitle(object.optString("title"));
                    item.setIntro(object.optString("intro"));
					item.setPicurl(object.optString("picurl"));
                    item.setCreate_time(object.optString("create_time"));
                    item.setWeburl(object.optString("web_url"));
					info.list.add(item);
				}
			}
		}
		return info;
	}

	/**
	 * An inner, non-static class, so each instance keeps a reference to the GetActivityList that
	 * built it.
	 */
	public class ActivityListInfo {
		public int current_page;// 1,
		public int total;// 1,
		public int per_page;// 10,
		public int total_page;// 10,
		public List<ActivityBean> list = new ArrayList<ActivityBean>();
	}
}
