/*
 * Loads search suggestions for user_id. parser reads the data object's usersearch array into
 * SearchInfo.history and its hotsearch array into SearchInfo.hot, keeping server order. Code 200
 * gives a SearchInfo whose lists may be empty; any other code gives null, and TOAST is left
 * untouched.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/get_search")
public class GetSearch extends BaseAsyPost<GetSearch.SearchInfo> {
    public String user_id;

    public GetSearch(AsyCallBack<SearchInfo> callBack) {
        super(callBack);
    }

    @Override
    protected SearchInfo parser(JSONObject object) throws Exception {
        if (object.optInt("code") == 200) {
            SearchInfo searchInfo = new SearchInfo();
            JSONObject object1 = object.optJSONObject("data");
            // Each array is optional: a missing usersearch or hotsearch leaves that list empty.
            JSONArray array = object1.optJSONArray("usersearch");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    searchInfo.history.add(jsonObject.optString("search_name"));
                }
            }
            JSONArray array1 = object1.optJSONArray("hotsearch");
            if (null != array1) {
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject jsonObject = array1.optJSONObject(i);
                    searchInfo.hot.add(jsonObject.optString("hot_search"));
                }
            }
            return searchInfo;
        }
        return null;

    }

    /**
     * Inner, non-static class, so each instance belongs to a GetSearch; its lists start empty and
     * are only appended to by parser.
     */
    public class SearchInfo{
        public List<String> hot = new ArrayList<>();
        public ArrayList<String> history = new ArrayList<>();

    }
}
