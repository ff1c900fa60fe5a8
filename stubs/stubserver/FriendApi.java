package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, friends (my_friend/*): rows {id, user_id (whose list), friend_id (the other user), description,
 * state 1 request | 2 friends, create_time (seconds)}. A request is a state-1 row in the asked user's list with the
 * asker as friend_id; agreeing makes it state 2 and gives the asker the matching row.
 */
public class FriendApi {

    public static void register(Map<String, Handler> r) {
        r.put("my_friend/search_friend", FriendApi::searchFriend);
        r.put("my_friend/add_friend", FriendApi::addFriend);
        r.put("my_friend/new_friend", FriendApi::newFriend);
        r.put("my_friend/agree_friend", FriendApi::agreeFriend);
        r.put("my_friend/friend_list", FriendApi::friendList);
        r.put("my_friend/friend_detail", FriendApi::friendDetail);
        r.put("my_friend/userfriend_delete", FriendApi::deleteFriend);
        r.put("my_friend/friend_circle", FriendApi::friendCircle);
        r.put("my_friend/friend_circle_detail", FriendApi::circleDetail);
    }

    /** The row of user_id's list about friend_id, or null. */
    static JSONObject row(String user_id, String friend_id) throws Exception {
        return find(filter(list("friends"), "user_id", user_id), "friend_id", friend_id);
    }

    public static boolean isFriend(String user_id, String friend_id) throws Exception {
        JSONObject f = row(user_id, friend_id);
        return f != null && f.getInt("state") == 2;
    }

    /** A row with the other user's name, picture and child. */
    static JSONObject view(JSONObject f) throws Exception {
        return pick(CircleApi.user(f.getString("friend_id")), "nick_name", "children_name", "is_vip", "relation_id", "head_img")
                .put("id", f.get("id")).put("user_id", f.get("user_id")).put("friend_id", f.get("friend_id"))
                .put("description", f.get("description")).put("state", f.get("state")).put("create_time", f.get("create_time"));
    }

    /** The user's rows in this state, newest first. */
    static JSONArray rows(String user_id, int state) throws Exception {
        JSONArray mine = filter(filter(list("friends"), "user_id", user_id), "state", String.valueOf(state));
        JSONArray out = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            out.put(view(mine.getJSONObject(i)));
        }
        return out;
    }

    static JSONObject searchFriend(Req q) throws Exception {
        JSONObject u = q.user();
        JSONObject f = AuthApi.byMobile(q.p("mobile"));
        if (u == null) {
            return noUser();
        }
        if (f == null) {
            return fail(300, "该用户不存在");
        }
        return ok("获取成功", pick(f, "nick_name", "id", "head_img", "children_name", "relation_id")
                .put("is_friend", isFriend(u.getString("id"), f.getString("id")) ? 1 : 0));
    }

    static JSONObject addFriend(Req q) throws Exception {
        JSONObject u = q.user();
        JSONObject f = find(list("users"), "id", q.p("friend_id"));
        if (u == null) {
            return noUser();
        }
        if (f == null) {
            return fail(300, "该用户不存在");
        }
        if (f == u) {
            return fail(300, "不能添加自己");
        }
        if (isFriend(u.getString("id"), f.getString("id"))) {
            return fail(300, "你们已经是好友了");
        }
        JSONObject r = row(f.getString("id"), u.getString("id"));
        if (r == null) {
            JSONArray all = list("friends");
            r = new JSONObject().put("id", nextId(all)).put("user_id", f.getString("id")).put("friend_id", u.getString("id"));
            all.put(r);
        }
        r.put("description", q.p("description")).put("state", 1).put("create_time", seconds());
        return ok("好友请求已发送", "");
    }

    static JSONObject newFriend(Req q) throws Exception {
        if (q.user() == null) {
            return noUser();
        }
        return ok("获取成功", rows(q.p("user_id"), 1));
    }

    static JSONObject agreeFriend(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONObject r = row(u.getString("id"), q.p("friend_id"));
        if (r == null || r.getInt("state") != 1) {
            return fail(300, "没有该好友请求");
        }
        r.put("state", 2);
        JSONObject back = row(q.p("friend_id"), u.getString("id"));
        if (back == null) {
            JSONArray all = list("friends");
            back = new JSONObject().put("id", nextId(all)).put("user_id", q.p("friend_id")).put("friend_id", u.getString("id"))
                    .put("description", "");
            all.put(back);
        }
        back.put("state", 2).put("create_time", seconds());
        return ok("已添加好友", "");
    }

    /** The friends, with the newest request and the number of requests on top. */
    static JSONObject friendList(Req q) throws Exception {
        if (q.user() == null) {
            return noUser();
        }
        JSONArray asks = rows(q.p("user_id"), 1);
        return ok("获取成功", new JSONObject().put("new_friend", new JSONObject().put("number", String.valueOf(asks.length()))
                .put("friend_info", asks.length() == 0 ? new JSONObject() : asks.get(0))).put("friendlist", rows(q.p("user_id"), 2)));
    }

    /** A user's page: whether he is a friend and his latest post. */
    static JSONObject friendDetail(Req q) throws Exception {
        JSONObject u = q.user();
        JSONObject f = find(list("users"), "id", q.p("friend_id"));
        if (u == null) {
            return noUser();
        }
        if (f == null) {
            return fail(300, "该用户不存在");
        }
        JSONArray posts = CircleApi.posts(f.getString("id"), 0);
        JSONObject d = pick(f, "id", "nick_name", "head_img", "is_vip", "auto", "background_picurl")
                .put("is_friend", isFriend(u.getString("id"), f.getString("id")) ? 1 : 0);
        return ok("获取成功", posts.length() == 0 ? d : d.put("new_circle", posts.get(0)));
    }

    static JSONObject deleteFriend(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (!isFriend(u.getString("id"), q.p("friend_id"))) {
            return fail(300, "你们还不是好友");
        }
        String a = u.getString("id") + "," + q.p("friend_id"), b = q.p("friend_id") + "," + u.getString("id");
        JSONArray all = list("friends");
        for (int i = all.length() - 1; i >= 0; i--) {
            String pair = all.getJSONObject(i).getString("user_id") + "," + all.getJSONObject(i).getString("friend_id");
            if (pair.equals(a) || pair.equals(b)) {
                all.remove(i);
            }
        }
        return ok("已删除好友", "");
    }

    /** A user's header and a page of his posts. */
    static JSONObject friendCircle(Req q) throws Exception {
        JSONObject f = find(list("users"), "id", q.p("friend_id"));
        if (q.user() == null) {
            return noUser();
        }
        if (f == null) {
            return fail(300, "该用户不存在");
        }
        JSONArray posts = CircleApi.posts(f.getString("id"), 0);
        for (int i = 0; i < posts.length(); i++) {
            // this list reads rtn_time as a time stamp in seconds
            JSONObject c = posts.getJSONObject(i);
            c.put("rtn_time", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(c.getString("rtn_time")).getTime() / 1000));
        }
        return ok("获取成功", pick(f, "id", "nick_name", "head_img", "is_vip", "auto", "background_picurl")
                .put("circle_arr", page(posts, q.i("page"))));
    }

    static JSONObject circleDetail(Req q) throws Exception {
        JSONObject c = find(list("circles"), "id", q.p("circle_id"));
        if (q.user() == null) {
            return noUser();
        }
        if (c == null) {
            return fail(300, "该动态已删除");
        }
        return ok("获取成功", CircleApi.circle(c));
    }
}
