/*
 * Builds JSON error bodies with a given status and message and passes them to ErrorMapper,
 * checking the status type each body maps to. Four entry points, fromErrorBody, parseErrorBody,
 * getErrorStatus and mapErrorBody, are each driven with a different status. Bodies that are not
 * JSON and a null body are checked to fall back to SERVER_ERROR. createStatus is checked to build
 * its message from two string resources.
 */
package app.network.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How a failed server answer becomes the status the screens branch on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorMapperTest {
    /**
     * One mapper serves every call within a test.
     */
    private final ErrorMapper mapper = new ErrorMapper();

    private static ResponseBody body(String json) {
        // A ResponseBody is a one-shot stream, so each call gets a fresh one.
        return ResponseBody.create(json, MediaType.get("application/json"));
    }

    private static String answer(int status, String message) {
        // For example, answer(403, "Blocked") gives
        // {"status":403,"error":{"code":403,"message":"Blocked"}}. The message is pasted in
        // unescaped, so it must contain no quote.
        return "{\"status\":" + status + ",\"error\":{\"code\":" + status + ",\"message\":\"" + message + "\"}}";
    }

    @Test
    public void errorBodiesMapToTheStatusTheScreensCheck() {
        MayaStatus blocked = mapper.fromErrorBody(body(answer(403, "Blocked")));
        assertEquals(ErrorStatusType.FORBIDDEN_ERROR, blocked.getStatusType());
        assertEquals("Blocked", blocked.getMessage());
        // 401, 404 and 409 each go through a different entry point, so each method is tied to at
        // least one status.
        assertEquals(ErrorStatusType.AUTH_FAILURE_ERROR, mapper.parseErrorBody(body(answer(401, "x"))).getStatusType());
        assertEquals(ErrorStatusType.RESOURCE_NOT_FOUND, mapper.getErrorStatus(body(answer(404, "x"))).getStatusType());
        assertEquals(ErrorStatusType.RESOURCE_CONFLICT_ERROR, mapper.mapErrorBody(body(answer(409, "x"))).getStatusType());
        assertEquals(ErrorStatusType.SERVER_ERROR, mapper.fromErrorBody(body(answer(500, "x"))).getStatusType());
    }

    @Test
    public void unreadableOrMissingBodiesAndTransportFailuresAreServerErrors() {
        Context context = RuntimeEnvironment.getApplication();
        // An HTML body that does not parse as JSON maps to SERVER_ERROR, the same as a null body
        // on the next line.
        assertEquals(ErrorStatusType.SERVER_ERROR, mapper.fromErrorBody(body("<html>Bad gateway</html>")).getStatusType());
        assertEquals(ErrorStatusType.SERVER_ERROR, mapper.fromErrorBody(null).getStatusType());
        MayaStatus failure = mapper.createStatus(ErrorStatusType.SERVER_ERROR, context);
        assertEquals(ErrorStatusType.SERVER_ERROR, failure.getStatusType());
        // The expected message joins the two resource strings with one newline.
        assertEquals(context.getString(R.string.ServerErrorText1) + "\n" + context.getString(R.string.ServerErrorText2),
                failure.getMessage());
    }
}
