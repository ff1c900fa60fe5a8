/*
 * Turns the reply of the share_page/new_clude_photo call into one page of albums plus a list of
 * album type filters. parser builds a result only when code is 200, and returns null for any other
 * code. The data.task_arr block supplies the paging counters and one AblumBean per entry. The
 * data.structure_arr block supplies the filters, which follow a fixed leading entry. The parsing
 * matches GetAlbumPost step for step; only the endpoint path differs.
 */
package com.lc.yuexiang.http;

import com.lc.yuexiang.BaseApplication;
import com.lc.yuexiang.bean.AblumBean;
import com.lc.yuexiang.bean.AlbumTypeBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("share_page/new_clude_photo")
public class GetAlbumNewPost extends BaseAsyPost<GetAlbumNewPost.AlbumInfo>{
    public int page;
    /**
     * Read from preferences once, when the request object is constructed, so a user change stored
     * later does not reach a request that was already built.
     */
    public String user_id = BaseApplication.myPreferences.getUserId();
    public String type;
    public String structure_id;
    public String time;


    public GetAlbumNewPost(AsyCallBack<AlbumInfo> callBack) {
        super(callBack);
    }

    @Override
    protected AlbumInfo parser(JSONObject o) throws Exception {
        if (o.optInt("code") == 200) {
            AlbumInfo albumInfo = new AlbumInfo();
            JSONObject data = o.optJSONObject("data");
            JSONObject task_arr = data.optJSONObject("task_arr");
            // When task_arr is missing, the four counters stay 0 and the album list stays empty,
            // but the filter list below is still built.
            if (task_arr != null) {
                albumInfo.current_page = task_arr.optInt("current_page");
                albumInfo.total = task_arr.optInt("total");
                albumInfo.per_page = task_arr.optInt("per_page");
                albumInfo.total_page = task_arr.optInt("last_page");
                JSONArray jsonArray = task_arr.optJSONArray("data");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        AblumBean ablumBean = new AblumBean();
                        ablumBean.setId(jsonObject1.optString("id"));
                        ablumBean.setTitle(jsonObject1.optString("title"));
                        ablumBean.setTime(jsonObject1.optLong("begin_time_int"));
                        ablumBean.setTotal_count(jsonObject1.optString("total_count"));
                        JSONArray picarr = jsonObject1.optJSONArray("picarr");
                        // Each album gets its own fresh list, empty when picarr is absent, so
                        // setPicarr is never handed null.
                        List<String> stringList = new ArrayList<>();
                        if (picarr != null) {
                            for (int j = 0; j < picarr.length(); j++)
                                stringList.add(picarr.optString(j));
                        }
                        ablumBean.setPicarr(stringList);
                        albumInfo.task_arr.add(ablumBean);
                    }
                }
            }
            JSONArray structure_arr = data.optJSONArray("structure_arr");
            AlbumTypeBean albumTypeBean = new AlbumTypeBean();
            albumTypeBean.setTitle("全部");
            albumTypeBean.setSelect(true);
            albumTypeBean.setType("");
            albumTypeBean.setId("");
            // The first filter is always a synthetic 'all' entry with empty type and id, selected
            // by default. The list therefore has at least one item even when structure_arr is
            // missing. Server entries follow it in their original order.
            albumInfo.structure_arr.add(albumTypeBean);
            if (structure_arr != null) {
                for (int i = 0; i < structure_arr.length(); i++) {
                    JSONObject jsonObject2 = structure_arr.optJSONObject(i);
                    AlbumTypeBean typeBean = new AlbumTypeBean();
                    typeBean.setId(jsonObject2.optString("id"));
                    typeBean.setTitle(jsonObject2.optString("title"));
                    typeBean.setType(jsonObject2.optString("type"));
                    albumInfo.structure_arr.add(typeBean);
                }
            }
            return albumInfo;
        }
        return null;
    }

    /**
     * Non-static inner class, so each instance is tied to the request object whose parser created
     * it; both lists start empty rather than null.
     */
    public class AlbumInfo{
        public int current_page;
        public int per_page;
        public int total;
        public int total_page;
        public List<AblumBean> task_arr = new ArrayList<>();
        public List<AlbumTypeBean> structure_arr=new ArrayList<>();
    }
}
