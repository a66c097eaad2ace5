/*
 * routes() puts every forum handler on the shared server, and the public add and query methods
 * lock that server object before they touch the same maps. Profiles, settings, bookmarks, follows
 * and votes are kept by account email, and one nextId counter numbers topics, comments and media
 * keys. A stored topic or comment keeps its author's email in _author. topic() and comment()
 * answer deep copies in which that field is replaced by the author's profile, and the vote,
 * comment, follower, bookmark and follow counts are worked out afresh for the viewer, where a vote
 * of "0" counts as down and any other as up. Deleting a topic removes its comments, and deleting a
 * comment removes its replies.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import standin.StandInServer.Account;
import standin.StandInServer.Call;
import standin.StandInServer.Fail;

import static standin.StandInServer.member;
import static standin.StandInServer.obj;
import static standin.StandInServer.str;

/**
 * Stands in for the forum part of the app's server (ForumApiService, the attachment upload, and
 * the search and media hosts the forum screens name): profiles, topics, comments and replies,
 * votes, bookmarks, follows of topics, tags and users, asking an expert, abuse reports, settings
 * and images. It keeps everything in memory and answers from it; the topic and user flags
 * (is_bookmarked, has_voted, is_following ...) are worked out for the user who asks. Channels,
 * tags and abuse reasons are the forum's own content, which only its editors add: here tests add
 * them with addChannel, addTag and addAbuseReason.
 */
public final class StandInForum {
    private static final int PAGE = 20;

    private final StandInServer server;
    final Map<Integer, JsonObject> channels = new LinkedHashMap<>();
    final Map<Integer, JsonObject> tags = new LinkedHashMap<>();
    final List<JsonObject> abuseReasons = new ArrayList<>();
    long metadataAt;
    final Map<String, JsonObject> profiles = new HashMap<>();
    final Map<String, JsonObject> settings = new HashMap<>();
    final Map<Integer, JsonObject> topics = new LinkedHashMap<>();
    final Map<Integer, JsonObject> comments = new LinkedHashMap<>();
    final Map<Integer, Map<String, String>> topicVotes = new HashMap<>();
    final Map<Integer, Map<String, String>> commentVotes = new HashMap<>();
    final Map<String, Set<Integer>> bookmarks = new HashMap<>();
    final Map<String, Set<Integer>> followedTopics = new HashMap<>();
    final Map<String, Set<Integer>> followedTags = new HashMap<>();
    final Map<String, Set<String>> followedUsers = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<String, byte[]> media = new HashMap<>();
    private int nextId = 1;

    StandInForum(StandInServer server) {
        this.server = server;
    }

    // ---------- for tests: the forum's own content ----------

    public void addChannel(int id, String name) {
        synchronized (server) {
            channels.put(id, obj("id", id, "name", name, "channel_type", 0, "is_landing", channels.isEmpty(),
                    "description", "", "image_key", "", "tags_arr", new JsonArray()));
            metadataAt = server.now();
        }
    }

    public void addTag(int id, int channelId, String name) {
        synchronized (server) {
            JsonObject channel = channels.get(channelId);
            JsonObject tag = obj("id", id, "name", name, "channel_id", channelId,
                    "channel_name", str(channel, "name"), "description", "", "image_key", "",
                    "created_at", server.now(), "updated_at", server.now());
            tags.put(id, tag);
            channel.getAsJsonArray("tags_arr").add(tag);
            metadataAt = server.now();
        }
    }

    public void addAbuseReason(String id, String text) {
        synchronized (server) {
            abuseReasons.add(obj("id", id, "option_string", text));
            metadataAt = server.now();
        }
    }

    /** Topics with this title, as the server holds them. */
    public List<JsonObject> topicsTitled(String title) {
        synchronized (server) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : topics.values()) if (title.equals(str(t, "title"))) found.add(t);
            return found;
        }
    }

    /** Comments on a topic, replies included. */
    public List<JsonObject> commentsOn(int topicId) {
        synchronized (server) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : comments.values()) if (str(c, "topic_id").equals(String.valueOf(topicId))) found.add(c);
            return found;
        }
    }

    /** The abuse reports sent, each with its kind (topic, comment, user), reported id and sender. */
    public List<JsonObject> reports() {
        synchronized (server) {
            return new ArrayList<>(reports);
        }
    }

    // ---------- views for the user who asks ----------

    long settingsAt(Account a) {
        JsonObject s = settings.get(a.email);
        return s == null ? 0 : s.get("updated_at").getAsLong();
    }

    private String userId(Account a) {
        return String.valueOf(a.id);
    }

    private Account accountById(String userId) {
        for (Account a : server.accounts.values()) if (userId(a).equals(userId)) return a;
        throw new Fail(404, "No such user");
    }

    private JsonObject user(Account who, Account viewer) {
        JsonObject profile = profiles.get(who.email);
        JsonObject user = profile == null ? obj("alias", "") : profile.deepCopy();
        user.addProperty("user_id", userId(who));
        int followers = 0;
        for (Set<String> f : followedUsers.values()) if (f.contains(userId(who))) followers++;
        user.addProperty("followers_count", followers);
        user.addProperty("following_count", followedUsers.getOrDefault(who.email, new HashSet<>()).size());
        user.addProperty("tags_count", followedTags.getOrDefault(who.email, new HashSet<>()).size());
        user.addProperty("bookmarks_count", bookmarks.getOrDefault(who.email, new HashSet<>()).size());
        user.addProperty("is_following", viewer != null
                && followedUsers.getOrDefault(viewer.email, new HashSet<>()).contains(userId(who)));
        return user;
    }

    private JsonObject tag(JsonObject tag, Account viewer) {
        JsonObject t = tag.deepCopy();
        int id = t.get("id").getAsInt();
        int followers = 0;
        for (Set<Integer> f : followedTags.values()) if (f.contains(id)) followers++;
        t.addProperty("followers_count", followers);
        t.addProperty("is_following", followedTags.getOrDefault(viewer.email, new HashSet<>()).contains(id));
        return t;
    }

    private JsonObject topic(JsonObject stored, Account viewer) {
        JsonObject t = stored.deepCopy();
        int id = t.get("id").getAsInt();
        t.add("created_by", user(server.accounts.getOrDefault(str(t, "_author"), viewer), viewer));
        t.remove("_author");
        JsonArray withFlags = new JsonArray();
        for (JsonElement tag : t.getAsJsonArray("tags")) withFlags.add(tag(tag.getAsJsonObject(), viewer));
        t.add("tags", withFlags);
        Map<String, String> votes = topicVotes.getOrDefault(id, new HashMap<>());
        t.addProperty("upvotes", votes.values().stream().filter(v -> !v.equals("0")).count());
        t.addProperty("downvotes", votes.values().stream().filter(v -> v.equals("0")).count());
        if (votes.containsKey(viewer.email)) t.addProperty("has_voted", votes.get(viewer.email));
        int count = 0;
        for (JsonObject c : comments.values()) if (str(c, "topic_id").equals(String.valueOf(id))) count++;
        t.addProperty("comments_count", count);
        t.addProperty("is_bookmarked", bookmarks.getOrDefault(viewer.email, new HashSet<>()).contains(id));
        t.addProperty("is_following", followedTopics.getOrDefault(viewer.email, new HashSet<>()).contains(id));
        int followers = 0;
        for (Set<Integer> f : followedTopics.values()) if (f.contains(id)) followers++;
        t.addProperty("following", followers);
        return t;
    }

    private JsonObject comment(JsonObject stored, Account viewer) {
        JsonObject c = stored.deepCopy();
        c.add("created_by", user(server.accounts.getOrDefault(str(c, "_author"), viewer), viewer));
        c.remove("_author");
        int id = c.get("id").getAsInt();
        Map<String, String> votes = commentVotes.getOrDefault(id, new HashMap<>());
        c.addProperty("upvotes", votes.values().stream().filter(v -> !v.equals("0")).count());
        c.addProperty("downvotes", votes.values().stream().filter(v -> v.equals("0")).count());
        if (votes.containsKey(viewer.email)) c.addProperty("has_voted", votes.get(viewer.email));
        int replies = 0;
        for (JsonObject r : comments.values()) if (str(r, "parent_id").equals(String.valueOf(id))) replies++;
        c.addProperty("comments_count", replies);
        return c;
    }

    /** Newest first, older than the timestamp segment (0 or empty: from the newest). */
    private JsonObject topicList(Call c, Predicate<JsonObject> which, String timestamp) {
        long before = timestamp.isEmpty() || timestamp.equals("0") ? Long.MAX_VALUE : Long.parseLong(timestamp);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : topics.values()) {
            if (which.test(t) && t.get("created_at").getAsLong() < before) found.add(t);
        }
        found.sort(Comparator.comparingLong((JsonObject t) -> t.get("created_at").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        long least = 0;
        for (JsonObject t : found.subList(0, Math.min(PAGE, found.size()))) {
            list.add(topic(t, c.user()));
            least = t.get("created_at").getAsLong();
        }
        return obj("topics", list, "pinned_topic", new JsonArray(), "featured_topic", new JsonArray(),
                "least_timestamp", String.valueOf(least), "end_of_featured_list", true);
    }

    private JsonObject commentList(Call c, String topicId, String parentId, String timestamp) {
        long before = timestamp.isEmpty() || timestamp.equals("0") ? Long.MAX_VALUE : Long.parseLong(timestamp);
        JsonArray list = new JsonArray();
        long least = 0;
        for (JsonObject cm : comments.values()) {
            if (str(cm, "topic_id").equals(topicId) && str(cm, "parent_id").equals(parentId)
                    && cm.get("created_at").getAsLong() < before && list.size() < PAGE) {
                list.add(comment(cm, c.user()));
                least = cm.get("created_at").getAsLong();
            }
        }
        return obj("comments", list, "least_timestamp", String.valueOf(least));
    }

    private JsonObject storedTopic(String id) {
        JsonObject t = topics.get(Integer.parseInt(id));
        if (t == null) throw new Fail(404, "Topic not found");
        return t;
    }

    private JsonObject storedComment(String id) {
        JsonObject cm = comments.get(Integer.parseInt(id));
        if (cm == null) throw new Fail(404, "Comment not found");
        return cm;
    }

    private JsonObject ownProfile(Account a) {
        if (!profiles.containsKey(a.email)) throw new Fail(404, "No forum profile yet");
        return obj("profile", user(a, a));
    }

    private JsonObject saveTopic(Call c, JsonObject t) {
        JsonObject sent = member(c.body, "topic");
        t.addProperty("title", str(sent, "title"));
        t.addProperty("content", str(sent, "content"));
        t.add("image_keys", sent.has("image_keys") ? sent.get("image_keys") : new JsonArray());
        JsonArray tagList = new JsonArray();
        if (sent.has("tags") && sent.get("tags").isJsonArray()) {
            for (JsonElement id : sent.getAsJsonArray("tags")) {
                JsonObject tag = tags.get(id.isJsonObject() ? id.getAsJsonObject().get("id").getAsInt() : id.getAsInt());
                if (tag == null) throw new Fail(400, "Unknown tag " + id);
                tagList.add(tag);
            }
        }
        t.add("tags", tagList);
        t.addProperty("updated_at", server.now());
        return topic(t, c.user());
    }

    private JsonObject saveComment(Call c, String topicId, String parentId) {
        storedTopic(topicId);
        JsonObject sent = member(c.body, "comment");
        int id = nextId++;
        JsonObject cm = obj("id", String.valueOf(id), "user_id", userId(c.user()), "_author", c.user().email,
                "created_at", server.now(), "updated_at", server.now(), "comment", str(sent, "comment"),
                "content", str(sent, "comment"), "image_keys", sent.has("image_keys") ? sent.get("image_keys") : new JsonArray(),
                "topic_id", topicId, "parent_id", parentId, "nest_level", parentId.isEmpty() ? "0" : "1");
        comments.put(id, cm);
        return obj("comment", comment(cm, c.user()));
    }

    private static <T> Set<T> set(Map<String, Set<T>> map, Account a) {
        return map.computeIfAbsent(a.email, k -> new HashSet<>());
    }

    private Object report(Call c, String kind, String id) {
        JsonObject report = member(c.body, "abuse").deepCopy();
        report.addProperty("kind", kind);
        report.addProperty("reported_id", id);
        report.addProperty("by", c.user().email);
        reports.add(report);
        return obj("message", "Reported");
    }

    /** The bytes of the first part of a multipart body that carries a file name. */
    private static byte[] filePart(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("filename=")) {
                String content = part.substring(headersEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new Fail(400, "No file in the upload");
    }

    void routes() {
        StandInServer s = server;
        s.route("GET", "v1/forums/metadata", c -> {
            JsonArray list = new JsonArray();
            channels.values().forEach(list::add);
            JsonArray reasons = new JsonArray();
            abuseReasons.forEach(reasons::add);
            return obj("metadata", obj("channels", list, "abuse_reasons", reasons, "last_updated_at", metadataAt));
        });
        s.route("GET", "v1/forums/channels", c -> {
            JsonArray list = new JsonArray();
            channels.values().forEach(list::add);
            return obj("channels", list, "greatest_timestamp", metadataAt);
        });
        // profiles and settings
        s.route("GET", "v3/forums/users/profile", c -> ownProfile(c.user()));
        s.route("GET", "v3/forums/users/(\\d+)/profile", c -> obj("profile", user(accountById(c.group(1)), c.user())));
        s.route("(PATCH|PUT)", "v1/forums/users/profile", c -> {
            Account a = c.user();
            JsonObject sent = member(c.body, "profile");
            String alias = str(sent, "alias");
            for (Map.Entry<String, JsonObject> p : profiles.entrySet()) {
                if (!p.getKey().equals(a.email) && alias.equalsIgnoreCase(str(p.getValue(), "alias"))) {
                    throw new Fail(409, "This name is taken");
                }
            }
            JsonObject profile = profiles.computeIfAbsent(a.email, k -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : sent.entrySet()) profile.add(e.getKey(), e.getValue());
            return ownProfile(a);
        });
        s.route("GET", "v1/forums/users/settings", c -> obj("community_settings", settings.get(c.user().email)));
        s.route("PUT", "v1/forums/users/settings", c -> {
            JsonObject sent = c.body.deepCopy();
            JsonObject old = settings.get(c.user().email);
            sent.addProperty("created_at", old == null ? s.now() : old.get("created_at").getAsLong());
            sent.addProperty("updated_at", s.now());
            settings.put(c.user().email, sent);
            return obj("community_settings", sent);
        });
        // follows, bookmarks, expert questions
        s.route("POST", "v1/forums/users/(\\d+)/follow", c -> {
            accountById(c.group(1));
            set(followedUsers, c.user()).add(c.group(1));
            return obj("message", "Following");
        });
        s.route("DELETE", "v1/forums/users/(\\d+)/follow", c -> {
            set(followedUsers, c.user()).remove(c.group(1));
            return obj("message", "Not following");
        });
        s.route("POST", "v1/forums/topics/(\\d+)/follow", c -> {
            storedTopic(c.group(1));
            set(followedTopics, c.user()).add(Integer.parseInt(c.group(1)));
            return obj("message", "Following");
        });
        s.route("DELETE", "v1/forums/topics/(\\d+)/follow", c -> {
            set(followedTopics, c.user()).remove(Integer.parseInt(c.group(1)));
            return obj("message", "Not following");
        });
        s.route("PUT", "v1/forums/users/tags/(\\d+)/follow", c -> {
            if (!tags.containsKey(Integer.parseInt(c.group(1)))) throw new Fail(404, "Tag not found");
            set(followedTags, c.user()).add(Integer.parseInt(c.group(1)));
            return obj("message", "Following");
        });
        s.route("DELETE", "v1/forums/users/tags/(\\d+)/follow", c -> {
            set(followedTags, c.user()).remove(Integer.parseInt(c.group(1)));
            return obj("message", "Not following");
        });
        s.route("POST", "v1/forums/topics/(\\d+)/bookmarks", c -> {
            storedTopic(c.group(1));
            set(bookmarks, c.user()).add(Integer.parseInt(c.group(1)));
            return obj("message", "Bookmarked");
        });
        s.route("DELETE", "v1/forums/topics/(\\d+)/bookmarks", c -> {
            set(bookmarks, c.user()).remove(Integer.parseInt(c.group(1)));
            return obj("message", "Removed");
        });
        s.route("(POST|DELETE)", "v1/forums/topics/(\\d+)/inbox/", c -> {
            storedTopic(c.group(2)).addProperty("ask_expert", c.group(1).equals("POST"));
            return obj("message", "Saved");
        });
        // lists
        s.route("GET", "v2/forums/topics/channels/(\\d+)/([^/]*)/([^/]*)/([^/]*)/([^/]*)", c -> {
            int channel = Integer.parseInt(c.group(1));
            return topicList(c, t -> {
                for (JsonElement tag : t.getAsJsonArray("tags")) {
                    if (tag.getAsJsonObject().get("channel_id").getAsInt() == channel) return true;
                }
                return false;
            }, c.group(2));
        });
        s.route("GET", "v1/forums/topics/tags/(\\d+)/([^/]*)", c -> {
            int tagId = Integer.parseInt(c.group(1));
            return topicList(c, t -> {
                for (JsonElement tag : t.getAsJsonArray("tags")) {
                    if (tag.getAsJsonObject().get("id").getAsInt() == tagId) return true;
                }
                return false;
            }, c.group(2));
        });
        s.route("GET", "v1/forums/users/(\\d+)/activity", c -> {
            String email = accountById(c.group(1)).email;
            return topicList(c, t -> email.equals(str(t, "_author")), "");
        });
        s.route("GET", "v1/forums/topics/bookmarks/", c -> {
            Set<Integer> marked = set(bookmarks, c.user());
            return topicList(c, t -> marked.contains(t.get("id").getAsInt()), "");
        });
        s.route("GET", "v1/forums/users/(\\d+)/(followers|following)", c -> {
            Account who = accountById(c.group(1));
            JsonArray users = new JsonArray();
            for (Account a : s.accounts.values()) {
                boolean listed = c.group(2).equals("followers")
                        ? followedUsers.getOrDefault(a.email, new HashSet<>()).contains(c.group(1))
                        : followedUsers.getOrDefault(who.email, new HashSet<>()).contains(userId(a));
                if (listed) users.add(user(a, c.user()));
            }
            // The cursor of the next page: 0 when none is left, -1 when the list is empty.
            return obj("users", users, "cursor", users.size() == 0 ? -1 : 0);
        });
        s.route("GET", "v1/forums/users/(\\d+)/tags", c -> {
            JsonArray list = new JsonArray();
            for (int id : followedTags.getOrDefault(accountById(c.group(1)).email, new HashSet<>())) {
                list.add(tag(tags.get(id), c.user()));
            }
            return obj("tags", list);
        });
        s.route("GET", "v1/forums/tags/(\\d+)", c -> {
            JsonObject tag = tags.get(Integer.parseInt(c.group(1)));
            if (tag == null) throw new Fail(404, "Tag not found");
            return obj("tag", tag(tag, c.user()));
        });
        s.route("GET", "v1/forums/(|tags/|topics/|users/)search/([^/]*)(/\\d+)?", c -> {
            String what = java.net.URLDecoder.decode(c.group(2), "UTF-8").toLowerCase();
            String kind = c.group(1);
            JsonArray foundTopics = new JsonArray();
            JsonArray foundUsers = new JsonArray();
            JsonArray foundTags = new JsonArray();
            if (kind.isEmpty() || kind.equals("topics/")) {
                for (JsonObject t : topics.values()) {
                    if ((str(t, "title") + " " + str(t, "content")).toLowerCase().contains(what)) {
                        foundTopics.add(topic(t, c.user()));
                    }
                }
            }
            if (kind.isEmpty() || kind.equals("users/")) {
                for (Account a : s.accounts.values()) {
                    if (profiles.containsKey(a.email) && str(profiles.get(a.email), "alias").toLowerCase().contains(what)) {
                        foundUsers.add(user(a, c.user()));
                    }
                }
            }
            if (kind.isEmpty() || kind.equals("tags/")) {
                for (JsonObject tag : tags.values()) {
                    if (str(tag, "name").toLowerCase().contains(what)) foundTags.add(tag(tag, c.user()));
                }
            }
            boolean none = foundTopics.size() + foundUsers.size() + foundTags.size() == 0;
            return obj("topics", foundTopics, "users", foundUsers, "tags", foundTags, "cursor", none ? -1 : 0);
        });
        // topics
        s.route("POST", "v1/forums/topics", c -> {
            if (!profiles.containsKey(c.user().email)) throw new Fail(403, "Create a forum profile first");
            int id = nextId++;
            JsonObject t = obj("id", id, "_author", c.user().email, "created_at", s.now(), "status", 1,
                    "ask_expert", false, "is_featured", false, "reported_abuse", false, "deep_link", "");
            topics.put(id, t);
            return saveTopic(c, t);
        });
        s.route("PATCH", "v1/forums/topics/(\\d+)", c -> {
            JsonObject t = storedTopic(c.group(1));
            if (!str(t, "_author").equals(c.user().email)) throw new Fail(403, "Not your topic");
            return saveTopic(c, t);
        });
        s.route("GET", "v1/forums/topics/detail/(\\d+)", c -> obj("topic", topic(storedTopic(c.group(1)), c.user())));
        s.route("DELETE", "v1/forums/topics/(\\d+)", c -> {
            JsonObject t = storedTopic(c.group(1));
            if (!str(t, "_author").equals(c.user().email)) throw new Fail(403, "Not your topic");
            topics.remove(t.get("id").getAsInt());
            comments.values().removeIf(cm -> str(cm, "topic_id").equals(c.group(1)));
            return obj("message", "Deleted");
        });
        s.route("POST", "v1/forums/topics/(\\d+)/votes/([^/]+)", c -> {
            storedTopic(c.group(1));
            topicVotes.computeIfAbsent(Integer.parseInt(c.group(1)), k -> new HashMap<>()).put(c.user().email, c.group(2));
            return obj("message", "Voted");
        });
        s.route("DELETE", "v1/forums/topics/(\\d+)/votes", c -> {
            topicVotes.getOrDefault(Integer.parseInt(c.group(1)), new HashMap<>()).remove(c.user().email);
            return obj("message", "Vote removed");
        });
        // comments
        s.route("POST", "v1/forums/topics/(\\d+)/comments", c -> saveComment(c, c.group(1), ""));
        s.route("POST", "v1/forums/topics/(\\d+)/comments/(\\d+)", c -> {
            storedComment(c.group(2));
            return saveComment(c, c.group(1), c.group(2));
        });
        s.route("GET", "v1/forums/topics/(\\d+)/comments/([^/]*)", c -> commentList(c, c.group(1), "", c.group(2)));
        s.route("GET", "v1/forums/topics/(\\d+)/comments/(\\d+)/([^/]*)", c ->
                commentList(c, c.group(1), c.group(2), c.group(3)));
        s.route("PATCH", "v1/forums/topics/comments/(\\d+)", c -> {
            JsonObject cm = storedComment(c.group(1));
            if (!str(cm, "_author").equals(c.user().email)) throw new Fail(403, "Not your comment");
            JsonObject sent = member(c.body, "comment");
            cm.addProperty("comment", str(sent, "comment"));
            cm.addProperty("content", str(sent, "comment"));
            if (sent.has("image_keys")) cm.add("image_keys", sent.get("image_keys"));
            cm.addProperty("updated_at", s.now());
            return obj("comment", comment(cm, c.user()));
        });
        s.route("DELETE", "v1/forums/topics/comments/(\\d+)", c -> {
            JsonObject cm = storedComment(c.group(1));
            if (!str(cm, "_author").equals(c.user().email)) throw new Fail(403, "Not your comment");
            comments.values().removeIf(r -> r == cm || str(r, "parent_id").equals(c.group(1)));
            return obj("message", "Deleted");
        });
        s.route("POST", "v1/forums/topics/(\\d+)/comments/(\\d+)/votes/([^/]+)", c -> {
            storedComment(c.group(2));
            commentVotes.computeIfAbsent(Integer.parseInt(c.group(2)), k -> new HashMap<>()).put(c.user().email, c.group(3));
            return obj("message", "Voted");
        });
        s.route("DELETE", "v1/forums/topics/comments/(\\d+)/votes", c -> {
            commentVotes.getOrDefault(Integer.parseInt(c.group(1)), new HashMap<>()).remove(c.user().email);
            return obj("message", "Vote removed");
        });
        // reports
        s.route("POST", "v1/forums/users/(\\d+)/abuse", c -> report(c, "user", c.group(1)));
        s.route("POST", "v1/forums/topics/(\\d+)/abuse", c -> report(c, "topic", c.group(1)));
        s.route("POST", "v1/forums/topics/comments/(\\d+)/abuse", c -> report(c, "comment", c.group(1)));
        // images
        s.route("POST", "v1/forums/media", c -> {
            c.user();
            String key = "m" + nextId++ + ".jpg";
            media.put(key, filePart(c.raw, c.contentType));
            JsonArray keys = new JsonArray();
            keys.add(key);
            return obj("keys", keys);
        });
        s.route("GET", "v1/forums/media/([^/]+)", c -> {
            byte[] bytes = media.get(c.group(1));
            if (bytes == null) throw new Fail(404, "No such image");
            return Arrays.copyOf(bytes, bytes.length);
        });
    }
}
