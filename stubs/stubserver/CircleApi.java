package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, the circle (share_page/*): posts {user_id, title, type 1 大事记 | 2 交流圈 | 3 both, rtn_time,
 * picurl_arr, zan (user ids), comments {id, user_id, level_id, content}}. 大事记 shows the posts of the user and his
 * friends, 交流圈 everyone's; names and pictures are the users' current ones.
 */
public class CircleApi {

    public static void register(Map<String, Handler> r) {
        r.put("share_page/circle_list", CircleApi::circleList);
        r.put("share_page/share_add", CircleApi::shareAdd);
        r.put("share_page/zan_circle", CircleApi::zanCircle);
        r.put("share_page/comment_circle", CircleApi::commentCircle);
        r.put("share_page/delete_circle", CircleApi::deleteCircle);
    }

    /** The user with this id, or an empty object when there is none. */
    static JSONObject user(String id) throws Exception {
        JSONObject u = id.isEmpty() ? null : find(list("users"), "id", id);
        return u == null ? new JSONObject() : lapse(u);
    }

    /** A post with its author, likes and comments as the app reads them. */
    static JSONObject circle(JSONObject c) throws Exception {
        JSONObject a = user(c.getString("user_id"));
        JSONArray zan = new JSONArray();
        for (int i = 0; i < c.getJSONArray("zan").length(); i++) {
            String id = c.getJSONArray("zan").getString(i);
            zan.put(new JSONObject().put("user_id", id).put("nick_name", user(id).optString("nick_name")));
        }
        JSONArray comments = new JSONArray();
        for (int i = 0; i < c.getJSONArray("comments").length(); i++) {
            JSONObject m = c.getJSONArray("comments").getJSONObject(i);
            comments.put(pick(m, "id", "user_id", "level_id", "content")
                    .put("nick_name", user(m.getString("user_id")).optString("nick_name"))
                    .put("level_name", user(m.getString("level_id")).optString("nick_name")));
        }
        return pick(c, "id", "user_id", "title", "type", "rtn_time", "picurl_arr")
                .put("nick_name", a.optString("nick_name")).put("head_img", a.optString("head_img"))
                .put("is_vip", a.optInt("is_vip")).put("zan_userarr", zan).put("commentarr", comments);
    }

    /** The posts of these users (all when null) shown in this list type (0: any), newest first. */
    static JSONArray posts(String user_id, int type) throws Exception {
        JSONArray all = list("circles");
        JSONArray out = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject c = all.getJSONObject(i);
            if ((type == 0 || c.getInt("type") == type || c.getInt("type") == 3) && (user_id == null
                    || c.getString("user_id").equals(user_id))) {
                out.put(circle(c));
            }
        }
        return out;
    }

    static JSONObject circleList(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray all = posts(null, q.i("type"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            String author = all.getJSONObject(i).getString("user_id");
            if (q.i("type") == 2 || author.equals(u.getString("id")) || FriendApi.isFriend(u.getString("id"), author)) {
                out.put(all.get(i));
            }
        }
        return ok("获取成功", page(out, q.i("page")));
    }

    /** A new post; picurl_arr is a comma-separated list of picture URLs. */
    static JSONObject shareAdd(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (q.i("type") < 1 || q.i("type") > 3) {
            return fail(300, "请选择分享位置");
        }
        JSONArray pics = new JSONArray();
        for (String p : q.p("picurl_arr").split(",")) {
            if (!p.trim().isEmpty()) {
                pics.put(p.trim());
            }
        }
        if (pics.length() == 0 && q.p("title").isEmpty()) {
            return fail(300, "请输入分享内容");
        }
        JSONArray circles = list("circles");
        circles.put(new JSONObject().put("id", nextId(circles)).put("user_id", u.getString("id")).put("title", q.p("title"))
                .put("type", q.i("type")).put("rtn_time", now()).put("picurl_arr", pics).put("zan", new JSONArray())
                .put("comments", new JSONArray()));
        return ok("分享成功", "");
    }

    /** Likes the post, or takes the like back. */
    static JSONObject zanCircle(Req q) throws Exception {
        JSONObject u = q.user();
        JSONObject c = find(list("circles"), "id", q.p("circle_id"));
        if (u == null) {
            return noUser();
        }
        if (c == null) {
            return fail(300, "该动态已删除");
        }
        JSONArray zan = c.getJSONArray("zan");
        for (int i = 0; i < zan.length(); i++) {
            if (zan.getString(i).equals(u.getString("id"))) {
                zan.remove(i);
                return ok("已取消点赞", "");
            }
        }
        zan.put(u.getString("id"));
        return ok("点赞成功", "");
    }

    /** A comment; level_id names the user replied to (the post's author: a comment on the post itself). */
    static JSONObject commentCircle(Req q) throws Exception {
        JSONObject u = q.user();
        JSONObject c = find(list("circles"), "id", q.p("circle_id"));
        if (u == null) {
            return noUser();
        }
        if (c == null) {
            return fail(300, "该动态已删除");
        }
        if (q.p("content").isEmpty()) {
            return fail(300, "发送内容不能为空");
        }
        JSONArray comments = c.getJSONArray("comments");
        String level = q.p("level_id").equals(c.getString("user_id")) ? "" : q.p("level_id");
        comments.put(new JSONObject().put("id", nextId(comments)).put("user_id", u.getString("id")).put("level_id", level)
                .put("content", q.p("content")));
        return ok("评论成功", "");
    }

    static JSONObject deleteCircle(Req q) throws Exception {
        JSONObject u = q.user();
        JSONObject c = find(list("circles"), "id", q.p("circle_id"));
        if (u == null) {
            return noUser();
        }
        if (c == null) {
            return fail(300, "该动态已删除");
        }
        if (!c.getString("user_id").equals(u.getString("id"))) {
            return fail(300, "只能删除自己的动态");
        }
        remove(list("circles"), "id", c.getString("id"));
        return ok("删除成功", "");
    }
}
