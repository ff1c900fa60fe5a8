package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in server, addresses (address/*): a user's delivery addresses, at most one of them the default (status 1,
 * the others 2), which order confirmation offers first; the region picker reads the "regions" section.
 */
public class AddressApi {

    public static void register(Map<String, Handler> r) {
        r.put("address/index", AddressApi::index);
        r.put("address/create", q -> save(q, null));
        r.put("address/update", AddressApi::update);
        r.put("address/destroy", AddressApi::destroy);
        r.put("address/get_code", AddressApi::getCode);
    }

    static JSONObject index(Req q) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        return ok("获取成功", pickAll(filter(list("addresses"), "user_id", u.getString("id")), "id", "name", "phone",
                "address", "area_info", "area_id", "status"));
    }

    /** Creates (a == null) or changes an address; a new default takes the place of the old one. */
    static JSONObject save(Req q, JSONObject a) throws Exception {
        JSONObject u = q.user();
        if (u == null) {
            return noUser();
        }
        if (q.p("name").isEmpty() || !q.p("phone").matches("1\\d{10}") || q.p("area_id").isEmpty() || q.p("address").isEmpty()) {
            return fail(300, "请填写完整的收货信息");
        }
        JSONArray mine = filter(list("addresses"), "user_id", u.getString("id"));
        if (q.p("status").equals("1")) {
            for (int i = 0; i < mine.length(); i++) {
                mine.getJSONObject(i).put("status", 2);
            }
        }
        String message = a == null ? "添加成功" : "修改成功";
        if (a == null) {
            a = new JSONObject().put("id", nextId(list("addresses"))).put("user_id", u.getString("id"));
            list("addresses").put(a);
        }
        a.put("name", q.p("name")).put("phone", q.p("phone")).put("area_id", q.p("area_id"))
                .put("area_info", q.p("area_info")).put("address", q.p("address")).put("status", q.p("status").equals("1") ? 1 : 2);
        return ok(message, "");
    }

    static JSONObject update(Req q) throws Exception {
        JSONObject a = find(filter(list("addresses"), "user_id", q.p("user_id")), "id", q.p("id"));
        return a == null ? fail(300, "地址不存在") : save(q, a);
    }

    static JSONObject destroy(Req q) throws Exception {
        JSONObject a = find(filter(list("addresses"), "user_id", q.p("user_id")), "id", q.p("id"));
        if (a == null) {
            return fail(300, "地址不存在");
        }
        remove(list("addresses"), "id", a.getString("id"));
        return ok("删除成功", "");
    }

    /** leveltype 1: provinces; 2 and 3: the cities or districts under code_id. Items {id (the code), name}. */
    static JSONObject getCode(Req q) throws Exception {
        JSONArray all = filter(list("regions"), "level", q.p("leveltype"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (q.p("leveltype").equals("1") || r.getString("pcode").equals(q.p("code_id"))) {
                out.put(new JSONObject().put("id", r.getString("code")).put("name", r.getString("name")));
            }
        }
        return ok("获取成功", out);
    }
}
