/*
 * Parses the my/get_children_relation reply into a list of ChildrenRelationBean with id, title,
 * picture, order id and a selection flag. Code 200 returns a holder whose list may be empty; any
 * other code returns null.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.bean.ChildrenRelationBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("my/get_children_relation")
public class GetChildrenRelation extends BaseAsyPost<GetChildrenRelation.ChildrenRelationInfo> {
    /**
     * Not pre-filled from preferences, unlike the requests that read the user id at construction;
     * it stays null unless the caller sets it.
     */
    public String user_id;

    public GetChildrenRelation(AsyCallBack<ChildrenRelationInfo> callBack) {
        super(callBack);
    }

    @Override
    protected ChildrenRelationInfo parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            ChildrenRelationInfo childrenRelationInfo = new ChildrenRelationInfo();

            JSONArray data = o.optJSONArray("data");
            if(data!=null){
                for(int i=0;i<data.length();i++){
                    JSONObject jsonObject = data.optJSONObject(i);
                    ChildrenRelationBean bean = new ChildrenRelationBean();
                    bean.setId(jsonObject.optString("id"));
                    bean.setTitle(jsonObject.optString("title"));
                    bean.setPicurl(jsonObject.optString("picurl"));
                    bean.setOrderid(jsonObject.optString("orderid"));
                    // A missing or non-numeric is_select reads as 0.
                    bean.setIs_select(jsonObject.optInt("is_select",0));
                    childrenRelationInfo.list.add(bean);
                }
            }
            return childrenRelationInfo;
        }
        return null;
    }

    /**
     * The list starts empty and keeps the server order of the entries.
     */
    public class ChildrenRelationInfo{
        public List<ChildrenRelationBean> list = new ArrayList<>();
    }
}
