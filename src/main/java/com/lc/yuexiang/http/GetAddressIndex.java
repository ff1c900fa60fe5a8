/*
 * Loads the address list for a user. On 200 each element of the root-level data array becomes an
 * AddressBean in AddressIndexInfo.list; any other code yields null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.AddressBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地址列表
 */
@HttpInlet(Conn.ADDRESS_INDEX)
public class GetAddressIndex extends BaseAsyPost<GetAddressIndex.AddressIndexInfo> {
    /**
     * There is no initializer here, so it stays null unless the caller sets it.
     */
    public String user_id;

	public GetAddressIndex(AsyCallBack<AddressIndexInfo> back) {
		super(back);
	}

	@Override
	protected AddressIndexInfo parser(JSONObject root) throws Exception {
		// It stays null for non-200 replies, while a 200 reply with no data array gives an empty
		// list.
		AddressIndexInfo info = null;
		int code = root.optInt("code");
		if (code == 200) {
			info = new AddressIndexInfo();
			// Here the array sits directly under the root's data key, unlike the paged reply in
			// GetActivityList.
			JSONArray array = root.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
                    AddressBean item=new AddressBean();
                    item.setId(object.optString("id"));
                    item.setName(object.optString("name"));
                    item.setPhone(object.optString("phone"));
                    item.setAddress(object.optString("address"));
                    item.setArea_info(object.optString("area_info"));
                    item.setArea_id(object.optString("area_id"));
                    // A missing or non-numeric status falls back to 0 through the explicit
                    // default.
                    item.setStatus(object.optInt("status",0));
					info.list.add(item);
				}
			}
		}
		return info;
	}

	/**
	 * A non-static inner class, so it holds a reference to its GetAddressIndex. The list starts
	 * empty and is only added to by parser.
	 */
	public class AddressIndexInfo {
		public List<AddressBean> list = new ArrayList<AddressBean>();
	}
}
