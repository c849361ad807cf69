// Stand-in for the learning API server (https://api.learning.example), which can't be had here: a small
// working server on the JDK's HttpServer, seeded from seed.json, keeping its state in memory.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

public class ApiServer {
    /** The setting that points the app (app.http.HttpManager) at this server. */
    public static final String SETTING = "tifen.api.base";

    public final JsonObject state;
    /** Verification codes sent, by phone: what an SMS would have carried. */
    public final Map<String, String> sentCodes = new HashMap<>();
    public final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, Function<Request, JsonObject>> routes = new HashMap<>();
    /** Files served as they are (downloads), by path, e.g. "/files/3.docx". */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Random random = new Random();
    private HttpServer server;

    public ApiServer() throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/apistub/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        routes.put("/user/login", this::login);
        routes.put("/user/sendData", this::sendVerifyCode);
        routes.put("/user/register", this::register);
        routes.put("/user/backPassword", r -> changePassword(r, null));
        guard("/user/editPwd", r -> changePassword(r, r.user));
        routes.put("/user/getPlate", this::plates);
        guard("/user/updatePlate", this::updatePlate);
        guard("/user/bindPhone", this::bindPhone);
        guard("/user/switchingAccounts", this::switchAccount);
        HomeApi.register(this);
        TextbookApi.register(this);
        ResultApi.register(this);
        CourseApi.register(this);
        ClassApi.register(this);
        GrowUpApi.register(this);
        MallApi.register(this);
        MeApi.register(this);
    }

    /** Serves a path (e.g. "/home"); the handler computes the reply from the request and the state. */
    public void route(String path, Function<Request, JsonObject> handler) {
        routes.put(path, handler);
    }

    /** Serves a path to logged-in users only: a request without a known token is refused with 401. */
    public void guard(String path, Function<Request, JsonObject> handler) {
        route(path, guarded(handler));
    }

    public static Function<Request, JsonObject> guarded(Function<Request, JsonObject> handler) {
        return r -> r.user == null ? refuse(401, "请先登录") : handler.apply(r);
    }

    /** The first object of the list whose key holds the value, or null. */
    public static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Starts on 127.0.0.1 at a free port and points the app's setting at it. */
    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer();
        api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.server.createContext("/", api::handle);
        api.server.start();
        System.setProperty(SETTING, api.address());
        return api;
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(SETTING);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API stand-in listening on " + start().address());
    }

    public JsonObject user(String username) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            if (username.equals(str(o, "username")) || username.equals(str(o, "phone_no"))) return o;
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] file = files.get(ex.getRequestURI().getPath());
        if (file != null) {
            ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        JsonObject reply;
        try {
            Request r = new Request(ex);
            r.user = sessions.get(ex.getRequestHeaders().getFirst("token"));
            Function<Request, JsonObject> route = routes.get(ex.getRequestURI().getPath());
            synchronized (this) {
                reply = route == null ? refuse(404, "未知接口 " + ex.getRequestURI().getPath()) : route.apply(r);
            }
        } catch (RuntimeException e) {
            reply = refuse(500, String.valueOf(e.getMessage()));
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject login(Request r) {
        JsonObject u = user(r.field("username"));
        if (u == null || !str(u, "pwd").equals(r.field("pwd"))) return refuse(1, "用户名或密码错误");
        return ok(session(u));
    }

    private JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u);
        JsonObject data = u.deepCopy();
        data.remove("pwd");
        data.addProperty("token", token);
        // the app keeps "school" as the id of the current school (SchoolPresenter.bindSchoolName)
        for (JsonElement s : u.getAsJsonArray("school_id")) {
            if (str(s.getAsJsonObject(), "name").equals(str(u, "school"))) data.add("school", s.getAsJsonObject().get("id"));
        }
        return data;
    }

    private JsonObject sendVerifyCode(Request r) {
        String phone = r.field("phone");
        if (!phone.matches("1\\d{10}")) return refuse(1, "手机号格式不正确");
        sentCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(sentCodes.get(phone));
    }

    private JsonObject register(Request r) {
        String phone = r.field("phone_no");
        if (!codeMatches(phone, r.field("code"))) return refuse(1, "验证码错误");
        if (user(phone) != null) return refuse(1, "该手机号已注册");
        if (r.field("pwd").length() < 6) return refuse(1, "密码至少6位");
        JsonObject u = new JsonObject();
        int n = state.getAsJsonArray("users").size() + 1001;
        u.addProperty("username", phone);
        u.addProperty("pwd", r.field("pwd"));
        u.addProperty("user_id", String.valueOf(n));
        u.addProperty("member_id", String.valueOf(n + 4000));
        for (String k : new String[]{"realname", "nickname", "photo", "plate_name", "school"}) u.addProperty(k, "");
        u.addProperty("sex", "0");
        u.addProperty("plate_id", "0");
        u.addProperty("grade_id", "0");
        u.addProperty("phone_no", phone);
        u.addProperty("phone_bind", "1");
        u.addProperty("credits", 0);
        u.add("school_id", new JsonArray());
        state.getAsJsonArray("users").add(u);
        sentCodes.remove(phone);
        return ok(null);
    }

    private JsonObject changePassword(Request r, JsonObject loggedIn) {
        String phone = r.field("phone");
        JsonObject u = user(phone);
        if (u == null || (loggedIn != null && u != loggedIn)) return refuse(1, "手机号未绑定该账号");
        if (!codeMatches(phone, r.field("code"))) return refuse(1, "验证码错误");
        if (r.field("pwd").length() < 6) return refuse(1, "密码至少6位");
        u.addProperty("pwd", r.field("pwd"));
        sentCodes.remove(phone);
        return ok(null);
    }

    /** The stages and grades, the user's own checked. */
    private JsonObject plates(Request r) {
        JsonArray plates = state.getAsJsonArray("plates").deepCopy();
        for (JsonElement p : plates) {
            boolean mine = r.user != null && str(p.getAsJsonObject(), "id").equals(str(r.user, "plate_id"));
            p.getAsJsonObject().addProperty("check", mine);
            for (JsonElement g : p.getAsJsonObject().getAsJsonArray("children")) {
                g.getAsJsonObject().addProperty("check", mine && str(g.getAsJsonObject(), "grade_id").equals(str(r.user, "grade_id")));
            }
        }
        return ok(plates);
    }

    private JsonObject updatePlate(Request r) {
        for (JsonElement p : state.getAsJsonArray("plates")) {
            JsonObject plate = p.getAsJsonObject();
            if (!str(plate, "id").equals(r.field("plate_id"))) continue;
            for (JsonElement g : plate.getAsJsonArray("children")) {
                if (str(g.getAsJsonObject(), "grade_id").equals(r.field("grade_id"))) {
                    r.user.addProperty("plate_id", str(plate, "id"));
                    r.user.addProperty("plate_name", str(plate, "name"));
                    r.user.addProperty("grade_id", r.field("grade_id"));
                    return ok(null);
                }
            }
        }
        return refuse(1, "请选择学段和年级");
    }

    private JsonObject bindPhone(Request r) {
        String phone = r.field("phone");
        if (!codeMatches(phone, r.field("code"))) return refuse(1, "验证码错误");
        boolean bind = "1".equals(r.field("bind"));
        if (bind && user(phone) != null && user(phone) != r.user) return refuse(1, "该手机号已绑定其他账号");
        if (!bind && !phone.equals(str(r.user, "phone_no"))) return refuse(1, "手机号与绑定的不一致");
        r.user.addProperty("phone_no", bind ? phone : "");
        r.user.addProperty("phone_bind", bind ? "1" : "0");
        sentCodes.remove(phone);
        return ok(null);
    }

    private JsonObject switchAccount(Request r) {
        for (JsonElement s : r.user.getAsJsonArray("school_id")) {
            if (str(s.getAsJsonObject(), "id").equals(r.field("school_id"))) {
                r.user.addProperty("school", str(s.getAsJsonObject(), "name"));
                return ok(session(r.user));
            }
        }
        return refuse(1, "没有该学校的账号");
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "成功");
        if (data != null) o.add("data", data);
        return o;
    }

    public static JsonObject refuse(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** A request's form fields (url-encoded or multipart) and the user its token names. */
    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject user;

        Request(HttpExchange ex) throws IOException {
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        public String field(String name) {
            return fields.getOrDefault(name, "");
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = between(head, "name=\"", "\"");
                String file = between(head, "filename=\"", "\"");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file != null) files.put(name, bytes);
                else if (name != null) fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }

        private static String between(String s, String from, String to) {
            int i = s.indexOf(from);
            return i < 0 ? null : s.substring(i + from.length(), s.indexOf(to, i + from.length()));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
