// Part of the learning API stand-in (see ApiServer): special courses, the videos to play and their viewing
// records, and the paper library.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import static apistub.ApiServer.guarded;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.str;

final class CourseApi {
    static void register(ApiServer api) {
        JsonObject course = api.state.getAsJsonObject("course");
        // Banners of every position ("ads": 1 home page, 3 special courses), by the pos asked for.
        api.route("/home/ad", r -> {
            JsonArray ads = new JsonArray();
            for (JsonElement b : api.state.getAsJsonArray("ads")) {
                if (str(b.getAsJsonObject(), "pos").equals(r.field("pos"))) ads.add(b);
            }
            return ok(ads);
        });
        api.route("/Characteristiccourse/list", guarded(r -> courseList(course, r)));
        api.route("/Characteristiccourse/info", guarded(r -> courseInfo(course, r)));
        api.route("/Characteristiccourse/details", guarded(r -> courseDetails(course, r)));
        api.route("/Characteristiccourse/purchased", guarded(r -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : course.getAsJsonArray("courses")) {
                if (bought(c.getAsJsonObject(), r.user)) list.add(item(c.getAsJsonObject(), "id", "title"));
            }
            return ok(list);
        }));
        api.route("/Subjectsbook/videoInfo", guarded(r -> lessonVideo(api.state, course, r)));
        api.route("/Credits/makeVideoLogID", guarded(r -> {
            JsonObject log = new JsonObject();
            log.addProperty("log_id", "V" + (course.getAsJsonArray("video_logs").size() + 1));
            log.addProperty("user_id", str(r.user, "user_id"));
            course.getAsJsonArray("video_logs").add(log);
            JsonObject reply = ok(null);
            reply.addProperty("date", str(log, "log_id"));
            return reply;
        }));
        api.route("/Credits/getVideoInfo", guarded(r -> {
            for (JsonElement l : course.getAsJsonArray("video_logs")) {
                JsonObject log = l.getAsJsonObject();
                if (!str(log, "log_id").equals(r.field("log_id")) || !str(log, "user_id").equals(str(r.user, "user_id"))) continue;
                for (String k : new String[]{"plate_id", "course_id", "duration", "total_duration", "homework_id"}) {
                    log.addProperty(k, r.field(k));
                }
                // 这个视频本人累计观看的秒数
                int watched = 0;
                for (JsonElement e : course.getAsJsonArray("video_logs")) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "user_id").equals(str(log, "user_id")) && str(o, "course_id").equals(r.field("course_id"))) {
                        watched += Integer.parseInt(str(o, "duration"));
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("duration", String.valueOf(watched));
                return ok(data);
            }
            return refuse(1, "观看记录不存在");
        }));
        api.route("/Testpaperlibrary/paperFilter", guarded(r -> {
            JsonObject reply = course.getAsJsonObject("paper_filter").deepCopy();
            reply.addProperty("code", 0);
            reply.addProperty("msg", "成功");
            return reply;
        }));
        api.route("/Testpaperlibrary/getStuPaper", guarded(r -> papers(course, r)));
    }

    private static JsonObject find(JsonObject course, String id) {
        for (JsonElement c : course.getAsJsonArray("courses")) {
            if (str(c.getAsJsonObject(), "id").equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    private static boolean bought(JsonObject c, JsonObject user) {
        return c.getAsJsonArray("buyers").contains(user.get("user_id"));
    }

    private static JsonObject item(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }

    private static int lessonCount(JsonObject c) {
        int n = 0;
        for (JsonElement ch : c.getAsJsonArray("chapters")) n += ch.getAsJsonObject().getAsJsonArray("lessons").size();
        return n;
    }

    private static JsonObject courseList(JsonObject course, ApiServer.Request r) {
        String topic = r.field("topic_id");
        if (!course.getAsJsonObject("topics").has(topic)) return refuse(1, "专题不存在");
        int size = course.get("page_size").getAsInt();
        int page = Math.max(1, Integer.parseInt(r.field("page").isEmpty() ? "1" : r.field("page")));
        JsonArray data = new JsonArray();
        int index = 0;
        for (JsonElement e : course.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "topic_id").equals(topic) || index++ < (page - 1) * size || data.size() == size) continue;
            JsonObject o = item(c, "id", "title", "cover_url", "is_new", "plan_num");
            o.addProperty("lesson_num", String.valueOf(lessonCount(c)));
            o.addProperty("auth", bought(c, r.user) ? 1 : 0);
            data.add(o);
        }
        JsonObject reply = ok(data);
        reply.addProperty("title", course.getAsJsonObject("topics").get(topic).getAsString());
        return reply;
    }

    private static JsonObject courseInfo(JsonObject course, ApiServer.Request r) {
        JsonObject c = find(course, r.field("course_id"));
        if (c == null) return refuse(1, "课程不存在");
        JsonObject o = item(c, "title", "cover_url", "description", "plan_num", "tmp_price", "tag_price");
        o.add("is_there_a_price", c.get("has_price"));
        JsonArray dir = new JsonArray();
        for (JsonElement ch : c.getAsJsonArray("chapters")) {
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) dir.add(item(l.getAsJsonObject(), "title"));
        }
        o.add("dir", dir);
        return ok(o);
    }

    /** is_free "1" marks a lesson locked for this user (the app shows its lock icon on "1"). */
    private static JsonObject courseDetails(JsonObject course, ApiServer.Request r) {
        JsonObject c = find(course, r.field("course_id"));
        if (c == null) return refuse(1, "课程不存在");
        JsonArray data = new JsonArray();
        for (JsonElement ch : c.getAsJsonArray("chapters")) {
            JsonObject chapter = item(ch.getAsJsonObject(), "id", "title");
            JsonArray children = new JsonArray();
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                JsonObject lesson = item(l.getAsJsonObject(), "id", "title");
                lesson.addProperty("is_free", locked(c, l.getAsJsonObject(), r.user) ? "1" : "0");
                children.add(lesson);
            }
            chapter.add("children", children);
            data.add(chapter);
        }
        return ok(data);
    }

    private static boolean locked(JsonObject c, JsonObject lesson, JsonObject user) {
        return !lesson.get("free").getAsBoolean() && !bought(c, user);
    }

    /** A course lesson (locked until bought), else a textbook or homework video, by its id. */
    private static JsonObject lessonVideo(JsonObject state, JsonObject course, ApiServer.Request r) {
        for (JsonElement e : course.getAsJsonArray("courses")) {
            for (JsonElement ch : e.getAsJsonObject().getAsJsonArray("chapters")) {
                for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                    JsonObject lesson = l.getAsJsonObject();
                    if (!str(lesson, "id").equals(r.field("course_id"))) continue;
                    if (locked(e.getAsJsonObject(), lesson, r.user)) return refuse(1, "请先购买课程");
                    return ok(item(lesson, "title", "url", "duration"));
                }
            }
        }
        JsonArray videos = state.getAsJsonObject("textbook").getAsJsonArray("videos").deepCopy();
        for (JsonElement hw : state.getAsJsonObject("classroom").getAsJsonArray("homework")) {
            videos.addAll(hw.getAsJsonObject().getAsJsonArray("videos"));
        }
        JsonObject video = ApiServer.find(videos, "id", r.field("course_id"));
        if (video == null) return refuse(1, "视频不存在");
        JsonObject o = item(video, "title", "url");
        o.addProperty("duration", video.get("duration").getAsInt());
        return ok(o);
    }

    private static JsonObject papers(JsonObject course, ApiServer.Request r) {
        int size = Integer.parseInt(r.field("pn"));
        int page = Integer.parseInt(r.field("pg"));
        JsonObject filter = course.getAsJsonObject("paper_filter");
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement e : course.getAsJsonArray("papers")) {
            JsonObject p = e.getAsJsonObject();
            boolean done = p.getAsJsonArray("done_by").contains(r.user.get("user_id"));
            if (!matches(p, r, "type_id") || !matches(p, r, "grade_id") || !matches(p, r, "subject_id")
                    || !str(p, "name").contains(r.field("title"))
                    || (r.field("done").equals("1") && !done) || (r.field("done").equals("2") && done)
                    || index++ < (page - 1) * size || list.size() == size) continue;
            JsonObject o = item(p, "name");
            o.addProperty("subject", name(filter, "subjects", str(p, "subject_id")));
            o.addProperty("grade", name(filter, "grades", str(p, "grade_id")));
            o.addProperty("type", name(filter, "type", str(p, "type_id")));
            o.addProperty("done", done ? 1 : 0);
            o.addProperty("url", "/exam/paper?test_id=" + str(p, "id") + "&subject_id=" + str(p, "subject_id"));
            list.add(o);
        }
        JsonObject reply = ok(null);
        reply.add("list", list);
        return reply;
    }

    private static boolean matches(JsonObject paper, ApiServer.Request r, String key) {
        return r.field(key).isEmpty() || r.field(key).equals(str(paper, key));
    }

    private static String name(JsonObject filter, String group, String id) {
        for (JsonElement e : filter.getAsJsonArray(group)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return str(e.getAsJsonObject(), "name");
        }
        return "";
    }
}
