// Part of the learning API stand-in (see ApiServer): growth records, sign-in, newbie tasks and the bean ledger.
package apistub;

import static apistub.ApiServer.ok;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class GrowUpApi {
    private static final String[] COUNTS = {"knowledge_total", "knowledge_pass", "knowledge_learn",
            "question_total", "question_wrong", "question_correct"};

    static void register(ApiServer api) {
        JsonObject g = api.state.getAsJsonObject("growup");
        // the seed dates its records in days before today; fix them to dates once
        for (JsonElement e : g.getAsJsonArray("daily")) {
            JsonObject d = e.getAsJsonObject();
            d.addProperty("date", LocalDate.now().minusDays(d.remove("days_ago").getAsInt()).toString());
        }
        for (JsonElement e : g.getAsJsonArray("signin")) {
            JsonArray dates = new JsonArray();
            for (JsonElement n : e.getAsJsonObject().remove("days_ago").getAsJsonArray()) {
                dates.add(LocalDate.now().minusDays(n.getAsInt()).toString());
            }
            e.getAsJsonObject().add("dates", dates);
        }
        for (JsonElement e : g.getAsJsonArray("credits_log")) {
            JsonObject c = e.getAsJsonObject();
            long at = LocalDate.now().minusDays(c.remove("days_ago").getAsInt())
                    .atTime(LocalTime.parse(c.remove("clock").getAsString()))
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
            c.addProperty("create_time", String.valueOf(at));
        }

        api.guard("/user/getUserCredits", r -> ok(new JsonPrimitive(String.valueOf(r.user.get("credits").getAsInt()))));
        api.guard("/Growup/getSubjectID", r -> subjects(api, r.user));
        api.guard("/Growup/getKnowledge", r -> knowledge(api, g, r));
        api.guard("/Growup/growUpRecord", r -> record(api, g, r.user));
        api.guard("/sign/checkSignIn", r -> checkSignIn(api, g, r.user));
        api.guard("/sign/dailyBonus", r -> dailyBonus(g, r.user));
        api.guard("/Credits/noobtask", r -> newbieTasks(g, r.user));
        api.guard("/Credits/finishTask", r -> finishTask(g, r));
        api.guard("/Credits/seekCredits", r -> ledger(g, r));
    }

    // 得豆（为负即花豆）：加到用户的 credits，并记一笔明细
    static void credit(JsonObject g, JsonObject user, String name, int amount) {
        user.addProperty("credits", user.get("credits").getAsInt() + amount);
        JsonObject c = new JsonObject();
        c.addProperty("member_id", str(user, "member_id"));
        c.addProperty("name", name);
        c.addProperty("credits_num", (amount >= 0 ? "+" : "") + amount);
        c.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        g.getAsJsonArray("credits_log").add(c);
    }

    // 学科：用户所在学段的学科（home.subjects）
    private static JsonObject subjects(ApiServer api, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : api.state.getAsJsonObject("home").getAsJsonArray("subjects")) {
            if (!str(e.getAsJsonObject(), "plate_id").equals(str(user, "plate_id"))) continue;
            JsonObject s = new JsonObject();
            s.add("id", e.getAsJsonObject().get("id"));
            s.add("name", e.getAsJsonObject().get("name"));
            list.add(s);
        }
        return list.size() == 0 ? refuse(1, "当前学段暂无学科") : ok(list);
    }

    // 未掌握知识点：掌握度低的在前，按 page/limit 分页；视频数是教材视频里属于该知识点的个数
    private static JsonObject knowledge(ApiServer api, JsonObject g, ApiServer.Request r) {
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("knowledge")) {
            JsonObject k = e.getAsJsonObject();
            if (str(k, "member_id").equals(str(r.user, "member_id")) && str(k, "subject_id").equals(r.field("subject_id"))) {
                points.add(k);
            }
        }
        points.sort((a, b) -> Integer.parseInt(str(a, "percent")) - Integer.parseInt(str(b, "percent")));
        int page = r.field("page").isEmpty() ? 1 : Integer.parseInt(r.field("page"));
        int limit = r.field("limit").isEmpty() ? 10 : Integer.parseInt(r.field("limit"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(points.size(), page * limit); i++) {
            JsonObject k = new JsonObject();
            for (String key : new String[]{"knowledge_id", "question_num", "knowledge_name", "percent"}) {
                k.addProperty(key, str(points.get(i), key));
            }
            int videos = 0;
            for (JsonElement v : api.state.getAsJsonObject("textbook").getAsJsonArray("videos")) {
                if (str(v.getAsJsonObject(), "owner").equals(str(points.get(i), "knowledge_id"))) videos++;
            }
            k.addProperty("video_num", String.valueOf(videos));
            list.add(k);
        }
        return ok(list);
    }

    private static JsonObject record(ApiServer api, JsonObject g, JsonObject user) {
        String me = str(user, "member_id");
        String today = LocalDate.now().toString();
        int[] totals = new int[COUNTS.length + 1];
        int[] todays = new int[COUNTS.length + 1];
        for (JsonElement e : g.getAsJsonArray("daily")) {
            JsonObject d = e.getAsJsonObject();
            if (!str(d, "member_id").equals(me)) continue;
            for (int i = 0; i <= COUNTS.length; i++) {
                int n = d.get(i < COUNTS.length ? COUNTS[i] : "video_today").getAsInt();
                totals[i] += n;
                if (str(d, "date").equals(today)) todays[i] += n;
            }
        }
        JsonObject sudoku = new JsonObject();
        for (int i = 0; i < COUNTS.length; i++) {
            sudoku.addProperty(COUNTS[i], String.valueOf(totals[i]));
            sudoku.addProperty(COUNTS[i] + "_compare", String.valueOf(todays[i]));
        }
        sudoku.addProperty("video_total", String.valueOf(totals[COUNTS.length]));
        sudoku.addProperty("video_total_compare", String.valueOf(todays[COUNTS.length]));
        int credits = user.get("credits").getAsInt();
        int earnedToday = earned(g, me, today);
        sudoku.addProperty("credits_total", String.valueOf(credits));
        sudoku.addProperty("credits_total_compare", String.valueOf(earnedToday));

        // 本校排行：同校的账号和同学按学习豆排
        List<JsonObject> school = new ArrayList<>();
        for (JsonArray list : new JsonArray[]{api.state.getAsJsonArray("users"), g.getAsJsonArray("classmates")}) {
            for (JsonElement e : list) {
                if (str(e.getAsJsonObject(), "school").equals(str(user, "school"))) school.add(e.getAsJsonObject());
            }
        }
        school.sort((a, b) -> b.get("credits").getAsInt() - a.get("credits").getAsInt());
        int rank = rank(school, me, credits), yesterday = rank(school, me, credits - earnedToday);
        sudoku.addProperty("rank", String.valueOf(rank));
        sudoku.addProperty("rank_compare", String.valueOf(yesterday - rank));
        JsonArray top = new JsonArray();
        for (JsonObject m : school.subList(0, Math.min(10, school.size()))) {
            JsonObject t = new JsonObject();
            t.addProperty("id", str(m, "user_id"));
            for (String key : new String[]{"member_id", "realname", "nickname", "photo"}) t.addProperty(key, str(m, key));
            t.addProperty("credits_total", str(m, "credits"));
            top.add(t);
        }

        JsonArray days = new JsonArray();
        for (int back = 9; back >= 0; back--) {
            String date = LocalDate.now().minusDays(back).toString();
            JsonObject day = new JsonObject();
            for (String key : COUNTS) day.addProperty(key, "0");
            day.addProperty("video_today", "0");
            for (JsonElement e : g.getAsJsonArray("daily")) {
                JsonObject d = e.getAsJsonObject();
                if (!str(d, "member_id").equals(me) || !str(d, "date").equals(date)) continue;
                for (String key : COUNTS) day.addProperty(key, str(d, key));
                day.addProperty("video_today", str(d, "video_today"));
            }
            day.addProperty("credits_today", String.valueOf(earned(g, me, date)));
            day.addProperty("date_time", date);
            days.add(day);
        }

        JsonObject data = new JsonObject();
        data.add("sudoku", sudoku);
        data.addProperty("creditsListView", true);
        data.add("data_num", days);
        data.add("creditsList", top);
        return ok(data);
    }

    private static int rank(List<JsonObject> school, String me, int credits) {
        int rank = 1;
        for (JsonObject m : school) {
            if (!str(m, "member_id").equals(me) && m.get("credits").getAsInt() > credits) rank++;
        }
        return rank;
    }

    private static int earned(JsonObject g, String member, String date) {
        int sum = 0;
        for (JsonElement e : g.getAsJsonArray("credits_log")) {
            JsonObject c = e.getAsJsonObject();
            int n = Integer.parseInt(str(c, "credits_num"));
            if (n > 0 && str(c, "member_id").equals(member) && day(str(c, "create_time")).equals(date)) sum += n;
        }
        return sum;
    }

    private static String day(String seconds) {
        return Instant.ofEpochSecond(Long.parseLong(seconds)).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static JsonArray signDates(JsonObject g, String member) {
        for (JsonElement e : g.getAsJsonArray("signin")) {
            if (str(e.getAsJsonObject(), "member_id").equals(member)) return e.getAsJsonObject().getAsJsonArray("dates");
        }
        JsonObject s = new JsonObject();
        s.addProperty("member_id", member);
        s.add("dates", new JsonArray());
        g.getAsJsonArray("signin").add(s);
        return s.getAsJsonArray("dates");
    }

    // 连续签到天数：从今天（未签则从昨天）往前数
    private static int streak(JsonArray dates) {
        LocalDate d = LocalDate.now();
        if (!dates.contains(new JsonPrimitive(d.toString()))) d = d.minusDays(1);
        int n = 0;
        while (dates.contains(new JsonPrimitive(d.minusDays(n).toString()))) n++;
        return n;
    }

    private static int signedToday(JsonObject g) {
        int n = 0;
        for (JsonElement e : g.getAsJsonArray("signin")) {
            if (e.getAsJsonObject().getAsJsonArray("dates").contains(new JsonPrimitive(LocalDate.now().toString()))) n++;
        }
        return n;
    }

    private static JsonObject checkSignIn(ApiServer api, JsonObject g, JsonObject user) {
        JsonArray dates = signDates(g, str(user, "member_id"));
        int streak = streak(dates);
        JsonObject data = new JsonObject();
        data.addProperty("signInCount", String.valueOf(streak));
        data.addProperty("signInStatus", dates.contains(new JsonPrimitive(LocalDate.now().toString())));
        JsonArray strip = new JsonArray();
        JsonArray rewards = g.getAsJsonArray("sign_rewards");
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject day = new JsonObject();
            day.addProperty("data", i + 1);
            day.addProperty("point_num", rewards.get(i).getAsInt());
            strip.add(day);
        }
        data.add("signNum", strip);
        data.addProperty("signView", String.valueOf(streak == 0 ? 0 : (streak - 1) % rewards.size() + 1));
        data.addProperty("sign_times", String.valueOf(dates.size()));
        // 全国签到榜：按累计签到天数
        List<JsonObject> signers = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("signin")) signers.add(e.getAsJsonObject());
        signers.sort((a, b) -> b.getAsJsonArray("dates").size() - a.getAsJsonArray("dates").size());
        JsonArray ranking = new JsonArray();
        for (JsonObject s : signers) {
            JsonObject m = member(api, g, str(s, "member_id"));
            if (m == null || s.getAsJsonArray("dates").size() == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", str(m, "realname").isEmpty() ? str(m, "nickname") : str(m, "realname"));
            row.addProperty("num", String.valueOf(s.getAsJsonArray("dates").size()));
            row.addProperty("photo", str(m, "photo"));
            ranking.add(row);
        }
        data.add("checkRanking", ranking);
        data.addProperty("ranking_array", signedToday(g));
        data.addProperty("ranking_today", String.valueOf(signedToday(g)));
        return ok(data);
    }

    private static JsonObject member(ApiServer api, JsonObject g, String memberId) {
        for (JsonArray list : new JsonArray[]{api.state.getAsJsonArray("users"), g.getAsJsonArray("classmates")}) {
            for (JsonElement e : list) {
                if (str(e.getAsJsonObject(), "member_id").equals(memberId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject dailyBonus(JsonObject g, JsonObject user) {
        JsonArray dates = signDates(g, str(user, "member_id"));
        String today = LocalDate.now().toString();
        if (dates.contains(new JsonPrimitive(today))) return refuse(1, "今天已经签到过了");
        dates.add(today);
        int streak = streak(dates);
        JsonArray rewards = g.getAsJsonArray("sign_rewards");
        int points = rewards.get((streak - 1) % rewards.size()).getAsInt();
        credit(g, user, "每日签到", points);
        JsonObject data = new JsonObject();
        data.addProperty("point_num", points);
        data.addProperty("sign_day", String.valueOf(streak));
        return ok(data);
    }

    private static boolean done(JsonObject g, JsonObject user, JsonObject task, String list) {
        if ("is_done".equals(list) && "signin".equals(str(task, "done_by"))) {
            return signDates(g, str(user, "member_id")).size() > 0;
        }
        for (JsonElement e : g.getAsJsonArray("task_progress")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "member_id").equals(str(user, "member_id"))) return p.getAsJsonArray(list).contains(task.get("id"));
        }
        return false;
    }

    private static JsonObject newbieTasks(JsonObject g, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "point_num", "action_url"}) row.addProperty(key, str(t, key));
            row.addProperty("is_done", done(g, user, t, "is_done") ? 1 : 0);
            row.addProperty("is_fetched", done(g, user, t, "is_fetched") ? 1 : 0);
            list.add(row);
        }
        return ok(list);
    }

    private static JsonObject finishTask(JsonObject g, ApiServer.Request r) {
        for (JsonElement e : g.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "id").equals(r.field("task_id"))) continue;
            if (!done(g, r.user, t, "is_done")) return refuse(1, "任务还未完成");
            if (done(g, r.user, t, "is_fetched")) return refuse(1, "奖励已领取");
            JsonObject progress = null;
            for (JsonElement p : g.getAsJsonArray("task_progress")) {
                if (str(p.getAsJsonObject(), "member_id").equals(str(r.user, "member_id"))) progress = p.getAsJsonObject();
            }
            if (progress == null) {
                progress = new JsonObject();
                progress.addProperty("member_id", str(r.user, "member_id"));
                progress.add("is_done", new JsonArray());
                progress.add("is_fetched", new JsonArray());
                g.getAsJsonArray("task_progress").add(progress);
            }
            progress.getAsJsonArray("is_fetched").add(str(t, "id"));
            credit(g, r.user, "新手任务：" + str(t, "title"), Integer.parseInt(str(t, "point_num")));
            JsonObject reply = ok(null);
            reply.addProperty("point_num", str(t, "point_num"));
            return reply;
        }
        return refuse(1, "任务不存在");
    }

    // 学习豆明细：time_1..time_2（秒）之间的记录，新的在前
    private static JsonObject ledger(JsonObject g, ApiServer.Request r) {
        long from = Long.parseLong(r.field("time_1")), to = Long.parseLong(r.field("time_2"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("credits_log")) {
            JsonObject c = e.getAsJsonObject();
            long at = Long.parseLong(str(c, "create_time"));
            if (str(c, "member_id").equals(str(r.user, "member_id")) && at >= from && at <= to) rows.add(c);
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(str(b, "create_time")), Long.parseLong(str(a, "create_time"))));
        JsonArray list = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"name", "credits_num", "create_time"}) row.addProperty(key, str(c, key));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("creditsNum", str(r.user, "credits"));
        data.add("creditsList", list);
        return ok(data);
    }
}
