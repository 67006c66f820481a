// Stands in for the app's API: start-up and common reads (ad config, version, exam categories, exam subjects, regions, images).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/** State: seed/config.json "config", "version", "cates", "subject_exams", "geos", "new_gift_price". */
public class ConfigApi {
    /** A 16x16 light-blue PNG: what the server hands out for every /img/ address. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mM4c/cdSYhhVMOohuGrAQBUiZcfBbDKJwAAAABJRU5ErkJggg==");

    static void register(ApiServer s) {
        s.on("/v1/common/config", false, r -> {
            JsonObject d = s.seed("config").getAsJsonObject("config").deepCopy();
            d.addProperty("server_time", System.currentTimeMillis() / 1000);
            if (!"ad_open".equals(r.p("pos"))) {
                d.remove("open");
            }
            return d;
        });
        s.on("/v1/common/version_manager", false, r -> s.seed("config").get("version"));
        s.on("/v1/common/cates", false, r -> s.seed("config").get("cates"));
        s.on("/v1/common/cates/save", true, r -> {
            JsonObject cate = find(s.seed("config").getAsJsonArray("cates"), "id", r.p("cate_id"));
            if (cate == null || cate.get("depth").getAsInt() != 2) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonObject profile = r.user.getAsJsonObject("profile");
            profile.addProperty("subject_id", cate.get("id").getAsInt());
            profile.addProperty("subject_name", cate.get("name").getAsString());
            JsonObject d = new JsonObject();
            d.addProperty("is_new", r.user.has("is_new") ? r.user.get("is_new").getAsInt() : 0);
            d.add("price", s.seed("config").get("new_gift_price"));
            return d;
        });
        s.on("/v2/home/subject", false, r -> {
            JsonElement list = s.seed("config").getAsJsonObject("subject_exams").get(r.p("subject_id"));
            return list != null ? list : new JsonArray();
        });
        s.on("/v1/geos", false, r -> s.seed("config").get("geos"));
        s.on("/img/", false, r -> new ApiServer.Raw(PNG, "image/png"));
        // The update package of the version on offer (download_url)
        s.on("/files/", false, r -> new ApiServer.Raw(("eduWp " + s.seed("config").getAsJsonObject("version").get("name").getAsString())
                .getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/vnd.android.package-archive"));
    }

    /** The element of a list whose key has the given value (as text). */
    public static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
