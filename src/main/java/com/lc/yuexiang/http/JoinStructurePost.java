/*
 * Sends user_id and structure_id to search_qrcode/join_structure. parser reduces the reply to its
 * message: the message string on code 200 and null otherwise, with TOAST set either way.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("search_qrcode/join_structure")
public class JoinStructurePost extends BaseAsyPost<String> {
	public String user_id = BaseApplication.myPreferences.getUserId();
	/**
	 * Has no initializer, so it stays null until the caller assigns it.
	 */
	public String structure_id;

	public JoinStructurePost(AsyCallBack<String> back) {
		super(back);
	}

	@Override
	protected String parser(JSONObject t) throws Exception {
		TOAST = t.optString("message");
		if (t.optInt("code") == 200) {
			return TOAST;
		}
		return null;
	}

}
