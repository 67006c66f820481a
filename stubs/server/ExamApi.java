// Stands in for the app's API: the exam area's paths (question bank /v2/..., AI analysis /ai/...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * State: seed/exam.json. "questions" hold the answer keys that submissions are scored against;
 * "exams" every paper handed out (daily, chapter, class) with the answers given and, once submitted, its score;
 * "collected_questions" the favourites ({user_no, question_id, site_id, addtime}); "ai_quota" each user's AI counts.
 */
public class ExamApi {
    static void register(ApiServer s) {
        s.on("/v2/home", true, r -> home(s, r));
        s.on("/v1/mine/is_buy_big_course", true, r -> {
            JsonObject d = new JsonObject();
            d.addProperty("is_bug_big", r.user.has("is_bug_big") ? r.user.get("is_bug_big").getAsInt() : 0);
            return d;
        });
        // Chapter tree: depth 1 = top chapters (paged), depth 2 = the children of parent; counts from the bank and this user's answers.
        s.on("/v2/chapter/lists", true, r -> {
            JsonArray list = new JsonArray();
            if (r.i("is_collect") == 1) {   // the favourites screen: the sites of this user's favourites, question_num = how many
                List<String> ids = new ArrayList<>();
                for (JsonElement e : st(s).getAsJsonArray("collected_questions")) {
                    if (e.getAsJsonObject().get("user_no").getAsString().equals(no(r))) {
                        ids.add(e.getAsJsonObject().get("question_id").getAsString());
                    }
                }
                JsonObject d = new JsonObject();
                d.add("lists", ReviewApi.sites(s, ids, "question_num"));
                return d;
            }
            String parent = r.i("depth") == 2 ? r.p("parent") : "0";
            for (JsonElement e : st(s).getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("parent").getAsString().equals(parent) && c.get("subject_id").getAsString().equals(r.p("subject_id"))) {
                    String key = parent.equals("0") ? "site_id" : "child_site_id";
                    JsonObject o = new JsonObject();
                    o.add("id", c.get("id"));
                    o.add("name", c.get("name"));
                    o.addProperty("question_num", inSite(s, key, c.get("id").getAsString()).size());
                    o.addProperty("done_num", done(s, r, key, c.get("id").getAsString()));
                    list.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("count", list.size());
            d.add("lists", r.i("depth") == 2 || r.i("page") <= 1 ? list : new JsonArray());
            JsonObject last = last(s, r, "chapter");
            String child = last == null ? "" : last.get("paper_id").getAsString();
            d.addProperty("child_site_id", child);
            d.addProperty("site_id", child.isEmpty() ? "" : find(st(s).getAsJsonArray("chapters"), "id", child).get("parent").getAsString());
            return d;
        });
        // Daily papers: each fetch hands out a new exam of the subject's paper (sys) or of the chosen chapters (diy).
        s.on("/v2/daily/sys/paper", true, r -> {
            JsonObject p = find(st(s).getAsJsonArray("daily_papers"), "subject_id", r.p("subject_id"));
            if (p == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            return paper(s, newExam(s, r, "daily", p.get("id").getAsString(), p.get("name").getAsString(), ids(p.getAsJsonArray("questions"))), p.get("duration").getAsInt());
        });
        s.on("/v2/daily/customer/paper", true, r -> {
            List<String> ids = new ArrayList<>();
            for (String site : r.p("site_id").split(",")) {
                ids.addAll(inSite(s, "site_id", site));
            }
            if (ids.isEmpty()) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            return paper(s, newExam(s, r, "daily", r.p("site_id"), "每日一练（自选题）", ids), 600);
        });
        s.on("/v2/daily/submit", true, r -> {
            JsonObject exam = exam(s, r, r.p("exam_id"));
            score(s, exam, r.p("questions"));
            String today = today();
            boolean first = true;
            for (JsonObject e : mine(s, r, "daily")) {
                first &= e == exam || !e.has("date") || !today.equals(e.get("date").getAsString());
            }
            exam.addProperty("date", today);
            exam.addProperty("is_share", r.i("is_share"));
            JsonObject d = exam.deepCopy();
            d.addProperty("sign_days", days(s, r));
            d.addProperty("points", first ? st(s).get("sign_points").getAsInt() : 0);
            d.addProperty("status", 1);
            d.addProperty("remark", "");
            return d;
        });
        s.on("/v2/daily/exam/detail", true, r -> {
            JsonObject exam = exam(s, r, r.p("exam_id"));
            return paper(s, exam, 0);
        });
        // The older daily hub: the subject's paper and this user's result on that date (accuracy, beat_rate as fractions).
        s.on("/v2/daily/home", true, r -> {
            JsonObject p = find(st(s).getAsJsonArray("daily_papers"), "subject_id", r.p("subject_id"));
            JsonObject d = new JsonObject();
            d.addProperty("paper_id", p == null ? 0 : p.get("id").getAsInt());
            d.addProperty("paper_name", p == null ? "" : p.get("name").getAsString());
            d.add("peoples", st(s).getAsJsonObject("home").get("perples"));
            String date = (r.p("date").isEmpty() ? today() : r.p("date")).replace("-", "");
            for (JsonObject e : mine(s, r, "daily")) {
                if (e.has("submitted") && date.equals(e.get("date").getAsString().replace("-", "")) && e.get("subject_id").getAsString().equals(r.p("subject_id"))) {
                    int correct = e.get("correct_num").getAsInt(), beaten = 0;
                    JsonArray board = st(s).getAsJsonObject("rankings").getAsJsonArray("day");
                    for (JsonElement b : board) {
                        beaten += b.getAsJsonObject().get("correct_num").getAsInt() < correct ? 1 : 0;
                    }
                    d.addProperty("accuracy", e.get("calc_score").getAsInt() / 100.0);
                    d.add("use_time", e.get("use_time"));
                    d.addProperty("beat_rate", (double) beaten / board.size());
                }
            }
            return d;
        });
        s.on("/v2/daily/ranking/", true, r -> ranking(s, r, r.path.substring(r.path.lastIndexOf('/') + 1)));
        // Chapter practice: the sub-chapter's questions (or the search hits in it) with this user's saved answers.
        s.on("/v2/chapter/exams", true, r -> {
            List<String> ids = inSite(s, "child_site_id", r.p("child_site_id"));
            if (!r.p("content").isEmpty()) {
                ids.removeIf(id -> !question(s, id).get("content").getAsString().contains(r.p("content")));
            }
            JsonObject exam = last(s, r, "chapter");
            if (exam == null || !exam.get("paper_id").getAsString().equals(r.p("child_site_id")) || !ids(exam.getAsJsonArray("questions")).equals(ids)) {
                exam = newExam(s, r, "chapter", r.p("child_site_id"), find(st(s).getAsJsonArray("chapters"), "id", r.p("child_site_id")).get("name").getAsString(), ids);
            }
            return paper(s, exam, 0);
        });
        s.on("/v2/chapter/submit", true, r -> {
            score(s, last(s, r, "chapter"), r.p("questions"));
            return null;
        });
        s.on("/v2/chapter/redo", true, r -> redo(s, r, "chapter", r.p("child_site_id")));
        // Course exercises (before/after class).
        s.on("/v2/afterclass/lists", true, r -> {
            JsonObject p = find(st(s).getAsJsonArray("class_papers"), "paper_id", r.p("paper_id"));
            if (p == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonObject exam = null;
            for (JsonObject e : mine(s, r, "class")) {
                exam = e.get("paper_id").getAsString().equals(r.p("paper_id")) ? e : exam;
            }
            if (exam == null) {
                exam = newExam(s, r, "class", r.p("paper_id"), p.get("name").getAsString(), ids(p.getAsJsonArray("questions")));
            }
            JsonObject d = paper(s, exam, 0);
            d.addProperty("mode", 1);
            return d;
        });
        s.on("/v2/paper/class_submit", true, r -> {
            score(s, exam(s, r, r.p("exam_id")), r.p("questions"));
            return null;
        });
        s.on("/v2/afterclass/redo", true, r -> redo(s, r, "class", r.p("paper_id")));
        s.on("/v2/search", true, r -> search(s, r));
        // Question-page tools.
        s.on("/v2/mine/question/fav", true, r -> {
            JsonArray favs = st(s).getAsJsonArray("collected_questions");
            String qid = r.p("question_id");
            JsonObject q = ReviewApi.question(s, qid);
            for (int i = favs.size() - 1; i >= 0; i--) {
                JsonObject f = favs.get(i).getAsJsonObject();
                if (f.get("user_no").getAsString().equals(no(r)) && f.get("question_id").getAsString().equals(qid)) {
                    favs.remove(i);
                }
            }
            if ("do".equals(r.p("action"))) {
                JsonObject f = new JsonObject();
                f.addProperty("user_no", no(r));
                f.addProperty("question_id", qid);
                f.add("site_id", q.get("site_id"));
                f.addProperty("addtime", System.currentTimeMillis() / 1000);
                favs.add(f);
            }
            return null;
        });
        // A voice note on a question's (or a child's) analysis, recorded and put in the OSS stand-in by the app.
        s.on("/v2/question/upload_analysis_audio", true, r -> audio(s, r.p("question_id"), false, r.p("audio_url")));
        s.on("/v2/question/upload_child_analysis_audio", true, r -> audio(s, r.p("id"), true, r.p("audio_url")));
        s.on("/v2/question/get_question_total", true, r -> total(s, r));
        s.on("/v2/question/error/correction", true, r -> {
            question(s, r.p("question_id"));
            JsonObject e = new JsonObject();
            e.addProperty("user_no", no(r));
            for (String k : new String[]{"question_id", "child_question_id", "error_type", "content"}) {
                e.addProperty(k, r.p(k));
            }
            st(s).getAsJsonArray("error_reports").add(e);
            return null;
        });
        s.on("/v2/home/sys_config", false, r -> {
            JsonElement c = st(s).getAsJsonObject("sys_config").get(r.p("code"));
            if (c == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            return c;
        });
        s.on("/ai/get_analysis_count", true, r -> quota(s, r));
        s.on("/ai/add_analysis_count", true, r -> {
            JsonObject q = quota(s, r);
            q.addProperty("usable_count", q.get("usable_count").getAsInt() + q.get("share_count").getAsInt());
            return q;
        });
        s.on("/ai/analysis", true, r -> {
            JsonObject q = quota(s, r);
            if (q.get("usable_count").getAsInt() <= 0) {
                throw new ApiServer.Fail(10106, "AI解析次数已用完");
            }
            JsonObject question = ReviewApi.question(s, r.p("question_id"));   // the exam bank or the paper pool
            String child = r.p("child_id");
            boolean sub = child != null && !child.equals("0");
            if (sub) {
                question = question.has("child") ? find(question.getAsJsonArray("child"), "id", child) : null;
                if (question == null) {
                    throw new ApiServer.Fail(10104, "试题不存在");
                }
            }
            q.addProperty("usable_count", q.get("usable_count").getAsInt() - 1);
            JsonElement text = st(s).getAsJsonObject("ai").getAsJsonObject("analysis").get(sub ? child : r.p("question_id"));
            JsonObject d = new JsonObject();
            d.addProperty("result", text != null ? text.getAsString() : "AI解析：" + question.get("analysis").getAsString());
            return d;
        });
    }

    static JsonObject st(ApiServer s) {
        return s.seed("exam");
    }

    static String no(ApiServer.Req r) {
        return r.user.get("no").getAsString();
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static JsonObject find(JsonArray list, String key, String value) {
        return ConfigApi.find(list, key, value);
    }

    static List<String> ids(JsonArray a) {
        List<String> ids = new ArrayList<>();
        a.forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    static JsonObject question(ApiServer s, String id) {
        JsonObject q = find(st(s).getAsJsonArray("questions"), "id", id);
        if (q == null) {
            throw new ApiServer.Fail(10104, "试题不存在");
        }
        return q;
    }

    /** Sets the analysis voice note of a question (or of a child question) of the bank or the paper pool. */
    static Object audio(ApiServer s, String id, boolean child, String url) {
        for (String pool : new String[]{"exam", "paper"}) {
            for (JsonElement e : s.seed(pool).getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject hit = !child ? (q.get("id").getAsString().equals(id) ? q : null) : q.has("child") ? find(q.getAsJsonArray("child"), "id", id) : null;
                if (hit != null) {
                    hit.addProperty("analysis_audio", url);
                    return null;
                }
            }
        }
        throw new ApiServer.Fail(10104, "试题不存在");
    }

    /** Ids of the bank's questions whose key (site_id / child_site_id) is the given chapter. */
    static List<String> inSite(ApiServer s, String key, String site) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : st(s).getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(site)) {
                ids.add(e.getAsJsonObject().get("id").getAsString());
            }
        }
        return ids;
    }

    /** This user's exams of a kind, oldest first. */
    static List<JsonObject> mine(ApiServer s, ApiServer.Req r, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st(s).getAsJsonArray("exams")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("user_no").getAsString().equals(no(r)) && x.get("kind").getAsString().equals(kind)) {
                list.add(x);
            }
        }
        return list;
    }

    static JsonObject last(ApiServer s, ApiServer.Req r, String kind) {
        List<JsonObject> list = mine(s, r, kind);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static JsonObject exam(ApiServer s, ApiServer.Req r, String examId) {
        JsonObject e = find(st(s).getAsJsonArray("exams"), "exam_id", examId);
        if (e == null || !e.get("user_no").getAsString().equals(no(r))) {
            throw new ApiServer.Fail(10104, "试卷不存在");
        }
        return e;
    }

    static JsonObject newExam(ApiServer s, ApiServer.Req r, String kind, String paperId, String name, List<String> ids) {
        JsonArray exams = st(s).getAsJsonArray("exams");
        JsonObject e = new JsonObject();
        e.addProperty("exam_id", 5000 + exams.size() + 1);
        e.addProperty("user_no", no(r));
        e.addProperty("kind", kind);
        e.addProperty("paper_id", paperId);
        e.addProperty("subject_id", r.p("subject_id"));
        e.addProperty("name", name);
        e.addProperty("start_time", System.currentTimeMillis() / 1000);
        JsonArray q = new JsonArray();
        ids.forEach(q::add);
        e.add("questions", q);
        e.add("answers", new JsonObject());
        exams.add(e);
        return e;
    }

    /** ExamBean.data: the paper and its questions (with keys, as the app's result screens compare) and the answers given. */
    static JsonObject paper(ApiServer s, JsonObject exam, int duration) {
        JsonObject answers = exam.getAsJsonObject("answers");
        JsonArray lists = new JsonArray();
        for (JsonElement id : exam.getAsJsonArray("questions")) {
            JsonObject q = question(s, id.getAsString()).deepCopy();
            q.addProperty("my_answer", str(answers, q.get("id").getAsString() + ":0"));
            for (JsonElement c : q.getAsJsonArray("child")) {
                c.getAsJsonObject().addProperty("my_answer", str(answers, q.get("id").getAsString() + ":" + c.getAsJsonObject().get("id").getAsString()));
            }
            lists.add(q);
        }
        JsonObject p = new JsonObject();
        String paperId = exam.get("paper_id").getAsString();
        p.addProperty("id", paperId.matches("\\d+") ? Integer.parseInt(paperId) : exam.get("exam_id").getAsInt());
        p.add("name", exam.get("name"));
        p.add("paper_name", exam.get("name"));
        p.add("exam_id", exam.get("exam_id"));
        p.addProperty("duration", duration);
        p.addProperty("use_time", exam.has("use_time") ? exam.get("use_time").getAsInt() : 0);
        JsonObject d = new JsonObject();
        d.add("paper", p);
        d.add("lists", lists);
        d.add("exam_id", exam.get("exam_id"));
        d.add("name", exam.get("name"));
        d.addProperty("mode", 0);
        return d;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /**
     * Stores the answers sent ([{id, child_id, answer}] or "") on the exam and scores every question of it against the
     * seeded keys: correct/error/notdo counts, accuracy and calc_score in percent of the questions; wrong ones go to the wrong book.
     */
    static JsonObject score(ApiServer s, JsonObject exam, String questions) {
        if (exam == null) {
            throw new ApiServer.Fail(10104, "试卷不存在");
        }
        JsonObject answers = new JsonObject();   // a submission is the sitting's whole set of answers
        exam.add("answers", answers);
        String kind = exam.get("kind").getAsString();
        int source = "daily".equals(kind) ? 5 : "chapter".equals(kind) ? 4 : 2;   // the wrong book's sources
        if (!questions.trim().isEmpty()) {
            for (JsonElement e : JsonParser.parseString(questions).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                answers.addProperty(a.get("id").getAsString() + ":" + a.get("child_id").getAsString(), a.get("answer").getAsString());
            }
        }
        int correct = 0, error = 0, notdo = 0;
        for (JsonElement id : exam.getAsJsonArray("questions")) {
            JsonObject q = question(s, id.getAsString());
            List<String[]> keys = new ArrayList<>();
            if (q.getAsJsonArray("child").size() == 0) {
                keys.add(new String[]{q.get("id").getAsString() + ":0", q.get("answers").getAsString(), ""});
            }
            for (JsonElement c : q.getAsJsonArray("child")) {
                keys.add(new String[]{q.get("id").getAsString() + ":" + c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject().get("answers").getAsString(), c.getAsJsonObject().get("id").getAsString()});
            }
            for (String[] k : keys) {
                String given = str(answers, k[0]);
                if (given.isEmpty()) {
                    notdo++;
                } else if (sameKey(given, k[1])) {
                    correct++;
                } else {
                    error++;   // the question, or a case question's sub-question, goes to the wrong book with the answer given
                    ReviewApi.fail(s, exam.get("user_no").getAsString(), source, q.get("id").getAsString(), k[2], given, exam.get("subject_id").getAsString());
                }
            }
        }
        int all = correct + error + notdo;
        exam.addProperty("correct_num", correct);
        exam.addProperty("error_num", error);
        exam.addProperty("notdo_num", notdo);
        exam.addProperty("calc_score", all == 0 ? 0 : Math.round(correct * 100f / all));
        exam.addProperty("accuracy", all == 0 ? "0" : String.valueOf(Math.round(correct * 100f / all)));
        exam.addProperty("finish_rate", all == 0 ? "0" : String.valueOf(Math.round((correct + error) * 100f / all)));
        exam.addProperty("fail_rate", all == 0 ? "0" : String.valueOf(Math.round(error * 100f / all)));
        exam.addProperty("finish_time", System.currentTimeMillis() / 1000);
        exam.addProperty("use_time", (int) (System.currentTimeMillis() / 1000 - exam.get("start_time").getAsLong()));
        exam.addProperty("submitted", true);
        return exam;
    }

    /** Multiple-choice keys match whatever the order of the letters. */
    static boolean sameKey(String given, String key) {
        String[] a = given.split(","), b = key.split(",");
        Arrays.sort(a);
        Arrays.sort(b);
        return Arrays.equals(a, b);
    }

    static Object redo(ApiServer s, ApiServer.Req r, String kind, String paperId) {
        JsonArray exams = st(s).getAsJsonArray("exams");
        for (JsonObject e : mine(s, r, kind)) {
            if (e.get("paper_id").getAsString().equals(paperId)) {
                exams.remove(e);
            }
        }
        return null;
    }

    /** Distinct questions of the chapter this user has answered in a submitted chapter practice. */
    static int done(ApiServer s, ApiServer.Req r, String key, String site) {
        List<String> ids = inSite(s, key, site), done = new ArrayList<>();
        for (JsonObject e : mine(s, r, "chapter")) {
            for (String k : e.getAsJsonObject("answers").keySet()) {
                String id = k.substring(0, k.indexOf(':'));
                if (e.has("submitted") && ids.contains(id) && !done.contains(id)) {
                    done.add(id);
                }
            }
        }
        return done.size();
    }

    static int days(ApiServer s, ApiServer.Req r) {
        List<String> dates = new ArrayList<>();
        for (JsonObject e : mine(s, r, "daily")) {
            if (e.has("date") && !dates.contains(e.get("date").getAsString())) {
                dates.add(e.get("date").getAsString());
            }
        }
        return st(s).getAsJsonObject("home").get("days").getAsInt() + dates.size();
    }

    /** QuestionHomeBean.data from this user's daily papers; exam_id = today's submitted paper (0 if none). */
    static JsonObject home(ApiServer s, ApiServer.Req r) {
        int done = 0, correct = 0, examId = 0;
        for (JsonObject e : mine(s, r, "daily")) {
            if (e.has("submitted") && e.get("subject_id").getAsString().equals(r.p("subject_id"))) {
                done += e.get("correct_num").getAsInt() + e.get("error_num").getAsInt();
                correct += e.get("correct_num").getAsInt();
                examId = today().equals(e.get("date").getAsString()) ? e.get("exam_id").getAsInt() : examId;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("days", days(s, r));
        d.addProperty("do_nums", done);
        d.addProperty("accuracy", done == 0 ? 0 : (double) correct / done);
        d.add("perples", st(s).getAsJsonObject("home").get("perples"));
        d.addProperty("exam_id", examId);
        d.add("rank_points", new JsonArray());
        return d;
    }

    /** DailySignBean.data: the seeded board plus this user's daily results of the period (day / week / all), by correct answers. */
    static JsonObject ranking(ApiServer s, ApiServer.Req r, String period) {
        JsonArray board = st(s).getAsJsonObject("rankings").getAsJsonArray(period);
        if (board == null) {
            throw new ApiServer.Fail(404, "not found: " + r.path);
        }
        long since = period.equals("day") ? 1 : period.equals("week") ? 7 : Long.MAX_VALUE / 86400000L;
        JsonObject me = new JsonObject();
        JsonObject p = r.user.getAsJsonObject("profile");
        me.add("nickname", p.get("nickname"));
        me.add("truename", p.get("truename"));
        me.add("phone", r.user.get("phone"));
        me.add("avatar", p.get("avatar"));
        me.add("member_id", r.user.get("member_id"));
        int[] sum = new int[4];
        for (JsonObject e : mine(s, r, "daily")) {
            if (e.has("submitted") && System.currentTimeMillis() / 1000 - e.get("finish_time").getAsLong() < since * 86400) {
                sum[0] += e.get("correct_num").getAsInt();
                sum[1] += e.get("error_num").getAsInt();
                sum[2] += e.get("use_time").getAsInt();
                sum[3] += e.get("correct_num").getAsInt() + e.get("error_num").getAsInt();
            }
        }
        String[] keys = {"correct_num", "error_num", "use_time", "do_nums"};
        for (int i = 0; i < 4; i++) {
            me.addProperty(keys[i], sum[i]);
        }
        List<JsonObject> rows = new ArrayList<>();
        board.forEach(e -> rows.add(e.getAsJsonObject().deepCopy()));
        if (sum[3] > 0) {
            me.addProperty("is_me", 1);
            rows.add(me.deepCopy());
        }
        rows.sort((a, b) -> b.get("correct_num").getAsInt() - a.get("correct_num").getAsInt());
        JsonArray lists = new JsonArray();
        int rank = -1;
        for (JsonObject row : rows) {
            lists.add(row);
            rank = row.has("is_me") ? lists.size() : rank;
        }
        JsonObject d = new JsonObject();
        d.add("lists", lists);
        d.add("points", st(s).getAsJsonObject("rankings").get("points"));
        d.add("my_info", me);
        d.addProperty("total", lists.size());
        d.addProperty("my_rank", rank);
        return d;
    }

    /** ChapterSearchBean.data: top chapters with the sub-chapters whose questions contain the text, and hit counts. */
    static JsonArray search(ApiServer s, ApiServer.Req r) {
        String text = r.p("content").trim();
        JsonArray out = new JsonArray();
        if (text.isEmpty()) {
            return out;
        }
        JsonArray chapters = st(s).getAsJsonArray("chapters");
        for (JsonElement e : chapters) {
            JsonObject top = e.getAsJsonObject();
            if (!top.get("parent").getAsString().equals("0") || !top.get("subject_id").getAsString().equals(r.p("subject_id"))) {
                continue;
            }
            JsonArray items = new JsonArray();
            int total = 0;
            for (JsonElement ce : chapters) {
                JsonObject c = ce.getAsJsonObject();
                if (c.get("parent").getAsString().equals(top.get("id").getAsString())) {
                    int hits = 0;
                    for (String id : inSite(s, "child_site_id", c.get("id").getAsString())) {
                        hits += question(s, id).get("content").getAsString().contains(text) ? 1 : 0;
                    }
                    if (hits > 0) {
                        JsonObject item = new JsonObject();
                        item.add("child_site_id", c.get("id"));
                        item.add("name", c.get("name"));
                        item.addProperty("total", hits);
                        items.add(item);
                        total += hits;
                    }
                }
            }
            if (total > 0) {
                JsonObject o = new JsonObject();
                o.add("name", top.get("name"));
                o.addProperty("total", total);
                o.add("child_items", items);
                out.add(o);
            }
        }
        return out;
    }

    /** QuestionTotalBean.data: per child (0 for a single question) this user's and everyone's counts from submitted papers. */
    static JsonObject total(ApiServer s, ApiServer.Req r) {
        JsonObject q = question(s, r.p("question_id"));
        JsonObject seeded = st(s).getAsJsonObject("question_stats").getAsJsonObject(q.get("id").getAsString());
        List<String> children = new ArrayList<>();
        q.getAsJsonArray("child").forEach(c -> children.add(c.getAsJsonObject().get("id").getAsString()));
        if (children.isEmpty()) {
            children.add("0");
        }
        JsonArray my = new JsonArray(), all = new JsonArray(), level = new JsonArray();
        for (String child : children) {
            int[] n = {0, 0, seeded == null ? 0 : seeded.get("do_nums").getAsInt(), seeded == null ? 0 : seeded.get("correct_nums").getAsInt()};
            String key = q.get("id").getAsString() + ":" + child;
            String answer = child.equals("0") ? q.get("answers").getAsString() : find(q.getAsJsonArray("child"), "id", child).get("answers").getAsString();
            for (JsonElement e : st(s).getAsJsonArray("exams")) {
                JsonObject x = e.getAsJsonObject();
                String given = str(x.getAsJsonObject("answers"), key);
                if (x.has("submitted") && !given.isEmpty()) {
                    int ok = sameKey(given, answer) ? 1 : 0;
                    boolean me = x.get("user_no").getAsString().equals(no(r));
                    n[0] += me ? 1 : 0;
                    n[1] += me ? ok : 0;
                    n[2]++;
                    n[3] += ok;
                }
            }
            my.add(calc(child, n[0], n[1]));
            all.add(calc(child, n[2], n[3]));
            JsonObject l = new JsonObject();
            l.addProperty("id", Integer.parseInt(child));
            l.addProperty("level", seeded == null ? 1 : seeded.get("level").getAsInt());
            level.add(l);
        }
        JsonObject d = new JsonObject();
        d.add("my_calc", my);
        d.add("total_calc", all);
        d.add("child_level", level);
        return d;
    }

    static JsonObject calc(String child, int done, int correct) {
        JsonObject o = new JsonObject();
        o.addProperty("child_question_id", Integer.parseInt(child));
        o.addProperty("do_nums", done);
        o.addProperty("correct_nums", correct);
        return o;
    }

    /** This user's AI analysis counts, starting from the seeded ones. */
    static JsonObject quota(ApiServer s, ApiServer.Req r) {
        JsonObject all = st(s).getAsJsonObject("ai_quota");
        if (!all.has(no(r))) {
            JsonObject q = new JsonObject();
            q.add("usable_count", st(s).getAsJsonObject("ai").get("usable_count"));
            q.add("share_count", st(s).getAsJsonObject("ai").get("share_count"));
            all.add(no(r), q);
        }
        return all.getAsJsonObject(no(r));
    }
}
