// Stands in for the app's API: the course area's paths (shop, course details, free courses and lives, my courses, favourites, comments, study history, timetable).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * State: seed/course.json, read with s.seed("course"): goods of three kinds (packs = gold courses with stages,
 * opens = single/open courses, lives = free lives, placed by "day" = days from today), comments, news, and per member
 * ("members" by user no) buys, trials, joined open courses, booked lives, favourites and study records.
 */
public class CourseApi {
    private static final long DAY = 86400;

    static void register(ApiServer s) {
        // Shop
        s.on("/v1/goods/groups", false, r -> c(s).get("groups"));
        s.on("/v1/goods/lists", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : c(s).getAsJsonArray("packs")) {
                JsonObject p = e.getAsJsonObject();
                if ((r.i("group_id") == 0 || r.i("group_id") == p.get("group_id").getAsInt()) && matches(r, p)) {
                    JsonObject g = pick(p, "id", "name", "cover", "price", "init_sale_num");
                    list.add(g);
                }
            }
            if (!r.p("short").isEmpty()) {
                list.sort((a, b) -> b.get("init_sale_num").getAsInt() - a.get("init_sale_num").getAsInt());
            }
            return page(r, list);
        });
        s.on("/v1/goods/details", true, r -> {
            JsonObject p = need(c(s), "packs", "id", r.i("goods_id"));
            JsonObject m = member(s, r);
            JsonObject d = pick(p, "name", "cover", "price", "content", "saleable", "is_entity", "entity_info", "share_audition_days", "sku");
            JsonArray skus = p.getAsJsonArray("sku");
            d.addProperty("has_sku", skus.size() > 0 ? skus.get(0).getAsJsonObject().get("id").getAsInt() : 0);
            JsonArray comments = comments(s, p.get("id").getAsInt(), null);
            d.addProperty("comment_count", String.valueOf(comments.size()));
            JsonArray latest = new JsonArray();
            for (int i = 0; i < Math.min(2, comments.size()); i++) {
                latest.add(comments.get(i));
            }
            d.add("comment_lists", latest);
            d.add("teachers", teachers(s, p));
            JsonArray stages = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("stages")) {
                JsonObject st = stage(s, id.getAsInt());
                JsonObject o = pick(st, "name", "cover");
                o.addProperty("id", id.getAsInt());
                o.addProperty("lesson_count", lessons(st));
                stages.add(o);
            }
            d.add("stages", stages);
            JsonObject interact = interact(s, m, p.get("id").getAsInt(), p.get("share_audition_days").getAsInt());
            JsonArray bought = new JsonArray();
            if (m != null) {
                for (JsonElement b : m.getAsJsonArray("buys")) {
                    if (b.getAsJsonObject().get("goods_id").getAsInt() == p.get("id").getAsInt()) {
                        bought.add(b.getAsJsonObject().get("sku_id").getAsInt());
                    }
                }
            }
            interact.add("is_sku_buys", bought);
            d.add("interact", interact);
            return d;
        });
        s.on("/v1/goods/details/stage", true, r -> {
            int goodsId = r.i("goods_id");
            JsonObject p = need(c(s), "packs", "id", goodsId);
            JsonObject st = stage(s, r.i("stage_id"));
            if (st == null || !has(p.getAsJsonArray("stages"), r.i("stage_id"))) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonObject m = member(s, r);
            JsonObject d = pick(st, "name", "cover", "content", "catalogs");
            d.addProperty("goods_id", goodsId);
            JsonObject info = pick(p, "share_audition_days", "name", "cover", "price", "init_sale_num", "is_entity", "entity_info");
            info.addProperty("goods_id", goodsId);
            info.addProperty("orig_price", p.get("price").getAsString());
            JsonArray comments = comments(s, goodsId, null);
            info.addProperty("comment_count", String.valueOf(comments.size()));
            info.add("comment_lists", comments);
            info.addProperty("is_buy", bought(m, goodsId, r.i("sku_id")) ? 1 : 0);
            d.add("goodsInfo", info);
            JsonObject more = pick(p, "id", "name", "cover");
            more.addProperty("sku", "共" + p.getAsJsonArray("stages").size() + "个阶段");
            JsonArray moreGoods = new JsonArray();
            moreGoods.add(more);
            d.add("moreGoods", moreGoods);
            d.add("interact", interact(s, m, goodsId, p.get("share_audition_days").getAsInt()));
            for (JsonElement cat : d.getAsJsonArray("catalogs")) {
                for (JsonElement l : cat.getAsJsonObject().getAsJsonArray("lesson")) {
                    l.getAsJsonObject().addProperty("section_id", cat.getAsJsonObject().get("id").getAsInt());
                    l.getAsJsonObject().addProperty("section_name", cat.getAsJsonObject().get("name").getAsString());
                }
            }
            JsonObject last = null;
            if (m != null) {
                for (JsonElement e : m.getAsJsonArray("learn_logs")) {
                    JsonObject log = e.getAsJsonObject();
                    if (log.get("stage_id").getAsInt() == r.i("stage_id") && (last == null || time(log) > time(last))) {
                        last = log;
                    }
                }
            }
            d.add("last_learn", last == null ? null : pick(last, "lesson_id", "watch"));
            return d;
        });
        s.on("/v1/common/version_check", false, r -> s.seed("config").get("version"));

        // Free (open) courses and free lives
        s.on("/v1/freevod", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : c(s).getAsJsonArray("opens")) {
                JsonObject o = e.getAsJsonObject();
                if ((r.p("short").isEmpty() || r.p("short").equals(o.get("short").getAsString())) && matches(r, o)) {
                    list.add(pick(o, "goods_id", "name", "cover", "price", "init_book_num"));
                }
            }
            return page(r, list);
        });
        s.on("/v1/freevod/view_version2", true, r -> {
            JsonObject o = need(c(s), "opens", "goods_id", r.i("goods_id"));
            JsonObject m = member(s, r);
            JsonObject d = pick(o, "goods_id", "name", "price", "share_audition_days", "cover", "content", "init_book_num", "tree");
            d.addProperty("is_buy", bought(m, r.i("goods_id"), 0) ? 1 : 0);
            d.add("interact", interact(s, m, r.i("goods_id"), o.get("share_audition_days").getAsInt()));
            d.add("teachers", teachers(s, o));
            return d;
        });
        s.on("/v1/freelive", true, r -> {
            JsonObject m = member(s, r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : c(s).getAsJsonArray("lives")) {
                JsonObject l = e.getAsJsonObject();
                if (matches(r, l)) {
                    JsonObject row = live(s, l);
                    row.addProperty("is_book", has(m.getAsJsonArray("books"), l.get("goods_id").getAsInt()) ? 1 : 0);
                    list.add(row);
                }
            }
            return page(r, list);
        });
        s.on("/v1/freelive/view", true, r -> {
            JsonObject l = need(c(s), "lives", "goods_id", r.i("goods_id"));
            JsonObject m = member(s, r);
            JsonObject row = live(s, l);
            JsonObject d = pick(l, "name", "cover", "content", "init_book_num");
            d.add("teacher", find(c(s), "teachers", "id", l.get("teacher").getAsInt()));
            d.addProperty("is_book", has(m.getAsJsonArray("books"), r.i("goods_id")) ? 1 : 0);
            d.addProperty("is_fav", has(m.getAsJsonArray("favs"), r.i("goods_id")) ? 1 : 0);
            JsonObject lesson = pick(row, "name", "status", "beg_time", "vod_duration", "vid");
            lesson.add("paper_id", l.get("paper_id"));
            lesson.add("preview_url", l.get("preview_url"));
            lesson.add("preview_name", l.get("preview_name"));
            lesson.addProperty("is_excellent", 0);
            lesson.add("papers", new JsonArray());
            JsonArray lessons = new JsonArray();
            lessons.add(lesson);
            JsonObject node = new JsonObject();
            node.addProperty("name", l.get("name").getAsString());
            node.add("lesson", lessons);
            JsonArray tree = new JsonArray();
            tree.add(node);
            d.add("tree", tree);
            return d;
        });
        s.on("/v1/mine/books_save", true, r -> book(s, r, true));
        s.on("/v1/mine/books_cancel", true, r -> book(s, r, false));

        // Timetable: the lives of the asked day, and every day of its month that has one
        s.on("/v1/coursetable", false, r -> {
            String date = r.p("date");
            JsonArray list = new JsonArray();
            JsonArray days = new JsonArray();
            for (JsonElement e : c(s).getAsJsonArray("lives")) {
                JsonObject l = e.getAsJsonObject();
                if (!matches(r, l)) {
                    continue;
                }
                JsonObject row = live(s, l);
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(row.get("beg_time").getAsLong() * 1000));
                if (day.equals(date)) {
                    JsonObject t = pick(row, "goods_id", "name", "teacher_name", "status", "beg_time", "vod_duration", "channel_id", "vid");
                    t.addProperty("id", l.get("lesson_id").getAsInt());
                    t.add("paper_id", l.get("paper_id"));
                    t.add("preview_url", l.get("preview_url"));
                    t.add("preview_name", l.get("preview_name"));
                    list.add(t);
                }
                if (date.length() >= 7 && day.startsWith(date.substring(0, 7)) && !days.contains(new com.google.gson.JsonPrimitive(day))) {
                    days.add(day);
                }
            }
            JsonObject d = new JsonObject();
            d.add("date", days);
            d.add("list", list);
            return d;
        });

        // Trial by sharing, favourites
        s.on("/v1/share/audtion", true, r -> {
            int goodsId = r.i("goods_id");
            JsonObject g = goods(s, goodsId);
            JsonObject m = member(s, r);
            if (g == null || g.get("share_audition_days").getAsInt() <= 0) {
                throw new ApiServer.Fail(30001, "该课程暂无试听");
            }
            if (audition(m, goodsId) != null || bought(m, goodsId, 0)) {
                throw new ApiServer.Fail(30003, "您已使用了该课程的试听机会");
            }
            JsonObject a = new JsonObject();
            a.addProperty("goods_id", goodsId);
            a.addProperty("addtime", System.currentTimeMillis() / 1000);
            m.getAsJsonArray("auditions").add(a);
            return null;
        });
        s.on("/v1/mine/fav", true, r -> {
            int goodsId = r.i("goods_id");
            if (goods(s, goodsId) == null) {
                throw new ApiServer.Fail(30001, "商品已下架");
            }
            JsonArray favs = member(s, r).getAsJsonArray("favs");
            favs.remove(new com.google.gson.JsonPrimitive(goodsId));
            if ("do".equals(r.p("action"))) {
                favs.add(goodsId);
            }
            return null;
        });

        // My courses and favourites
        s.on("/v1/mine/courses", true, r -> page(r, mine(s, member(s, r), r.p("type"), false)));
        s.on("/v1/mine/fav/lists", true, r -> page(r, mine(s, member(s, r), r.p("type"), true)));
        s.on("/v1/mine/course_num", true, r -> {
            JsonObject m = member(s, r);
            JsonObject course = new JsonObject(), fav = new JsonObject();
            for (String type : new String[]{"pack", "open", "free_live"}) {
                course.addProperty(type, mine(s, m, type, false).size());
                fav.addProperty(type, mine(s, m, type, true).size());
            }
            JsonObject d = new JsonObject();
            d.add("course", course);
            d.add("fav", fav);
            d.add("has_new_flag", m.get("has_new_flag"));
            d.addProperty("news", m.getAsJsonArray("news_favs").size());
            return d;
        });
        s.on("/v1/member/new_course_guide", true, r -> {
            member(s, r).getAsJsonObject("has_new_flag").addProperty("open", 0);
            return null;
        });
        s.on("/v1/mine/news/lists", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : member(s, r).getAsJsonArray("news_favs")) {
                list.add(find(c(s), "news", "id", id.getAsInt()));
            }
            JsonObject d = new JsonObject();
            d.add("list", page(r, list));
            return d;
        });
        s.on("/v1/mine/news/fav", true, r -> {
            if (find(c(s), "news", "id", r.i("news_id")) == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonArray favs = member(s, r).getAsJsonArray("news_favs");
            favs.remove(new com.google.gson.JsonPrimitive(r.i("news_id")));
            if ("do".equals(r.p("action"))) {
                favs.add(r.i("news_id"));
            }
            return null;
        });

        // Comments
        s.on("/v1/comment/lists", true, r -> {
            JsonArray all = comments(s, r.i("goods_id"), r.user);
            List<JsonObject> list = new ArrayList<>();
            all.forEach(e -> list.add(e.getAsJsonObject()));
            JsonObject d = new JsonObject();
            d.addProperty("total", all.size());
            d.add("lists", page(r, list));
            return d;
        });
        s.on("/v1/comment/add", true, r -> {
            if (r.p("content").trim().isEmpty() || goods(s, r.i("goods_id")) == null) {
                throw new ApiServer.Fail(10104, "评论内容不能为空");
            }
            JsonArray all = c(s).getAsJsonArray("comments");
            JsonObject profile = r.user.getAsJsonObject("profile");
            JsonObject cm = new JsonObject();
            cm.addProperty("id", all.size() + 1);
            cm.addProperty("goods_id", r.i("goods_id"));
            cm.add("member_no", r.user.get("no"));
            cm.add("member_name", profile.get("nickname"));
            cm.add("member_avatar", profile.get("avatar"));
            cm.addProperty("addtime", System.currentTimeMillis() / 1000);
            cm.addProperty("content", r.p("content").trim());
            cm.add("stars", new JsonArray());
            cm.add("replys", null);
            all.add(cm);
            return null;
        });
        s.on("/v1/comment/star", true, r -> {
            JsonObject cm = find(c(s), "comments", "id", r.i("comment_id"));
            if (cm == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonArray stars = cm.getAsJsonArray("stars");
            if (!stars.remove(r.user.get("no"))) {
                stars.add(r.user.get("no"));
            }
            return null;
        });

        // A watch record (a player's, or an offline one uploaded): the same lesson on the same day adds its watch and
        // takes its speed and time, as the app's offline records do; addtime in seconds.
        s.on("/v1/mine/learn", true, r -> {
            JsonArray logs = logs(s, r);
            long at = r.p("addtime").isEmpty() ? System.currentTimeMillis() / 1000 : Long.parseLong(r.p("addtime"));
            JsonObject log = null;
            for (JsonElement e : logs) {
                JsonObject o = e.getAsJsonObject();
                boolean same = day(time(o)).equals(day(at));
                for (String k : new String[]{"goods_id", "stage_id", "section_id", "lesson_id"}) {
                    same &= o.get(k).getAsInt() == r.i(k);
                }
                log = same ? o : log;
            }
            if (log == null) {
                log = new JsonObject();
                for (String k : new String[]{"goods_id", "stage_id", "section_id", "lesson_id"}) {
                    log.addProperty(k, r.i(k));
                }
                log.addProperty("watch", 0);
                logs.add(log);
            }
            log.addProperty("watch", log.get("watch").getAsInt() + r.i("watch"));
            log.addProperty("speed", r.i("speed"));
            log.addProperty("addtime", at);
            log.remove("days_ago");
            return null;
        });
        // Study history: the member's watch records of gold-course stages, newest first; the app groups them by day
        s.on("/v1/mine/learn/logs", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : logs(s, r)) {
                JsonObject log = e.getAsJsonObject();
                JsonObject st = stage(s, log.get("stage_id").getAsInt());
                if (st == null) {
                    continue;
                }
                JsonObject row = pick(log, "goods_id", "section_id", "lesson_id");
                row.add("id", log.get("stage_id"));
                row.add("name", st.get("name"));
                row.add("cover", st.get("cover"));
                row.addProperty("lesson_num", lessons(st));
                row.addProperty("lesson_name", lessonName(st, log.get("lesson_id").getAsInt()));
                row.addProperty("addtime", time(log));
                row.addProperty("sdate", time(log));
                list.add(row);
            }
            list.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
            JsonObject d = new JsonObject();
            d.addProperty("current_time", System.currentTimeMillis() / 1000);
            d.add("lists", page(r, list));
            return d;
        });
    }

    private static JsonObject c(ApiServer s) {
        return s.seed("course");
    }

    /** The logged-in member's watch records ({goods_id, stage_id, section_id, lesson_id, watch, speed, addtime | days_ago}). */
    static JsonArray logs(ApiServer s, ApiServer.Req r) {
        return member(s, r).getAsJsonArray("learn_logs");
    }

    /** A gold course (pack) by id, or null. */
    static JsonObject pack(ApiServer s, int id) {
        return find(c(s), "packs", "id", id);
    }

    /** The day (yyyy-MM-dd) of a time in seconds. */
    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    /** The logged-in member's course state (a new member starts with none). */
    private static JsonObject member(ApiServer s, ApiServer.Req r) {
        JsonObject members = c(s).getAsJsonObject("members");
        String no = r.user.get("no").getAsString();
        if (!members.has(no)) {
            JsonObject m = new JsonObject();
            for (String k : new String[]{"buys", "auditions", "opens", "books", "favs", "news_favs", "learn_logs"}) {
                m.add(k, new JsonArray());
            }
            JsonObject flag = new JsonObject();
            for (String k : new String[]{"offline", "open", "pack"}) {
                flag.addProperty(k, 0);
            }
            m.add("has_new_flag", flag);
            members.add(no, m);
        }
        return members.getAsJsonObject(no);
    }

    /** A pack, open course or free live by goods id, with its kind in "kind". */
    private static JsonObject goods(ApiServer s, int id) {
        String[][] kinds = {{"packs", "id", "pack"}, {"opens", "goods_id", "open"}, {"lives", "goods_id", "free_live"}};
        for (String[] k : kinds) {
            JsonObject g = find(c(s), k[0], k[1], id);
            if (g != null) {
                JsonObject o = g.deepCopy();
                o.addProperty("kind", k[2]);
                if (!o.has("share_audition_days")) {
                    o.addProperty("share_audition_days", 0);
                }
                return o;
            }
        }
        return null;
    }

    /** Rows of my courses (bought or on trial packs, joined or bought open courses, booked lives) or of my favourites. */
    private static List<JsonObject> mine(ApiServer s, JsonObject m, String type, boolean favs) {
        List<Integer> ids = new ArrayList<>();
        if (favs) {
            m.getAsJsonArray("favs").forEach(e -> ids.add(e.getAsInt()));
        } else {
            m.getAsJsonArray("buys").forEach(e -> ids.add(e.getAsJsonObject().get("goods_id").getAsInt()));
            m.getAsJsonArray("auditions").forEach(e -> ids.add(e.getAsJsonObject().get("goods_id").getAsInt()));
            m.getAsJsonArray("opens").forEach(e -> ids.add(e.getAsInt()));
            m.getAsJsonArray("books").forEach(e -> ids.add(e.getAsInt()));
        }
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            JsonObject g = goods(s, id);
            if (g == null || !g.get("kind").getAsString().equals(type) || list.stream().anyMatch(o -> o.get("goods_id").getAsInt() == id)) {
                continue;
            }
            JsonObject row = "free_live".equals(type) ? live(s, g) : pick(g, "name", "cover");
            row.addProperty("id", id);
            row.addProperty("goods_id", id);
            boolean buy = bought(m, id, 0);
            row.addProperty("is_buy", buy ? 1 : 0);
            JsonObject a = audition(m, id);
            row.addProperty("source_kind", buy ? "buy" : a != null ? "share_audition" : favs ? "fav" : "free");
            int skuId = 0;
            for (JsonElement b : m.getAsJsonArray("buys")) {
                if (b.getAsJsonObject().get("goods_id").getAsInt() == id) {
                    skuId = b.getAsJsonObject().get("sku_id").getAsInt();
                }
            }
            row.addProperty("sku_id", skuId);
            row.addProperty("course_id", id);
            if ("pack".equals(type)) {
                JsonArray tree = new JsonArray();
                int lessonNum = 0;
                long lastTime = -1;
                for (JsonElement sid : g.getAsJsonArray("stages")) {
                    JsonObject st = stage(s, sid.getAsInt());
                    JsonObject t = new JsonObject();
                    t.addProperty("stage_id", sid.getAsInt());
                    t.add("name", st.get("name"));
                    t.addProperty("lesson_num", lessons(st));
                    t.addProperty("is_last", 0);
                    lessonNum += lessons(st);
                    for (JsonElement e : m.getAsJsonArray("learn_logs")) {
                        JsonObject log = e.getAsJsonObject();
                        if (!favs && log.get("stage_id").getAsInt() == sid.getAsInt() && time(log) > lastTime) {
                            lastTime = time(log);
                            tree.forEach(x -> x.getAsJsonObject().addProperty("is_last", 0));
                            t.addProperty("is_last", 1);
                        }
                    }
                    tree.add(t);
                }
                row.add("tree", tree);
                row.addProperty("stages_num", tree.size());
                row.addProperty("lesson_num", lessonNum);
                row.addProperty("soon_live_stage_id", 0);
                row.addProperty("dead_time", a != null && !buy ? "试听至 " + new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date((time(a) + g.get("share_audition_days").getAsInt() * DAY) * 1000)) : "");
            } else if ("open".equals(type)) {
                int n = 0;
                for (JsonElement t : g.getAsJsonArray("tree")) {
                    n += t.getAsJsonObject().getAsJsonArray("lessons").size();
                }
                row.addProperty("lesson_num", n);
                row.add("tree", new JsonArray());
                row.add("teacher_name", find(c(s), "teachers", "id", g.getAsJsonArray("teachers").get(0).getAsInt()).get("name"));
            } else {
                row.add("tree", new JsonArray());
            }
            list.add(row);
        }
        return list;
    }

    /** A free live as a list row: its time from "day" (days from today) and "time", and its status from that time. */
    private static JsonObject live(ApiServer s, JsonObject l) {
        Calendar cal = Calendar.getInstance();
        String[] hm = l.get("time").getAsString().split(":");
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, l.get("day").getAsInt());
        long beg = cal.getTimeInMillis() / 1000, now = System.currentTimeMillis() / 1000;
        JsonObject row = pick(l, "goods_id", "lesson_id", "name", "cover", "init_book_num", "vod_duration", "channel_id", "vid");
        JsonObject t = find(c(s), "teachers", "id", l.get("teacher").getAsInt());
        row.add("teacher_name", t.get("name"));
        row.add("teacher_avatar", t.get("avatar"));
        row.addProperty("beg_time", beg);
        row.addProperty("status", l.get("day").getAsInt() < 0 ? 2 : now >= beg ? 1 : 0);
        return row;
    }

    private static Object book(ApiServer s, ApiServer.Req r, boolean save) {
        JsonObject l = find(c(s), "lives", "goods_id", r.i("goods_id"));
        if (l == null) {
            throw new ApiServer.Fail(30001, "直播不存在");
        }
        JsonArray books = member(s, r).getAsJsonArray("books");
        boolean had = books.remove(new com.google.gson.JsonPrimitive(r.i("goods_id")));
        if (save) {
            books.add(r.i("goods_id"));
        }
        if (had != save) {
            l.addProperty("init_book_num", l.get("init_book_num").getAsInt() + (save ? 1 : -1));
        }
        return null;
    }

    /** is_fav, is_auditioned and the trial days left (share_audition_days from the trial's start). */
    private static JsonObject interact(ApiServer s, JsonObject m, int goodsId, int days) {
        JsonObject o = new JsonObject();
        JsonObject a = m == null ? null : audition(m, goodsId);
        o.addProperty("is_fav", has(m.getAsJsonArray("favs"), goodsId) ? 1 : 0);
        o.addProperty("is_auditioned", a != null ? 1 : 0);
        long left = a == null ? 0 : days - (System.currentTimeMillis() / 1000 - time(a)) / DAY;
        o.addProperty("audition_surplus", Math.max(0, left));
        return o;
    }

    private static JsonObject audition(JsonObject m, int goodsId) {
        for (JsonElement e : m.getAsJsonArray("auditions")) {
            if (e.getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Bought: a buy of the goods for that sku, for the whole goods (sku 0), or any buy when no sku is asked. */
    private static boolean bought(JsonObject m, int goodsId, int skuId) {
        if (m == null) {
            return false;
        }
        for (JsonElement e : m.getAsJsonArray("buys")) {
            JsonObject b = e.getAsJsonObject();
            int sku = b.get("sku_id").getAsInt();
            if (b.get("goods_id").getAsInt() == goodsId && (skuId == 0 || sku == 0 || sku == skuId)) {
                return true;
            }
        }
        return false;
    }

    /** Comments of a goods, newest first, as the app's beans (is_star for the asking user). */
    private static JsonArray comments(ApiServer s, int goodsId, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c(s).getAsJsonArray("comments")) {
            JsonObject cm = e.getAsJsonObject();
            if (cm.get("goods_id").getAsInt() == goodsId) {
                JsonObject o = pick(cm, "id", "member_avatar", "member_name", "addtime", "content", "replys");
                JsonArray stars = cm.getAsJsonArray("stars");
                o.addProperty("star_count", stars.size());
                o.addProperty("is_star", user != null && stars.contains(user.get("no")) ? 1 : 0);
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static JsonArray teachers(ApiServer s, JsonObject goods) {
        JsonArray out = new JsonArray();
        for (JsonElement id : goods.getAsJsonArray("teachers")) {
            out.add(find(c(s), "teachers", "id", id.getAsInt()));
        }
        return out;
    }

    static JsonObject stage(ApiServer s, int id) {
        JsonElement st = c(s).getAsJsonObject("stages").get(String.valueOf(id));
        return st == null ? null : st.getAsJsonObject().deepCopy();
    }

    private static int lessons(JsonObject stage) {
        int n = 0;
        for (JsonElement cat : stage.getAsJsonArray("catalogs")) {
            n += cat.getAsJsonObject().getAsJsonArray("lesson").size();
        }
        return n;
    }

    private static String lessonName(JsonObject stage, int lessonId) {
        for (JsonElement cat : stage.getAsJsonArray("catalogs")) {
            for (JsonElement l : cat.getAsJsonObject().getAsJsonArray("lesson")) {
                if (l.getAsJsonObject().get("lesson_id").getAsInt() == lessonId) {
                    return l.getAsJsonObject().get("lesson_name").getAsString();
                }
            }
        }
        return "";
    }

    /** A record's time in seconds: its addtime, or the start of the day "days_ago" days before today. */
    static long time(JsonObject o) {
        if (o.has("addtime")) {
            return o.get("addtime").getAsLong();
        }
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return today.getTimeInMillis() / 1000 - o.get("days_ago").getAsLong() * DAY;
    }

    /** The filters the list paths share: cate_id (0 = any), keyword (in the name), teacher_id. */
    private static boolean matches(ApiServer.Req r, JsonObject g) {
        if (r.i("cate_id") != 0 && g.has("cate_id") && g.get("cate_id").getAsInt() != r.i("cate_id")) {
            return false;
        }
        if (!r.p("keyword").isEmpty() && !g.get("name").getAsString().contains(r.p("keyword"))) {
            return false;
        }
        if (r.i("teacher_id") != 0) {
            JsonElement t = g.has("teachers") ? g.get("teachers") : g.get("teacher");
            return t.isJsonArray() ? has(t.getAsJsonArray(), r.i("teacher_id")) : t.getAsInt() == r.i("teacher_id");
        }
        return true;
    }

    /** One page (page from 1, size default 10). */
    private static JsonArray page(ApiServer.Req r, List<JsonObject> list) {
        int size = r.i("size") > 0 ? r.i("size") : 10, from = (Math.max(1, r.i("page")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.add(k, o.has(k) ? o.get(k).deepCopy() : null);
        }
        return out;
    }

    private static boolean has(JsonArray a, int v) {
        return a.contains(new com.google.gson.JsonPrimitive(v));
    }

    /** The element of a list whose field equals id, or a 10104 "暂无数据" failure. */
    private static JsonObject need(JsonObject root, String list, String field, int id) {
        JsonObject o = find(root, list, field, id);
        if (o == null) {
            throw new ApiServer.Fail(10104, "暂无数据");
        }
        return o;
    }

    /** The element of a list whose field equals id, or null. */
    private static JsonObject find(JsonObject root, String list, String field, int id) {
        return ConfigApi.find(root.getAsJsonArray(list), field, String.valueOf(id));
    }
}
