// Stands in for the app's API: the member's own profile (/v1/mine/...).
package server;

import com.google.gson.JsonObject;

import java.util.Map;

/** State: the users of seed/auth.json; seed/user.json for what job helpers add. */
public class UserApi {
    static void register(ApiServer s) {
        // InfoBean.data: member {profile, member_id, phone, has_passwd, is_default_passwd, has_sign_in, has_address}, unread
        s.on("/v1/mine/profile", true, r -> {
            JsonObject u = r.user;
            JsonObject m = new JsonObject();
            m.add("profile", u.getAsJsonObject("profile"));
            m.add("member_id", u.get("member_id"));
            m.add("phone", u.get("phone"));
            m.addProperty("has_passwd", u.get("password").getAsString().isEmpty() ? 0 : 1);
            m.add("is_default_passwd", u.get("is_default_passwd"));
            m.addProperty("has_sign_in", u.has("has_sign_in") ? u.get("has_sign_in").getAsInt() : 0);
            m.addProperty("has_address", u.has("has_address") ? u.get("has_address").getAsInt() : 0);
            JsonObject d = new JsonObject();
            d.add("member", m);
            d.addProperty("unread", u.has("unread") ? u.get("unread").getAsInt() : 0);
            return d;
        });
        // Stores every field sent; province/city codes also store their names from the regions list.
        s.on("/v1/mine/profile/save", true, r -> {
            JsonObject profile = r.user.getAsJsonObject("profile");
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                String k = e.getKey();
                if (k.equals("province") || k.equals("city")) {
                    profile.addProperty(k, r.i(k));
                    JsonObject geo = ConfigApi.find(s.seed("config").getAsJsonArray("geos"), "code", e.getValue());
                    profile.addProperty(k + "_name", geo == null ? "" : geo.get("name").getAsString());
                } else if (profile.has(k) && profile.get(k).getAsJsonPrimitive().isNumber()) {
                    profile.addProperty(k, r.i(k));
                } else {
                    profile.addProperty(k, e.getValue());
                }
            }
            return null;
        });
    }
}
