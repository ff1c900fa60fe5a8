/*
 * Requests dont_know/know_detail for an id. parser copies title, web_url, picurl and create_time
 * from data into a plain Info holder. Non-200 codes return null, and TOAST is not set here.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("dont_know/know_detail")
public class OrganDetaiNewlPost extends BaseAsyPost<OrganDetaiNewlPost.Info> {
	public String id;

	public OrganDetaiNewlPost(AsyCallBack<Info> back) {
		super(back);
	}

	@Override
	protected Info parser(JSONObject t) throws Exception {
		if (t.optInt("code") == 200) {
			Info info = new Info();
			// data is used without a null check, so a 200 reply must include it. Absent keys
			// become empty strings.
			JSONObject data = t.optJSONObject("data");
			info.title = data.optString("title");
			info.web_url = data.optString("web_url");
			info.picurl = data.optString("picurl");
			info.create_time = data.optString("create_time");


			return info;
		}
		return null;
	}

	public static class Info {
		public String title;
		public String web_url;
		public String picurl;
		public String create_time;


	}
}
