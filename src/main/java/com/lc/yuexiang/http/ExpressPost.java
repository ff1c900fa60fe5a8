package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 快递查询
 */
@HttpInlet(Conn.EXPRESS_VIEW)
public class ExpressPost extends BaseAsyPost<String>{
    public String express_number;
    public ExpressPost(AsyCallBack<String> back) {
        super(back);
    }

    /**
     * Returns data as raw text for the caller to parse. optString gives "" when data is absent,
     * and null only on a non-200 code.
     */
    @Override
    protected String parser(JSONObject root) throws Exception {
        TOAST = root.optString("message");
        int code = root.optInt("code");
        if (code == 200) {
//            code (int) - 状态码 200成功
//            all - 全部快递信息
//            ischeck -是否签收
//            data (Array) - 快递信息
//            content - 运输信息内容
//            time - 运输信息时间
            String data = root.optString("data");
            return data;
        }
        return null;
    }
}
