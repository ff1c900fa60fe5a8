/*
 * Fetches agreement texts. parser copies server_agree, secret_agree and agree from the response's
 * data object into a ServiceHttpBean on code 200 and returns null otherwise. The class declares no
 * fields of its own and never sets TOAST.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.ServiceHttpBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/getagree")
public class GetServiceHttp extends BaseAsyPost<ServiceHttpBean> {

    public GetServiceHttp(AsyCallBack<ServiceHttpBean> callBack) {
        super(callBack);
    }


    @Override
    protected ServiceHttpBean parser(JSONObject object) throws Exception {
        if (object.optInt("code") == 200) {
            ServiceHttpBean info = new ServiceHttpBean();
            JSONObject object1 = object.optJSONObject("data");
            info.setServer_agree(object1.optString("server_agree"));
            info.setSecret_agree(object1.optString("secret_agree"));
            info.setAgree(object1.optString("agree"));
            return info;
        }
        return null;

    }

}
