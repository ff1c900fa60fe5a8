/*
 * Loads a two-level structure tree for user_id and the caller's classid. Each entry of data
 * becomes a StructureBean, and that entry's son_arr array becomes its list of StructureTwoBean
 * children. TOAST always gets the message; code 200 yields the list, possibly empty, and other
 * codes yield null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.StructureBean;
import com.lc.yuexiang.bean.StructureTwoBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("structure_manage/structure_list")
public class GetStructurePost extends BaseAsyPost<List<StructureBean>> {

    public String classid;
    /**
     * Read from preferences once per instance.
     */
    public String user_id= BaseApplication.myPreferences.getUserId();

    public GetStructurePost(AsyCallBack<List<StructureBean>> callBack) {
        super(callBack);
    }


    @Override
    protected List<StructureBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            List<StructureBean> postInfo = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    StructureBean info = new StructureBean();
                    JSONObject object = array.optJSONObject(i);
                    info.setId(object.optString("id"));
                    info.setTitle(object.optString("title"));
                    JSONArray jsonArray = object.optJSONArray("son_arr");
                    // A fresh child list is made for each parent and set even when son_arr is
                    // missing, so every returned parent has a non-null, possibly empty list.
                    List<StructureTwoBean> listT = new ArrayList<>();
                    if (null != jsonArray) {
                        // Children keep server order, and only id and title are read from each
                        // one; a parent with three son_arr entries ends up with a three-element
                        // list.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(j);
                            StructureTwoBean infoT = new StructureTwoBean();
                            infoT.setId(jsonObject1.optString("id"));
                            infoT.setTitle(jsonObject1.optString("title"));
                            listT.add(infoT);
                        }
                    }
                    info.setList(listT);
                    postInfo.add(info);
                }
            }
            return postInfo;
        }
        return null;
    }
}
