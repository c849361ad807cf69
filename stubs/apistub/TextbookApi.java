// Part of the learning API stand-in (see ApiServer): textbook sync study: books, chapters, knowledge points, chapter reports, videos, diagnoses.
package apistub;

import static apistub.ApiServer.ok;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * State under "textbook": books (subject, grade = term, edition), their chapter tree (pid "0" = top
 * chapter), knowledge points (in a chapter and in a folder of the knowledge tree), courses with
 * sections, videos (owner = knowledge point or course section), the books each user chose, and
 * tests: made by makeTestC/F, finished ones carry answers from which every score is computed.
 */
final class TextbookApi {
    static void register(ApiServer api) {
        JsonObject tb = api.state.getAsJsonObject("textbook");
        api.guard("/Subjectsbook/basicBook", r -> basicBook(tb, r));
        api.guard("/home/getMenu", r -> menu(tb, r));
        api.guard("/subjectsbook/chaptersBook", r -> ok(sections(tb, r.user, r.field("book_id"), r.field("pid"))));
        api.guard("/Subjectsbook/chaptersViewThree", r -> chapterView(tb, r));
        api.guard("/subjectsbook/gradesBook", r -> termsOrEditions(tb, r.field("subject_id"), null));
        api.guard("/subjectsbook/editionsBook", r -> termsOrEditions(tb, r.field("subject_id"), r.field("grade_id")));
        api.guard("/Subjectsbook/setBooks", r -> saveBooks(tb, r));
        api.guard("/Subjectsbook/chapterBook", r -> chapterBook(tb, r));
        api.guard("/Assess/makeTestC", r -> makeTest(tb, r, find(tb, "chapters", r.field("chapter_id")), "chapter_id", " 单元测评"));
        api.guard("/Assess/makeTestF", r -> makeTest(tb, r, folder(tb, r.field("subject_id"), r.field("knowledge_id")), "knowledge_id", " 知识点测评"));
        api.guard("/Assess/getChapterAssessCurve", r -> curve(tb, r));
        api.guard("/assess/getChapterAssessInfo", r -> report(tb, r));
        api.guard("/Knowledgepoint/knowledgePointDir", r -> knowledgeDir(tb, r));
        api.guard("/Subjectsbook/knowledgeVideo", r -> ok(videos(tb, v -> str(v, "owner").equals(r.field("id")), false)));
        api.guard("/Subjectsbook/detailCourse", r -> courseDetail(tb, r.field("course_id")));
        api.guard("/Diagnose/diagnoseList", r -> diagnoses(tb, r));
        api.guard("/Subjectsbook/detailKnowledge", r -> knowledgeDetail(tb, r.field("knowledge_id")));
        api.guard("/subjectsbook/isSupportTest", r -> supportsTest(tb, r.field("chapter_id")));
        api.guard("/Subjectsbook/getCourseID", r -> courseOfQuestion(api, tb, r.field("question_id")));
        api.guard("/Diagnose/examMode", r -> examModes(tb, r.field("book_id")));
        api.guard("/Diagnose/create", r -> createDiagnose(tb, r));
    }

    // ---- books and chapters ----

    private static JsonObject basicBook(JsonObject tb, ApiServer.Request r) {
        JsonObject book = book(tb, r.field("subject_id"), r.field("grade_id"), r.field("edition_id"));
        if (book == null) return refuse(1, "暂无该教材");
        JsonObject data = new JsonObject();
        for (String k : new String[]{"id", "subject_name", "view_mode"}) data.add(k, book.get(k));
        data.addProperty("grade_name", str(find(tb, "grades", str(book, "grade_id")), "name"));
        data.addProperty("edition_name", str(find(tb, "editions", str(book, "edition_id")), "name"));
        JsonArray chapters = new JsonArray();
        String view = "";
        long latest = 0;
        for (JsonObject c : all(tb, "chapters", c -> str(c, "book_id").equals(str(book, "id")) && str(c, "pid").equals("0"))) {
            JsonObject last = lastTest(tb, r.user, "chapter_id", str(c, "id"));
            JsonObject row = new JsonObject();
            row.add("id", c.get("id"));
            row.add("name", c.get("name"));
            row.addProperty("mark", last == null ? "0" : "1");
            row.addProperty("score", last == null ? "" : String.valueOf(percent(last)));
            chapters.add(row);
            // 停在最近测评过的章节
            if (last != null && Long.parseLong(str(last, "finish_time")) > latest) {
                latest = Long.parseLong(str(last, "finish_time"));
                view = str(c, "id");
            }
        }
        data.add("chapters", chapters);
        data.addProperty("view", view);
        return ok(data);
    }

    private static JsonObject menu(JsonObject tb, ApiServer.Request r) {
        JsonArray menu = new JsonArray();
        if (!all(tb, "folders", f -> str(f, "subject_id").equals(r.field("subject_id"))).isEmpty()) {
            menu.add(menuItem("知识点练习", "knowledge", "eduapp://app.example/knowledge/folder?subject_id=" + r.field("subject_id")));
        }
        if (find(tb, "books", r.field("book_id")) != null) {
            menu.add(menuItem("阶段诊断", "review", "eduapp://app.example/book/review?book_id=" + r.field("book_id")));
        }
        return ok(menu);
    }

    private static JsonObject menuItem(String name, String icon, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("icon", "https://img.learning.example/menu/" + icon + ".png");
        o.addProperty("url", url);
        return o;
    }

    /** Chapters under pid ("0" = the whole book), each with its children, scored from the answers. */
    private static JsonArray sections(JsonObject tb, JsonObject user, String bookId, String pid) {
        JsonArray list = new JsonArray();
        for (JsonObject c : all(tb, "chapters", c -> str(c, "book_id").equals(bookId) && str(c, "pid").equals(pid))) {
            JsonObject row = scored(tb, user, c);
            JsonArray children = new JsonArray();
            for (JsonObject child : all(tb, "chapters", x -> str(x, "pid").equals(str(c, "id")))) children.add(scored(tb, user, child));
            row.add("children", children);
            list.add(row);
        }
        return list;
    }

    private static JsonObject scored(JsonObject tb, JsonObject user, JsonObject chapter) {
        int[] rw = answers(tb, user, a -> inChapter(tb, str(find(tb, "knowledge", str(a, "knowledge_id")), "chapter_id"), str(chapter, "id")));
        JsonObject row = new JsonObject();
        row.add("id", chapter.get("id"));
        row.add("name", chapter.get("name"));
        row.addProperty("mark", rw[1] == 0 ? 0 : 1);
        row.addProperty("score", rw[1] == 0 ? "" : String.valueOf(Math.round(rw[0] * 100f / rw[1])));
        return row;
    }

    private static JsonObject chapterView(JsonObject tb, ApiServer.Request r) {
        String chapterId = r.field("chapter_id");
        JsonArray knowledge = new JsonArray();
        for (JsonObject k : all(tb, "knowledge", k -> inChapter(tb, str(k, "chapter_id"), chapterId))) {
            JsonObject row = knowledgeRow(tb, r.user, k);
            row.add("chapter_id", k.get("chapter_id"));
            knowledge.add(row);
        }
        JsonArray course = new JsonArray();
        for (JsonObject c : all(tb, "courses", c -> inChapter(tb, str(c, "chapter_id"), chapterId))) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"id", "title", "hits", "chapter_id"}) row.add(k, c.get(k));
            course.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("knowledge", knowledge);
        data.add("course", course);
        return ok(data);
    }

    private static JsonObject chapterBook(JsonObject tb, ApiServer.Request r) {
        String chapterId = r.field("chapter_id");
        JsonObject chapter = find(tb, "chapters", chapterId);
        if (chapter == null) return refuse(1, "章节不存在");
        JsonArray knowledges = new JsonArray();
        for (JsonObject k : all(tb, "knowledge", k -> inChapter(tb, str(k, "chapter_id"), chapterId))) {
            JsonObject row = knowledgeRow(tb, r.user, k);
            row.add("knowledge_id", k.get("id"));
            knowledges.add(row);
        }
        JsonArray courses = new JsonArray();
        for (JsonObject c : all(tb, "courses", c -> inChapter(tb, str(c, "chapter_id"), chapterId))) {
            JsonObject row = c.deepCopy();
            row.remove("chapter_id");
            courses.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("name", chapter.get("name"));
        data.add("knowledges", knowledges);
        data.add("courses", courses);
        int questions = 0;
        for (JsonObject c : all(tb, "chapters", c -> inChapter(tb, str(c, "id"), chapterId))) questions += Integer.parseInt(str(c, "question_num"));
        data.addProperty("question_num", String.valueOf(questions));
        return ok(data);
    }

    private static JsonObject knowledgeRow(JsonObject tb, JsonObject user, JsonObject k) {
        int[] rw = answers(tb, user, a -> str(a, "knowledge_id").equals(str(k, "id")));
        JsonObject row = new JsonObject();
        row.add("id", k.get("id"));
        row.add("name", k.get("name"));
        row.addProperty("percent", rw[1] == 0 ? "" : String.valueOf(Math.round(rw[0] * 100f / rw[1])));
        return row;
    }

    // ---- terms and editions ----

    private static JsonObject termsOrEditions(JsonObject tb, String subjectId, String gradeId) {
        String key = gradeId == null ? "grade_id" : "edition_id";
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject b : all(tb, "books", b -> str(b, "subject_id").equals(subjectId) && (gradeId == null || str(b, "grade_id").equals(gradeId)))) {
            found.put(str(b, key), find(tb, gradeId == null ? "grades" : "editions", str(b, key)));
        }
        JsonArray list = new JsonArray();
        found.values().forEach(list::add);
        return ok(list);
    }

    private static JsonObject saveBooks(JsonObject tb, ApiServer.Request r) {
        JsonObject book = book(tb, r.field("subject_id"), r.field("grade_id"), r.field("edition_id"));
        if (book == null) return refuse(1, "请选择学期和版本");
        JsonArray chosen = tb.getAsJsonArray("chosen");
        for (JsonObject c : mine(tb, "chosen", r.user, c -> str(c, "subject_id").equals(r.field("subject_id")))) chosen.remove(c);
        JsonObject c = new JsonObject();
        c.add("user_id", r.user.get("user_id"));
        c.add("subject_id", book.get("subject_id"));
        c.add("book_id", book.get("id"));
        chosen.add(c);
        return ok(null);
    }

    private static JsonObject book(JsonObject tb, String subjectId, String gradeId, String editionId) {
        List<JsonObject> books = all(tb, "books", b -> str(b, "subject_id").equals(subjectId)
                && str(b, "grade_id").equals(gradeId) && str(b, "edition_id").equals(editionId));
        return books.isEmpty() ? null : books.get(0);
    }

    // ---- tests and reports ----

    private static JsonObject makeTest(JsonObject tb, ApiServer.Request r, JsonObject of, String key, String suffix) {
        if (of == null) return refuse(1, key.equals("chapter_id") ? "请选择章节" : "请选择知识点");
        JsonArray tests = tb.getAsJsonArray("tests");
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(9001 + tests.size()));
        t.add("user_id", r.user.get("user_id"));
        t.addProperty("subject_id", r.field("subject_id"));
        t.addProperty("chapter_id", key.equals("chapter_id") ? str(of, "id") : "");
        t.addProperty("knowledge_id", key.equals("knowledge_id") ? str(of, "id") : "");
        t.addProperty("title", str(of, "name") + suffix);
        tests.add(t);
        JsonObject data = new JsonObject();
        data.add("id", t.get("id"));
        return ok(data);
    }

    /** The user's finished tests of one chapter (or knowledge folder), oldest first. */
    private static JsonObject curve(JsonObject tb, ApiServer.Request r) {
        String key = r.field("chapter_id").isEmpty() ? "knowledge_id" : "chapter_id";
        JsonArray list = new JsonArray();
        for (JsonObject t : finished(tb, r.user, key, r.field(key))) {
            JsonObject row = new JsonObject();
            row.add("id", t.get("id"));
            row.addProperty("percent", String.valueOf(percent(t)));
            list.add(row);
        }
        return ok(list);
    }

    private static JsonObject report(JsonObject tb, ApiServer.Request r) {
        JsonObject t = find(tb, "tests", r.field("test_id"));
        if (t == null || !str(t, "user_id").equals(str(r.user, "user_id"))) return refuse(1, "测评不存在");
        if (!t.has("answers")) return refuse(1, "测评尚未完成");
        JsonObject data = new JsonObject();
        for (String k : new String[]{"chapter_id", "knowledge_id", "title", "finish_time", "total_time"}) data.add(k, t.get(k));
        data.addProperty("test_type", str(t, "chapter_id").isEmpty() ? "f" : "c");
        data.addProperty("percent", String.valueOf(percent(t)));
        Map<String, int[]> byKnowledge = new LinkedHashMap<>();
        Map<String, Integer> byLevel = new LinkedHashMap<>();
        JsonArray isRight = new JsonArray();
        int n = 0, levels = 0;
        for (JsonElement e : t.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            boolean right = a.get("right").getAsBoolean();
            int[] rw = byKnowledge.computeIfAbsent(str(a, "knowledge_id"), k -> new int[2]);
            rw[0] += right ? 1 : 0;
            rw[1]++;
            byLevel.merge(str(a, "level"), 1, Integer::sum);
            levels += str(a, "level").equals("simple") ? 1 : str(a, "level").equals("medium") ? 2 : 3;
            JsonObject q = new JsonObject();
            q.addProperty("is_answerd", 1);
            q.addProperty("is_right", right);
            q.addProperty("url", "https://h5.learning.example/#/question/analysis?test_id=" + str(t, "id") + "&index=" + (++n));
            isRight.add(q);
        }
        JsonArray knowledge = new JsonArray();
        int cleared = 0;
        for (Map.Entry<String, int[]> e : byKnowledge.entrySet()) {
            JsonObject k = new JsonObject();
            k.addProperty("id", e.getKey());
            k.addProperty("name", str(find(tb, "knowledge", e.getKey()), "name"));
            k.addProperty("percent", Math.round(e.getValue()[0] * 100f / e.getValue()[1]));
            k.addProperty("total", String.valueOf(e.getValue()[1]));
            k.addProperty("video_num", String.valueOf(all(tb, "videos", v -> str(v, "owner").equals(e.getKey())).size()));
            knowledge.add(k);
            cleared += e.getValue()[0] == e.getValue()[1] ? 1 : 0;
        }
        data.add("allknowledge", knowledge);
        data.add("is_right", isRight);
        data.addProperty("clearance_know_num", String.valueOf(cleared));
        data.addProperty("weak_know_num", String.valueOf(byKnowledge.size() - cleared));
        data.addProperty("question_num", String.valueOf(n));
        data.addProperty("question_simple_num", byLevel.getOrDefault("simple", 0));
        data.addProperty("question_medium_num", byLevel.getOrDefault("medium", 0));
        data.addProperty("question_difficult_num", byLevel.getOrDefault("difficult", 0));
        data.addProperty("avg_difficult", n == 0 ? 0 : Math.round((float) levels / n));
        return ok(data);
    }

    private static List<JsonObject> finished(JsonObject tb, JsonObject user, String key, String id) {
        List<JsonObject> list = mine(tb, "tests", user, t -> t.has("answers") && str(t, key).equals(id));
        list.sort((a, b) -> Long.compare(Long.parseLong(str(a, "finish_time")), Long.parseLong(str(b, "finish_time"))));
        return list;
    }

    private static JsonObject lastTest(JsonObject tb, JsonObject user, String key, String id) {
        List<JsonObject> list = finished(tb, user, key, id);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static int percent(JsonObject test) {
        int right = 0, total = 0;
        for (JsonElement a : test.getAsJsonArray("answers")) {
            right += a.getAsJsonObject().get("right").getAsBoolean() ? 1 : 0;
            total++;
        }
        return total == 0 ? 0 : Math.round(right * 100f / total);
    }

    /** {right, answered} over the user's finished answers that match. */
    private static int[] answers(JsonObject tb, JsonObject user, Predicate<JsonObject> match) {
        int[] rw = new int[2];
        for (JsonObject t : mine(tb, "tests", user, t -> t.has("answers"))) {
            for (JsonElement e : t.getAsJsonArray("answers")) {
                if (!match.test(e.getAsJsonObject())) continue;
                rw[0] += e.getAsJsonObject().get("right").getAsBoolean() ? 1 : 0;
                rw[1]++;
            }
        }
        return rw;
    }

    // ---- knowledge tree, videos, diagnoses ----

    private static JsonObject knowledgeDir(JsonObject tb, ApiServer.Request r) {
        String subjectId = r.field("subject_id"), pid = r.field("pid");
        JsonObject o = ok(new JsonArray());
        JsonArray data = o.getAsJsonArray("data");
        for (JsonObject f : all(tb, "folders", f -> str(f, "subject_id").equals(subjectId) && str(f, "pid").equals(pid))) {
            data.add(dirRow(f, "1", false));
        }
        for (JsonObject k : all(tb, "knowledge", k -> str(k, "folder").equals(pid))) {
            data.add(dirRow(k, "0", !all(tb, "videos", v -> str(v, "owner").equals(str(k, "id"))).isEmpty()));
        }
        JsonObject last = lastTest(tb, r.user, "knowledge_id", pid);
        o.addProperty("chapteranswer", last == null ? "0" : "1");
        o.addProperty("chapterPercent", last == null ? "" : String.valueOf(percent(last)));
        return o;
    }

    private static JsonObject diagnoses(JsonObject tb, ApiServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject d : mine(tb, "diagnoses", r.user, d -> str(d, "book_id").equals(r.field("book_id")))) {
            JsonObject row = new JsonObject();
            row.add("id", d.get("id"));
            row.add("title", d.get("title"));
            list.add(row);
        }
        return ok(list);
    }

    /** A knowledge point's videos; a point has no sections of its own. */
    private static JsonObject knowledgeDetail(JsonObject tb, String id) {
        if (find(tb, "knowledge", id) == null) return refuse(1, "知识点不存在");
        JsonObject data = new JsonObject();
        data.add("more", videos(tb, v -> str(v, "owner").equals(id), true));
        data.add("sections", new JsonArray());
        return ok(data);
    }

    /** data is empty when the chapter has questions to test, else the reason it has none. */
    private static JsonObject supportsTest(JsonObject tb, String chapterId) {
        int questions = 0;
        for (JsonObject c : all(tb, "chapters", c -> inChapter(tb, str(c, "id"), chapterId))) questions += Integer.parseInt(str(c, "question_num"));
        JsonObject reply = ok(null);
        reply.addProperty("data", questions > 0 ? "" : "本章节暂无测评题目");
        return reply;
    }

    /** The course of the chapter that a question of the error book is about. */
    private static JsonObject courseOfQuestion(ApiServer api, JsonObject tb, String questionId) {
        JsonObject question = ApiServer.find(api.state.getAsJsonObject("results").getAsJsonArray("wrongbook"), "id", questionId);
        // 上传错题可勾选多个知识点（"k2,k3"），依次找第一个有课程的
        for (String pointId : question == null ? new String[0] : str(question, "knowledge_id").split(",")) {
            JsonObject point = find(tb, "knowledge", pointId.trim());
            List<JsonObject> courses = point == null ? List.of() : all(tb, "courses", c -> str(c, "chapter_id").equals(str(point, "chapter_id")));
            if (courses.isEmpty()) continue;
            JsonObject reply = ok(null);
            reply.add("data", courses.get(0).get("id"));
            return reply;
        }
        return refuse(1, "该题暂无讲解课程");
    }

    /** The modes a diagnosis can take and the book's chapters it can cover. */
    private static JsonObject examModes(JsonObject tb, String bookId) {
        if (find(tb, "books", bookId) == null) return refuse(1, "暂无该教材");
        JsonArray chapters = new JsonArray();
        for (JsonObject c : all(tb, "chapters", c -> str(c, "book_id").equals(bookId) && str(c, "pid").equals("0"))) {
            JsonObject row = new JsonObject();
            row.add("id", c.get("id"));
            row.add("name", c.get("name"));
            chapters.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("modes", tb.get("diagnose_modes"));
        data.add("chapters", chapters);
        return ok(data);
    }

    /** A diagnosis of one chapter of the book (or one of its sections): its paper and its row in the list. */
    private static JsonObject createDiagnose(JsonObject tb, ApiServer.Request r) {
        JsonObject mode = ApiServer.find(tb.getAsJsonArray("diagnose_modes"), "id", r.field("test_mode"));
        JsonObject chapter = find(tb, "chapters", r.field("chapter_num"));
        if (mode == null || chapter == null || !str(chapter, "book_id").equals(r.field("book_id"))) return refuse(1, "请选择诊断方式和章节");
        String scope = r.field("section_num").isEmpty() ? str(chapter, "id") : r.field("section_num");
        if (!inChapter(tb, scope, str(chapter, "id"))) return refuse(1, "该小节不在所选章节中");
        JsonObject made = makeTest(tb, r, find(tb, "chapters", scope), "chapter_id", " 阶段诊断（" + str(mode, "name") + "）");
        JsonObject test = find(tb, "tests", str(made.getAsJsonObject("data"), "id"));
        JsonObject d = new JsonObject();
        d.addProperty("id", "d" + (tb.getAsJsonArray("diagnoses").size() + 1));
        d.add("user_id", r.user.get("user_id"));
        d.addProperty("book_id", r.field("book_id"));
        d.add("title", test.get("title"));
        d.add("test_id", test.get("id"));
        tb.getAsJsonArray("diagnoses").add(d);
        made.getAsJsonObject("data").addProperty("url", "/exam/paper?test_id=" + str(test, "id") + "&subject_id=" + r.field("subject_id"));
        return made;
    }

    private static JsonObject dirRow(JsonObject item, String isFolder, boolean video) {
        JsonObject row = new JsonObject();
        row.add("id", item.get("id"));
        row.add("name", item.get("name"));
        row.addProperty("is_folder", isFolder);
        row.addProperty("video", video);
        return row;
    }

    /** The knowledge folder a knowledge test covers; "0" is the subject's whole tree. */
    private static JsonObject folder(JsonObject tb, String subjectId, String id) {
        if (id.equals("0")) {
            JsonObject whole = new JsonObject();
            whole.addProperty("id", "0");
            whole.addProperty("name", "全部知识点");
            return all(tb, "folders", f -> str(f, "subject_id").equals(subjectId)).isEmpty() ? null : whole;
        }
        JsonObject f = find(tb, "folders", id);
        return f == null || !str(f, "subject_id").equals(subjectId) ? null : f;
    }

    /** Videos to play; the course/knowledge detail also shows cover, hits and duration as text. */
    private static JsonArray videos(JsonObject tb, Predicate<JsonObject> match, boolean detail) {
        JsonArray list = new JsonArray();
        for (JsonObject v : all(tb, "videos", match)) {
            JsonObject row = new JsonObject();
            for (String k : detail ? new String[]{"id", "title", "url", "cover_url", "duration", "hits"} : new String[]{"id", "title", "url"}) {
                row.add(k, v.get(k));
            }
            if (!detail) row.addProperty("duration", v.get("duration").getAsInt());
            list.add(row);
        }
        return list;
    }

    /** A course's videos are those of its sections; a section id gives that section's only. */
    private static JsonObject courseDetail(JsonObject tb, String id) {
        JsonObject course = find(tb, "courses", id);
        JsonArray sections = course == null ? new JsonArray() : course.getAsJsonArray("sections");
        List<String> owners = new ArrayList<>(List.of(id));
        for (JsonElement section : sections) owners.add(str(section.getAsJsonObject(), "id"));
        JsonObject data = new JsonObject();
        data.add("more", videos(tb, v -> owners.contains(str(v, "owner")), true));
        data.add("sections", sections);
        return ok(data);
    }

    // ---- lookups ----

    private static boolean inChapter(JsonObject tb, String chapterId, String ancestorId) {
        for (JsonObject c = find(tb, "chapters", chapterId); c != null; c = find(tb, "chapters", str(c, "pid"))) {
            if (str(c, "id").equals(ancestorId)) return true;
        }
        return false;
    }

    private static JsonObject find(JsonObject tb, String list, String id) {
        List<JsonObject> found = all(tb, list, o -> str(o, "id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> mine(JsonObject tb, String list, JsonObject user, Predicate<JsonObject> match) {
        return all(tb, list, o -> str(o, "user_id").equals(str(user, "user_id")) && match.test(o));
    }

    private static List<JsonObject> all(JsonObject tb, String list, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : tb.getAsJsonArray(list)) {
            if (match.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        }
        return found;
    }
}
