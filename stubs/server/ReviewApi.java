// Stands in for the app's API: wrong book, question favourites, answer records, study calendar and the wrong-question PDF.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * State: seed/review.json "fails" (wrong book: id, member, source, question_id, child_id of a sub-question, my_answer,
 * subject_id), "records" (daily and before/after-class records), "sign" (signed days as days before today,
 * claimed tiers, points per tier). Questions come from seed/paper.json or seed/exam.json "questions"; past-paper and evaluation records
 * are the submitted sittings of seed/paper.json "exams".
 */
public class ReviewApi {
    static void register(ApiServer s) {
        // QuestionSiteBean.data.lists: the sites (chapters) of the member's wrong questions of one source.
        s.on("/v2/failbank/sites", true, r -> {
            List<String> ids = new ArrayList<>();
            fails(s, r).forEach(f -> ids.add(f.get("question_id").getAsString()));
            return lists(sites(s, ids, "nums"));
        });
        // ExamBean.data.lists: the wrong questions of a site; id = the wrong-book entry, question_id = the question.
        s.on("/v2/failbank/questions", true, r -> {
            JsonArray lists = new JsonArray();
            for (JsonObject f : fails(s, r)) {
                JsonObject q = failed(s, f);
                if (q.get("site_id").getAsString().equals(r.p("site_id"))) {
                    q.add("id", f.get("id"));
                    q.add("question_id", f.get("question_id"));
                    q.add("my_answer", f.get("my_answer"));
                    lists.add(q);
                }
            }
            return lists(lists);
        });
        s.on("/v2/paper/delete_fail", true, r -> {
            JsonArray all = s.seed("review").getAsJsonArray("fails");
            for (String id : r.p("fail_id").split(",")) {
                JsonObject f = ConfigApi.find(all, "id", id);
                if (f != null && f.get("member").getAsString().equals(r.user.get("no").getAsString())) {
                    all.remove(f);
                }
            }
            return null;
        });
        // ExamBean.data.lists: the member's favourite questions of a chapter (site_id), or all of them without one: those the
        // question pages collect (seed/exam.json "collected_questions", ExamApi).
        s.on("/v2/mine/question/lists", true, r -> {
            JsonObject exam = s.seed("exam");
            JsonArray lists = new JsonArray();
            for (JsonElement e : exam.getAsJsonArray("collected_questions")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("user_no").getAsString().equals(r.user.get("no").getAsString())
                        && (r.p("site_id").isEmpty() || c.get("site_id").getAsString().equals(r.p("site_id")))) {
                    lists.add(question(s, c.get("question_id").getAsString()));
                }
            }
            return lists(lists);
        });
        // StudyDateRecordBean.data: kind 1 past papers / 3 evaluations from the submitted sittings; 5 daily / 2 class from "records".
        s.on("/v2/record/lists", true, r -> {
            JsonArray lists = new JsonArray();
            JsonObject st = s.seed("paper");
            for (JsonElement e : st.getAsJsonArray("exams")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("submitted").getAsBoolean() && x.get("kind").getAsInt() == r.i("kind")
                        && x.get("member").getAsString().equals(r.user.get("no").getAsString())) {
                    lists.add(record(st, x));
                }
            }
            for (JsonObject e : records(s, r)) {
                if (e.get("kind").getAsInt() == r.i("kind")) {
                    lists.add(e);
                }
            }
            JsonObject d = lists(lists);
            d.addProperty("total", 1);
            return d;
        });
        // The daily records of the study calendar; is_share 0 while a row is locked. is_share=1 (sent once WeChat has
        // answered the calendar's share) records the member's share ("shared"), which opens the locked rows.
        s.on("/v2/daily/record", true, r -> {
            JsonArray lists = new JsonArray();
            JsonArray shared = s.seed("review").getAsJsonArray("shared");
            if (r.i("is_share") == 1 && !shared.contains(r.user.get("no"))) {
                shared.add(r.user.get("no"));
            }
            int share = 1;
            for (JsonObject e : records(s, r)) {
                if (e.get("kind").getAsInt() == 5 && e.get("subject_id").getAsString().equals(r.p("subject_id"))) {   // the asked subject's days
                    if (shared.contains(r.user.get("no"))) {
                        e = e.deepCopy();
                        e.addProperty("is_share_need", 0);
                    }
                    lists.add(e);
                    share = e.get("is_share_need").getAsInt() != 0 ? 0 : share;
                }
            }
            JsonObject d = lists(lists);
            d.addProperty("total", lists.size());
            d.addProperty("is_share", share);
            return d;
        });
        // A seeded record's day result (its questions and answers); other exams are the question pages' (ExamApi).
        ApiServer.Handler detail = s.handler("/v2/daily/exam/detail");
        s.on("/v2/daily/exam/detail", true, r -> {
            JsonObject e = ConfigApi.find(s.seed("review").getAsJsonArray("records"), "exam_id", r.p("exam_id"));
            return e != null && e.has("questions") ? ExamApi.paper(s, e, 0) : detail.handle(r);
        });
        // DaysBean.data: the month's signed dates, the streak up to today, the claimed tiers.
        s.on("/v2/daily/sign/calendar", true, r -> {
            JsonObject sign = sign(s, r);
            JsonArray dates = new JsonArray();
            for (Calendar c : signed(sign)) {
                if (c.get(Calendar.YEAR) == r.i("year") && c.get(Calendar.MONTH) + 1 == r.i("month")) {
                    dates.add(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()));
                }
            }
            JsonObject d = new JsonObject();
            d.add("sign_dates", dates);
            d.addProperty("sign_days", streak(sign));
            d.add("get_days", sign.get("get_days"));
            return d;
        });
        // Claims a streak tier once, when the streak has reached it.
        s.on("/v2/daily/sign/pointsget", true, r -> {
            JsonObject sign = sign(s, r);
            JsonElement points = sign.getAsJsonObject("tiers").get(r.p("days"));
            if (points == null || streak(sign) < r.i("days")) {
                throw new ApiServer.Fail(10104, "未达到领取条件");
            }
            for (JsonElement e : sign.getAsJsonArray("get_days")) {
                if (e.getAsInt() == r.i("days")) {
                    throw new ApiServer.Fail(10104, "已领取");
                }
            }
            sign.getAsJsonArray("get_days").add(r.i("days"));
            r.user.addProperty("points", (r.user.has("points") ? r.user.get("points").getAsInt() : 0) + points.getAsInt());
            JsonObject d = new JsonObject();
            d.add("points", points);
            return d;
        });
        // The member's daily wrong questions of the subject as a PDF.
        s.on("/v2/daily/error/pdf", true, r -> {
            r.params.put("source", "5");
            List<String> lines = new ArrayList<>();
            lines.add("subject " + r.p("subject_id") + " wrong questions");
            for (JsonObject f : fails(s, r)) {
                if (!ExamApi.str(f, "subject_id").equals(r.p("subject_id"))) {
                    continue;
                }
                JsonObject q = failed(s, f);
                lines.add("No." + q.get("id").getAsString() + " " + q.get("type").getAsString() + "  answer " + q.get("answers").getAsString()
                        + "  yours " + f.get("my_answer").getAsString());
            }
            return new ApiServer.Raw(pdf(lines), "application/pdf");
        });
    }

    /** A question of the bank (seed/exam.json, with its chapters' names) or of the paper pool (seed/paper.json). */
    static JsonObject question(ApiServer s, String id) {
        JsonObject exam = s.seed("exam"), q = ConfigApi.find(exam.getAsJsonArray("questions"), "id", id);
        if (q == null) {
            return PaperApi.question(s.seed("paper"), id);
        }
        q = q.deepCopy();
        q.add("site_name", ConfigApi.find(exam.getAsJsonArray("chapters"), "id", q.get("site_id").getAsString()).get("name"));
        q.add("child_site_name", ConfigApi.find(exam.getAsJsonArray("chapters"), "id", q.get("child_site_id").getAsString()).get("name"));
        return q;
    }

    /** A wrong-book entry's question as the wrong-question screen shows it: a case question's sub-question on its own, under the shared stem. */
    static JsonObject failed(ApiServer s, JsonObject f) {
        JsonObject q = question(s, f.get("question_id").getAsString());
        if (f.has("child_id")) {
            JsonObject c = ConfigApi.find(q.getAsJsonArray("child"), "id", f.get("child_id").getAsString());
            q.add("common_content", q.get("content"));
            for (String k : new String[]{"content", "img", "answers", "analysis", "analysis_image", "analysis_video", "analysis_audio"}) {
                if (c.has(k)) {
                    q.add(k, c.get(k));
                }
            }
            if (c.getAsJsonArray("options").size() > 0) {   // B1: the shared options
                q.add("options", c.get("options"));
            }
            q.add("child", new JsonArray());
        }
        return q;
    }

    /** The sites (chapters) of these questions, each with how many of them it holds under numKey. */
    static JsonArray sites(ApiServer s, List<String> ids, String numKey) {
        JsonArray lists = new JsonArray();
        for (String id : ids) {
            JsonObject q = question(s, id);
            JsonObject site = ConfigApi.find(lists, "id", q.get("site_id").getAsString());
            if (site == null) {
                site = new JsonObject();
                site.add("id", q.get("site_id"));
                site.add("name", q.get("site_name"));
                site.addProperty(numKey, 0);
                lists.add(site);
            }
            site.addProperty(numKey, site.get(numKey).getAsInt() + 1);
        }
        return lists;
    }

    /**
     * Puts a wrongly answered question (or a case question's sub-question, childId) in the member's wrong book of a source once;
     * a new wrong answer replaces the kept one.
     */
    static void fail(ApiServer s, String member, int source, String questionId, String childId, String myAnswer, String subjectId) {
        JsonArray all = s.seed("review").getAsJsonArray("fails");
        JsonObject f = null;
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("member").getAsString().equals(member) && o.get("source").getAsInt() == source
                    && o.get("question_id").getAsString().equals(questionId) && ExamApi.str(o, "child_id").equals(childId)) {
                f = o;
            }
        }
        if (f == null) {
            f = new JsonObject();
            f.addProperty("id", "f" + System.nanoTime());
            f.addProperty("member", member);
            f.addProperty("source", source);
            f.addProperty("question_id", questionId);
            if (!childId.isEmpty()) {
                f.addProperty("child_id", childId);
            }
            all.add(f);
        }
        f.addProperty("my_answer", myAnswer);
        f.addProperty("subject_id", subjectId);   // the subject of the sitting
    }

    private static List<JsonObject> fails(ApiServer s, ApiServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed("review").getAsJsonArray("fails")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("source").getAsInt() == r.i("source") && f.get("member").getAsString().equals(r.user.get("no").getAsString())) {
                out.add(f);
            }
        }
        return out;
    }

    /** The seeded records, then the member's daily papers submitted in the app (seed/exam.json "exams", ExamApi), newest first. */
    private static List<JsonObject> records(ApiServer s, ApiServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject exam = s.seed("exam");
        for (JsonElement e : exam.has("exams") ? exam.getAsJsonArray("exams") : new JsonArray()) {
            JsonObject x = e.getAsJsonObject();
            if ("daily".equals(x.get("kind").getAsString()) && x.has("submitted") && x.get("user_no").getAsString().equals(r.user.get("no").getAsString())) {
                JsonObject o = new JsonObject();
                o.add("id", x.get("exam_id"));
                o.add("exam_id", x.get("exam_id"));
                o.addProperty("kind", 5);
                o.addProperty("name", "每日一练");
                o.add("paper_name", x.get("name"));
                o.addProperty("subject_name", "");
                o.add("subject_id", x.get("subject_id"));
                o.add("addtime", x.get("finish_time"));
                o.addProperty("use_time", x.has("use_time") ? x.get("use_time").getAsInt() : 0);
                int right = x.get("correct_num").getAsInt(), wrong = x.get("error_num").getAsInt(), none = x.get("notdo_num").getAsInt();
                o.addProperty("do_nums", right + wrong);
                o.addProperty("correct_num", right);
                o.addProperty("error_num", wrong);
                o.addProperty("notdo_num", none);
                o.addProperty("all_num", right + wrong + none);
                o.addProperty("is_share_need", 0);
                out.add(0, o);
            }
        }
        for (JsonElement e : s.seed("review").getAsJsonArray("records")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A submitted sitting as a StudyDateRecordBean row. */
    private static JsonObject record(JsonObject st, JsonObject x) {
        JsonObject p = PaperApi.paper(st, x.get("paper_id").getAsInt());
        JsonObject answers = x.getAsJsonObject("answers");
        int all = 0, right = 0, done = 0;
        for (JsonElement id : p.getAsJsonArray("questions")) {
            JsonObject q = PaperApi.question(st, id.getAsString());
            all += q.has("child") ? q.getAsJsonArray("child").size() : 1;
            right += PaperApi.rightCount(q, answers);
        }
        for (JsonElement id : p.getAsJsonArray("questions")) {
            JsonObject q = PaperApi.answered(PaperApi.question(st, id.getAsString()), answers, "my_answer");
            if (q.has("child")) {
                for (JsonElement c : q.getAsJsonArray("child")) {
                    done += c.getAsJsonObject().get("my_answer").getAsString().isEmpty() ? 0 : 1;
                }
            } else {
                done += q.get("my_answer").getAsString().isEmpty() ? 0 : 1;
            }
        }
        JsonObject o = new JsonObject();
        o.add("id", x.get("id"));
        o.add("exam_id", x.get("id"));
        o.add("name", p.get("name"));
        o.add("paper_name", p.get("name"));
        o.addProperty("subject_name", "");
        o.add("addtime", x.get("addtime"));
        o.addProperty("use_time", x.has("use_time") ? x.get("use_time").getAsInt() : 0);
        o.addProperty("do_nums", done);
        o.addProperty("correct_num", right);
        o.addProperty("error_num", done - right);
        o.addProperty("notdo_num", all - done);
        o.addProperty("all_num", all);
        o.addProperty("is_share_need", 0);
        return o;
    }

    private static JsonObject sign(ApiServer s, ApiServer.Req r) {
        JsonObject sign = s.seed("review").getAsJsonObject("sign");
        if (!sign.get("member").getAsString().equals(r.user.get("no").getAsString())) {
            JsonObject none = sign.deepCopy();
            none.add("days_ago", new JsonArray());
            none.add("get_days", new JsonArray());
            return none;
        }
        return sign;
    }

    private static List<Calendar> signed(JsonObject sign) {
        List<Calendar> out = new ArrayList<>();
        for (JsonElement e : sign.getAsJsonArray("days_ago")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -e.getAsInt());
            out.add(c);
        }
        return out;
    }

    /** Consecutive signed days ending today. */
    private static int streak(JsonObject sign) {
        int n = 0;
        while (contains(sign.getAsJsonArray("days_ago"), n)) {
            n++;
        }
        return n;
    }

    private static boolean contains(JsonArray list, int v) {
        for (JsonElement e : list) {
            if (e.getAsInt() == v) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject lists(JsonArray lists) {
        JsonObject d = new JsonObject();
        d.add("lists", lists);
        return d;
    }

    /** A one-page PDF with the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 790 Td 14 TL");
        for (String l : lines) {
            text.append(" (").append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int at = out.length();
        out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
