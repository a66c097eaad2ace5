/*
 * routes() puts every handler on the shared server, and all of them work on two in-memory maps
 * keyed by conversation id: the conversations as JSON objects, and each one's message list, which
 * starts with the opening message when one was sent. A single counter, nextId, numbers
 * conversations, messages and both kinds of order, so no two of them share a number.
 * conversationOf lets in the patient (from_user_id) or the named doctor (to_user_id) and answers
 * 404 to anyone else, just as it does for a missing id. Conversation lists are newest first and
 * paged by an offset cursor. Message pages hold the newest messages below a message-id cursor.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Account;
import standin.StandInServer.Call;
import standin.StandInServer.Fail;

import static standin.StandInServer.member;
import static standin.StandInServer.obj;
import static standin.StandInServer.str;

/**
 * Stands in for the online consultation part of the app's server, which the older consultation
 * screens call: a patient's conversations with the question she asked, their messages, her rating,
 * a doctor's prescription, and the payment order of a conversation's fee. No doctor is registered
 * here (the doctor list is empty), and no payment is ever received: payment_finish is refused.
 * A conversation's status: 0 waiting for a doctor, 8/9 unpaid, 4/5 active, 6/7 completed.
 */
final class StandInConsultation {
    private static final int PAGE = 20;

    private final StandInServer server;
    private final Map<Integer, JsonObject> conversations = new LinkedHashMap<>();
    private final Map<Integer, List<JsonObject>> messages = new LinkedHashMap<>();
    private int nextId = 1;

    StandInConsultation(StandInServer server) {
        this.server = server;
    }

    void routes() {
        server.route("POST", "v1/conversations", c -> {
            Account user = c.user();
            JsonObject conversation = c.body.deepCopy();
            int id = nextId++;
            long now = server.now();
            conversation.addProperty("id", id);
            conversation.addProperty("from_user_id", user.id);
            conversation.addProperty("status", 0);
            conversation.addProperty("unread_count", 0);
            conversation.addProperty("created_at", now);
            conversation.addProperty("updated_at", now);
            // The doctor asked for (to_user_id), or none yet (user 0): the screens always read one.
            int doctor = conversation.has("to_user_id") ? Math.max(0, conversation.get("to_user_id").getAsInt()) : 0;
            conversation.add("doctor_details", obj("user_id", doctor));
            // No speciality list is registered here: the one asked for is known by its id alone.
            int speciality = conversation.has("speciality_id") ? conversation.get("speciality_id").getAsInt() : 0;
            conversation.add("speciality", obj("id", speciality, "name", ""));
            conversations.put(id, conversation);
            List<JsonObject> list = new ArrayList<>();
            if (!str(conversation, "message").isEmpty()) {
                list.add(obj("id", nextId++, "conversation_id", id, "from_user_id", user.id,
                        "message", str(conversation, "message"), "message_type", 1, "created_at", now));
            }
            messages.put(id, list);
            return obj("conversation", conversation);
        });
        server.route("GET", "v1/conversations", c -> {
            int userId = c.user().id;
            int state = Integer.parseInt(c.query.getOrDefault("state", "0"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject conversation : conversations.values()) {
                int status = conversation.get("status").getAsInt();
                boolean own = state == 0 ? conversation.get("from_user_id").getAsInt() == userId
                        : conversation.has("to_user_id") && conversation.get("to_user_id").getAsInt() == userId
                        && (state == 1 ? status == 4 || status == 5 : state == 2 ? status == 8 || status == 9 : status == 6 || status == 7);
                if (own) found.add(0, conversation);
            }
            String cursor = c.query.getOrDefault("cursor", "");
            int from = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
            int to = Math.min(found.size(), from + PAGE);
            JsonArray page = new JsonArray();
            found.subList(Math.min(from, to), to).forEach(page::add);
            return obj("conversations", page, "cursor", to < found.size() ? String.valueOf(to) : "");
        });
        server.route("GET", "v1/conversations/(\\d+)", c -> obj("conversation", conversationOf(c)));
        server.route("DELETE", "v1/conversations/(\\d+)", c -> {
            JsonObject conversation = conversationOf(c);
            int status = conversation.get("status").getAsInt();
            if (conversation.get("from_user_id").getAsInt() != c.user().id || !(status == 0 || status == 8 || status == 9)) {
                throw new Fail(403, "This conversation can't be deleted");
            }
            conversations.remove(conversation.get("id").getAsInt());
            messages.remove(conversation.get("id").getAsInt());
            return null;
        });
        server.route("GET", "v1/conversations/(\\d+)/messages", c -> {
            List<JsonObject> list = messages.get(conversationOf(c).get("id").getAsInt());
            int cursor = Integer.parseInt(c.query.getOrDefault("cursor", "0"));
            int limit = Integer.parseInt(c.query.getOrDefault("limit", "-1"));
            List<JsonObject> older = new ArrayList<>();
            for (JsonObject message : list) {
                if (cursor <= 0 || message.get("id").getAsInt() < cursor) older.add(message);
            }
            List<JsonObject> page = older.subList(Math.max(0, older.size() - (limit > 0 ? limit : PAGE)), older.size());
            JsonArray answer = new JsonArray();
            page.forEach(answer::add);
            int min = page.isEmpty() ? cursor : page.get(0).get("id").getAsInt();
            int max = list.isEmpty() ? 0 : list.get(list.size() - 1).get("id").getAsInt();
            return obj("messages", answer, "min_message_id", min, "max_message_id", max);
        });
        server.route("POST", "v1/conversations/(\\d+)/rating", c -> {
            JsonObject conversation = conversationOf(c);
            int rating = c.body.get("rating").getAsInt();
            if (rating < 1 || rating > 5) throw new Fail(400, "A rating is 1 to 5");
            conversation.addProperty("rating", rating);
            return obj("message", "success");
        });
        server.route("GET", "v1/doctors", c -> obj("doctor_list", new JsonArray()));
        server.route("POST", "v1/prescriptions", c -> {
            int id = c.body.get("conversation_id").getAsInt();
            JsonObject conversation = conversations.get(id);
            if (conversation == null || !conversation.has("to_user_id") || conversation.get("to_user_id").getAsInt() != c.user().id) {
                throw new Fail(403, "Only the conversation's doctor writes its prescription");
            }
            conversation.add("prescription", member(c.body, "prescription"));
            return obj("message", "success");
        });
        server.route("POST", "v1/pg/order", c -> {
            JsonObject conversation = conversations.get(c.body.get("conversation_id").getAsInt());
            if (conversation == null || conversation.get("from_user_id").getAsInt() != c.user().id) throw new Fail(404, "No such conversation");
            String orderId = "ORD" + nextId++;
            JsonObject order = obj("order_id", orderId, "pg", "PayTM", "status_id", 1, "pg_status_id", 0, "payment_link", "");
            return obj("order", order);
        });
        server.route("POST", "v1/pg/payment_start", c -> {
            JsonObject conversation = conversations.get(c.body.get("conversation_id").getAsInt());
            if (conversation == null || conversation.get("from_user_id").getAsInt() != c.user().id) throw new Fail(404, "No such conversation");
            int orderId = nextId++;
            String checksum = sha256(orderId + "|" + str(c.body, "amount") + "|" + str(c.body, "phone_number"));
            return obj("order_id", orderId, "pg_type", "PayTM", "conversation_id", conversation.get("id"), "payload", obj("checksum", checksum));
        });
        // The gateway never confirms a payment here, so a reported success is not taken.
        server.route("PUT", "v1/pg/payment_finish", c -> {
            c.user();
            throw new Fail(402, "Payment not received");
        });
    }

    /** The conversation of the path if the caller is its patient or its doctor. */
    private JsonObject conversationOf(Call c) {
        int userId = c.user().id;
        JsonObject conversation = conversations.get(Integer.parseInt(c.group(1)));
        if (conversation == null || (conversation.get("from_user_id").getAsInt() != userId
                && !(conversation.has("to_user_id") && conversation.get("to_user_id").getAsInt() == userId))) {
            throw new Fail(404, "No such conversation");
        }
        return conversation;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
