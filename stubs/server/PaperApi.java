// Stands in for the app's API: past papers, scheduled evaluations and the mock-exam simulator (/v2/previous, /v2/paper, /pc_mock, ...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * State: seed/paper.json "questions" (the pool, ExamBean list items), "papers" (kind 1 past paper, 3 evaluation; questions
 * by id), "exams" (a member's sittings: answers by question/child id, submitted), "appointments", "shares", "sys_config"
 * (by code), "mock" (units, papers, batches). Wrong answers of a submitted sitting go to seed/review.json "fails".
 */
public class PaperApi {
    static void register(ApiServer s) {
        // The share configs of past papers and the simulator; other codes are the question pages' (ExamApi).
        share(s, "/v2/home/sys_config", false, r -> {
            JsonElement c = s.seed("paper").getAsJsonObject("sys_config").get(r.p("code"));
            return c != null ? c : PASS;
        });
        // ExamTestBean.data: count (pages), lists {id,name,do_num,is_new,is_do}
        s.on("/v2/previous/lists", true, r -> {
            JsonArray lists = new JsonArray();
            for (JsonElement e : s.seed("paper").getAsJsonArray("papers")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("kind").getAsInt() == 1) {
                    JsonObject o = pick(p, "id", "name", "do_num", "is_new");
                    o.addProperty("is_do", open(s.seed("paper"), r.user, p.get("id").getAsInt()) != null ? 1 : 0);
                    lists.add(o);
                }
            }
            return page(lists);
        });
        s.on("/v2/evaluation/lists", true, r -> {
            long now = System.currentTimeMillis() / 1000;
            JsonArray lists = new JsonArray();
            for (JsonElement e : s.seed("paper").getAsJsonArray("papers")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("kind").getAsInt() == 3) {
                    JsonObject o = pick(p, "id", "name");
                    o.addProperty("beg_time", now + p.get("beg_offset").getAsLong());
                    o.addProperty("end_time", now + p.get("end_offset").getAsLong());
                    o.addProperty("is_appointment", ConfigApi.find(s.seed("paper").getAsJsonArray("appointments"), "key", key(r.user, p.get("id").getAsString())) != null ? 1 : 0);
                    lists.add(o);
                }
            }
            JsonObject d = page(lists);
            d.addProperty("systime", now);
            return d;
        });
        s.on("/v2/appointment/save", true, r -> {
            paper(s.seed("paper"), r.i("paper_id"));
            JsonArray list = s.seed("paper").getAsJsonArray("appointments");
            JsonObject a = ConfigApi.find(list, "key", key(r.user, r.p("paper_id")));
            if ("do".equals(r.p("do_type")) && a == null) {
                JsonObject n = new JsonObject();
                n.addProperty("key", key(r.user, r.p("paper_id")));
                list.add(n);
            } else if ("cancel".equals(r.p("do_type")) && a != null) {
                list.remove(a);
            }
            return null;
        });
        // PaperInfoBean.data: paper {id,name,beg_time,ques_num,score_num,duration}, lists {type,nums,scores}
        s.on("/v2/paper/info", true, r -> {
            JsonObject p = paper(s.seed("paper"), r.i("paper_id"));
            JsonObject info = pick(p, "id", "name", "duration");
            info.addProperty("beg_time", System.currentTimeMillis() / 1000 + p.get("beg_offset").getAsLong());
            JsonObject types = new JsonObject();
            int num = 0, score = 0;
            for (JsonElement id : p.getAsJsonArray("questions")) {
                JsonObject q = question(s.seed("paper"), id.getAsString());
                String t = q.get("type").getAsString();
                int n = q.has("child") ? q.getAsJsonArray("child").size() : 1;
                JsonObject ty = types.has(t) ? types.getAsJsonObject(t) : new JsonObject();
                ty.addProperty("type", t);
                ty.addProperty("nums", (ty.has("nums") ? ty.get("nums").getAsInt() : 0) + n);
                ty.addProperty("scores", String.valueOf((ty.has("scores") ? ty.get("scores").getAsInt() : 0) + q.get("score").getAsInt()));
                types.add(t, ty);
                num += n;
                score += q.get("score").getAsInt();
            }
            info.addProperty("ques_num", num);
            info.addProperty("score_num", score);
            JsonObject d = new JsonObject();
            d.add("paper", info);
            JsonArray lists = new JsonArray();
            types.entrySet().forEach(e -> lists.add(e.getValue()));
            d.add("lists", lists);
            return d;
        });
        // The member's open sitting of the paper (a new one if none), with the answers saved so far.
        s.on("/v2/examprogress/lists", true, r -> {
            JsonObject p = paper(s.seed("paper"), r.i("paper_id"));
            JsonObject exam = open(s.seed("paper"), r.user, p.get("id").getAsInt());
            if (exam == null) {
                exam = new JsonObject();
                exam.addProperty("id", nextId(s.seed("paper").getAsJsonArray("exams")));
                exam.addProperty("member", r.user.get("no").getAsString());
                exam.add("paper_id", p.get("id"));
                exam.add("kind", p.get("kind"));
                exam.addProperty("submitted", false);
                exam.add("answers", new JsonObject());
                s.seed("paper").getAsJsonArray("exams").add(exam);
            }
            return sitting(s.seed("paper"), exam, p);
        });
        // Scores the answers against the pool's keys; wrong ones go to the wrong book (source = the paper's kind).
        share(s, "/v2/paper/class_submit", true, r -> {
            JsonObject exam = ConfigApi.find(s.seed("paper").getAsJsonArray("exams"), "id", r.p("exam_id"));
            if (exam == null) {
                return PASS;
            }
            if (!exam.get("member").getAsString().equals(r.user.get("no").getAsString())) {
                throw new ApiServer.Fail(10104, "试卷不存在");
            }
            JsonObject answers = exam.getAsJsonObject("answers");
            if (!r.p("questions").isEmpty()) {
                for (JsonElement e : JsonParser.parseString(r.p("questions")).getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    String id = a.get("child_id").getAsInt() != 0 ? a.get("child_id").getAsString() : a.get("id").getAsString();
                    answers.addProperty(id, a.get("answer").getAsString());
                }
            }
            exam.addProperty("submitted", true);
            exam.addProperty("addtime", System.currentTimeMillis() / 1000);
            JsonObject p = paper(s.seed("paper"), exam.get("paper_id").getAsInt());
            p.addProperty("do_num", p.get("do_num").getAsInt() + 1);
            for (JsonElement id : p.getAsJsonArray("questions")) {
                JsonObject q = question(s.seed("paper"), id.getAsString());
                for (JsonElement c : q.has("child") ? q.getAsJsonArray("child") : new JsonArray()) {   // a case question: its wrong sub-questions
                    String cid = c.getAsJsonObject().get("id").getAsString();
                    if (answers.has(cid) && !answers.get(cid).getAsString().isEmpty() && !answers.get(cid).getAsString().equals(c.getAsJsonObject().get("answers").getAsString())) {
                        ReviewApi.fail(s, exam.get("member").getAsString(), exam.get("kind").getAsInt(), q.get("id").getAsString(), cid, answers.get(cid).getAsString(), "");
                    }
                }
                if (!q.has("child") && wrong(q, answers)) {
                    ReviewApi.fail(s, exam.get("member").getAsString(), exam.get("kind").getAsInt(), q.get("id").getAsString(), "",
                            answers.has(q.get("id").getAsString()) ? answers.get(q.get("id").getAsString()).getAsString() : "", "");
                }
            }
            return null;
        });
        // Drops the member's open sitting of the paper: the next examprogress starts a new one.
        share(s, "/v2/afterclass/redo", true, r -> {
            if (ConfigApi.find(s.seed("paper").getAsJsonArray("papers"), "id", r.p("paper_id")) == null) {
                return PASS;
            }
            JsonObject exam = open(s.seed("paper"), r.user, r.i("paper_id"));
            if (exam != null) {
                s.seed("paper").getAsJsonArray("exams").remove(exam);
            }
            return null;
        });
        // A submitted sitting with the member's answers (analysis of a record).
        s.on("/v2/paper/result", true, r -> {
            JsonObject exam = ConfigApi.find(s.seed("paper").getAsJsonArray("exams"), "id", r.p("exam_id"));
            if (exam == null || !exam.get("member").getAsString().equals(r.user.get("no").getAsString())) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            return sitting(s.seed("paper"), exam, paper(s.seed("paper"), exam.get("paper_id").getAsInt()));
        });
        s.on("/v2/home/paper_share_status", true, r -> {
            JsonObject d = new JsonObject();
            d.addProperty("is_share", ConfigApi.find(s.seed("paper").getAsJsonArray("shares"), "key", key(r.user, r.p("paper_id"))) != null ? 1 : 0);
            return d;
        });
        s.on("/v2/home/add_paper_share_status", true, r -> {
            paper(s.seed("paper"), r.i("paper_id"));
            if (ConfigApi.find(s.seed("paper").getAsJsonArray("shares"), "key", key(r.user, r.p("paper_id"))) == null) {
                JsonObject n = new JsonObject();
                n.addProperty("key", key(r.user, r.p("paper_id")));
                s.seed("paper").getAsJsonArray("shares").add(n);
            }
            return null;
        });

        // SimulatorTestHomeBean.data: unitLists {id,name,duration}, papers {id,name,status,answer_time,valid_*}
        s.on("/pc_mock/home", true, r -> {
            JsonObject d = new JsonObject();
            JsonArray units = new JsonArray(), papers = new JsonArray();
            mock(s).getAsJsonArray("units").forEach(u -> units.add(pick(u.getAsJsonObject(), "id", "name", "duration")));
            mock(s).getAsJsonArray("papers").forEach(p -> papers.add(pick(p.getAsJsonObject(), "id", "name", "status", "answer_time", "valid_start_time", "valid_end_time")));
            d.add("unitLists", units);
            d.add("papers", papers);
            return d;
        });
        s.on("/pc_mock/home/allow_goods", true, r -> {
            JsonObject p = ConfigApi.find(mock(s).getAsJsonArray("papers"), "id", r.p("id"));
            return p != null && p.has("goods") ? p.get("goods") : new JsonArray();
        });
        s.on("/pc_mock/home/history", true, r -> {
            JsonArray lists = new JsonArray();
            for (JsonElement e : mock(s).getAsJsonArray("batches")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("submitted").getAsBoolean() && b.get("member").getAsString().equals(r.user.get("no").getAsString())) {
                    lists.add(pick(b, "batch_num", "batch_name", "unit_id", "my_score", "spend_time", "addtime"));
                }
            }
            JsonObject d = new JsonObject();
            d.add("lists", lists);
            return d;
        });
        s.on("/pc_mock/paper/auto_paper", true, r -> batch(s.seed("paper"), r, ConfigApi.find(mock(s).getAsJsonArray("units"), "id", r.p("unit_id"))));
        s.on("/pc_mock/paper/plate_paper", true, r -> {
            JsonObject p = ConfigApi.find(mock(s).getAsJsonArray("papers"), "id", r.p("id"));
            if (p != null && p.get("status").getAsInt() != 1) {
                throw new ApiServer.Fail(10104, "试卷未解锁");
            }
            return batch(s.seed("paper"), r, p);
        });
        s.on("/pc_mock/paper/submit", true, r -> {
            JsonObject b = ConfigApi.find(mock(s).getAsJsonArray("batches"), "batch_num", r.p("batch_num"));
            if (b == null || !b.get("member").getAsString().equals(r.user.get("no").getAsString())) {
                throw new ApiServer.Fail(10104, "试卷不存在");
            }
            JsonObject answers = b.getAsJsonObject("answers");
            if (!r.p("questions").isEmpty()) {
                for (JsonElement e : JsonParser.parseString(r.p("questions")).getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    String id = a.get("child_id").getAsInt() != 0 ? a.get("child_id").getAsString() : a.get("id").getAsString();
                    answers.addProperty(id, a.get("answer").getAsString());
                }
            }
            int right = 0;
            for (JsonElement id : b.getAsJsonArray("questions")) {
                right += rightCount(question(s.seed("paper"), id.getAsString()), answers);
            }
            b.addProperty("submitted", true);
            b.addProperty("my_score", String.valueOf(right));
            b.addProperty("spend_time", System.currentTimeMillis() / 1000 - b.get("addtime").getAsLong());
            return null;
        });
        // SimulatorAnalysisBean.data: right/error/no-answer counts and the questions with my_answers (wrong only on request).
        s.on("/pc_mock/paper/review", true, r -> {
            JsonObject b = ConfigApi.find(mock(s).getAsJsonArray("batches"), "batch_num", r.p("batch_num"));
            if (b == null || !b.get("member").getAsString().equals(r.user.get("no").getAsString())) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            JsonObject answers = b.getAsJsonObject("answers");
            JsonArray ids = new JsonArray();
            int right = 0, none = 0, all = 0;
            for (JsonElement id : b.getAsJsonArray("questions")) {
                JsonObject q = question(s.seed("paper"), id.getAsString());
                int slots = q.has("child") ? q.getAsJsonArray("child").size() : 1;
                int ok = rightCount(q, answers);
                right += ok;
                all += slots;
                none += slots - answered(q, answers);
                if (r.i("is_onlyfail") != 1 || ok < slots) {
                    ids.add(id);
                }
            }
            JsonObject d = new JsonObject();
            d.add("id", b.get("batch_num"));
            d.add("batch_num", b.get("batch_num"));
            d.addProperty("right_num", String.valueOf(right));
            d.addProperty("error_num", String.valueOf(all - right - none));
            d.addProperty("no_answer", String.valueOf(none));
            d.add("questions", exam(s.seed("paper"), b, ids));
            return d;
        });
    }

    /** Returned by a handler of {@link #share} for a request that is not this area's. */
    private static final Object PASS = new Object();

    /** Serves a path that another area (registered before) serves too: what this handler passes goes to the other one. */
    private static void share(ApiServer s, String path, boolean login, ApiServer.Handler h) {
        ApiServer.Handler other = s.handler(path);
        s.on(path, login, r -> {
            Object d = h.handle(r);
            if (d != PASS) {
                return d;
            }
            if (other == null) {
                throw new ApiServer.Fail(10104, "暂无数据");
            }
            return other.handle(r);
        });
    }

    private static JsonObject mock(ApiServer s) {
        return s.seed("paper").getAsJsonObject("mock");
    }

    /** A new simulator sitting over the unit's or paper's questions. */
    private static JsonObject batch(JsonObject st, ApiServer.Req r, JsonObject from) {
        if (from == null) {
            throw new ApiServer.Fail(10104, "暂无数据");
        }
        JsonArray batches = st.getAsJsonObject("mock").getAsJsonArray("batches");
        JsonObject b = new JsonObject();
        b.addProperty("batch_num", "M" + System.currentTimeMillis() + batches.size());
        b.add("batch_name", from.get("name"));
        b.addProperty("unit_id", from.get("id").getAsString());
        b.addProperty("member", r.user.get("no").getAsString());
        b.add("questions", from.get("questions"));
        b.add("answers", new JsonObject());
        b.addProperty("submitted", false);
        b.addProperty("spend_time", 0);
        b.addProperty("addtime", System.currentTimeMillis() / 1000);
        b.addProperty("my_score", "0");
        batches.add(b);
        return exam(st, b, b.getAsJsonArray("questions"));
    }

    /** SimulatorExamBean.data: batch_num, counts, lists by type (every type key present). */
    private static JsonObject exam(JsonObject st, JsonObject b, JsonArray ids) {
        JsonObject lists = new JsonObject();
        for (String t : new String[]{"A1", "A2", "A3", "A4", "B1", "C", "M1", "P", "X"}) {
            lists.add(t, new JsonArray());
        }
        int score = 0;
        for (JsonElement id : ids) {
            JsonObject q = answered(question(st, id.getAsString()), b.getAsJsonObject("answers"), "my_answers");
            lists.getAsJsonArray(q.get("type").getAsString()).add(q);
            score += q.get("score").getAsInt();
        }
        JsonObject d = new JsonObject();
        d.add("batch_num", b.get("batch_num"));
        d.addProperty("questions_num", ids.size());
        d.addProperty("total_score", score);
        d.addProperty("total", ids.size());
        d.add("lists", lists);
        return d;
    }

    /** ExamBean.data of a sitting: exam_id, paper, lists with my_answer. */
    private static JsonObject sitting(JsonObject st, JsonObject exam, JsonObject p) {
        JsonObject d = new JsonObject();
        d.add("exam_id", exam.get("id"));
        JsonObject paper = pick(p, "id", "name", "duration");
        paper.add("paper_name", p.get("name"));
        paper.add("exam_id", exam.get("id"));
        d.add("paper", paper);
        JsonArray lists = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("questions")) {
            lists.add(answered(question(st, id.getAsString()), exam.getAsJsonObject("answers"), "my_answer"));
        }
        d.add("lists", lists);
        return d;
    }

    /** The question with the given answers filled in under key (my_answer / my_answers), children too. */
    static JsonObject answered(JsonObject q, JsonObject answers, String key) {
        String id = q.get("id").getAsString();
        q.addProperty(key, answers.has(id) ? answers.get(id).getAsString() : "");
        if (q.has("child")) {
            for (JsonElement c : q.getAsJsonArray("child")) {
                String cid = c.getAsJsonObject().get("id").getAsString();
                c.getAsJsonObject().addProperty(key, answers.has(cid) ? answers.get(cid).getAsString() : "");
            }
        }
        return q;
    }

    /** How many of the question's answer slots (itself, or each child) match the key. */
    static int rightCount(JsonObject q, JsonObject answers) {
        if (!q.has("child")) {
            String id = q.get("id").getAsString();
            return answers.has(id) && answers.get(id).getAsString().equals(q.get("answers").getAsString()) ? 1 : 0;
        }
        int n = 0;
        for (JsonElement c : q.getAsJsonArray("child")) {
            String cid = c.getAsJsonObject().get("id").getAsString();
            n += answers.has(cid) && answers.get(cid).getAsString().equals(c.getAsJsonObject().get("answers").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static int answered(JsonObject q, JsonObject answers) {
        if (!q.has("child")) {
            String id = q.get("id").getAsString();
            return answers.has(id) && !answers.get(id).getAsString().isEmpty() ? 1 : 0;
        }
        int n = 0;
        for (JsonElement c : q.getAsJsonArray("child")) {
            String cid = c.getAsJsonObject().get("id").getAsString();
            n += answers.has(cid) && !answers.get(cid).getAsString().isEmpty() ? 1 : 0;
        }
        return n;
    }

    /** Answered and not all slots right. */
    static boolean wrong(JsonObject q, JsonObject answers) {
        return answered(q, answers) > 0 && rightCount(q, answers) < (q.has("child") ? q.getAsJsonArray("child").size() : 1);
    }

    /** A copy of the pool's question. */
    static JsonObject question(JsonObject st, String id) {
        JsonObject q = ConfigApi.find(st.getAsJsonArray("questions"), "id", id);
        if (q == null) {
            throw new ApiServer.Fail(10104, "题目不存在");
        }
        return q.deepCopy();
    }

    static JsonObject paper(JsonObject st, int id) {
        JsonObject p = ConfigApi.find(st.getAsJsonArray("papers"), "id", String.valueOf(id));
        if (p == null) {
            throw new ApiServer.Fail(10104, "试卷不存在");
        }
        return p;
    }

    private static JsonObject open(JsonObject st, JsonObject user, int paperId) {
        for (JsonElement e : st.getAsJsonArray("exams")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("paper_id").getAsInt() == paperId && !x.get("submitted").getAsBoolean()
                    && x.get("member").getAsString().equals(user.get("no").getAsString())) {
                return x;
            }
        }
        return null;
    }

    private static String key(JsonObject user, String paperId) {
        return user.get("no").getAsString() + "/" + paperId;
    }

    static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.get(k));
        }
        return o;
    }

    /** One page holding the whole list: {count (pages), lists}. */
    static JsonObject page(JsonArray lists) {
        JsonObject d = new JsonObject();
        d.addProperty("count", 1);
        d.add("lists", lists);
        return d;
    }
}
