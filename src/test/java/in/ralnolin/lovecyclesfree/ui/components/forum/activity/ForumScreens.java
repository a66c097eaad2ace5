package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens;
import standin.StandInServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** What the forum tests do: sign in, let other members post through the server's API, wait for answers. */
public final class ForumScreens {
    private ForumScreens() {
    }

    /** Opens an account on the server and keeps it on the device as a login does; returns its token. */
    public static String signIn(Context context, StandInServer server, String email) {
        String token = server.addAccount(email, "secret");
        AccountScreens.loggedIn(context, email, token);
        return token;
    }

    /** Another member with a forum profile of the given name; returns her token. */
    public static String member(StandInServer server, String email, String alias) throws Exception {
        String token = server.addAccount(email, "secret");
        send(server, token, "PUT", "v1/forums/users/profile", "{\"profile\":{\"alias\":\"" + alias + "\"}}");
        return token;
    }

    /** A topic a member posts under one tag, with the images she uploaded; returns its id. */
    public static int post(StandInServer server, String token, String title, int tagId, String... imageKeys) throws Exception {
        String images = imageKeys.length == 0 ? "" : ",\"image_keys\":[\"" + String.join("\",\"", imageKeys) + "\"]";
        String body = "{\"topic\":{\"title\":\"" + title + "\",\"content\":\"" + title + "?\",\"tags\":[" + tagId + "]" + images + "}}";
        return send(server, token, "POST", "v1/forums/topics", body).get("id").getAsInt();
    }

    /** A picture (a 1x1 PNG) a member uploads as the app's attachment upload does; returns its key. */
    public static String uploadPicture(StandInServer server, String token) throws Exception {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/v1/forums/media").openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("X_AUTHENTICATION_TOKEN", token);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.png\"\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.write(png);
            out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        try (InputStream in = http.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("keys").get(0).getAsString();
        }
    }

    /** Sends one call to the server's REST API with a member's token, as her app would. */
    public static JsonObject send(StandInServer server, String token, String method, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("X_AUTHENTICATION_TOKEN", token);
        if (body != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static void settle() throws InterruptedException {
        AccountScreens.settle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
