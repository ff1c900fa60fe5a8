package stubserver;

import org.json.JSONObject;

import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, index area: the agreements and the version check.
 */
public class IndexApi {

    public static void register(Map<String, Handler> r) {
        r.put("index/getagree", IndexApi::getAgree);
        r.put("index/force_index", IndexApi::forceIndex);
    }

    /** The agreement pages, served by this server under page/. */
    static JSONObject getAgree(Req q) throws Exception {
        return ok("获取成功", new JSONObject().put("server_agree", root() + "page/server_agree")
                .put("secret_agree", root() + "page/secret_agree").put("agree", root() + "page/agree"));
    }

    /** Code 400 (an update is due) only when the app's version code is below the current one. */
    static JSONObject forceIndex(Req q) throws Exception {
        JSONObject s = map("setting");
        if (q.i("ban_number") < s.getInt("version_code")) {
            return new JSONObject().put("code", 400).put("message", "发现新的版本").put("data", s.getString("version_name"));
        }
        return ok("已是最新版本", "");
    }
}
