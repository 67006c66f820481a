// Stands in for the app's API: the home area's paths (home feed, free lives/open courses/gold course lists, teachers, messages, news, search).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.function.Predicate;

/**
 * State: seed/home.json "banners", "icons", "guides", "lives", "vods", "goods", "teachers", "messages", "news";
 * per user (in the users of seed/auth.json): "books" (booked free lives), "news_favs" (favourite news), "unread".
 */
public class HomeApi {
    static void register(ApiServer s) {
        // HomeBean.data
        s.on("/v1/home", true, r -> {
            JsonObject h = s.seed("home");
            JsonObject d = new JsonObject();
            d.add("banners", h.get("banners"));
            d.add("icons", h.get("icons"));
            d.add("guides", h.get("guides"));
            d.add("free_live", lives(s, r, o -> true));
            d.add("free_vod", pick(h, "vods", r, o -> true));
            d.add("hotGoods", pick(h, "goods", r, o -> o.get("hot").getAsInt() == 1));
            d.add("teachers", h.get("teachers"));
            return d;
        });
        s.on("/v1/mine/books_save", true, r -> {
            JsonArray books = list(r.user, "books");
            JsonObject live = ConfigApi.find(s.seed("home").getAsJsonArray("lives"), "goods_id", r.p("goods_id"));
            if (live == null || live.get("status").getAsInt() != 0) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            if (books.contains(live.get("goods_id"))) {
                throw new ApiServer.Fail(10105, "已预约");
            }
            books.add(live.get("goods_id"));
            return null;
        });
        s.on("/v1/mine/books_cancel", true, r -> {
            if (!list(r.user, "books").remove(new JsonPrimitive(r.i("goods_id")))) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            return null;
        });
        // Lists filtered by keyword (in the name), teacher_id and short=hots, paged by page/size.
        s.on("/v1/goods/lists", false, r -> page(r, pick(s.seed("home"), "goods", r,
                o -> !"hots".equals(r.p("short")) || o.get("hot").getAsInt() == 1)));
        s.on("/v1/freevod", false, r -> page(r, pick(s.seed("home"), "vods", r, o -> true)));
        s.on("/v1/freelive", true, r -> page(r, lives(s, r, o -> true)));
        s.on("/v1/common/teachers", false, r -> page(r, pick(s.seed("home"), "teachers", r, o -> true)));
        s.on("/v1/common/teacher/details", false, r -> {
            JsonObject t = ConfigApi.find(s.seed("home").getAsJsonArray("teachers"), "id", r.p("teacher_id"));
            if (t == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            return t;
        });
        // SearchBean.data: the four lists for the keyword
        s.on("/v1/home/search", true, r -> {
            JsonObject d = new JsonObject();
            d.add("pack_lists", pick(s.seed("home"), "goods", r, o -> true));
            d.add("open_lists", pick(s.seed("home"), "vods", r, o -> true));
            d.add("live_lists", lives(s, r, o -> true));
            d.add("teachers", pick(s.seed("home"), "teachers", r, o -> true));
            return d;
        });
        s.on("/v1/message/lists", true, r -> page(r, s.seed("home").getAsJsonArray("messages")));
        s.on("/v1/message/readall", true, r -> {
            r.user.addProperty("unread", 0);
            return null;
        });
        s.on("/v1/common/news", false, r -> page(r, pick(s.seed("home"), "news", r, o -> true)));
        s.on("/v1/common/news_details", true, r -> {
            JsonObject n = ConfigApi.find(s.seed("home").getAsJsonArray("news"), "id", r.p("id"));
            if (n == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonObject d = n.deepCopy();
            d.addProperty("is_fav", list(r.user, "news_favs").contains(n.get("id")) ? 1 : 0);
            return d;
        });
        s.on("/v1/mine/news/fav", true, r -> {
            JsonObject n = ConfigApi.find(s.seed("home").getAsJsonArray("news"), "id", r.p("news_id"));
            if (n == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonArray favs = list(r.user, "news_favs");
            favs.remove(n.get("id"));
            if ("do".equals(r.p("action"))) {
                favs.add(n.get("id"));
            }
            return null;
        });
    }

    /** The user's list under key, created empty on first use. */
    static JsonArray list(JsonObject user, String key) {
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    /** The items of a home list that match the request's cate_id, teacher_id and keyword and the test. */
    static JsonArray pick(JsonObject home, String key, ApiServer.Req r, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : home.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if ((r.i("cate_id") == 0 || !o.has("cate_id") || o.get("cate_id").getAsInt() == r.i("cate_id"))
                    && (r.i("teacher_id") == 0 || o.get(o.has("teacher_id") ? "teacher_id" : "id").getAsInt() == r.i("teacher_id"))
                    && o.get(o.has("name") ? "name" : "title").getAsString().contains(r.p("keyword")) && test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Free lives as pick() finds them, each with is_book for the logged-in user. */
    static JsonArray lives(ApiServer s, ApiServer.Req r, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : pick(s.seed("home"), "lives", r, test)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("is_book", list(r.user, "books").contains(o.get("goods_id")) ? 1 : 0);
            out.add(o);
        }
        return out;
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
