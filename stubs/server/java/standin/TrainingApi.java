// Part of the back-end stand-in: training endpoints (scores, videos, viewpoints, exams, chapter practice, personal banks).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Tables: scores (points per user and type), videos (agreeUserIds = who liked it), viewpoints, chapters (code, name),
 * questions (chapterCode, type 0 judge / 1 single / 2 multiple, a-f, answer letters), exams (type 1 the daily practice,
 * type 0 online exams published by unitId for its own and its child units), examResults (one paper per user and sitting:
 * topicIds, answers, score, submitted) and userBanks (userId, topicId, bank "wrong"/"collect"/"exclude").
 */
public class TrainingApi {
    private static final String P = "/person/v1/exam/";
    /** Score types: code, name, description, points per event, daily maximum. */
    private static final String[][] TYPES = {
            {"login", "每日登录", "每日首次登录", "1", "1"},
            {"video", "观看视频", "完整观看一个学习视频", "2", "10"},
            {"dailyExam", "每日一练", "每答对一题", "1", "5"}};

    static void register(StandInServer s) {
        Store st = s.store;
        s.route("GET", P + "getScore", r -> score(st, r.user));
        s.route("POST", P + "addScore", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("addScore", addScore(st, r.user, r.str("scoreTypeCode"), r.str("videoId"), -1));
            return o;
        });
        s.route("GET", P + "getTodayScoreDetailList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String[] t : TYPES) {
                JsonObject o = new JsonObject();
                o.addProperty("typeName", t[1]);
                o.addProperty("typeDescribe", t[2]);
                o.addProperty("score", Integer.parseInt(t[3]));
                o.addProperty("maxScore", Integer.parseInt(t[4]));
                o.addProperty("totalScore", sum(st, id(r.user), t[0], now("yyyy-MM-dd")));
                o.addProperty("time", now("yyyy-MM-dd"));
                out.add(o);
            }
            return out;
        });
        s.route("GET", P + "getVideoList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : st.table("videos")) out.add(video(s, st, v, id(r.user)));
            return out;
        });
        s.route("POST", P + "videoAgree", r -> {
            JsonObject v = need(st, "videos", r.str("videoId"), "视频不存在");
            JsonArray users = v.has("agreeUserIds") ? v.getAsJsonArray("agreeUserIds") : new JsonArray();
            users.remove(r.user.get("id"));
            if ("1".equals(r.str("type"))) users.add(id(r.user));
            v.add("agreeUserIds", users);
            return String.valueOf(users.size());
        });
        s.route("POST", P + "pushViewPoint", r -> {
            need(st, "videos", r.str("videoId"), "视频不存在");
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw new StandInServer.ApiError("500", "观点内容不能为空");
            JsonObject p = new JsonObject();
            p.addProperty("videoId", r.str("videoId"));
            p.addProperty("userId", id(r.user));
            p.addProperty("userName", Store.str(r.user, "username"));
            p.addProperty("content", content.trim());
            p.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
            st.insert("viewpoints", p);
            return 1;
        });
        s.route("POST", P + "getViewPointList", r -> {
            String videoId = Store.str(Store.param(r.json()), "videoId");
            List<JsonObject> rows = st.where("viewpoints", p -> videoId.equals(Store.str(p, "videoId")));
            rows.sort(Comparator.comparing((JsonObject p) -> Store.str(p, "createTime")).reversed());
            return Store.page(rows, r.json());
        });
        s.route("GET", P + "getDailyExam", r -> {
            JsonObject def = st.where("exams", e -> "1".equals(Store.str(e, "type"))).get(0);
            String today = now("yyyy-MM-dd");
            for (JsonObject p : papers(st, r.user, def)) {
                if (Store.str(p, "createTime").startsWith(today)) {
                    return p.get("submitted").getAsBoolean() ? null : paperView(st, def, p);
                }
            }
            return paperView(st, def, newPaper(st, r.user, def));
        });
        s.route("GET", P + "online/listByUnit/{unitId}", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : st.where("exams", e -> "0".equals(Store.str(e, "type")) && visible(st, e, r.vars.get("unitId")))) {
                out.add(online(st, e));
            }
            out.sort(Comparator.comparing((JsonObject e) -> e.get("publishTime").getAsLong()).reversed());
            return out;
        });
        s.route("GET", P + "online/{id}", r -> online(st, onlineExam(st, r)));
        s.route("GET", P + "getOnlineExam/{id}", r -> {
            JsonObject def = onlineExam(st, r);
            for (JsonObject p : papers(st, r.user, def)) {
                if (p.get("submitted").getAsBoolean()) throw new StandInServer.ApiError("500", "您已参加过该考试");
                return paperView(st, def, p);
            }
            return paperView(st, def, newPaper(st, r.user, def));
        });
        s.route("POST", P + "submitExam", r -> submit(st, r));
        s.route("GET", P + "getExamHistory", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.where("examResults", p -> Store.str(p, "userId").equals(id(r.user)) && p.get("submitted").getAsBoolean())) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "name", "type", "score", "submitTime"}) o.add(f, p.get(f));
                out.add(o);
            }
            out.sort(Comparator.comparing((JsonObject o) -> o.get("submitTime").getAsLong()).reversed());
            return out;
        });
        s.route("GET", P + "examDetailList/{examId}", r -> {
            JsonObject p = st.find("examResults", r.vars.get("examId"));
            if (p == null || !Store.str(p, "userId").equals(id(r.user)) || !p.get("submitted").getAsBoolean()) {
                throw new StandInServer.ApiError("500", "考试记录不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            JsonArray ids = p.getAsJsonArray("topicIds"), answers = p.getAsJsonArray("answers");
            for (int i = 0; i < ids.size(); i++) {
                JsonObject t = topic(st, ids.get(i).getAsString(), i + 1, true);
                String mine = answers.get(i).isJsonNull() ? "" : answers.get(i).getAsString();
                boolean right = same(mine, Store.str(t, "answer"));
                t.addProperty("status", right ? 0 : 1);
                t.addProperty("myAnswer", mine);
                t.addProperty("wrongAnswer", right ? null : mine);
                out.add(t);
            }
            return out;
        });
        s.route("GET", P + "getChapterList", r -> chapters(st, r.user, null));
        s.route("GET", P + "getTopicList/{code}", r -> topics(st, r.user, r.vars.get("code"), null));
        for (String[] b : new String[][]{{"wrong", "Wrong"}, {"collect", "Collect"}, {"exclude", "Exclude"}}) {
            s.route("GET", P + "get" + b[1] + "ChapterList", r -> chapters(st, r.user, b[0]));
            s.route("GET", P + "get" + b[1] + "DetailList/{code}", r -> topics(st, r.user, r.vars.get("code"), b[0]));
            s.route("POST", P + "remove" + b[1] + "Topic/{topicId}", r -> {
                int n = 0;
                for (JsonObject e : bank(st, r.user, b[0], r.vars.get("topicId"))) n += st.remove("userBanks", Store.str(e, "id")) ? 1 : 0;
                return n;
            });
        }
        s.route("POST", P + "addWrongTopic", r -> addToBank(st, r.user, "wrong", r.str("topicId"), r.str("wrongAnswer")));
        s.route("POST", P + "addCollectTopic/{topicId}", r -> addToBank(st, r.user, "collect", r.vars.get("topicId"), null));
        s.route("POST", P + "addExcludeTopic/{topicId}", r -> addToBank(st, r.user, "exclude", r.vars.get("topicId"), null));
    }

    private static String id(JsonObject user) {
        return Store.str(user, "id");
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static JsonObject need(Store st, String table, String id, String msg) {
        JsonObject o = id == null ? null : st.find(table, id);
        if (o == null) throw new StandInServer.ApiError("500", msg);
        return o;
    }

    // ---- scores

    /** Points of a user, of one type (null: all) and with time starting with the prefix. */
    private static int sum(Store st, String userId, String type, String timePrefix) {
        int n = 0;
        for (JsonObject s : st.where("scores", s -> Store.str(s, "userId").equals(userId))) {
            if ((type == null || type.equals(Store.str(s, "typeCode"))) && Store.str(s, "time").startsWith(timePrefix)) n += s.get("score").getAsInt();
        }
        return n;
    }

    /** Adds points by the type's rules; points below 0 mean the type's own amount. Returns the points given. */
    private static int addScore(Store st, JsonObject user, String type, String videoId, int points) {
        String[] t = null;
        for (String[] x : TYPES) if (x[0].equals(type)) t = x;
        if (t == null) throw new StandInServer.ApiError("500", "未知的积分类型");
        String today = now("yyyy-MM-dd");
        int done = sum(st, id(user), type, today);
        if ("login".equals(type) && done > 0) return 0;
        if ("video".equals(type)) {
            need(st, "videos", videoId, "视频不存在");
            boolean seen = !st.where("scores", s -> id(user).equals(Store.str(s, "userId")) && "video".equals(Store.str(s, "typeCode"))
                    && videoId.equals(Store.str(s, "videoId")) && Store.str(s, "time").startsWith(today)).isEmpty();
            if (seen) return 0;
        }
        int add = Math.min(points < 0 ? Integer.parseInt(t[3]) : points, Integer.parseInt(t[4]) - done);
        if (add <= 0) return 0;
        JsonObject s = new JsonObject();
        s.addProperty("userId", id(user));
        s.addProperty("unitId", Store.str(user, "unitId"));
        s.addProperty("typeCode", type);
        s.addProperty("score", add);
        if ("video".equals(type)) s.addProperty("videoId", videoId);
        s.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        st.insert("scores", s);
        return add;
    }

    /** This month's exam points: the scores of the papers handed in this month. */
    private static int monthExam(Store st, String userId) {
        String month = now("yyyy-MM");
        int n = 0;
        for (JsonObject p : st.where("examResults", p -> Store.str(p, "userId").equals(userId) && p.get("submitted").getAsBoolean())) {
            if (new SimpleDateFormat("yyyy-MM").format(new Date(p.get("submitTime").getAsLong())).equals(month)) n += p.get("score").getAsInt();
        }
        return n;
    }

    private static JsonObject score(Store st, JsonObject user) {
        String unitId = Store.str(user, "unitId");
        int total = sum(st, id(user), null, ""), month = monthExam(st, id(user)), rank = 1, examRank = 1;
        for (JsonObject u : st.where("users", u -> unitId.equals(Store.str(u, "unitId")) && !id(u).equals(id(user)))) {
            if (sum(st, id(u), null, "") > total) rank++;
            if (monthExam(st, id(u)) > month) examRank++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userName", Store.str(user, "username"));
        o.addProperty("todayScore", sum(st, id(user), null, now("yyyy-MM-dd")));
        o.addProperty("monthExamScore", String.valueOf(month));
        o.addProperty("totalScore", total);
        o.addProperty("rank", rank);
        o.addProperty("examRank", String.valueOf(examRank));
        return o;
    }

    // ---- videos

    private static JsonObject video(StandInServer s, Store st, JsonObject v, String userId) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "title", "source", "introduction"}) o.add(f, v.get(f));
        for (String f : new String[]{"thumbnail", "url"}) {
            String u = Store.str(v, f);
            o.addProperty(f, u.startsWith("/") ? "http://127.0.0.1:" + s.port() + u : u);
        }
        JsonArray users = v.has("agreeUserIds") ? v.getAsJsonArray("agreeUserIds") : new JsonArray();
        o.addProperty("agreeNum", users.size());
        o.addProperty("agreeState", users.contains(new JsonPrimitive(userId)) ? "1" : "0");
        o.addProperty("viewNum", st.where("scores", x -> "video".equals(Store.str(x, "typeCode")) && id(v).equals(Store.str(x, "videoId"))).size());
        return o;
    }

    // ---- exams

    /** An online exam is for its own unit and every unit below it. */
    private static boolean visible(Store st, JsonObject exam, String unitId) {
        Set<String> seen = new HashSet<>();
        for (String u = unitId; u != null && !u.isEmpty() && seen.add(u); ) {
            if (u.equals(Store.str(exam, "unitId"))) return true;
            JsonObject unit = st.find("units", u);
            u = unit == null ? null : Store.str(unit, "parentId");
        }
        return false;
    }

    private static JsonObject onlineExam(Store st, StandInServer.Req r) {
        JsonObject e = st.find("exams", r.vars.get("id"));
        if (e == null || !"0".equals(Store.str(e, "type"))) throw new StandInServer.ApiError("500", "考试不存在");
        return e;
    }

    private static JsonObject online(Store st, JsonObject e) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "standard", "publishTime", "template"}) o.add(f, e.get(f));
        o.addProperty("unitName", Store.str(st.find("units", Store.str(e, "unitId")), "name"));
        JsonArray scope = new JsonArray();
        for (JsonElement c : e.getAsJsonArray("chapterCodes")) {
            for (JsonObject ch : st.where("chapters", ch -> c.getAsString().equals(Store.str(ch, "code")))) {
                JsonObject x = new JsonObject();
                x.add("chapterName", ch.get("name"));
                scope.add(x);
            }
        }
        o.add("scopeList", scope);
        return o;
    }

    private static List<JsonObject> papers(Store st, JsonObject user, JsonObject def) {
        return st.where("examResults", p -> Store.str(p, "userId").equals(id(user)) && Store.str(p, "examId").equals(id(def)));
    }

    /** A new paper: questionCount questions drawn from the exam's chapters (all chapters when none are named). */
    private static JsonObject newPaper(Store st, JsonObject user, JsonObject def) {
        Set<String> codes = new HashSet<>();
        if (def.has("chapterCodes")) for (JsonElement c : def.getAsJsonArray("chapterCodes")) codes.add(c.getAsString());
        List<JsonObject> pool = st.where("questions", q -> codes.isEmpty() || codes.contains(Store.str(q, "chapterCode")));
        Collections.shuffle(pool);
        JsonArray ids = new JsonArray(), answers = new JsonArray();
        for (JsonObject q : pool.subList(0, Math.min(pool.size(), def.get("questionCount").getAsInt()))) {
            ids.add(q.get("id"));
            answers.add("");
        }
        JsonObject p = new JsonObject();
        p.addProperty("userId", id(user));
        p.addProperty("unitId", Store.str(user, "unitId"));
        p.add("examId", def.get("id"));
        p.add("type", def.get("type"));
        p.add("name", def.get("name"));
        p.add("topicIds", ids);
        p.add("answers", answers);
        p.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
        p.addProperty("submitted", false);
        return st.insert("examResults", p);
    }

    /** A paper as DailyExam; the right answers and explanations stay on the server until it is handed in. */
    private static JsonObject paperView(Store st, JsonObject def, JsonObject p) {
        JsonObject exam = new JsonObject();
        exam.add("id", p.get("id"));
        exam.add("type", def.get("type"));
        exam.add("passScore", def.get("passScore"));
        JsonObject tpl = def.getAsJsonObject("template");
        for (String f : new String[]{"time", "checkStandard", "passStandard", "questionRule"}) exam.add(f, tpl.get(f));
        JsonArray topics = new JsonArray(), ids = p.getAsJsonArray("topicIds");
        for (int i = 0; i < ids.size(); i++) topics.add(topic(st, ids.get(i).getAsString(), i + 1, false));
        JsonObject o = new JsonObject();
        o.add("exam", exam);
        o.add("topicList", topics);
        return o;
    }

    private static JsonObject topic(Store st, String questionId, int seq, boolean withAnswer) {
        JsonObject q = st.find("questions", questionId), t = new JsonObject();
        t.addProperty("seq", seq);
        for (String f : new String[]{"type", "problem", "a", "b", "c", "d", "e", "f"}) if (q.has(f)) t.add(f, q.get(f));
        if (withAnswer) {
            t.add("answer", q.get("answer"));
            t.add("explanation", q.get("explanation"));
        }
        return t;
    }

    /** The same options, in any order and case. */
    private static boolean same(String a, String b) {
        return !letters(a).isEmpty() && letters(a).equals(letters(b));
    }

    private static Set<Character> letters(String s) {
        Set<Character> set = new TreeSet<>();
        for (char c : (s == null ? "" : s.trim().toUpperCase()).toCharArray()) if (c != ' ') set.add(c);
        return set;
    }

    private static JsonObject submit(Store st, StandInServer.Req r) {
        JsonObject body = r.json(), p = st.find("examResults", r.str("examId"));
        if (p == null || !Store.str(p, "userId").equals(id(r.user))) throw new StandInServer.ApiError("500", "考试不存在");
        if (p.get("submitted").getAsBoolean()) throw new StandInServer.ApiError("500", "该试卷已提交");
        JsonArray ids = p.getAsJsonArray("topicIds"), answers = new JsonArray();
        for (int i = 0; i < ids.size(); i++) answers.add("");
        if (body.has("answerTopicList")) {
            for (JsonElement e : body.getAsJsonArray("answerTopicList")) {
                JsonObject a = e.getAsJsonObject();
                int seq = a.has("serialNum") ? a.get("serialNum").getAsInt() : 0;
                if (seq >= 1 && seq <= ids.size()) answers.set(seq - 1, a.get("answer"));
            }
        }
        int right = 0;
        for (int i = 0; i < ids.size(); i++) {
            String mine = answers.get(i).isJsonNull() ? "" : answers.get(i).getAsString();
            if (same(mine, Store.str(st.find("questions", ids.get(i).getAsString()), "answer"))) right++;
        }
        int score = ids.size() == 0 ? 0 : Math.round(100f * right / ids.size());
        p.add("answers", answers);
        p.addProperty("score", score);
        p.addProperty("rightNum", right);
        p.addProperty("useTime", body.has("useTime") ? body.get("useTime").getAsInt() : 0);
        p.addProperty("submitTime", System.currentTimeMillis());
        p.addProperty("submitted", true);
        if ("1".equals(Store.str(p, "type")) && right > 0) addScore(st, r.user, "dailyExam", null, right);
        JsonObject o = new JsonObject();
        o.addProperty("score", score);
        o.addProperty("rightNum", right);
        return o;
    }

    // ---- chapter practice and banks

    private static List<JsonObject> bank(Store st, JsonObject user, String bank, String topicId) {
        return st.where("userBanks", b -> id(user).equals(Store.str(b, "userId")) && bank.equals(Store.str(b, "bank"))
                && (topicId == null || topicId.equals(Store.str(b, "topicId"))));
    }

    private static Set<String> bankIds(Store st, JsonObject user, String bank) {
        Set<String> ids = new HashSet<>();
        for (JsonObject b : bank(st, user, bank, null)) ids.add(Store.str(b, "topicId"));
        return ids;
    }

    /** The questions of a chapter: from the bank, or (bank null) all but the user's excluded ones. */
    private static List<JsonObject> topics(Store st, JsonObject user, String code, String bank) {
        Set<String> in = bankIds(st, user, bank == null ? "exclude" : bank), collected = bankIds(st, user, "collect");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : st.where("questions", q -> code.equals(Store.str(q, "chapterCode")) && in.contains(id(q)) == (bank != null))) {
            JsonObject t = q.deepCopy();
            t.remove("chapterCode");
            t.addProperty("collectState", collected.contains(id(q)) ? 1 : 0);
            out.add(t);
        }
        return out;
    }

    /** Chapters with their question counts; a bank lists only the chapters it holds questions of. */
    private static List<JsonObject> chapters(Store st, JsonObject user, String bank) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.table("chapters")) {
            int n = topics(st, user, Store.str(c, "code"), bank).size();
            if (bank != null && n == 0) continue;
            JsonObject o = new JsonObject();
            o.add("code", c.get("code"));
            o.add("name", c.get("name"));
            o.addProperty("num", String.valueOf(n));
            out.add(o);
        }
        return out;
    }

    private static int addToBank(Store st, JsonObject user, String bank, String topicId, String wrongAnswer) {
        need(st, "questions", topicId, "题目不存在");
        List<JsonObject> had = bank(st, user, bank, topicId);
        if (!had.isEmpty()) {
            if (wrongAnswer == null) return 0;
            had.get(0).addProperty("wrongAnswer", wrongAnswer);
            return 1;
        }
        JsonObject b = new JsonObject();
        b.addProperty("userId", id(user));
        b.addProperty("topicId", topicId);
        b.addProperty("bank", bank);
        if (wrongAnswer != null) b.addProperty("wrongAnswer", wrongAnswer);
        b.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        st.insert("userBanks", b);
        return 1;
    }
}
