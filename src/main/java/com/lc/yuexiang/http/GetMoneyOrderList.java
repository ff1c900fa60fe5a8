/*
 * Requests one page of the user's money records and parses it into a MoneyInfo holding page
 * counters and ItemizedBean entries. parser builds the result only when code is 200 and returns
 * null otherwise.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.ItemizedBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("money/money_order_list")
public class GetMoneyOrderList extends BaseAsyPost<GetMoneyOrderList.MoneyInfo> {

    /**
     * Taken from preferences at construction; type and page have no initializer, so they stay null
     * and 0 unless the caller assigns them.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String type;
    public int page;

    public GetMoneyOrderList(AsyCallBack<MoneyInfo> callback) {
        super(callback);
    }

    @Override
    protected MoneyInfo parser(JSONObject json) throws Exception {
        MoneyInfo info = null;
        if (json.optInt("code") == 200) {
            info = new MoneyInfo();
            JSONObject data = json.optJSONObject("data");
            info.current_page = data.optInt("current_page");
            info.total = data.optInt("total");
            info.per_page = data.optInt("per_page");
            // Page count is rounded up from total and per_page: total 25 with per_page 10 gives
            // 24/10+1 = 3, and total 0 gives -1/10+1 = 1 because integer division truncates toward
            // zero. A per_page of 0 or a missing per_page makes this division throw
            // ArithmeticException.
            info.total_page = (info.total - 1) / info.per_page + 1;

            JSONArray data2 = data.optJSONArray("data");
            if (data2 != null) {
                JSONObject object;
                for (int i = 0; i < data2.length(); i++) {
                    object = data2.optJSONObject(i);
                    ItemizedBean bean = new ItemizedBean();
                    bean.setMoney(object.optString("money"));
                    bean.setEnd_money(object.optString("end_money"));//账户余额
                    bean.setContent(object.optString("content"));//摘要
                    bean.setCreate_time(object.optString("create_time"));//创建时间
                    // type is read as an int and becomes 0 when missing; the money fields stay
                    // strings as the server sent them.
                    bean.setType(object.optInt("type"));
                    info.list.add(bean);
                }
            }
        }
        return info;
    }

    public class MoneyInfo {
        public int current_page;
        public int total;
        public int per_page;
        public int total_page;
        public List<ItemizedBean> list = new ArrayList<>();
    }
}
