package stubserver;

import org.json.JSONObject;

import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, account area (my/*): the "mine" header, passwords, pay password, phone, WeChat unbinding and
 * deleting the account.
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
}
