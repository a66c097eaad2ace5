package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Account;
import standin.StandInServer.Fail;

import static standin.StandInServer.member;
import static standin.StandInServer.obj;
import static standin.StandInServer.str;

/**
 * Stands in for the shop part of the app's server, which the older shop screens call: the
 * catalogue and the cities it delivers to (the stand-in sells nothing: both are empty), each user's
 * orders (the cart is the order in status 1; confirming it, status 2, places it: status 4), her
 * addresses, and the one-time code that verifies an address's phone (kept here: no text message
 * can be sent, so the code is known only to the server).
 */
final class StandInShop {
    private static final int IN_CART = 1;
    private static final int CONFIRMED = 2;
    private static final int PLACED = 4;

    private final StandInServer server;
    private final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    private final JsonArray countries = new JsonArray();
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextOrderId = 1;

    StandInShop(StandInServer server) {
        this.server = server;
    }

    void routes() {
        server.route("GET", "v1/shop/items", c -> {
            c.user();
            JsonArray list = new JsonArray();
            items.values().forEach(list::add);
            return obj("shop_items", list);
        });
        server.route("GET", "v1/shop/countries", c -> obj("countries", countries));
        server.route("GET", "v1/shop/orders", c -> {
            int status = Integer.parseInt(c.query.getOrDefault("status", "0"));
            JsonArray list = new JsonArray();
            List<JsonObject> own = ordersOf(c.user());
            for (int i = own.size() - 1; i >= 0; i--) {
                if (own.get(i).get("status").getAsInt() == status) list.add(own.get(i));
            }
            return obj("orders", list);
        });
        server.route("PUT", "v1/shop/orders", c -> {
            List<JsonObject> own = ordersOf(c.user());
            int id = c.body.get("order_id").getAsInt();
            JsonObject order = null;
            for (JsonObject o : own) {
                if (o.get("id").getAsInt() == id && o.get("status").getAsInt() == IN_CART) order = o;
            }
            if (order == null) {
                order = obj("id", nextOrderId++);
                own.add(order);
            }
            fill(order, c.body.getAsJsonArray("item_ids"));
            int status = c.body.get("status").getAsInt();
            order.addProperty("status", status == CONFIRMED ? PLACED : status);
            order.addProperty("order_date", server.now());
            JsonArray list = new JsonArray();
            list.add(order);
            return obj("orders", list);
        });
        server.route("GET", "v1/shop/user_details", c -> obj("user_details", toArray(addressesOf(c.user()))));
        server.route("POST", "v1/shop/user_details", c -> {
            List<JsonObject> own = addressesOf(c.user());
            JsonObject address = member(c.body, "user_details").deepCopy();
            boolean verified = false;
            for (JsonObject old : new ArrayList<>(own)) {
                if (str(old, "phone_number").equals(str(address, "phone_number"))) {
                    verified |= old.get("is_phone_verified").getAsBoolean();
                }
                if (str(old, "address_type").equals(str(address, "address_type"))) own.remove(old);
            }
            address.addProperty("id", server.now());
            address.addProperty("is_phone_verified", verified);
            own.add(0, address);
            return obj("user_details", toArray(own));
        });
        server.route("POST", "v1/shop/otp", c -> {
            String phone = str(c.body, "phone_number");
            if (phone.isEmpty()) throw new Fail(400, "Missing phone_number");
            codes.put(c.user().email + phone, String.format("%04d", random.nextInt(10000)));
            return obj("message", "OTP sent");
        });
        server.route("POST", "v1/shop/otp/verify", c -> {
            String phone = str(c.body, "phone_number");
            String code = codes.get(c.user().email + phone);
            if (code == null || !code.equals(str(c.body, "otp"))) throw new Fail(400, "The code is not right");
            codes.remove(c.user().email + phone);
            List<JsonObject> own = addressesOf(c.user());
            for (JsonObject address : own) {
                if (str(address, "phone_number").equals(phone)) address.addProperty("is_phone_verified", true);
            }
            return obj("user_details", toArray(own));
        });
    }

    /** The order's items, prices and lines from the catalogue; an unknown item id is refused. */
    private void fill(JsonObject order, JsonArray itemIds) {
        JsonArray lines = new JsonArray();
        int total = 0;
        int finalPrice = 0;
        for (JsonElement e : itemIds) {
            JsonObject item = items.get(e.getAsInt());
            if (item == null) throw new Fail(400, "No such item: " + e);
            int original = item.get("original_price").getAsInt();
            int rate = item.has("discount_price") ? item.get("discount_price").getAsInt() : original;
            total += original;
            finalPrice += rate;
            lines.add(obj("item_id", e.getAsInt(), "name", str(item, "name"), "rate", rate,
                    "image", str(item, "image_key"), "instruction", str(item, "instruction"),
                    "partner", item.has("partner") ? str(item.getAsJsonObject("partner"), "name") : ""));
        }
        order.add("item_ids", itemIds.deepCopy());
        order.add("child_orders", lines);
        order.addProperty("total_price", total);
        order.addProperty("final_price", finalPrice);
    }

    private List<JsonObject> ordersOf(Account a) {
        return orders.computeIfAbsent(a.email, k -> new ArrayList<>());
    }

    private List<JsonObject> addressesOf(Account a) {
        return addresses.computeIfAbsent(a.email, k -> new ArrayList<>());
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }
}
