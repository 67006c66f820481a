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
        // A task's points once a day: the user's "points" grows and "task_days" notes the day per kind.
        s.on("/v1/points/task_points", true, r -> {
            JsonElement points = s.seed("main").getAsJsonObject("task_points").get(r.p("kind"));
            if (points == null) {
                throw new ApiServer.Fail(40001, "任务不存在");
            }
            if (!r.user.has("task_days")) {
                r.user.add("task_days", new JsonObject());
            }
            JsonObject days = r.user.getAsJsonObject("task_days");
            String today = LocalDate.now().toString();
            if (days.has(r.p("kind")) && days.get(r.p("kind")).getAsString().equals(today)) {
                throw new ApiServer.Fail(40002, "今日任务已完成");
            }
            days.addProperty(r.p("kind"), today);
            r.user.addProperty("points", (r.user.has("points") ? r.user.get("points").getAsInt() : 0) + points.getAsInt());
            return null;
        });
        // CourseCollectBean.data: the user's courses of a type (pack / open / free_live), a page of size items.
        s.on("/v1/mine/courses", true, r -> {
            JsonArray all = courses(s, r.user, r.p("type"));
            int size = r.i("size") > 0 ? r.i("size") : 10, from = (Math.max(r.i("page"), 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) {
                page.add(all.get(i));
            }
            return page;
        });
        // The new-user gift of a subject: once per new user; its courses join the user's pack courses.
        s.on("/v1/common/cates/gift_get", true, r -> {
            JsonObject gift = s.seed("main").getAsJsonObject("gifts").getAsJsonObject(r.p("cate_id"));
            if (gift == null) {
                throw new ApiServer.Fail(40003, "该科目暂无新人礼包");
            }
            if (!r.user.has("is_new") || r.user.get("is_new").getAsInt() != 1) {
                throw new ApiServer.Fail(40004, "新人礼包已领取");
            }
            r.user.addProperty("is_new", 0);
            courses(s, r.user, "pack").addAll(gift.getAsJsonArray("goods").deepCopy());
            JsonObject d = new JsonObject();
            d.add("lists", gift.get("lists"));
            return d;
        });
        s.on("/v1/notice", true, r -> s.seed("main").get("notice"));
        // Parcels of the user whose address is not yet confirmed.
        s.on("/v1/express/confirm_notice_lists", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed("main").getAsJsonArray("express_notices")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("no").getAsString().equals(r.user.get("no").getAsString()) && n.get("confirmed").getAsInt() == 0) {
                    list.add(n);
                }
            }
            return list;
        });
        // Confirms a parcel's address as it is (nomodify) or with the address sent (modify).
        s.on("/v1/express/confirm_place", true, r -> {
            JsonObject n = ConfigApi.find(s.seed("main").getAsJsonArray("express_notices"), "id", r.p("id"));
            if (n == null || !n.get("no").getAsString().equals(r.user.get("no").getAsString())) {
                throw new ApiServer.Fail(40005, "快递信息不存在");
            }
            if ("modify".equals(r.p("action"))) {
                for (String k : new String[]{"name", "phone", "province", "city", "town", "addr"}) {
                    n.addProperty(k, r.p(k));
                }
            }
            n.addProperty("confirmed", 1);
            return null;
        });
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
