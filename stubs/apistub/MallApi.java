// Part of the learning API stand-in (see ApiServer): the bean mall: goods, addresses, exchanges and orders.
package apistub;

import static apistub.ApiServer.guarded;
import static apistub.ApiServer.ok;
import static apistub.ApiServer.refuse;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MallApi {
    static void register(ApiServer api) {
        JsonObject mall = api.state.getAsJsonObject("mall");
        JsonArray items = mall.getAsJsonArray("items");
        JsonArray addresses = mall.getAsJsonArray("addresses");
        JsonArray orders = mall.getAsJsonArray("orders");

        api.route("/mall", guarded(r -> {
            JsonObject data = new JsonObject();
            data.addProperty("banner", str(mall, "banner"));
            data.addProperty("credits_balance", str(r.user, "credits"));
            JsonArray hot = new JsonArray();
            for (JsonObject item : byHeat(items).subList(0, Math.min(4, items.size()))) hot.add(goods(item));
            data.add("hot", hot);
            return ok(data);
        }));
        api.route("/mall/categories", r -> ok(mall.get("categories")));
        api.route("/mall/items", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject item : "hot".equals(r.field("sort")) ? byHeat(items) : all(items)) {
                if (r.field("cate_id").isEmpty() || r.field("cate_id").equals(str(item, "cate_id"))) list.add(goods(item));
            }
            return ok(list);
        });
        api.route("/mall/detail", guarded(r -> {
            JsonObject item = find(items, r.field("id"), null);
            if (item == null) return refuse(1, "商品不存在");
            JsonObject data = pick(item, "name", "price", "left_num", "images", "description");
            data.addProperty("balance", str(r.user, "credits"));
            return ok(data);
        }));
        api.route("/mall/buy", guarded(r -> {
            JsonObject item = find(items, r.field("item_id"), null);
            if (item == null) return refuse(1, "商品不存在");
            JsonObject address = find(addresses, r.field("address_id"), r.user);
            if (address == null) return refuse(1, "请选择地址");
            int price = item.get("price").getAsInt(), credits = r.user.get("credits").getAsInt();
            if (item.get("left_num").getAsInt() <= 0) return refuse(1, "库存不足");
            if (credits < price) return refuse(1, "学习豆不足");
            GrowUpApi.credit(api.state.getAsJsonObject("growup"), r.user, "兑换：" + str(item, "name"), -price);
            item.addProperty("left_num", String.valueOf(item.get("left_num").getAsInt() - 1));
            item.addProperty("sold", item.get("sold").getAsInt() + 1);
            JsonObject order = pick(item, "price");
            order.addProperty("id", nextId(orders));
            order.addProperty("user_id", str(r.user, "user_id"));
            order.addProperty("address_id", str(address, "id"));
            order.addProperty("item_name", str(item, "name"));
            order.addProperty("image_url", item.getAsJsonArray("images").get(0).getAsString());
            order.addProperty("state", "3");
            order.addProperty("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            order.addProperty("express_name", "");
            order.addProperty("express_code", "");
            order.addProperty("remark", r.field("remark"));
            orders.add(order);
            return ok(new JsonObject());
        }));
        api.route("/mall/orders", guarded(r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : own(orders, r.user)) {
                if (str(o, "state").equals(r.field("state"))) list.add(pick(o, "id", "item_name", "price", "image_url"));
            }
            return ok(list);
        }));
        api.route("/mall/order", guarded(r -> {
            JsonObject o = find(orders, r.field("id"), r.user);
            return o == null ? refuse(1, "订单不存在") : ok(pick(o, "item_name", "price", "image_url", "create_time",
                    "state", "express_name", "express_code", "remark"));
        }));
        api.route("/mall/useraddress", guarded(r -> ok(addressesOf(addresses, r.user))));
        api.route("/mall/saveaddress", guarded(r -> {
            JsonObject a = find(addresses, r.field("id"), r.user);
            if (a == null && !r.field("id").isEmpty()) return refuse(1, "地址不存在");
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", nextId(addresses));
                a.addProperty("user_id", str(r.user, "user_id"));
                a.addProperty("is_active", own(addresses, r.user).isEmpty() ? 1 : 0);
                addresses.add(a);
            }
            for (String k : new String[]{"receiver", "phone", "citycode", "cityname", "postcode", "address"}) {
                a.addProperty(k, r.field(k));
            }
            return ok(addressesOf(addresses, r.user));
        }));
        api.route("/mall/deladdress", guarded(r -> {
            JsonObject a = find(addresses, r.field("id"), r.user);
            if (a == null) return refuse(1, "地址不存在");
            addresses.remove(a);
            return ok(null);
        }));
        api.route("/mall/activeaddress", guarded(r -> {
            JsonObject a = find(addresses, r.field("id"), r.user);
            if (a == null) return refuse(1, "地址不存在");
            for (JsonObject o : own(addresses, r.user)) o.addProperty("is_active", o == a ? 1 : 0);
            return ok(null);
        }));
    }

    private static List<JsonObject> all(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> byHeat(JsonArray items) {
        List<JsonObject> list = all(items);
        list.sort(Comparator.comparingInt((JsonObject o) -> o.get("sold").getAsInt()).reversed());
        return list;
    }

    /** The records of this user (by user_id). */
    private static List<JsonObject> own(JsonArray array, JsonObject user) {
        List<JsonObject> list = all(array);
        list.removeIf(o -> !str(o, "user_id").equals(str(user, "user_id")));
        return list;
    }

    /** The record with this id, among the user's own when a user is given. */
    private static JsonObject find(JsonArray array, String id, JsonObject user) {
        for (JsonObject o : user == null ? all(array) : own(array, user)) {
            if (str(o, "id").equals(id)) return o;
        }
        return null;
    }

    private static String nextId(JsonArray array) {
        int max = 0;
        for (JsonObject o : all(array)) max = Math.max(max, Integer.parseInt(str(o, "id")));
        return String.valueOf(max + 1);
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.get(k));
        return out;
    }

    private static JsonObject goods(JsonObject item) {
        JsonObject out = pick(item, "id", "name", "price");
        out.addProperty("image_url", item.getAsJsonArray("images").get(0).getAsString());
        return out;
    }

    private static JsonArray addressesOf(JsonArray addresses, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject o : own(addresses, user)) {
            list.add(pick(o, "id", "receiver", "phone", "citycode", "cityname", "postcode", "address", "is_active"));
        }
        return list;
    }
}
