package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer.Fail;

import static standin.StandInServer.obj;
import static standin.StandInServer.str;

/**
 * Stands in for the two AWS services the theme screen uses (app/account/ThemeDownloader.kt), which
 * the one setting reaches like every other host:
 * - Cognito Identity (a JSON POST to "/"): a guest identity and short-lived credentials for any
 *   identity pool; the credentials are not checked afterwards;
 * - S3: the theme pack files it holds, under the same keys as the bucket example-theme-assets
 *   (themes/android/themeNN/&lt;file&gt;), kept in stubs/standin/themes/themeNN/. A key it does not
 *   hold gets 404.
 */
final class StandInThemes {
    static final File FOLDER = new File("stubs/standin/themes");

    private final StandInServer server;

    StandInThemes(StandInServer server) {
        this.server = server;
    }

    void routes() {
        // AWSCognitoIdentityService.GetId names the pool, GetCredentialsForIdentity the identity.
        server.route("POST", "", c -> {
            if (c.body.has("IdentityPoolId")) return obj("IdentityId", "us-east-1:stand-in-guest");
            JsonObject credentials = obj("AccessKeyId", "STANDIN", "SecretKey", "stand-in",
                    "SessionToken", "stand-in", "Expiration", server.now() + 3600);
            return obj("IdentityId", str(c.body, "IdentityId"), "Credentials", credentials);
        });
        // Virtual-host requests keep only the key in the path; path-style ones start with the bucket.
        server.route("GET", "(?:example-theme-assets/)?themes/android/(theme\\d\\d)/([^/]+)", c -> {
            File file = new File(new File(FOLDER, c.group(1)), c.group(2));
            if (!file.isFile()) throw new Fail(404, "NoSuchKey");
            return Files.readAllBytes(file.toPath());
        });
    }
}
