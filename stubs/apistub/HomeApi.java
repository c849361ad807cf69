// Part of the learning API stand-in (see ApiServer): home page, subjects, deep-link helpers, scanning and the usage log.
package apistub;

import static apistub.ApiServer.find;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * State under "home": the home page views (guide texts), the rotating notices, the subjects of each
 * stage, the widgets (mini-programs) and the QR codes that stand for an app link. A subject's
 * permission comes from the user's grants (me.grants, titled "<stage> <subject>、<subject>"), its
 * textbook from the books the user chose (textbook.chosen); recent wrong questions are the error
 * book's (results.wrongbook) of the last 7 days not yet passed. A textbook's QR code is
 * "https://qr.learning.example/book/<book id>"; a class's is its join link (the class's qr_url), passed on as it is.
 * The usage log, home.visits, is not seeded.
 */
final class HomeApi {
    private static final String BOOK_QR = "https://qr.learning.example/book/";
    private static final String CLASS_QR = "eduapp://app.example/schoolclass/join?";

    static void register(ApiServer api) {
        JsonObject home = api.state.getAsJsonObject("home");
        // 使用时长统计：进入记一条（未登录也记），离开时按 log_id 补上离开的时刻和方式
        JsonArray visits = new JsonArray();
        home.add("visits", visits);
        api.route("/tongji/enter", r -> {
            JsonObject v = new JsonObject();
            v.addProperty("log_id", String.valueOf(visits.size() + 1));
            v.addProperty("user_id", r.user == null ? "" : str(r.user, "user_id"));
            v.addProperty("enter_type", r.field("type"));
            v.addProperty("enter_time", System.currentTimeMillis() / 1000);
            visits.add(v);
            JsonObject reply = ok(null);
            reply.add("log_id", v.get("log_id"));
            return reply;
        });
        api.route("/tongji/leave", r -> {
            JsonObject v = find(visits, "log_id", r.field("log_id"));
            if (v == null) return refuse(1, "没有该进入记录");
            if (v.has("leave_time")) return refuse(1, "已记录离开");
            v.addProperty("leave_type", r.field("type"));
            v.addProperty("leave_time", System.currentTimeMillis() / 1000);
            return ok(null);
        });
        api.guard("/home", r -> {
            JsonObject data = new JsonObject();
            data.add("views", home.get("views"));
            return ok(data);
        });
        api.guard("/home/randomInfo", r -> {
            List<JsonElement> notices = new ArrayList<>();
            home.getAsJsonArray("notices").forEach(notices::add);
            Collections.shuffle(notices, api.random);
            int num = r.field("num").isEmpty() ? notices.size() : Math.min(Integer.parseInt(r.field("num")), notices.size());
            JsonArray list = new JsonArray();
            notices.subList(0, num).forEach(list::add);
            return ok(list);
        });
        api.guard("/subjectsbook/subjectBook", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : subjects(home, r.user)) list.add(subject(api, s, r.user));
            return ok(list);
        });
        api.guard("/wrongquestion/wrongQuestionList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : subjects(home, r.user)) {
                int num = 0;
                for (JsonElement e : api.state.getAsJsonObject("results").getAsJsonArray("wrongbook")) {
                    JsonObject w = e.getAsJsonObject();
                    if (str(w, "user_id").equals(str(r.user, "user_id")) && str(w, "subject_id").equals(str(s, "id"))
                            && !w.get("passed").getAsBoolean()
                            && ChronoUnit.DAYS.between(LocalDate.parse(str(w, "update_time")), LocalDate.now()) <= 7) num++;
                }
                if (num == 0) continue;
                JsonObject row = new JsonObject();
                row.add("name", s.get("name"));
                row.addProperty("num", String.valueOf(num));
                list.add(row);
            }
            return ok(list);
        });
        api.guard("/Widget/index", r -> {
            for (JsonElement w : home.getAsJsonArray("widgets")) {
                if (!str(w.getAsJsonObject(), "id").equals(r.field("id"))) continue;
                JsonObject data = w.getAsJsonObject().deepCopy();
                data.remove("id");
                return ok(data);
            }
            return refuse(1, "该应用暂未开放");
        });
        api.guard("/scan/url", r -> {
            String text = r.field("str");
            if (text.startsWith(CLASS_QR)) return ok(new JsonPrimitive(text));
            if (text.startsWith(BOOK_QR)) {
                JsonObject book = find(api.state.getAsJsonObject("textbook").getAsJsonArray("books"), "id", text.substring(BOOK_QR.length()));
                if (book != null) {
                    int auth = auth(api, r.user, str(book, "subject_name"));
                    return ok(new JsonPrimitive("eduapp://app.example/book/index?subject_id=" + str(book, "subject_id")
                            + "&grade_id=" + str(book, "grade_id") + "&edition_id=" + str(book, "edition_id") + "&auth=" + auth));
                }
            }
            JsonObject code = find(home.getAsJsonArray("qrcodes"), "str", text);
            return code == null ? refuse(1, "无法识别的二维码") : ok(code.get("url"));
        });
    }

    /** The subjects of the user's stage. */
    private static List<JsonObject> subjects(JsonObject home, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : home.getAsJsonArray("subjects")) {
            if (str(s.getAsJsonObject(), "plate_id").equals(str(user, "plate_id"))) list.add(s.getAsJsonObject());
        }
        return list;
    }

    /** A subject with the user's permission for it and the textbook (term, edition) chosen, "0" when none. */
    private static JsonObject subject(ApiServer api, JsonObject s, JsonObject user) {
        JsonObject tb = api.state.getAsJsonObject("textbook");
        JsonObject book = null;
        for (JsonElement c : tb.getAsJsonArray("chosen")) {
            JsonObject o = c.getAsJsonObject();
            if (str(o, "user_id").equals(str(user, "user_id")) && str(o, "subject_id").equals(str(s, "id"))) {
                book = find(tb.getAsJsonArray("books"), "id", str(o, "book_id"));
            }
        }
        JsonObject row = new JsonObject();
        row.add("id", s.get("id"));
        row.add("name", s.get("name"));
        row.addProperty("auth", auth(api, user, str(s, "name")));
        row.addProperty("grade_id", book == null ? "0" : str(book, "grade_id"));
        row.addProperty("edition_id", book == null ? "0" : str(book, "edition_id"));
        row.addProperty("grade_name", book == null ? "" : str(find(tb.getAsJsonArray("grades"), "id", str(book, "grade_id")), "name"));
        row.addProperty("book_name", book == null ? "" : str(find(tb.getAsJsonArray("editions"), "id", str(book, "edition_id")), "name"));
        return row;
    }

    /** 1 bought, -1 given (e.g. a trial), 0 no running grant of the user's stage names the subject. */
    private static int auth(ApiServer api, JsonObject user, String subjectName) {
        int auth = 0;
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement g : api.state.getAsJsonObject("me").getAsJsonArray("grants")) {
            JsonObject grant = g.getAsJsonObject();
            String[] title = str(grant, "title").split(" ", 2);
            if (!str(grant, "user_id").equals(str(user, "user_id")) || title.length < 2 || !title[0].equals(str(user, "plate_name"))
                    || !Arrays.asList(title[1].split("、")).contains(subjectName) || Long.parseLong(str(grant, "expire_time")) <= now) continue;
            if (str(grant, "type").equals("1")) return 1;
            auth = -1;
        }
        return auth;
    }
}
