// Stands in for the app's API: the home area's paths (home feed, search, teachers, system messages, hot news).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * State: seed/home.json "banners", "icons", "guides", "messages", "teacher_desc", "news_sources"; the teachers and
 * news of seed/course.json (whose lists of courses and lives the feed and the search take from the course paths);
 * the user's "unread" count.
 */
public class HomeApi {
    static void register(ApiServer s) {
        // HomeBean.data: the feed, with the lists the course paths answer for the user's subject
        s.on("/v1/home", true, r -> {
            JsonObject h = s.seed("home");
            JsonObject d = new JsonObject();
            d.add("banners", h.get("banners"));
            d.add("icons", h.get("icons"));
            d.add("guides", h.get("guides"));
            d.add("free_live", list(s, r, "/v1/freelive"));
            d.add("free_vod", list(s, r, "/v1/freevod"));
            d.add("hotGoods", list(s, r, "/v1/goods/lists", "type", "pack", "short", "hots"));
            d.add("teachers", list(s, r, "/v1/common/teachers"));
            return d;
        });
        // SearchBean.data: the four lists for the keyword
        s.on("/v1/home/search", true, r -> {
            JsonObject d = new JsonObject();
            d.add("pack_lists", list(s, r, "/v1/goods/lists", "type", "pack"));
            d.add("open_lists", list(s, r, "/v1/freevod"));
            d.add("live_lists", list(s, r, "/v1/freelive"));
            d.add("teachers", list(s, r, "/v1/common/teachers"));
            return d;
        });
        // TeacherBean.data: teachers whose name holds the keyword
        s.on("/v1/common/teachers", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed("course").getAsJsonArray("teachers")) {
                if (e.getAsJsonObject().get("name").getAsString().contains(r.p("keyword"))) {
                    out.add(e);
                }
            }
            return page(r, out);
        });
        s.on("/v1/common/teacher/details", false, r -> {
            JsonObject t = ConfigApi.find(s.seed("course").getAsJsonArray("teachers"), "id", r.p("teacher_id"));
            if (t == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonObject d = t.deepCopy();
            JsonElement desc = s.seed("home").getAsJsonObject("teacher_desc").get(r.p("teacher_id"));
            d.add("desc", desc != null ? desc : t.get("intro"));
            return d;
        });
        s.on("/v1/message/lists", true, r -> page(r, s.seed("home").getAsJsonArray("messages")));
        s.on("/v1/message/readall", true, r -> {
            r.user.addProperty("unread", 0);
            return null;
        });
        // NewsBean.data: the news with their label as type_name
        s.on("/v1/common/news", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed("course").getAsJsonArray("news")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                n.add("type_name", n.get("short_name"));
                out.add(n);
            }
            return page(r, out);
        });
        // NewsDetailBean.data: is_fav from the user's favourite news (kept by /v1/mine/news/fav)
        s.on("/v1/common/news_details", true, r -> {
            JsonObject n = ConfigApi.find(s.seed("course").getAsJsonArray("news"), "id", r.p("id"));
            if (n == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonObject d = n.deepCopy();
            JsonElement source = s.seed("home").getAsJsonObject("news_sources").get(r.p("id"));
            d.addProperty("source", source != null ? source.getAsString() : "");
            JsonElement m = s.seed("course").getAsJsonObject("members").get(r.user.get("no").getAsString());
            d.addProperty("is_fav", m != null && m.getAsJsonObject().getAsJsonArray("news_favs").contains(n.get("id")) ? 1 : 0);
            return d;
        });
    }

    /** What a list path answers to this request's params plus the given ones (key, value, ...). */
    static JsonElement list(ApiServer s, ApiServer.Req r, String path, String... params) throws Exception {
        ApiServer.Req q = new ApiServer.Req();
        q.user = r.user;
        q.params.putAll(r.params);
        for (int i = 0; i < params.length; i += 2) {
            q.params.put(params[i], params[i + 1]);
        }
        return ApiServer.GSON.toJsonTree(s.call(path, q));
    }

    /** One page of a list (page from 1, size default 10). */
    static JsonArray page(ApiServer.Req r, JsonArray all) {
        int size = r.i("size") > 0 ? r.i("size") : 10, from = (Math.max(r.i("page"), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
