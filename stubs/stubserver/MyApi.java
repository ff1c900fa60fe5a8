package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, account area (my/*): the "mine" header, passwords, pay password, phone, WeChat unbinding and
 * deleting the account; the profile, its pictures, the relation to the child, favourites, my reviews, and feedback
 * (contact/add_message).
 */
public class MyApi {

    public static void register(Map<String, Handler> r) {
        r.put("my/index", MyApi::index);
        r.put("my/unbind_wechat", MyApi::unbindWechat);
        r.put("my/reset_login_password", MyApi::resetLoginPassword);
        r.put("my/reset_mobile", MyApi::resetMobile);
        r.put("my/set_paypassword", MyApi::setPayPassword);
        r.put("my/reset_pay_password", MyApi::resetPayPassword);
        r.put("my/delete_user", MyApi::deleteUser);
        r.put("my/info", MyApi::info);
        r.put("my/change_info", MyApi::changeInfo);
        r.put("my/change_image", MyApi::changeImage);
        r.put("my/get_children_relation", MyApi::childrenRelation);
        r.put("my/my_collect", MyApi::myCollect);
        r.put("my/my_evaluate", MyApi::myEvaluate);
        r.put("contact/add_message", MyApi::addMessage);
    }

    static JSONObject index(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        return ok("获取成功", pick(u, "nick_name", "head_img", "is_vip", "is_organ", "integral", "auto",
                "background_picurl", "children_birthday")
                .put("web_hotline", map("setting").optString("web_hotline"))
                .put("is_bind_wx", u.optString("openid").isEmpty() ? 0 : 1));
    }

    static JSONObject unbindWechat(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (u.optString("openid").isEmpty()) {
            return fail(300, "尚未绑定微信");
        }
        if (!u.getString("password").equals(q.p("password"))) {
            return fail(300, "密码输入错误");
        }
        u.put("openid", "");
        return ok("解绑成功", "");
    }

    static JSONObject resetLoginPassword(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (!u.getString("password").equals(q.p("old_password"))) {
            return fail(300, "原密码错误");
        }
        if (q.p("new_password").isEmpty()) {
            return fail(300, "请输入新密码");
        }
        u.put("password", q.p("new_password"));
        return ok("修改成功", "");
    }

    static JSONObject resetMobile(Req q) throws Exception {
        JSONObject u = q.user();
        String mobile = q.p("new_mobile");
        if (u == null) {
            return noUser();
        }
        if (!u.getString("mobile").equals(q.p("old_mobile")) || !AuthApi.codeOk(q.p("old_mobile"), q.p("old_code"))) {
            return fail(300, "原手机号验证码错误");
        }
        if (!AuthApi.codeOk(mobile, q.p("new_code"))) {
            return fail(300, "新手机号验证码错误");
        }
        if (AuthApi.byMobile(mobile) != null) {
            return fail(300, "该手机号已注册");
        }
        u.put("mobile", mobile);
        return ok("手机号已更换", "");
    }

    static JSONObject setPayPassword(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (q.p("pay_password").isEmpty()) {
            return fail(300, "请输入支付密码");
        }
        u.put("pay_password", q.p("pay_password"));
        return ok("支付密码设置成功", "");
    }

    static JSONObject resetPayPassword(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (!u.optString("pay_password").equals(q.p("old_pay_password"))) {
            return fail(300, "原支付密码错误");
        }
        if (q.p("new_pay_password").isEmpty()) {
            return fail(300, "请输入新支付密码");
        }
        u.put("pay_password", q.p("new_pay_password"));
        return ok("支付密码修改成功", "");
    }

    static JSONObject deleteUser(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        remove(list("users"), "id", u.getString("id"));
        return ok("账号已注销", "");
    }

    static JSONObject info(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONObject rel = find(list("relations"), "id", u.optString("relation_id"));
        return ok("获取成功", pick(u, "nick_name", "head_img", "is_organ", "children_name", "auto", "relation_id",
                "children_birthday").put("children_relation_name", rel == null ? "" : rel.getString("title")));
    }

    /** Changes the profile fields that are sent. */
    static JSONObject changeInfo(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (q.params.containsKey("nick_name") && q.p("nick_name").isEmpty()) {
            return fail(300, "请输入昵称");
        }
        for (String k : new String[]{"nick_name", "auto", "children_name", "children_birthday", "relation_id"}) {
            if (q.params.containsKey(k)) {
                u.put(k, q.p(k));
            }
        }
        return ok("修改成功", "");
    }

    /** type 1 the page background, 2 the avatar; the new picture's URL comes back as background_picurl either way. */
    static JSONObject changeImage(Req q) throws Exception {
        JSONObject u = q.user();
        String url = q.files.get("images");
        if (u == null) {
            return noUser();
        }
        if (url == null) {
            return fail(300, "请选择图片");
        }
        u.put(q.p("type").equals("2") ? "head_img" : "background_picurl", url);
        return ok("上传成功", "").put("background_picurl", url);
    }

    static JSONObject childrenRelation(Req q) throws Exception {
        JSONObject u = q.user();
        JSONArray out = pickAll(list("relations"), "id", "title", "picurl", "orderid");
        for (int i = 0; i < out.length(); i++) {
            out.getJSONObject(i).put("is_select", u != null && out.getJSONObject(i).getString("id")
                    .equals(u.optString("relation_id")) ? 1 : 0);
        }
        return ok("获取成功", out);
    }

    /** The favourites of one tab: type 6 photos, else goods of that type; newest first. */
    static JSONObject myCollect(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = filter(filter(list("collects"), "user_id", u.getString("id")), "type", q.p("type"));
        JSONArray out = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            JSONObject c = mine.getJSONObject(i);
            JSONObject item = pick(c, "id", "frames_id", "type");
            if (q.p("type").equals("6")) {
                JSONObject p = find(list("photos"), "id", c.getString("frames_id"));
                JSONObject t = find(list("tasks"), "id", p.getString("task_id"));
                item.put("marketprice", p.getString("marketprice")).put("vipprice", p.getString("vipprice"))
                        .put("picurl", p.getString("picurl")).put("title", p.getString("title")).put("intro", "")
                        .put("task_id", t.getString("id")).put("task_type", t.getString("task_type"));
            } else {
                JSONObject g = find(list("goods"), "id", c.getString("frames_id"));
                item.put("marketprice", g.getString("marketprice")).put("vipprice", g.getString("vipprice"))
                        .put("picurl", g.getString("picurl")).put("title", g.getString("title"))
                        .put("intro", g.getString("intro")).put("task_id", "").put("task_type", "");
            }
            out.put(item);
        }
        return ok("获取成功", page(out, q.i("page")));
    }

    /** The user's reviews (user_order/android_gappraise), newest first. */
    static JSONObject myEvaluate(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        JSONArray mine = filter(list("evaluates"), "user_id", u.getString("id"));
        JSONArray out = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            out.put(pick(mine.getJSONObject(i), "id", "title", "content", "create_time", "picArr")
                    .put("grade", String.valueOf(mine.getJSONObject(i).getInt("grade"))));
        }
        return ok("获取成功", page(out, q.i("page")));
    }

    static JSONObject addMessage(Req q) throws Exception {
        if (q.p("content").isEmpty()) {
            return fail(300, "请输入反馈内容");
        }
        list("messages").put(new JSONObject().put("id", nextId(list("messages"))).put("user_id", q.p("user_id"))
                .put("mobile", q.p("mobile")).put("content", q.p("content")).put("create_time", now()));
        return ok("提交成功,感谢您的反馈", "");
    }
}
