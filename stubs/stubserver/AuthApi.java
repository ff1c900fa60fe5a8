package stubserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.*;

/**
 * Stand-in server, sign-in area (auth/*): SMS codes, register, log in, forgotten password, WeChat log-in and
 * binding. Passwords arrive already hashed by the app and are kept and compared as given.
 */
public class AuthApi {

    public static void register(Map<String, Handler> r) {
        r.put("auth/bindSMS", AuthApi::bindSms);
        r.put("auth/doRegister", AuthApi::doRegister);
        r.put("auth/doLogin", AuthApi::doLogin);
        r.put("auth/setNewPassWord", AuthApi::setNewPassWord);
        r.put("auth/wxGetUserInfo", AuthApi::wxGetUserInfo);
        r.put("auth/bindRegister", AuthApi::bindRegister);
        r.put("auth/bind_wx", AuthApi::bindWx);
    }

    /** The user with this phone, or null. */
    public static JSONObject byMobile(String mobile) throws Exception {
        return mobile.isEmpty() ? null : find(list("users"), "mobile", mobile);
    }

    /** Whether this is the code last sent to this phone. */
    public static boolean codeOk(String mobile, String code) throws Exception {
        return !code.isEmpty() && code.equals(map("sms").optString(mobile));
    }

    static JSONObject bindSms(Req q) throws Exception {
        String mobile = q.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail(300, "请输入正确的手机号");
        }
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        map("sms").put(mobile, code);
        log("短信验证码 " + mobile + ": " + code);
        return ok("验证码已发送", "");
    }

    /** A new user with the fields every area reads. */
    public static JSONObject newUser(String mobile, String password, String nick_name) throws Exception {
        JSONObject u = new JSONObject().put("id", nextId(list("users"))).put("mobile", mobile)
                .put("password", password).put("pay_password", "").put("nick_name", nick_name)
                .put("head_img", img("head")).put("background_picurl", img("background")).put("is_vip", 0)
                .put("end_time", "").put("is_organ", 0).put("integral", "0").put("auto", "").put("children_name", "")
                .put("children_birthday", "").put("relation_id", "").put("openid", "").put("money", "0.00");
        list("users").put(u);
        return u;
    }

    static JSONObject doRegister(Req q) throws Exception {
        String mobile = q.p("mobile");
        if (byMobile(mobile) != null) {
            return fail(300, "该手机号已注册");
        }
        if (!codeOk(mobile, q.p("sms_code"))) {
            return fail(300, "验证码错误");
        }
        if (q.p("password").isEmpty()) {
            return fail(300, "请输入密码");
        }
        String nick = q.p("nick_name").isEmpty() ? "用户" + mobile.substring(mobile.length() - 4) : q.p("nick_name");
        JSONObject u = newUser(mobile, q.p("password"), nick);
        return ok("注册成功", new JSONObject().put("user_id", u.getString("id")));
    }

    static JSONObject doLogin(Req q) throws Exception {
        JSONObject u = byMobile(q.p("mobile"));
        if (u == null) {
            return fail(401, "手机号尚未注册");
        }
        if (!u.getString("password").equals(q.p("password"))) {
            return fail(402, "密码输入错误");
        }
        return ok("登录成功", new JSONObject().put("member_id", u.getString("id"))
                .put("is_pay_password", u.optString("pay_password").isEmpty() ? 0 : 1));
    }

    static JSONObject setNewPassWord(Req q) throws Exception {
        JSONObject u = byMobile(q.p("mobile"));
        if (u == null) {
            return fail(300, "手机号尚未注册");
        }
        if (!codeOk(q.p("mobile"), q.p("sms_code"))) {
            return fail(300, "验证码错误");
        }
        if (q.p("password").isEmpty()) {
            return fail(300, "请输入新密码");
        }
        u.put("password", q.p("password"));
        return ok("密码已重置,请重新登录", "");
    }

    /** Finds the user of this WeChat account, or makes one with no phone yet (status 1: a phone must be bound). */
    static JSONObject wxGetUserInfo(Req q) throws Exception {
        if (q.p("openid").isEmpty()) {
            return fail(300, "微信授权失败");
        }
        JSONObject u = find(list("users"), "openid", q.p("openid"));
        if (u == null) {
            u = newUser("", "", "微信用户").put("openid", q.p("openid"));
        }
        return ok("登录成功", new JSONObject().put("user_id", u.getString("id")).put("mobile", u.getString("mobile"))
                .put("is_pay_password", u.optString("pay_password").isEmpty() ? 0 : 1)
                .put("status", u.getString("mobile").isEmpty() ? 1 : 2));
    }

    /** Binds a phone to a WeChat user; when the phone already has an account, the WeChat account joins it. */
    static JSONObject bindRegister(Req q) throws Exception {
        JSONObject wx = q.user();
        String mobile = q.p("mobile");
        if (wx == null) {
            return noUser();
        }
        if (!codeOk(mobile, q.p("sms_code"))) {
            return fail(300, "验证码错误");
        }
        JSONObject u = byMobile(mobile);
        if (u == null) {
            if (q.p("password").isEmpty()) {
                return fail(300, "请输入密码");
            }
            wx.put("mobile", mobile).put("password", q.p("password"));
            u = wx;
        } else if (u != wx) {
            if (!u.getString("openid").isEmpty()) {
                return fail(300, "该手机号已绑定其他微信");
            }
            u.put("openid", wx.getString("openid"));
            remove(list("users"), "id", wx.getString("id"));
        }
        return ok("绑定成功", "").put("user_id", u.getString("id"));
    }

    static JSONObject bindWx(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (q.p("openid").isEmpty()) {
            return fail(300, "微信授权失败");
        }
        JSONObject other = find(list("users"), "openid", q.p("openid"));
        if (other != null && other != u) {
            if (!other.getString("mobile").isEmpty()) {
                return fail(300, "该微信已绑定其他账号");
            }
            remove(list("users"), "id", other.getString("id"));
        }
        u.put("openid", q.p("openid"));
        return ok("绑定成功", "");
    }
}
