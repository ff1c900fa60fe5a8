package stubserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.*;

/**
 * Stand-in for WeChat's sign-in service (the sns/* requests of wxapi/WXEntryActivity), which can't be had here.
 * StubServer serves it beside the app's endpoints and points the system property wx.api at it. A code stands for
 * the WeChat user who gave it, so one code always gives the same openid and two codes give two users. The tokens
 * handed out are kept in the state's "wx_tokens"; a refresh ends the old access token. Failures carry errcode and
 * errmsg.
 */
public class WeChatApi {

    public static void register(Map<String, Handler> r) {
        r.put("/sns/oauth2/access_token", WeChatApi::accessToken);
        r.put("/sns/userinfo", WeChatApi::userInfo);
        r.put("/sns/oauth2/refresh_token", WeChatApi::refreshToken);
    }

    static JSONObject accessToken(Req q) throws Exception {
        if (q.p("code").isEmpty() || !q.p("grant_type").equals("authorization_code")) {
            return error(40029, "invalid code");
        }
        return token("o_" + q.p("code"));
    }

    /** The WeChat user of an access token, when the openid is that user's. */
    static JSONObject userInfo(Req q) throws Exception {
        if (q.p("access_token").isEmpty()) {
            return error(41001, "access_token missing");
        }
        JSONObject t = find(list("wx_tokens"), "access_token", q.p("access_token"));
        if (t == null || !t.getString("openid").equals(q.p("openid"))) {
            return error(40001, "invalid credential");
        }
        return new JSONObject().put("openid", t.getString("openid")).put("nickname", "微信用户").put("sex", 0)
                .put("headimgurl", img("wx_" + t.getString("openid")));
    }

    static JSONObject refreshToken(Req q) throws Exception {
        JSONObject t = find(list("wx_tokens"), "refresh_token", q.p("refresh_token"));
        if (t == null || !q.p("grant_type").equals("refresh_token")) {
            return error(40030, "invalid refresh_token");
        }
        remove(list("wx_tokens"), "refresh_token", q.p("refresh_token"));
        return token(t.getString("openid"));
    }

    /** New access and refresh tokens of this WeChat user. */
    private static JSONObject token(String openid) throws Exception {
        JSONObject t = new JSONObject().put("access_token", UUID.randomUUID().toString())
                .put("refresh_token", UUID.randomUUID().toString()).put("openid", openid).put("expires_in", 7200)
                .put("scope", "snsapi_userinfo");
        list("wx_tokens").put(t);
        return t;
    }

    private static JSONObject error(int errcode, String errmsg) throws Exception {
        return new JSONObject().put("errcode", errcode).put("errmsg", errmsg);
    }
}
