/*
 * Fetches the current user's growth records from growth/index as a list of records, each holding
 * height, weight and time fields. parser first stores the reply's message in TOAST. Only on code
 * 200 does it walk data.list_arr and copy six string fields per entry. Any other code returns
 * null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.GrowRecordsBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("growth/index")
public class GrowRecordsPost extends BaseAsyPost<List<GrowRecordsBean>> {
	/**
	 * The user id is read from preferences once, when the object is built, so a later change to
	 * the stored id does not reach an existing instance.
	 */
	public String user_id = BaseApplication.myPreferences.getUserId();

	public GrowRecordsPost(AsyCallBack<List<GrowRecordsBean>> back) {
		super(back);
	}

	@Override
	protected List<GrowRecordsBean> parser(JSONObject t) throws Exception {
		TOAST = t.optString("message");
		if (t.optInt("code") == 200) {
			List<GrowRecordsBean> list = new ArrayList<>();
			JSONObject data = t.optJSONObject("data");
			// A missing data object or list_arr still gives an empty list rather than null, so
			// success with no records stays distinct from failure.
			if (data != null) {
				JSONArray jsonArray = data.optJSONArray("list_arr");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						GrowRecordsBean bean = new GrowRecordsBean();
						JSONObject object = jsonArray.optJSONObject(i);
						bean.setId(object.optString("id"));
						bean.setUser_id(object.optString("user_id"));
						bean.setHeight(object.optString("height"));
						bean.setWeight(object.optString("weight"));
						bean.setCreate_time(object.optString("create_time"));
						bean.setYear_time(object.optString("year_time"));
						list.add(bean);
					}

				}
			}


			return list;
		}
		return null;
	}

}
