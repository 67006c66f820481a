// Stands in for the app's API: the community area's paths (posts, comments, follows, favourites, notices).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

/**
 * State: seed/community.json, read with s.seed("community"): "members" (community-only authors), "posts" (with the
 * member ids in "stars", "favs", "unlocks", "hidden_by"), "comments" (parent_id "" = on the post, with "stars"),
 * "follows" {member_id, to_member_id}, "hidden_authors" {member_id, to_member_id}, "notices", "reports".
 */
public class CommunityApi {
    private static final int PAGE = 10;

    static void register(ApiServer s) {
        // Feed: tab 关注 (show_follow=1) = followed authors; type 2 = articles (干货); type 0 = the other posts (热门).
        s.on("/v1/community/lists", true, r -> {
            String me = me(r);
            return page(s, r, p -> p.get("status").getAsInt() == 1
                    && (r.p("subject_id").isEmpty() || r.p("subject_id").equals(p.get("subject_id").getAsString()))
                    && !has(p, "hidden_by", me) && pairIn(hiddenAuthors(s), me, str(p, "member_id")) == null
                    && (!"1".equals(r.p("show_follow")) || pairIn(follows(s), me, str(p, "member_id")) != null)
                    && (r.p("type").isEmpty() || ("2".equals(r.p("type")) == (p.get("type").getAsInt() == 2))));
        });
        s.on("/v1/community/my_posts", true, r -> page(s, r, p -> str(p, "member_id").equals(r.p("member_id"))
                && (r.p("member_id").equals(me(r)) || p.get("status").getAsInt() == 1)));
        s.on("/v1/community/my_fav_posts", true, r -> page(s, r, p -> has(p, "favs", r.p("member_id"))));
        s.on("/v1/community/add_posts", true, r -> {
            JsonArray images = r.p("images").isEmpty() ? new JsonArray() : JsonParser.parseString(r.p("images")).getAsJsonArray();
            if (r.p("content").trim().isEmpty() && images.size() == 0) {
                throw new ApiServer.Fail(20001, "请输入内容");
            }
            List<String> urls = new ArrayList<>();
            images.forEach(e -> urls.add(e.getAsString()));
            JsonObject p = new JsonObject();
            p.addProperty("id", nextId(posts(s)));
            p.addProperty("member_id", me(r));
            p.addProperty("subject_id", r.i("subject_id"));
            p.addProperty("type", r.i("type"));
            p.addProperty("title", "");
            p.addProperty("content", r.p("content"));
            p.addProperty("images", String.join(",", urls));
            p.addProperty("addtime", System.currentTimeMillis() / 1000);
            p.addProperty("read_num", 0);
            p.addProperty("is_top", 0);
            p.addProperty("status", 1);
            posts(s).add(p);
            return null;
        });
        s.on("/v1/community/delete_posts", true, r -> {
            JsonObject p = own(post(s, r.p("posts_id")), r);
            posts(s).remove(p);
            removeIf(comments(s), c -> str(c, "posts_id").equals(str(p, "id")));
            return null;
        });
        s.on("/v1/community/unlike_posts", true, r -> toggle(post(s, r.p("posts_id")), "hidden_by", me(r), true));
        s.on("/v1/community/unlike_author", true, r -> {
            if (pairIn(hiddenAuthors(s), me(r), r.p("to_member_id")) == null) {
                hiddenAuthors(s).add(pair(me(r), r.p("to_member_id")));
            }
            return null;
        });
        s.on("/v1/community/report", true, r -> {
            post(s, r.p("posts_id"));
            JsonObject o = new JsonObject();
            o.addProperty("member_id", me(r));
            o.addProperty("posts_id", r.p("posts_id"));
            o.addProperty("type", r.i("type"));
            o.addProperty("des", r.p("des"));
            s.seed("community").getAsJsonArray("reports").add(o);
            return null;
        });
        // Every open counts a read.
        s.on("/v1/community/detail", true, r -> {
            JsonObject p = post(s, r.p("posts_id"));
            p.addProperty("read_num", p.get("read_num").getAsInt() + 1);
            JsonObject d = item(s, p);
            d.addProperty("is_stared", has(p, "stars", me(r)) ? 1 : 0);
            d.addProperty("is_faved", has(p, "favs", me(r)) ? 1 : 0);
            d.addProperty("fav_num", size(p, "favs"));
            d.addProperty("is_followed", pairIn(follows(s), me(r), str(p, "member_id")) != null ? 1 : 0);
            d.addProperty("is_unlock", p.get("type").getAsInt() != 2 || has(p, "unlocks", me(r))
                    || str(p, "member_id").equals(me(r)) ? 1 : 0);
            return d;
        });
        s.on("/v1/community/unlock", true, r -> toggle(post(s, r.p("posts_id")), "unlocks", me(r), true));
        s.on("/v1/community/forward", true, r -> {
            JsonObject p = post(s, r.p("posts_id"));
            p.addProperty("forward_num", (p.has("forward_num") ? p.get("forward_num").getAsInt() : 0) + 1);
            return null;
        });
        s.on("/v1/community/star_posts", true, r -> {
            JsonObject p = post(s, r.p("posts_id"));
            return notify(s, r, toggle(p, "stars", me(r), "1".equals(r.p("op_type"))), str(p, "member_id"), 0, str(p, "id"), "");
        });
        s.on("/v1/community/fav_posts", true, r -> {
            JsonObject p = post(s, r.p("posts_id"));
            return notify(s, r, toggle(p, "favs", me(r), "1".equals(r.p("op_type"))), str(p, "member_id"), 2, str(p, "id"), "");
        });
        s.on("/v1/community/follow", true, r -> {
            String to = r.p("to_member_id");
            if (to.equals(me(r)) || name(s, to) == null) {
                throw new ApiServer.Fail(20002, "不能关注该用户");
            }
            JsonObject f = pairIn(follows(s), me(r), to);
            boolean add = "1".equals(r.p("op_type"));
            if (add && f == null) {
                follows(s).add(pair(me(r), to));
                return notify(s, r, true, to, 4, me(r), "");
            } else if (!add && f != null) {
                follows(s).remove(f);
            }
            return null;
        });
        // Fans (type 0: who follows member_id) or follows (type 1: whom member_id follows), with my follow state.
        s.on("/v1/community/follow_fans", true, r -> {
            boolean fans = r.i("type") == 0;
            JsonArray all = new JsonArray();
            for (JsonElement e : follows(s)) {
                JsonObject f = e.getAsJsonObject();
                if (str(f, fans ? "to_member_id" : "member_id").equals(r.p("member_id"))) {
                    JsonObject o = f.deepCopy();
                    String who = str(f, fans ? "member_id" : "to_member_id");
                    JsonObject m = name(s, who);
                    o.add("avatar", m.get("avatar"));
                    o.add("nickname", m.get("nickname"));
                    o.addProperty("is_followed", pairIn(follows(s), me(r), who) != null ? 1 : 0);
                    all.add(o);
                }
            }
            return slice(all, r.i("page"));
        });
        s.on("/v1/community/home_count", true, r -> {
            String id = r.p("member_id");
            int stars = 0;
            for (JsonElement e : posts(s)) {
                stars += str(e.getAsJsonObject(), "member_id").equals(id) ? size(e.getAsJsonObject(), "stars") : 0;
            }
            for (JsonElement e : comments(s)) {
                stars += str(e.getAsJsonObject(), "member_id").equals(id) ? size(e.getAsJsonObject(), "stars") : 0;
            }
            int fans = 0, follow = 0;
            for (JsonElement e : follows(s)) {
                fans += str(e.getAsJsonObject(), "to_member_id").equals(id) ? 1 : 0;
                follow += str(e.getAsJsonObject(), "member_id").equals(id) ? 1 : 0;
            }
            JsonObject d = new JsonObject();
            d.addProperty("fans_num", fans);
            d.addProperty("follow_num", follow);
            d.addProperty("star_num", stars);
            d.addProperty("is_followed", pairIn(follows(s), me(r), id) != null ? 1 : 0);
            JsonObject info = new JsonObject();
            JsonObject m = name(s, id);
            info.add("member_type", m == null ? new JsonPrimitive("") : m.get("member_type"));
            d.add("member_info", info);
            return d;
        });
        // Top-level comments, newest first, each with all its replies (child_comments) in order.
        s.on("/v1/community/comments_lists", true, r -> {
            post(s, r.p("posts_id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : comments(s)) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "posts_id").equals(r.p("posts_id")) && str(c, "parent_id").isEmpty()) {
                    JsonObject o = comment(s, c);
                    o.addProperty("star_num", size(c, "stars"));
                    o.addProperty("is_stared", has(c, "stars", me(r)) ? 1 : 0);
                    JsonArray replies = new JsonArray();
                    for (JsonElement e2 : comments(s)) {
                        if (str(e2.getAsJsonObject(), "parent_id").equals(str(c, "id"))) {
                            replies.add(comment(s, e2.getAsJsonObject()));
                        }
                    }
                    o.addProperty("comment_num", replies.size());
                    o.add("child_comments", replies);
                    list.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("lists", reversed(list));
            return d;
        });
        s.on("/v1/community/add_comment", true, r -> {
            JsonObject p = post(s, r.p("posts_id"));
            JsonObject c = addComment(s, r, str(p, "id"), "", "");
            return notify(s, r, true, str(p, "member_id"), 5, str(p, "id"), str(c, "content"));
        });
        // A reply to a comment hangs under it; a reply to a reply hangs under the same comment and names whom it answers.
        s.on("/v1/community/add_child_comment", true, r -> {
            JsonObject to = find(comments(s), "id", r.p("comments_id"));
            if (to == null) {
                throw new ApiServer.Fail(20004, "评论不存在");
            }
            boolean onReply = !str(to, "parent_id").isEmpty();
            JsonObject c = addComment(s, r, str(to, "posts_id"), onReply ? str(to, "parent_id") : str(to, "id"),
                    onReply ? str(to, "member_id") : "");
            return notify(s, r, true, str(to, "member_id"), 6, str(to, "posts_id"), str(c, "content"));
        });
        s.on("/v1/community/star_comment", true, r -> {
            JsonObject c = find(comments(s), "id", r.p("comment_id"));
            if (c == null) {
                throw new ApiServer.Fail(20004, "评论不存在");
            }
            return notify(s, r, toggle(c, "stars", me(r), "1".equals(r.p("op_type"))), str(c, "member_id"), 1, str(c, "posts_id"), str(c, "content"));
        });
        s.on("/v1/community/delete_comments", true, r -> {
            JsonObject c = own(find(comments(s), "id", r.p("comments_id")), r);
            removeIf(comments(s), e -> e == c || str(e, "parent_id").equals(str(c, "id")));
            return null;
        });
        // Notices to me: type 0 = likes and favourites (0..3), 1 = follows (4), 2 = comments and replies (5, 6).
        s.on("/v1/community/my_notice", true, r -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : notices(s)) {
                JsonObject n = e.getAsJsonObject();
                int t = n.get("type").getAsInt(), want = r.i("type");
                if (str(n, "member_id").equals(me(r)) && (want == 1 ? t == 4 : want == 2 ? t >= 5 : t < 4)) {
                    JsonObject o = n.deepCopy();
                    JsonObject from = name(s, str(n, "from_member_id")).deepCopy();
                    from.addProperty("member_id", str(n, "from_member_id"));
                    o.add("from_member_info", from);
                    o.addProperty("is_followed", pairIn(follows(s), me(r), str(n, "from_member_id")) != null ? 1 : 0);
                    all.add(o);
                }
            }
            return slice(reversed(all), r.i("page"));
        });
        s.on("/v1/community/delete_notice", true, r -> {
            JsonObject n = find(notices(s), "id", r.p("notice_id"));
            if (n == null || !str(n, "member_id").equals(me(r))) {
                throw new ApiServer.Fail(20004, "消息不存在");
            }
            notices(s).remove(n);
            return null;
        });
        // The bucket: a PUT keeps the file (seed "uploads": path → Base64), a GET gives it back.
        s.on("/eduwp/", false, r -> {
            JsonObject up = s.seed("community").getAsJsonObject("uploads");
            if ("PUT".equals(r.method)) {
                up.addProperty(r.path, Base64.getEncoder().encodeToString(r.body));
                return new ApiServer.Raw(new byte[0], "text/plain");
            }
            if (!up.has(r.path)) {
                throw new ApiServer.Fail(404, "NoSuchKey");
            }
            // Every stored object comes back labelled image/jpeg, because the PUT keeps only the
            // Base64 body and not its content type; an S3-style object store, whose NoSuchKey
            // error this mimics, answers a GET with the content type given at upload.
            return new ApiServer.Raw(Base64.getDecoder().decode(up.get(r.path).getAsString()), "image/jpeg");
        });
    }

    private static String me(ApiServer.Req r) {
        return str(r.user, "member_id");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray posts(ApiServer s) {
        return s.seed("community").getAsJsonArray("posts");
    }

    private static JsonArray comments(ApiServer s) {
        return s.seed("community").getAsJsonArray("comments");
    }

    private static JsonArray follows(ApiServer s) {
        return s.seed("community").getAsJsonArray("follows");
    }

    private static JsonArray hiddenAuthors(ApiServer s) {
        return s.seed("community").getAsJsonArray("hidden_authors");
    }

    private static JsonArray notices(ApiServer s) {
        return s.seed("community").getAsJsonArray("notices");
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        return ConfigApi.find(list, key, value);
    }

    /** The {member_id, to_member_id} pair in a list, or null. */
    private static JsonObject pairIn(JsonArray pairs, String from, String to) {
        for (JsonElement e : pairs) {
            if (str(e.getAsJsonObject(), "member_id").equals(from) && str(e.getAsJsonObject(), "to_member_id").equals(to)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pair(String from, String to) {
        JsonObject o = new JsonObject();
        o.addProperty("member_id", from);
        o.addProperty("to_member_id", to);
        return o;
    }

    private static JsonObject post(ApiServer s, String id) {
        JsonObject p = find(posts(s), "id", id);
        if (p == null) {
            throw new ApiServer.Fail(20003, "帖子不存在");
        }
        return p;
    }

    private static JsonObject own(JsonObject o, ApiServer.Req r) {
        if (o == null || !str(o, "member_id").equals(me(r))) {
            throw new ApiServer.Fail(20005, "无权删除");
        }
        return o;
    }

    private static boolean has(JsonObject o, String list, String id) {
        return o.has(list) && o.getAsJsonArray(list).contains(new JsonPrimitive(id));
    }

    private static int size(JsonObject o, String list) {
        return o.has(list) ? o.getAsJsonArray(list).size() : 0;
    }

    /** Adds or removes id in o's list; true when it was added now. */
    private static Object toggle(JsonObject o, String list, String id, boolean add) {
        if (!o.has(list)) {
            o.add(list, new JsonArray());
        }
        JsonArray a = o.getAsJsonArray(list);
        boolean had = a.remove(new JsonPrimitive(id));
        if (add) {
            a.add(id);
        }
        return add && !had;
    }

    /** Leaves a notice for the member acted on (not for one's own acts) when {@code added}; answers no data. */
    private static Object notify(ApiServer s, ApiServer.Req r, Object added, String to, int type, String otherId, String content) {
        if (Boolean.TRUE.equals(added) && !to.equals(me(r))) {
            JsonObject n = new JsonObject();
            n.addProperty("id", nextId(notices(s)));
            n.addProperty("member_id", to);
            n.addProperty("from_member_id", me(r));
            n.addProperty("type", type);
            n.addProperty("other_id", otherId);
            n.addProperty("content", content);
            n.addProperty("comment_content", content);
            n.addProperty("addtime", System.currentTimeMillis() / 1000);
            notices(s).add(n);
        }
        return null;
    }

    private static JsonObject addComment(ApiServer s, ApiServer.Req r, String postId, String parentId, String toMember) {
        if (r.p("content").trim().isEmpty()) {
            throw new ApiServer.Fail(20001, "请输入评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(comments(s)));
        c.addProperty("posts_id", postId);
        c.addProperty("parent_id", parentId);
        c.addProperty("member_id", me(r));
        c.addProperty("to_member_id", toMember);
        c.addProperty("content", r.p("content"));
        c.addProperty("addtime", System.currentTimeMillis() / 1000);
        c.add("stars", new JsonArray());
        comments(s).add(c);
        return c;
    }

    /** A comment or reply as the app reads it (CommunityCommentBean's ChildBean / ReplyBean). */
    private static JsonObject comment(ApiServer s, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("stars");
        JsonObject from = name(s, str(c, "member_id"));
        o.add("from_avatar", from.get("avatar"));
        o.add("from_nickname", from.get("nickname"));
        o.add("from_member_type", from.get("member_type"));
        JsonObject to = str(c, "to_member_id").isEmpty() ? null : name(s, str(c, "to_member_id"));
        o.addProperty("to_nickname", to == null ? "" : to.get("nickname").getAsString());
        return o;
    }

    /** avatar, nickname, member_type of a community member or of a user of seed/auth.json; null if none. */
    private static JsonObject name(ApiServer s, String memberId) {
        JsonObject m = find(s.seed("community").getAsJsonArray("members"), "member_id", memberId);
        if (m != null) {
            return m;
        }
        JsonObject u = s.userBy("member_id", memberId);
        if (u == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.add("avatar", u.getAsJsonObject("profile").get("avatar"));
        o.add("nickname", u.getAsJsonObject("profile").get("nickname"));
        o.addProperty("member_type", u.has("type") ? u.get("type").getAsString() : "m");
        return o;
    }

    /** A post as a feed row (CommunityBean's ListBean) with its author and counts. */
    private static JsonObject item(ApiServer s, JsonObject p) {
        JsonObject o = p.deepCopy();
        for (String k : new String[]{"stars", "favs", "unlocks", "hidden_by"}) {
            o.remove(k);
        }
        JsonObject m = name(s, str(p, "member_id"));
        o.add("avatar", m.get("avatar"));
        o.add("nickname", m.get("nickname"));
        o.add("member_type", m.get("member_type"));
        JsonObject info = new JsonObject();
        info.add("avatar", m.get("avatar"));
        info.add("nickname", m.get("nickname"));
        o.add("member_info", info);
        o.addProperty("star_num", size(p, "stars"));
        int n = 0;
        for (JsonElement e : comments(s)) {
            n += str(e.getAsJsonObject(), "posts_id").equals(str(p, "id")) ? 1 : 0;
        }
        o.addProperty("comment_num", n);
        return o;
    }

    /** The posts kept, pinned first, then newest first, one page of them. */
    private static Object page(ApiServer s, ApiServer.Req r, Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : posts(s)) {
            if (keep.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> a.get("is_top").getAsInt() != b.get("is_top").getAsInt()
                ? b.get("is_top").getAsInt() - a.get("is_top").getAsInt()
                : Long.compare(b.get("addtime").getAsLong(), a.get("addtime").getAsLong()));
        JsonArray all = new JsonArray();
        list.forEach(p -> all.add(item(s, p)));
        return slice(all, r.i("page"));
    }

    /** {lists: the page's items (10 a page), total}. */
    private static JsonObject slice(JsonArray all, int page) {
        JsonArray lists = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE; i < all.size() && lists.size() < PAGE; i++) {
            lists.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("lists", lists);
        d.addProperty("total", all.size());
        return d;
    }

    private static void removeIf(JsonArray a, Predicate<JsonObject> drop) {
        for (java.util.Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) {
            if (drop.test(it.next().getAsJsonObject())) {
                it.remove();
            }
        }
    }

    private static JsonArray reversed(JsonArray a) {
        JsonArray b = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) {
            b.add(a.get(i));
        }
        return b;
    }

    private static String nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return String.valueOf(max + 1);
    }
}
