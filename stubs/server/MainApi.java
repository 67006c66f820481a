// Stands in for the app's API: what MainActivity calls on start (points task, my courses, new-user gift, notice, delivery notices, offline watch records).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

/** State: seed/main.json "task_points", "notice", "gifts", "my_courses", "express_notices", "learn_records"; users' "points". */
public class MainApi {
    static void register(ApiServer s) {
        s.on("/v1/notice", true, r -> s.seed("main").get("notice"));
        // An offline watch record: stored with the user's no.
        s.on("/v1/mine/learn", true, r -> {
            JsonObject rec = new JsonObject();
            rec.addProperty("no", r.user.get("no").getAsString());
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                rec.addProperty(e.getKey(), e.getValue());
            }
            s.seed("main").getAsJsonArray("learn_records").add(rec);
            return null;
        });
    }

    /** The user's course list of a type (made empty on first use). */
    static JsonArray courses(ApiServer s, JsonObject user, String type) {
        JsonObject all = s.seed("main").getAsJsonObject("my_courses");
        String no = user.get("no").getAsString();
        if (!all.has(no)) {
            all.add(no, new JsonObject());
        }
        if (!all.getAsJsonObject(no).has(type)) {
            all.getAsJsonObject(no).add(type, new JsonArray());
        }
        return all.getAsJsonObject(no).getAsJsonArray(type);
    }
}
