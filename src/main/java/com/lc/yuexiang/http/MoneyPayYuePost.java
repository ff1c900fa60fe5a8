/*
 * Sends order_number and pay_password with user_id to user_order/money_pay. parser stores the
 * message in TOAST and returns it only on code 200, so a non-null result marks success.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_order/money_pay")
public class MoneyPayYuePost extends BaseAsyPost<String> {
	public String user_id = BaseApplication.myPreferences.getUserId();
	public String order_number;
	public String pay_password;

	public MoneyPayYuePost(AsyCallBack<String> back) {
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
