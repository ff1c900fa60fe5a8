/*
 * Form request that posts an order appraisal: a data string plus a list of picture files, each
 * paired with the key at the same position in name. parser returns the server message on code 200.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("user_order/android_gappraise")
public class AppraiseOrderPost extends BaseAsyPostForm<String>{

    public String data;
    /**
     * Must stay aligned with name: the file at position i is keyed by name.get(i).
     */
    public List<File> picarr=new ArrayList<>();
    public List<String> name=new ArrayList<>();

    public AppraiseOrderPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }

    /**
     * Ignores the key it is given and returns name at the same index, so name needs an entry for
     * every index asked for or get throws.
     */
    @Override
    protected String fieldKey(String key, int index) {
        return name.get(index);
    }
}
