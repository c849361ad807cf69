// Part of the learning API stand-in (see ApiServer): test results, final review and the error book.
package apistub;

import static apistub.ApiServer.ok;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * State under "results": the 闯关 (type x) and 斩错题 (type b) tests, in the shape of the textbook tests
 * (an answer without "right" is unanswered); the tests whose beans were reckoned (one bean per right
 * answer, over these, the finished textbook tests and the homework results); final review rounds
 * (knowledge points of the round, those answered and those passed); the error book; error types by
 * subject kind; reported mistakes. Knowledge points, chapters, editions and videos are the
 * textbook's; uploaded images are ApiServer.files (MeApi's /resfile/image).
 */
final class ResultApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(ApiServer api) {
        JsonObject rs = api.state.getAsJsonObject("results");
        JsonObject tb = api.state.getAsJsonObject("textbook");
        // the seed dates its records in days before today; fix them to dates once
        for (JsonElement e : rs.getAsJsonArray("rounds")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("create_time", LocalDateTime.now().minusDays(o.remove("days_ago").getAsInt()).format(TIME));
        }
        for (JsonElement e : rs.getAsJsonArray("wrongbook")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("update_time", LocalDate.now().minusDays(o.remove("days_ago").getAsInt()).toString());
        }
        for (JsonElement e : rs.getAsJsonArray("final_review")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("exam_date", LocalDate.now().plusDays(o.remove("exam_in_days").getAsInt()).toString());
        }

        api.guard("/Credits/reckonCredits", r -> reckon(api, rs, tb, r.user));
        api.guard("/exam/xresult", r -> exerciseResult(rs, tb, r));
        api.guard("/exam/bresult", r -> cutWrongResult(rs, r));
        api.guard("/Finalreview/status", r -> finalStatus(rs, tb, r));
        api.guard("/Finalreview/makeTest", r -> makeFinalTest(rs, tb, r));
        api.guard("/Finalreview/list", r -> finalList(rs, r));
        api.guard("/Wrongquestion/strengtheningOfKnowledgePoints", r -> weakPoints(rs, tb, r, false));
        api.guard("/Wrongquestion/passKnowledgePoints", r -> weakPoints(rs, tb, r, true));
        api.guard("/Wrongquestion/checkKnowledgePoints", r -> searchKnowledge(tb, r));
        api.guard("/Wrongquestion/errWrongType", r -> errorTypes(rs, r));
        api.guard("/Wrongquestion/pushWrongQuestion", r -> pushWrongQuestion(api, rs, tb, r));
        api.guard("/question/mistake", r -> reportMistake(rs, r));
        api.guard("/wrongquestion/wrongQuestionStatistics", r -> statistics(api.state.getAsJsonObject("home"), rs, tb, r));
    }

    // ---- beans for finished tests ----

    /** Settles the user's finished tests and homework not reckoned yet: one bean per right answer. */
    private static JsonObject reckon(ApiServer api, JsonObject rs, JsonObject tb, JsonObject user) {
        Map<String, Integer> right = new LinkedHashMap<>();
        Map<String, String> titles = new LinkedHashMap<>();
        for (JsonObject t : mine(tb, "tests", user, t -> t.has("answers"))) {
            right.put("textbook:" + str(t, "id"), answerCounts(t)[0]);
            titles.put("textbook:" + str(t, "id"), str(t, "title"));
        }
        for (JsonObject t : mine(rs, "tests", user, t -> true)) {
            right.put("results:" + str(t, "id"), answerCounts(t)[0]);
            titles.put("results:" + str(t, "id"), str(t, "title"));
        }
        for (JsonElement hw : api.state.getAsJsonObject("classroom").getAsJsonArray("homework")) {
            for (JsonObject done : mine(hw.getAsJsonObject(), "results", user, d -> true)) {
                int n = 0;
                for (JsonElement mark : done.getAsJsonArray("marks")) n += mark.getAsInt();
                right.put("homework:" + str(done, "test_id"), n);
                titles.put("homework:" + str(done, "test_id"), "完成作业：" + str(hw.getAsJsonObject(), "title"));
            }
        }
        JsonArray reckoned = rs.getAsJsonArray("reckoned");
        int beans = 0;
        for (Map.Entry<String, Integer> e : right.entrySet()) {
            if (reckoned.contains(new JsonPrimitive(e.getKey()))) continue;
            reckoned.add(e.getKey());
            beans += e.getValue();
            // 每份测评、作业记一笔明细
            if (e.getValue() > 0) GrowUpApi.credit(api.state.getAsJsonObject("growup"), user, titles.get(e.getKey()), e.getValue());
        }
        JsonObject o = ok(null);
        o.addProperty("point_num", String.valueOf(beans));
        return o;
    }

    /** {right, answered, total} */
    private static int[] answerCounts(JsonObject test) {
        int[] n = new int[3];
        for (JsonElement e : test.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            n[0] += a.has("right") && a.get("right").getAsBoolean() ? 1 : 0;
            n[1] += a.has("right") ? 1 : 0;
            n[2]++;
        }
        return n;
    }

    private static String score(JsonObject test) {
        int[] n = answerCounts(test);
        return String.valueOf(n[2] == 0 ? 0 : Math.round(n[0] * 100f / n[2]));
    }

    private static JsonArray questions(JsonObject test, boolean asText) {
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement e : test.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            int answered = a.has("right") ? 1 : 0, right = answered == 1 && a.get("right").getAsBoolean() ? 1 : 0;
            JsonObject q = new JsonObject();
            if (asText) {
                q.addProperty("is_answerd", String.valueOf(answered));
                q.addProperty("is_right", String.valueOf(right));
            } else {
                q.addProperty("is_answerd", answered);
                q.addProperty("is_right", right);
            }
            q.addProperty("url", "/question/analysis?test_id=" + str(test, "id") + "&index=" + (++index));
            list.add(q);
        }
        return list;
    }

    private static JsonObject test(JsonObject rs, ApiServer.Request r, String type) {
        JsonObject t = find(rs, "tests", r.field("test_id"));
        return t == null || !str(t, "type").equals(type) || !str(t, "user_id").equals(str(r.user, "user_id"))
                || !str(t, "subject_id").equals(r.field("subject_id")) ? null : t;
    }

    private static JsonObject exerciseResult(JsonObject rs, JsonObject tb, ApiServer.Request r) {
        JsonObject t = test(rs, r, "x");
        if (t == null) return refuse(1, "练习不存在");
        JsonObject data = new JsonObject();
        data.add("title", t.get("title"));
        data.add("knowledge_id", t.get("knowledge_id"));
        data.addProperty("score", score(t));
        data.addProperty("credits_reward", String.valueOf(answerCounts(t)[0]));
        data.addProperty("has_video", all(tb, "videos", v -> str(v, "owner").equals(str(t, "knowledge_id"))).isEmpty() ? 0 : 1);
        JsonArray intro = rs.getAsJsonArray("exercise_intro");
        data.add("intro_1", intro.get(0));
        data.add("intro_2", intro.get(1));
        data.add("questions", questions(t, true));
        return ok(data);
    }

    private static JsonObject cutWrongResult(JsonObject rs, ApiServer.Request r) {
        JsonObject t = test(rs, r, "b");
        if (t == null) return refuse(1, "练习不存在");
        JsonObject data = new JsonObject();
        data.add("title", t.get("title"));
        data.addProperty("score", score(t));
        data.add("questions", questions(t, false));
        return ok(data);
    }

    // ---- final review ----

    /** The subject's knowledge points: those in its books' chapters. */
    private static List<String> subjectPoints(JsonObject tb, String subjectId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject k : all(tb, "knowledge", k -> {
            JsonObject book = find(tb, "books", str(find(tb, "chapters", str(k, "chapter_id")), "book_id"));
            return book != null && str(book, "subject_id").equals(subjectId);
        })) {
            ids.add(str(k, "id"));
        }
        return ids;
    }

    private static List<JsonObject> rounds(JsonObject rs, JsonObject user, String subjectId) {
        return mine(rs, "rounds", user, o -> str(o, "subject_id").equals(subjectId));
    }

    private static Set<String> passed(List<JsonObject> rounds) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject o : rounds) o.getAsJsonArray("passed").forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    private static JsonObject openRound(List<JsonObject> rounds) {
        for (JsonObject o : rounds) {
            if (o.getAsJsonArray("answered").size() < o.getAsJsonArray("points").size()) return o;
        }
        return null;
    }

    private static String paperLink(JsonObject round) {
        return "eduapp://app.example/webview#/exam/paper?final_review_id=" + str(round, "id") + "&subject_id=" + str(round, "subject_id");
    }

    private static JsonObject finalStatus(JsonObject rs, JsonObject tb, ApiServer.Request r) {
        String subjectId = r.field("subject_id");
        List<JsonObject> review = all(rs, "final_review", o -> str(o, "subject_id").equals(subjectId)
                && str(o, "edition_id").equals(r.field("edition_id")));
        if (review.isEmpty()) return refuse(1, "该教材暂无总复习");
        JsonObject fr = review.get(0);
        List<JsonObject> rounds = rounds(rs, r.user, subjectId);
        int points = subjectPoints(tb, subjectId).size(), pass = passed(rounds).size();
        JsonObject open = openRound(rounds);
        JsonObject status = new JsonObject();
        status.addProperty("final_review_id", String.valueOf(rounds.size() + (open == null ? 1 : 0)));
        String url = "";
        if (open != null) {
            int left = open.getAsJsonArray("points").size() - open.getAsJsonArray("answered").size();
            status.addProperty("level", left == open.getAsJsonArray("points").size() ? 2 : 3);
            status.addProperty("num", String.valueOf(left));
            url = paperLink(open);
        } else if (pass >= points) {
            status.addProperty("level", 4);
            status.addProperty("url", "eduapp://app.example/webview#/final/report?subject_id=" + subjectId);
        } else {
            status.addProperty("level", 1);
        }
        JsonObject o = ok(null);
        o.add("title", fr.get("title"));
        o.add("edition_name", find(tb, "editions", str(fr, "edition_id")).get("name"));
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(fr, "exam_date")));
        o.addProperty("is_countdown", days >= 0 ? 1 : 0);
        o.addProperty("countdown", Math.max(days, 0));
        o.addProperty("point_num", points);
        o.addProperty("point_pass", pass);
        o.add("status", status);
        o.addProperty("url", url);
        return o;
    }

    /** Starts a round over point_num percent of the points not passed yet (or goes on with the open one). */
    private static JsonObject makeFinalTest(JsonObject rs, JsonObject tb, ApiServer.Request r) {
        String subjectId = r.field("subject_id");
        int percent = Integer.parseInt(r.field("point_num"));
        if (percent != 30 && percent != 40 && percent != 50) return refuse(1, "请选择复习题量");
        List<JsonObject> rounds = rounds(rs, r.user, subjectId);
        JsonObject open = openRound(rounds);
        if (open != null) return ok(new JsonPrimitive(paperLink(open)));
        List<String> left = subjectPoints(tb, subjectId);
        left.removeAll(passed(rounds));
        if (left.isEmpty()) return refuse(1, "知识点已全部通过");
        JsonArray points = new JsonArray();
        left.subList(0, (int) Math.ceil(left.size() * percent / 100.0)).forEach(points::add);
        JsonObject round = new JsonObject();
        round.addProperty("id", String.valueOf(rs.getAsJsonArray("rounds").size() + 1));
        round.add("user_id", r.user.get("user_id"));
        round.addProperty("subject_id", subjectId);
        round.addProperty("title", "第" + (rounds.size() + 1) + "轮复习");
        round.addProperty("create_time", LocalDateTime.now().format(TIME));
        round.add("points", points);
        round.add("answered", new JsonArray());
        round.add("passed", new JsonArray());
        rs.getAsJsonArray("rounds").add(round);
        return ok(new JsonPrimitive(paperLink(round)));
    }

    private static JsonObject finalList(JsonObject rs, ApiServer.Request r) {
        JsonArray list = new JsonArray();
        List<JsonObject> rounds = rounds(rs, r.user, r.field("subject_id"));
        for (int i = rounds.size() - 1; i >= 0; i--) {
            JsonObject row = new JsonObject();
            row.add("title", rounds.get(i).get("title"));
            row.add("create_time", rounds.get(i).get("create_time"));
            list.add(row);
        }
        JsonObject o = ok(null);
        o.add("list", list);
        return o;
    }

    // ---- error book ----

    /** Knowledge points of the error book, still weak (or passed), in a time range and with a keyword. */
    private static JsonObject weakPoints(JsonObject rs, JsonObject tb, ApiServer.Request r, boolean passed) {
        int range = r.field("value").isEmpty() ? 0 : Integer.parseInt(r.field("value"));
        String keyword = r.field("knowledge_name");
        Map<String, JsonObject> byPoint = new LinkedHashMap<>();
        for (JsonObject w : mine(rs, "wrongbook", r.user, w -> str(w, "subject_id").equals(r.field("subject_id"))
                && w.get("passed").getAsBoolean() == passed)) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(str(w, "update_time")), LocalDate.now());
            if (range == 1 && days > 2 || range == 2 && (days < 3 || days > 7)
                    || range == 3 && (days <= 7 || days > 180) || range == 4 && days <= 180) continue;
            for (String id : str(w, "knowledge_id").split(",")) {
                JsonObject k = find(tb, "knowledge", id);
                if (k == null || !str(k, "name").contains(keyword)) continue;
                JsonObject row = byPoint.get(id);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("knowledge_id", id);
                    row.add("knowledge_name", k.get("name"));
                    row.addProperty("update_time", str(w, "update_time"));
                    row.addProperty("wrong_question", "0");
                    row.addProperty("video", !all(tb, "videos", v -> str(v, "owner").equals(id)).isEmpty());
                    byPoint.put(id, row);
                }
                row.addProperty("wrong_question", String.valueOf(Integer.parseInt(str(row, "wrong_question")) + 1));
                if (str(w, "update_time").compareTo(str(row, "update_time")) > 0) row.add("update_time", w.get("update_time"));
            }
        }
        JsonArray list = new JsonArray();
        byPoint.values().forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("knowledgepoints", list);
        return ok(data);
    }

    /**
     * The subject's error book in numbers: its wrong questions, those of the last 7 days not yet passed
     * (as the home page counts them), the weak knowledge points (as weakPoints lists them) and those passed.
     */
    private static JsonObject statistics(JsonObject home, JsonObject rs, JsonObject tb, ApiServer.Request r) {
        JsonObject subject = find(home, "subjects", r.field("subject_id"));
        if (subject == null) return refuse(1, "科目不存在");
        int total = 0, week = 0, passed = 0;
        Set<String> weak = new LinkedHashSet<>();
        for (JsonObject w : mine(rs, "wrongbook", r.user, w -> str(w, "subject_id").equals(r.field("subject_id")))) {
            total++;
            if (w.get("passed").getAsBoolean()) {
                passed++;
                continue;
            }
            if (ChronoUnit.DAYS.between(LocalDate.parse(str(w, "update_time")), LocalDate.now()) <= 7) week++;
            for (String id : str(w, "knowledge_id").split(",")) {
                if (find(tb, "knowledge", id) != null) weak.add(id);
            }
        }
        JsonObject data = new JsonObject();
        data.add("subject_name", subject.get("name"));
        data.addProperty("total_num", total);
        data.addProperty("week_num", week);
        data.addProperty("weak_num", weak.size());
        data.addProperty("pass_num", passed);
        return ok(data);
    }

    /** The subject's knowledge points in a chapter (with its sub-chapters) and with a keyword. */
    private static JsonObject searchKnowledge(JsonObject tb, ApiServer.Request r) {
        String chapterId = r.field("chapter_id"), keyword = r.field("keyword");
        List<String> ids = subjectPoints(tb, r.field("subject_id"));
        JsonArray list = new JsonArray();
        for (JsonObject k : all(tb, "knowledge", k -> ids.contains(str(k, "id")) && str(k, "name").contains(keyword)
                && (chapterId.isEmpty() || inChapter(tb, str(k, "chapter_id"), chapterId)))) {
            JsonObject row = new JsonObject();
            row.add("id", k.get("id"));
            row.add("name", k.get("name"));
            list.add(row);
        }
        return ok(list);
    }

    private static JsonObject errorTypes(JsonObject rs, ApiServer.Request r) {
        JsonElement kind = rs.getAsJsonObject("subject_types").get(r.field("subject_id"));
        if (kind == null) return refuse(1, "科目不存在");
        JsonArray list = new JsonArray();
        for (JsonObject t : all(rs, "error_types", t -> t.get("kind").equals(kind))) {
            JsonObject row = new JsonObject();
            row.add("id", t.get("id"));
            row.add("name", t.get("name"));
            list.add(row);
        }
        JsonObject o = ok(list);
        o.add("subject_type", kind);
        return o;
    }

    private static JsonObject pushWrongQuestion(ApiServer api, JsonObject rs, JsonObject tb, ApiServer.Request r) {
        if (r.field("question_imgs").isEmpty()) return refuse(1, "请上传题干图片");
        for (String url : r.field("question_imgs").concat(",").concat(r.field("answer_imgss")).split(",")) {
            // the images must be files uploaded here (/resfile/image)
            if (!url.isEmpty() && !api.files.containsKey(url.replace(api.address(), ""))) return refuse(1, "图片未上传");
        }
        List<String> points = subjectPoints(tb, r.field("subject_id"));
        for (String id : r.field("knowledge_id").split(",")) {
            if (!id.isEmpty() && !points.contains(id)) return refuse(1, "知识点不存在");
        }
        JsonArray book = rs.getAsJsonArray("wrongbook");
        JsonObject w = new JsonObject();
        w.addProperty("id", String.valueOf(book.size() + 1));
        w.add("user_id", r.user.get("user_id"));
        for (String k : new String[]{"subject_id", "knowledge_id", "question_imgs", "question_text", "answer_imgss",
                "answer_text", "grade_id", "edition_id", "chapter_id", "wrong_type"}) {
            w.addProperty(k, r.field(k));
        }
        w.addProperty("update_time", LocalDate.now().toString());
        w.addProperty("passed", false);
        book.add(w);
        return ok(null);
    }

    private static JsonObject reportMistake(JsonObject rs, ApiServer.Request r) {
        if (r.field("question_id").isEmpty()) return refuse(1, "题目不存在");
        if (r.field("type").isEmpty() || r.field("content").isEmpty()) return refuse(1, "请选择错误类型并描述问题");
        JsonObject m = new JsonObject();
        m.add("user_id", r.user.get("user_id"));
        m.addProperty("plate_id", r.field("plate_id").isEmpty() ? str(r.user, "plate_id") : r.field("plate_id"));
        for (String k : new String[]{"question_id", "test_id", "test_type", "title", "type", "content"}) m.addProperty(k, r.field(k));
        rs.getAsJsonArray("mistakes").add(m);
        return ok(null);
    }

    // ---- lookups ----

    private static boolean inChapter(JsonObject tb, String chapterId, String ancestorId) {
        for (JsonObject c = find(tb, "chapters", chapterId); c != null; c = find(tb, "chapters", str(c, "pid"))) {
            if (str(c, "id").equals(ancestorId)) return true;
        }
        return false;
    }

    private static JsonObject find(JsonObject o, String list, String id) {
        List<JsonObject> found = all(o, list, x -> str(x, "id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> mine(JsonObject o, String list, JsonObject user, Predicate<JsonObject> match) {
        return all(o, list, x -> str(x, "user_id").equals(str(user, "user_id")) && match.test(x));
    }

    private static List<JsonObject> all(JsonObject o, String list, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(list)) {
            if (match.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        return found;
    }
}
