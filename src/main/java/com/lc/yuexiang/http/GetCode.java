/*
 * Looks up an area record from the index/get_code reply, presumably matched by area_name, and
 * returns its code, name and pcode taken from data. Any code other than 200 gives null; a 200
 * reply is expected to carry a data object.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/get_code")
public class GetCode extends BaseAsyPost<GetCode.CodeInfo>{

    public String area_name;

    public GetCode(AsyCallBack<CodeInfo> callBack) {
        super(callBack);
    }

    @Override
    protected CodeInfo parser(JSONObject o) throws Exception {
        if(o.optInt("code") == 200){
            CodeInfo codeInfo = new CodeInfo();
            JSONObject data=o.optJSONObject("data");
            codeInfo.code=data.optString("code");
            codeInfo.name=data.optString("name");
            codeInfo.pcode=data.optString("pcode");

            return codeInfo ;
        }
        return null;
    }

    public class CodeInfo{
        public String code;
        public String name;
        public String pcode;
    }
}
