// Part of the learning API stand-in (see ApiServer): profile, service cards, help centre and feedback, permissions, uploads and the H5 bridge.
package apistub;

import static apistub.ApiServer.guarded;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

final class MeApi {
    static void register(ApiServer api) {
        JsonObject me = api.state.getAsJsonObject("me");
        JsonArray cards = me.getAsJsonArray("cards");
        JsonArray grants = me.getAsJsonArray("grants");
        JsonArray records = me.getAsJsonArray("card_records");

        // 上传的文件由本服务按原样提供，地址即 file_url
        api.route("/resfile/image", guarded(r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) return refuse(1, "请选择文件");
            String path = "/upload/" + (api.files.size() + 1);
            api.files.put(path, file);
            JsonObject reply = ok(null);
            reply.addProperty("file_url", api.address() + path);
            reply.addProperty("file_size", file.length);
            return reply;
        }));
        api.route("/user/updateInfo", guarded(r -> {
            String info = r.field("info"), data = r.field("data");
            if (!Arrays.asList("nickname", "sex", "photo").contains(info)) return refuse(1, "不能修改该项");
            if (info.equals("nickname") && (data.isEmpty() || data.length() > 6)) return refuse(1, "昵称为1到6个字");
            if (info.equals("sex") && !data.matches("[12]")) return refuse(1, "请选择性别");
            if (info.equals("photo") && !api.files.containsKey(data.replace(api.address(), ""))) return refuse(1, "请先上传头像");
            r.user.addProperty(info, data);
            return ok(null);
        }));
        api.route("/user/checkUpdates", r -> {
            // 只有比客户端版本新时才回版本信息
            JsonObject release = api.state.getAsJsonObject("update");
            if (Integer.parseInt(str(release, "version")) <= Integer.parseInt(r.field("version"))) return ok(null);
            JsonObject data = release.deepCopy();
            if (str(release, "filepath").startsWith("/")) data.addProperty("filepath", api.address() + str(release, "filepath"));
            return ok(data);
        });
        api.route("/card/info", guarded(r -> {
            JsonObject card = card(cards, r.field("code"));
            if (card == null) return refuse(1, "兑换码不存在");
            if (!str(card, "used_by").isEmpty()) return refuse(1, "该兑换码已被使用");
            JsonObject data = new JsonObject();
            data.addProperty("stage_id", card.get("plate_id").getAsInt());
            data.addProperty("stage_name", plateName(api, str(card, "plate_id")));
            data.add("subjects", card.get("subjects"));
            data.addProperty("subjects_num", str(card, "subjects_num"));
            data.addProperty("days", str(card, "days"));
            return ok(data);
        }));
        api.route("/card/auth", guarded(r -> {
            JsonObject card = card(cards, r.field("code"));
            if (card == null || !str(card, "plate_id").equals(r.field("plate_id"))) return refuse(1, "兑换码不存在");
            if (!str(card, "used_by").isEmpty()) return refuse(1, "该兑换码已被使用");
            Set<String> chosen = new LinkedHashSet<>(Arrays.asList(r.field("subjects").split(",")));
            chosen.remove("");
            if (chosen.isEmpty()) return refuse(1, "请选择兑换的科目");
            if (chosen.size() > card.get("subjects_num").getAsInt()) return refuse(1, "最多选择" + str(card, "subjects_num") + "个科目");
            StringBuilder names = new StringBuilder();
            for (String id : chosen) {
                String name = null;
                for (JsonElement s : card.getAsJsonArray("subjects")) {
                    if (str(s.getAsJsonObject(), "id").equals(id)) name = str(s.getAsJsonObject(), "name");
                }
                if (name == null) return refuse(1, "该兑换码不含所选科目");
                names.append(names.length() == 0 ? "" : "、").append(name);
            }
            String stage = plateName(api, str(card, "plate_id"));
            long now = System.currentTimeMillis() / 1000;
            card.addProperty("used_by", str(r.user, "user_id"));
            JsonObject grant = new JsonObject();
            grant.addProperty("user_id", str(r.user, "user_id"));
            grant.addProperty("title", stage + " " + names);
            grant.addProperty("type", str(card, "type"));
            grant.addProperty("start_time", String.valueOf(now));
            grant.addProperty("expire_time", String.valueOf(now + card.get("days").getAsLong() * 86400));
            grants.add(grant);
            JsonObject record = new JsonObject();
            record.addProperty("user_id", str(r.user, "user_id"));
            record.addProperty("code", str(card, "code"));
            record.addProperty("stage_name", stage);
            record.addProperty("subjects", names.toString());
            record.addProperty("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            records.add(record);
            return ok(null);
        }));
        api.route("/Card/exchangeRecord", guarded(r -> ok(newestFirst(records, r.user, "code", "stage_name", "subjects", "create_time"))));
        api.route("/user/authReport", guarded(r -> ok(newestFirst(grants, r.user, "title", "type", "start_time", "expire_time"))));
        // 帮助中心：分类，及一个分类下的问答
        api.route("/faq/category", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : me.getAsJsonArray("faq")) {
                JsonObject row = new JsonObject();
                row.add("id", c.getAsJsonObject().get("id"));
                row.add("name", c.getAsJsonObject().get("name"));
                list.add(row);
            }
            return ok(list);
        });
        api.route("/faq/content", r -> {
            JsonObject c = ApiServer.find(me.getAsJsonArray("faq"), "id", r.field("cid"));
            return c == null ? refuse(1, "该分类不存在") : ok(c.get("content"));
        });
        api.route("/faq/advice", guarded(r -> {
            if (!Arrays.asList("产品建议", "使用问题", "其他问题").contains(r.field("type"))) return refuse(1, "请选择反馈类型");
            JsonArray items;
            try {
                items = JsonParser.parseString(r.field("content")).getAsJsonArray();
            } catch (RuntimeException e) {
                return refuse(1, "请输入反馈内容");
            }
            if (items.size() == 0) return refuse(1, "请输入反馈内容");
            for (JsonElement e : items) {
                // 文字要有内容，图片和语音须是上传过的文件
                String type = str(e.getAsJsonObject(), "type"), content = str(e.getAsJsonObject(), "content");
                boolean valid = type.equals("text") ? !content.isEmpty() : Arrays.asList("image", "audio").contains(type)
                        && api.files.containsKey(content.replace(api.address(), ""));
                if (!valid) return refuse(1, "反馈内容有误");
            }
            JsonObject advice = new JsonObject();
            advice.addProperty("user_id", str(r.user, "user_id"));
            advice.addProperty("type", r.field("type"));
            advice.add("content", items);
            me.getAsJsonArray("advice").add(advice);
            return ok(null);
        }));
    }

    private static JsonObject card(JsonArray cards, String code) {
        for (JsonElement c : cards) {
            if (str(c.getAsJsonObject(), "code").equalsIgnoreCase(code)) return c.getAsJsonObject();
        }
        return null;
    }

    private static String plateName(ApiServer api, String plateId) {
        for (JsonElement p : api.state.getAsJsonArray("plates")) {
            if (str(p.getAsJsonObject(), "id").equals(plateId)) return str(p.getAsJsonObject(), "name");
        }
        return "";
    }

    /** The user's own records, the latest first, with the keys the app reads. */
    private static JsonArray newestFirst(JsonArray array, JsonObject user, String... keys) {
        JsonArray list = new JsonArray();
        for (int i = array.size() - 1; i >= 0; i--) {
            JsonObject o = array.get(i).getAsJsonObject();
            if (!str(o, "user_id").equals(str(user, "user_id"))) continue;
            JsonObject out = new JsonObject();
            for (String k : keys) out.add(k, o.get(k));
            list.add(out);
        }
        return list;
    }
}
