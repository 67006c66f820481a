// Stands in for the app's API: what MainActivity calls on start (points task, my courses, new-user gift, notice, delivery notices); its offline watch records go to CourseApi's /v1/mine/learn.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** State: seed/main.json "task_points", "notice", "gifts", "my_courses", "express_notices"; users' "points". */
public class MainApi {
    static void register(ApiServer s) {
        s.on("/v1/notice", true, r -> s.seed("main").get("notice"));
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
