// Stands in for the app's API: the member's own profile (/v1/mine/...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.TreeMap;

/**
 * State: the users of seed/auth.json; seed/user.json "feedback", "templates" (contracts to sign), "signed",
 * "oss" (uploads); bought courses are the member's paid (status 3) orders of
 * seed/order.json. Learning data and course reports are counted from the member's watch records (CourseApi) and the
 * papers answered (ExamApi's exams).
 */
public class UserApi {
    static void register(ApiServer s) {
        // InfoBean.data: member {profile, member_id, phone, has_passwd, is_default_passwd, has_sign_in, has_address}, unread
        s.on("/v1/mine/profile", true, r -> {
            JsonObject u = r.user;
            JsonObject m = new JsonObject();
            m.add("profile", u.getAsJsonObject("profile"));
            m.add("member_id", u.get("member_id"));
            m.add("phone", u.get("phone"));
            m.addProperty("has_passwd", u.get("password").getAsString().isEmpty() && !u.has("passwd_md5") ? 0 : 1);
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
        // kind setting (no password yet) / modify (needs the SMS code sent to the phone) / first_modify (default password)
        s.on("/v1/mine/savepass", true, r -> {
            String kind = r.p("kind");
            if (!r.p("passwd").matches("[0-9a-f]{32}")) {
                throw new ApiServer.Fail(10111, "密码格式有误");
            }
            if ("modify".equals(kind)) {
                String phone = r.user.get("phone").getAsString();
                if (r.p("smscode").isEmpty() || !r.p("smscode").equals(AuthApi.smsCode(s, phone))) {
                    throw new ApiServer.Fail(10107, "验证码不正确");
                }
                s.seed("auth").getAsJsonObject("sms_codes").remove(phone);
            } else if ("setting".equals(kind) && (!r.user.get("password").getAsString().isEmpty() || r.user.has("passwd_md5"))) {
                throw new ApiServer.Fail(10112, "已设置过密码");
            } else if (!"setting".equals(kind) && !"first_modify".equals(kind)) {
                throw new ApiServer.Fail(-2, "参数错误");
            }
            r.user.addProperty("passwd_md5", r.p("passwd"));
            r.user.addProperty("is_default_passwd", 0);
            return null;
        });
        // Closing the account ends the session and removes the member.
        s.on("/v1/mine/member/logoff", true, r -> {
            s.tokens.remove(r.user.get("access_token").getAsString());
            s.users().remove(r.user);
            return null;
        });
        // The WeChat auth code names the WeChat account (as /v1/portal/wx_login does).
        s.on("/v1/common/bindwxsopenid", true, r -> {
            if (r.p("code").isEmpty()) {
                throw new ApiServer.Fail(-2, "参数错误");
            }
            r.user.getAsJsonObject("profile").addProperty("appwx_openid", "wx_" + r.p("code"));
            return null;
        });
        s.on("/v1/member/unbind_wx", true, r -> {
            r.user.getAsJsonObject("profile").addProperty("appwx_openid", "");
            return null;
        });
        s.on("/v1/common/feedback", true, r -> {
            if (r.p("content").trim().isEmpty()) {
                throw new ApiServer.Fail(10113, "请输入反馈内容");
            }
            JsonObject f = new JsonObject();
            f.add("member_id", r.user.get("member_id"));
            for (String k : new String[]{"type", "content", "os", "app_version"}) {
                f.addProperty(k, r.p(k));
            }
            f.addProperty("addtime", System.currentTimeMillis() / 1000);
            s.seed("user").getAsJsonArray("feedback").add(f);
            return null;
        });
        // Contracts: the member's signed ones; signing fills a template's params and keeps the uploaded signature.
        s.on("/v1/contract/signed_lists", true, r -> {
            JsonArray lists = new JsonArray();
            for (JsonElement e : s.seed("user").getAsJsonArray("signed")) {
                if (e.getAsJsonObject().get("member_id").getAsString().equals(r.user.get("member_id").getAsString())) {
                    lists.add(e);
                }
            }
            JsonObject d = new JsonObject();
            d.add("lists", lists);
            d.addProperty("total", lists.size());
            return d;
        });
        s.on("/v1/contract/sign", true, r -> {
            JsonObject t = ConfigApi.find(s.seed("user").getAsJsonArray("templates"), "template_id", r.p("template_id"));
            if (t == null || !t.get("sn").getAsString().equals(r.p("sn")) || !t.get("course_id").getAsString().equals(r.p("course_id"))) {
                throw new ApiServer.Fail(40001, "合同不存在");
            }
            String prefix = s.base() + "/oss/";
            if (!r.p("image").startsWith(prefix) || !oss(s).has(r.p("image").substring(prefix.length()))) {
                throw new ApiServer.Fail(40002, "请先上传签名");
            }
            JsonObject values = JsonParser.parseString(r.p("params").isEmpty() ? "{}" : r.p("params")).getAsJsonObject();
            String content = t.get("content").getAsString();
            for (JsonElement k : t.getAsJsonArray("params")) {
                String key = k.getAsJsonObject().get("key").getAsString();
                JsonElement v = values.get(key);
                if (v == null || v.isJsonNull() || v.getAsString().trim().isEmpty()) {
                    throw new ApiServer.Fail(40003, "请填写" + key);
                }
                content = content.replace(key, v.getAsString());
            }
            JsonObject c = new JsonObject();
            c.add("member_id", r.user.get("member_id"));
            c.addProperty("addtime", System.currentTimeMillis() / 1000);
            c.add("sn", t.get("sn"));
            c.add("name", t.get("name"));
            c.addProperty("status", 1);
            c.addProperty("type", 2);
            c.addProperty("content", content);
            c.addProperty("image", r.p("image"));
            s.seed("user").getAsJsonArray("signed").add(c);
            return null;
        });
        // OSS STS credentials; the endpoint is this server (an IP endpoint: the SDK PUTs path-style /<bucket>/<key>),
        // which keeps what is PUT to bucket "oss" and serves it back under cdn_host.
        s.on("/v1/home/upload", true, r -> {
            JsonObject d = new JsonObject();
            d.addProperty("securityToken", "sts-" + r.user.get("member_id").getAsString());
            d.addProperty("accessKeyId", "STS.stand-in");
            d.addProperty("accessKeySecret", "stand-in-secret");
            d.addProperty("OSS_END_POINT", s.base());
            d.addProperty("OSS_BUCKET", "oss");
            d.addProperty("cdn_host", s.base() + "/oss/");
            return d;
        });
        s.on("/oss/", false, r -> {
            String key = r.path.substring("/oss/".length());
            if ("PUT".equals(r.method)) {
                oss(s).addProperty(key, java.util.Base64.getEncoder().encodeToString(r.body));
                return new ApiServer.Raw(new byte[0], "text/plain");
            }
            if (!oss(s).has(key)) {
                throw new ApiServer.Fail(404, "NoSuchKey");
            }
            // Every stored object is served back as image/png here, whatever was uploaded, whereas
            // OSS returns an object with the Content-Type it was stored with.
            return new ApiServer.Raw(java.util.Base64.getDecoder().decode(oss(s).get(key).getAsString()), "image/png");
        });
        // Learning data: seconds watched and questions answered (accuracy in percent) today / this week (per day from
        // Monday, against last week) / all time, and the yearly accuracy.
        s.on("/v1/mine/learn_total", true, r -> {
            Map<String, int[]> days = new TreeMap<>(); // day → {seconds watched, questions answered, correct}
            for (JsonElement e : CourseApi.logs(s, r)) {
                days.computeIfAbsent(CourseApi.day(CourseApi.time(e.getAsJsonObject())), k -> new int[3])[0] += e.getAsJsonObject().get("watch").getAsInt();
            }
            for (JsonObject x : exams(s, r)) {
                int[] d = days.computeIfAbsent(CourseApi.day(x.get("finish_time").getAsLong()), k -> new int[3]);
                d[1] += x.get("correct_num").getAsInt() + x.get("error_num").getAsInt();
                d[2] += x.get("correct_num").getAsInt();
            }
            JsonObject o = new JsonObject();   // reg_days: the days since the member's sign-up, that day counted
            o.addProperty("reg_days", String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(CourseApi.day(CourseApi.time(r.user))), LocalDate.now()) + 1));
            long now = System.currentTimeMillis() / 1000;
            int[] today = days.getOrDefault(CourseApi.day(now), new int[3]), all = new int[3];
            Map<String, int[]> years = new TreeMap<>();
            years.put(CourseApi.day(now).substring(0, 4), new int[3]);
            for (Map.Entry<String, int[]> e : days.entrySet()) {
                int[] y = years.computeIfAbsent(e.getKey().substring(0, 4), k -> new int[3]);
                for (int i = 0; i < 3; i++) {
                    all[i] += e.getValue()[i];
                    y[i] += e.getValue()[i];
                }
            }
            o.addProperty("today_watch", today[0]);
            o.addProperty("today_eva", String.valueOf(today[1]));
            o.addProperty("today_rate", rate(today[2], today[1]) * 100);
            o.addProperty("all_watch", all[0]);
            o.addProperty("all_eva", String.valueOf(all[1]));
            o.addProperty("all_rate", rate(all[2], all[1]) * 100);
            JsonArray learn = new JsonArray(), eva = new JsonArray(), year = new JsonArray();
            java.util.Calendar monday = java.util.Calendar.getInstance();
            monday.add(java.util.Calendar.DAY_OF_MONTH, -((monday.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
            for (int i = 0; i < 7; i++) {
                int[] w = days.getOrDefault(CourseApi.day(monday.getTimeInMillis() / 1000 + i * 86400L), new int[3]);
                int[] l = days.getOrDefault(CourseApi.day(monday.getTimeInMillis() / 1000 + (i - 7) * 86400L), new int[3]);
                JsonObject wl = new JsonObject(), we = new JsonObject();
                wl.addProperty("week_watch", w[0]);
                wl.addProperty("last_watch", l[0]);
                we.addProperty("week_do_num", w[1]);
                we.addProperty("last_do_num", l[1]);
                we.addProperty("week_correct_num", w[2]);
                we.addProperty("last_correct_num", l[2]);
                we.addProperty("week_rate", rate(w[2], w[1]) * 100);
                we.addProperty("last_rate", rate(l[2], l[1]) * 100);
                learn.add(wl);
                eva.add(we);
            }
            for (Map.Entry<String, int[]> e : years.entrySet()) {
                JsonObject y = new JsonObject();
                y.addProperty("name", e.getKey());
                y.addProperty("rate", rate(e.getValue()[2], e.getValue()[1]) * 100);
                year.add(y);
            }
            o.add("week_learn_list", learn);
            o.add("week_eva_list", eva);
            o.add("year_eva", year);
            JsonObject p = r.user.getAsJsonObject("profile");
            o.addProperty("name", p.get("truename").getAsString().isEmpty() ? p.get("nickname").getAsString() : p.get("truename").getAsString());
            o.add("avatar", p.get("avatar"));
            return o;
        });
        // Course reports for the big courses the member has bought.
        s.on("/v1/mine/big_course_lists", true, r -> {
            JsonArray lists = new JsonArray();
            for (JsonObject o : paid(s, r)) {
                if (CourseApi.pack(s, o.get("goods_id").getAsInt()) != null) {
                    JsonObject c = new JsonObject();
                    c.add("id", o.get("goods_id"));
                    c.add("name", o.get("name"));
                    lists.add(c);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("count", lists.size());
            d.add("lists", lists);
            return d;
        });
        s.on("/v1/mine/goods_learn_info", true, r -> {
            JsonObject rep = report(s, r, r.p("goods_id"));
            JsonObject d = new JsonObject();
            d.add("learn", rep.get("learn"));
            d.add("stages", rep.get("stages"));
            return d;
        });
        s.on("/v1/mine/section_learn_report", true, r -> {
            JsonElement rows = report(s, r, r.p("goods_id")).getAsJsonObject("sections").get(r.p("stage_id"));
            if (rows == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonObject sec = new JsonObject();
            for (String k : new String[]{"lists", "accuracy_lists", "dopaper_lists"}) {
                sec.add(k, rows);
            }
            return sec;
        });
    }

    /** The member's paid orders (status 3, as the order list's "completed" tab asks for). */
    private static java.util.List<JsonObject> paid(ApiServer s, ApiServer.Req r) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.seed("order").getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("member").getAsString().equals(r.user.get("no").getAsString()) && o.get("status").getAsInt() == 3) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * The report of a big course the member has bought: learn (all its lessons), stages (per stage, the one watched
     * last marked) and sections (stage id → per chapter, with the chapter's id as stage_id).
     */
    private static JsonObject report(ApiServer s, ApiServer.Req r, String goodsId) {
        JsonObject pack = CourseApi.pack(s, Integer.parseInt(goodsId));
        boolean bought = false;
        for (JsonObject o : paid(s, r)) {
            bought |= o.get("goods_id").getAsString().equals(goodsId);
        }
        if (!bought || pack == null) {
            throw new ApiServer.Fail(10104, "暂无数据");
        }
        JsonObject last = null, rep = new JsonObject(), sections = new JsonObject();
        int watch = 0;
        for (JsonElement e : CourseApi.logs(s, r)) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("goods_id").getAsString().equals(goodsId)) {
                watch += log.get("watch").getAsInt();
                last = last == null || CourseApi.time(log) > CourseApi.time(last) ? log : last;
            }
        }
        JsonArray stages = new JsonArray(), all = new JsonArray();
        for (JsonElement id : pack.getAsJsonArray("stages")) {
            JsonObject st = CourseApi.stage(s, id.getAsInt());
            JsonArray rows = new JsonArray(), lessons = new JsonArray();
            for (JsonElement c : st.getAsJsonArray("catalogs")) {
                JsonObject row = tally(s, r, c.getAsJsonObject().getAsJsonArray("lesson"));
                row.addProperty("stage_id", c.getAsJsonObject().get("id").getAsString());
                row.add("name", c.getAsJsonObject().get("name"));
                rows.add(row);
                lessons.addAll(c.getAsJsonObject().getAsJsonArray("lesson"));
            }
            JsonObject row = tally(s, r, lessons);
            row.addProperty("stage_id", id.getAsString());
            row.add("name", st.get("name"));
            row.addProperty("is_last_learn", last != null && last.get("stage_id").getAsInt() == id.getAsInt() ? 1 : 0);
            stages.add(row);
            sections.add(id.getAsString(), rows);
            all.addAll(lessons);
        }
        JsonObject t = tally(s, r, all), learn = new JsonObject();
        learn.add("finish_nums", t.get("finish_nums"));
        learn.addProperty("watch_time", watch);
        learn.add("accuracy", t.get("avg_accuracy"));
        rep.add("learn", learn);
        rep.add("stages", stages);
        rep.add("sections", sections);
        return rep;
    }

    /**
     * Counts of some lessons (rates as fractions): finished = watched up to its length (a record's speed), papers =
     * its before/after-class papers, done when answered, accuracy over their answered questions.
     */
    private static JsonObject tally(ApiServer s, ApiServer.Req r, JsonArray lessons) {
        int finished = 0, correct = 0, answered = 0;
        java.util.Set<String> papers = new java.util.HashSet<>(), done = new java.util.HashSet<>();
        for (JsonElement e : lessons) {
            JsonObject l = e.getAsJsonObject();
            boolean seen = false;
            for (JsonElement g : CourseApi.logs(s, r)) {
                JsonObject log = g.getAsJsonObject();
                seen |= log.get("lesson_id").getAsInt() == l.get("lesson_id").getAsInt() && log.has("speed")
                        && log.get("speed").getAsInt() >= l.get("vod_duration").getAsInt();
            }
            finished += seen ? 1 : 0;
            papers.add(l.get("paper_id").getAsString());
            l.getAsJsonArray("papers").forEach(p -> papers.add(p.getAsJsonObject().get("paper_id").getAsString()));
        }
        papers.removeAll(java.util.Arrays.asList("", "0"));
        for (JsonObject x : exams(s, r)) {
            if (x.get("kind").getAsString().equals("class") && papers.contains(x.get("paper_id").getAsString())) {
                done.add(x.get("paper_id").getAsString());
                correct += x.get("correct_num").getAsInt();
                answered += x.get("correct_num").getAsInt() + x.get("error_num").getAsInt();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("lesson_nums", lessons.size());
        o.addProperty("finish_nums", finished);
        o.addProperty("finish_rate", rate(finished, lessons.size()));
        o.addProperty("avg_accuracy", rate(correct, answered));
        o.addProperty("do_paper_rate", rate(done.size(), papers.size()));
        return o;
    }

    /** The member's submitted papers (ExamApi's exams of every kind). */
    private static java.util.List<JsonObject> exams(ApiServer s, ApiServer.Req r) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.seed("exam").getAsJsonArray("exams")) {
            JsonObject x = e.getAsJsonObject();
            if (x.has("submitted") && x.get("user_no").getAsString().equals(r.user.get("no").getAsString())) {
                list.add(x);
            }
        }
        return list;
    }

    /** part / whole as a fraction to 4 places (0 when whole is 0). */
    private static float rate(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 10000f / whole) / 10000f;
    }

    private static JsonObject oss(ApiServer s) {
        return s.seed("user").getAsJsonObject("oss");
    }
}
