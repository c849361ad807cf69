// Part of the learning API stand-in (see ApiServer): classes, joining a class, homework, class members and files.
package apistub;

import static apistub.ApiServer.find;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BiFunction;
import java.util.function.Function;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

final class ClassApi {
    static void register(ApiServer api) {
        JsonObject c = api.state.getAsJsonObject("classroom");
        // seeded files are served by the stand-in like uploaded ones
        for (JsonElement e : c.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            f.addProperty("path", "/files/" + str(f, "id") + "." + str(f, "file_ext"));
            api.files.put(str(f, "path"), f.remove("content").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        api.guard("/classroom/index", r -> classes(c, r.user, null));
        api.guard("/classroom/info", r -> classInfo(c, r));
        api.guard("/classroom/join", r -> join(c, r));
        api.guard("/teacher/homework/classGroup", r -> classes(c, r.user, r.field("plate_id")));
        api.guard("/homework/teacherLastMsg", r -> lastLeave(c, r.user));
        api.guard("/Homework/teacherLeaveList", r -> okList(leaves(c, r.user, r.field("plate_id"))));
        api.route("/classroom/members", member(c, (cls, r) -> ok(cls.getAsJsonArray("members"))));
        api.route("/classroom/member", member(c, ClassApi::profile));
        api.route("/classroom/className", manager(c, ClassApi::rename));
        api.route("/classroom/setManager", manager(c, ClassApi::toggleManager));
        api.route("/classroom/banStudent", manager(c, (cls, r) -> ban(c, cls, r)));
        api.route("/classroom/banState", member(c, (cls, r) -> ok(new JsonPrimitive(banLeft(c, cls, r.field("user_id"))))));
        api.route("/classroom/sendMsg", member(c, (cls, r) -> send(c, cls, r)));
        api.route("/classroom/file", member(c, (cls, r) -> files(api, c, cls, r)));
        api.route("/classroom/upload", member(c, (cls, r) -> share(api, c, cls, r)));
        api.guard("/classroom/JUpload", r -> keep(api, r));
        api.route("/Homework/homeWorkList", member(c, (cls, r) -> homeworkList(c, cls, r)));
        api.guard("/Homework/makeTest", r -> makeTest(c, r));
        api.guard("/Homework/getHomeWorkInfo", r -> result(c, r));
        api.guard("/homework/homeWorkVideoList", r -> videos(c, r));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // 班级接口：先登录、班级存在、是班级成员
    private static Function<ApiServer.Request, JsonObject> member(JsonObject c,
            BiFunction<JsonObject, ApiServer.Request, JsonObject> then) {
        return r -> {
            if (r.user == null) return refuse(401, "请先登录");
            JsonObject cls = find(c.getAsJsonArray("classes"), "id", r.field("class_id"));
            if (cls == null || find(cls.getAsJsonArray("members"), "user_id", str(r.user, "user_id")) == null) {
                return refuse(1, "你不是该班级的成员");
            }
            return then.apply(cls, r);
        };
    }

    // 管理操作：老师、班主任或班干部才可以
    private static Function<ApiServer.Request, JsonObject> manager(JsonObject c,
            BiFunction<JsonObject, ApiServer.Request, JsonObject> then) {
        return member(c, (cls, r) -> {
            JsonObject me = find(cls.getAsJsonArray("members"), "user_id", str(r.user, "user_id"));
            if (!"1".equals(str(me, "is_teacher")) && !"1".equals(str(me, "is_master")) && !"1".equals(str(me, "is_manager"))) {
                return refuse(1, "没有管理权限");
            }
            return then.apply(cls, r);
        });
    }

    private static JsonObject classes(JsonObject c, JsonObject user, String plateId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("classes")) {
            JsonObject cls = e.getAsJsonObject();
            if (find(cls.getAsJsonArray("members"), "user_id", str(user, "user_id")) == null) continue;
            if (plateId != null && !plateId.isEmpty() && !plateId.equals(str(cls, "plate_id"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "plate_id", "jpush_gid", "logo_url", "qr_url"}) o.addProperty(k, str(cls, k));
            if (plateId == null) {
                o.addProperty("ban_time", String.valueOf(banLeft(c, cls, str(user, "user_id"))));
                o.addProperty("last_msg", "");
                o.addProperty("last_msg_time", "");
                o.addProperty("msg_num", 0);
            }
            list.add(o);
        }
        return ok(list);
    }

    // 按班级 id 查班级：名称、图标、班主任、人数
    private static JsonObject classInfo(JsonObject c, ApiServer.Request r) {
        JsonObject cls = find(c.getAsJsonArray("classes"), "id", r.field("class_id"));
        if (cls == null) return refuse(1, "班级不存在");
        JsonObject master = find(cls.getAsJsonArray("members"), "is_master", "1");
        JsonObject o = new JsonObject();
        o.addProperty("name", str(cls, "name"));
        o.addProperty("logo_url", str(cls, "logo_url"));
        o.addProperty("teacher_name", master == null ? "" : str(master, "realname"));
        o.addProperty("member_num", cls.getAsJsonArray("members").size());
        return ok(o);
    }

    // 加入班级：记为班级成员，班级群里提示新成员加入
    private static JsonObject join(JsonObject c, ApiServer.Request r) {
        JsonObject cls = find(c.getAsJsonArray("classes"), "id", r.field("class_id"));
        if (cls == null) return refuse(1, "班级不存在");
        JsonArray members = cls.getAsJsonArray("members");
        if (find(members, "user_id", str(r.user, "user_id")) != null) return refuse(1, "你已经是该班级的成员");
        long id = 0;
        for (JsonElement e : c.getAsJsonArray("classes")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("members")) id = Math.max(id, Long.parseLong(str(m.getAsJsonObject(), "id")));
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(id + 1));
        for (String k : new String[]{"user_id", "member_id", "realname", "nickname", "photo"}) m.addProperty(k, str(r.user, k));
        for (String k : new String[]{"is_teacher", "is_master", "is_manager"}) m.addProperty(k, "0");
        members.add(m);
        String name = str(m, "realname").isEmpty() ? str(m, "nickname") : str(m, "realname");
        JMessageClient.receiveMessage(Long.parseLong(str(cls, "jpush_gid")), new Message(ContentType.prompt, new PromptContent(name + "加入了班级")));
        return ok(null);
    }

    private static List<JsonObject> leaves(JsonObject c, JsonObject user, String plateId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("leaves")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "user_id").equals(str(user, "user_id")) && (plateId == null || str(l, "plate_id").equals(plateId))) list.add(l);
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(str(b, "create_time")), Long.parseLong(str(a, "create_time"))));
        return list;
    }

    private static JsonObject okList(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return ok(a);
    }

    // 最新一条批改留言和未读条数
    private static JsonObject lastLeave(JsonObject c, JsonObject user) {
        List<JsonObject> list = leaves(c, user, null);
        int unread = 0;
        for (JsonObject l : list) if ("0".equals(str(l, "has_read"))) unread++;
        JsonObject o = new JsonObject();
        o.addProperty("content", list.isEmpty() ? "" : str(list.get(0), "title"));
        o.addProperty("count", String.valueOf(unread));
        o.addProperty("time", list.isEmpty() ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                .format(new Date(Long.parseLong(str(list.get(0), "create_time")) * 1000)));
        return ok(o);
    }

    private static JsonObject profile(JsonObject cls, ApiServer.Request r) {
        JsonObject m = find(cls.getAsJsonArray("members"), "user_id", r.field("user_id"));
        if (m == null) return refuse(1, "该成员不在班级中");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"member_id", "nickname", "photo", "realname"}) o.addProperty(k, str(m, k));
        return ok(o);
    }

    private static JsonObject rename(JsonObject cls, ApiServer.Request r) {
        String name = r.field("class_name").trim();
        if (name.isEmpty()) return refuse(1, "请输入班级名称");
        cls.addProperty("name", name);
        return ok(null);
    }

    private static JsonObject toggleManager(JsonObject cls, ApiServer.Request r) {
        JsonObject m = find(cls.getAsJsonArray("members"), "user_id", r.field("user_id"));
        if (m == null) return refuse(1, "该成员不在班级中");
        if ("1".equals(str(m, "is_teacher"))) return refuse(1, "不能设置老师");
        m.addProperty("is_manager", "1".equals(str(m, "is_manager")) ? "0" : "1");
        return ok(null);
    }

    // 剩余禁言秒数，0 为未禁言
    private static long banLeft(JsonObject c, JsonObject cls, String userId) {
        for (JsonElement e : c.getAsJsonArray("bans")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "class_id").equals(str(cls, "id")) && str(b, "user_id").equals(userId)) {
                return Math.max(0, b.get("until").getAsLong() - now());
            }
        }
        return 0;
    }

    // time 秒；0 解除禁言
    private static JsonObject ban(JsonObject c, JsonObject cls, ApiServer.Request r) {
        JsonObject m = find(cls.getAsJsonArray("members"), "user_id", r.field("user_id"));
        if (m == null) return refuse(1, "该成员不在班级中");
        if ("1".equals(str(m, "is_teacher")) || "1".equals(str(m, "is_master"))) return refuse(1, "不能禁言老师");
        long time = Long.parseLong(r.field("time"));
        if (time < 0) return refuse(1, "禁言时长不正确");
        JsonArray bans = c.getAsJsonArray("bans");
        for (int i = bans.size() - 1; i >= 0; i--) {
            JsonObject b = bans.get(i).getAsJsonObject();
            if (str(b, "class_id").equals(str(cls, "id")) && str(b, "user_id").equals(str(m, "user_id"))) bans.remove(i);
        }
        if (time > 0) {
            JsonObject b = new JsonObject();
            b.addProperty("class_id", str(cls, "id"));
            b.addProperty("user_id", str(m, "user_id"));
            b.addProperty("until", now() + time);
            bans.add(b);
        }
        return ok(null);
    }

    // 发到班级群：消息经 JMessage 推给群会话，带上发送人的 user_id
    private static JsonObject send(JsonObject c, JsonObject cls, ApiServer.Request r) {
        String userId = str(r.user, "user_id");
        if (banLeft(c, cls, userId) > 0) return refuse(1, "你已被禁言");
        if (!"text".equals(r.field("type")) || r.field("msg").trim().isEmpty()) return refuse(1, "消息不能为空");
        JMessageClient.receiveMessage(Long.parseLong(str(cls, "jpush_gid")),
                new Message(ContentType.text, from(cls, r, new TextContent(r.field("msg")))));
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "发送成功");
        o.addProperty("data", 0);
        return o;
    }

    // 班级图片（is_img 1）或文件（0），新的在前，每页 10 条
    private static JsonObject files(ApiServer api, JsonObject c, JsonObject cls, ApiServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "class_id").equals(str(cls, "id")) && str(f, "is_img").equals(r.field("is_img"))) list.add(f);
        }
        list.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        int page = r.field("page").isEmpty() ? 1 : Integer.parseInt(r.field("page"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(list.size(), page * 10); i++) {
            JsonObject f = list.get(i);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"create_time", "file_ext", "file_name", "file_size"}) o.addProperty(k, str(f, k));
            o.addProperty("file_url", api.address() + str(f, "path"));
            JsonObject by = find(cls.getAsJsonArray("members"), "user_id", str(f, "user_id"));
            JsonObject user = new JsonObject();
            user.addProperty("photo", by == null ? "" : str(by, "photo"));
            user.addProperty("realname", by == null ? "" : str(by, "realname"));
            o.add("user", user);
            out.add(o);
        }
        return ok(out);
    }

    // 分享到班级：已上传到本服务的文件记入班级图片/文件，并发到班级群
    private static JsonObject share(ApiServer api, JsonObject c, JsonObject cls, ApiServer.Request r) {
        String userId = str(r.user, "user_id");
        if (banLeft(c, cls, userId) > 0) return refuse(1, "你已被禁言");
        String path = r.field("file_url").replace(api.address(), "");
        if (!api.files.containsKey(path)) return refuse(1, "文件未上传");
        JsonArray files = c.getAsJsonArray("files");
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(files.size() + 1));
        f.addProperty("class_id", str(cls, "id"));
        f.addProperty("is_img", "1".equals(r.field("is_img")) ? "1" : "0");
        f.addProperty("user_id", userId);
        for (String k : new String[]{"file_name", "file_ext", "file_size"}) f.addProperty(k, r.field(k));
        f.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        f.addProperty("path", path);
        files.add(f);
        MessageContent content = from(cls, r, new MessageContent());
        content.setStringExtra("file_url", r.field("file_url"));
        content.setStringExtra("file_name", r.field("file_name"));
        // 视频文件另带 video，会话列表显示为视频文件
        if (r.field("file_mime_type").startsWith("video/")) content.setStringExtra("video", r.field("file_url"));
        JMessageClient.receiveMessage(Long.parseLong(str(cls, "jpush_gid")),
                new Message("1".equals(str(f, "is_img")) ? ContentType.image : ContentType.file, content));
        return ok(null);
    }

    // 群消息带上发送人：user_id 与群里显示的名字（昵称，没有时用真实姓名）
    private static <T extends MessageContent> T from(JsonObject cls, ApiServer.Request r, T content) {
        JsonObject me = find(cls.getAsJsonArray("members"), "user_id", str(r.user, "user_id"));
        content.setStringExtra("user_id", str(me, "user_id"));
        content.setStringExtra("name", str(me, "nickname").isEmpty() ? str(me, "realname") : str(me, "nickname"));
        return content;
    }

    // 聊天文件、语音上传：存下文件，回它的地址和大小
    private static JsonObject keep(ApiServer api, ApiServer.Request r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) return refuse(1, "请选择文件");
        String path = "/upload/" + (api.files.size() + 1);
        api.files.put(path, file);
        JsonObject o = new JsonObject();
        o.addProperty("file_url", api.address() + path);
        o.addProperty("file_size", file.length);
        return ok(o);
    }

    private static JsonObject resultOf(JsonObject hw, String userId) {
        return find(hw.getAsJsonArray("results"), "user_id", userId);
    }

    private static String status(JsonObject hw, String userId) {
        if (resultOf(hw, userId) != null) return "已完成";
        if (Long.parseLong(str(hw, "create_time")) > now()) return "未开始";
        return Long.parseLong(str(hw, "deadline")) < now() ? "已结束" : "进行中";
    }

    // 班级作业，新布置的在前，按 page/limit 分页
    private static JsonObject homeworkList(JsonObject c, JsonObject cls, ApiServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("homework")) {
            if (str(e.getAsJsonObject(), "class_id").equals(str(cls, "id"))) list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(Long.parseLong(str(b, "create_time")), Long.parseLong(str(a, "create_time"))));
        int page = r.field("page").isEmpty() ? 1 : Integer.parseInt(r.field("page"));
        int limit = r.field("limit").isEmpty() ? 10 : Integer.parseInt(r.field("limit"));
        String me = str(r.user, "user_id");
        JsonArray hw = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
            JsonObject h = list.get(i);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "subject_id", "subject_name", "teacher_name", "hw_type", "create_time", "deadline"}) {
                o.addProperty(k, str(h, k));
            }
            o.addProperty("ques_num", String.valueOf(h.getAsJsonArray("questions").size()));
            o.addProperty("video_num", h.getAsJsonArray("videos").size());
            o.addProperty("hw_status", status(h, me));
            JsonObject done = resultOf(h, me);
            o.addProperty("test_id", done == null ? "" : str(done, "test_id"));
            hw.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("hw", hw);
        return ok(data);
    }

    // 开始做作业：返回作业页的地址
    private static JsonObject makeTest(JsonObject c, ApiServer.Request r) {
        JsonObject hw = find(c.getAsJsonArray("homework"), "id", r.field("homework_id"));
        if (hw == null) return refuse(1, "作业不存在");
        JsonObject cls = find(c.getAsJsonArray("classes"), "id", str(hw, "class_id"));
        if (find(cls.getAsJsonArray("members"), "user_id", str(r.user, "user_id")) == null) return refuse(1, "你不是该班级的成员");
        String status = status(hw, str(r.user, "user_id"));
        if (!"进行中".equals(status)) return refuse(1, "作业" + status);
        JsonObject o = new JsonObject();
        o.addProperty("url", "/exam/homework?homework_id=" + str(hw, "id") + "&plate_id=" + r.field("plate_id"));
        return ok(o);
    }

    private static JsonObject homeworkOfTest(JsonObject c, String testId, String userId) {
        for (JsonElement e : c.getAsJsonArray("homework")) {
            JsonObject done = resultOf(e.getAsJsonObject(), userId);
            if (done != null && str(done, "test_id").equals(testId)) return e.getAsJsonObject();
        }
        return null;
    }

    // 已完成作业的结果：对错、用时、每题的解析页、讲解视频
    private static JsonObject result(JsonObject c, ApiServer.Request r) {
        String me = str(r.user, "user_id");
        JsonObject hw = homeworkOfTest(c, r.field("test_id"), me);
        if (hw == null) return refuse(1, "没有该作业的结果");
        JsonObject done = resultOf(hw, me);
        JsonArray marks = done.getAsJsonArray("marks");
        int right = 0;
        JsonArray isRight = new JsonArray();
        for (int i = 0; i < marks.size(); i++) {
            boolean ok = marks.get(i).getAsInt() == 1;
            if (ok) right++;
            JsonObject q = new JsonObject();
            q.addProperty("is_right", ok);
            q.addProperty("is_answerd", 1);
            q.addProperty("label", String.valueOf(i + 1));
            q.addProperty("url", "/exam/homework/detail?test_id=" + str(done, "test_id") + "&index=" + i);
            isRight.add(q);
        }
        JsonArray video = new JsonArray();
        for (JsonElement e : hw.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"id", "title", "course_id"}) o.addProperty(k, str(v, k));
            o.addProperty("time", Integer.parseInt(str(v, "duration")));
            video.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", str(hw, "title"));
        o.addProperty("homework_id", str(hw, "id"));
        o.addProperty("question_num", String.valueOf(marks.size()));
        o.addProperty("right_question_num", right);
        o.addProperty("wrong_question_num", marks.size() - right);
        o.addProperty("percent", String.valueOf(marks.size() == 0 ? 0 : right * 100 / marks.size()));
        o.addProperty("total_time", str(done, "total_time"));
        o.addProperty("finish_time", str(done, "finish_time"));
        // 截止后才可查看答案
        o.addProperty("preview_answer", Long.parseLong(str(hw, "deadline")) < now() ? "1" : "0");
        o.add("is_right", isRight);
        o.add("video", video);
        return ok(o);
    }

    private static JsonObject videos(JsonObject c, ApiServer.Request r) {
        JsonObject hw = find(c.getAsJsonArray("homework"), "id", r.field("homework_id"));
        if (hw == null) return refuse(1, "作业不存在");
        return ok(hw.getAsJsonArray("videos"));
    }
}
