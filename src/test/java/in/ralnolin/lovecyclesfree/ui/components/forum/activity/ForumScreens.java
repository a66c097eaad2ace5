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

    /** A topic a member posts under one tag; returns its id. */
    public static int post(StandInServer server, String token, String title, int tagId) throws Exception {
        String body = "{\"topic\":{\"title\":\"" + title + "\",\"content\":\"" + title + "?\",\"tags\":[" + tagId + "]}}";
        return send(server, token, "POST", "v1/forums/topics", body).get("id").getAsInt();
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
