/*
 * Downloads server-defined actions and stores each one named NPS in the local database for the
 * user given to init. fetchActions queues an asynchronous request. Its callback reads the body,
 * takes the "actions" array and passes it to processActions. processActions picks out NPS entries
 * and hands each to saveNpsAction, which builds a row and saves it. init must run first: a null
 * context makes fetchActions return at once, and emailId keys every saved row. Network failures
 * and error responses are ignored, and JSON or IO errors are only printed.
 */
package app.analytics;

import javax.inject.Inject;
import android.content.ContentValues;
import android.content.Context;

import app.database.DatabaseFacade;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionSyncPresenter extends BasePresenter {

    /**
     * Injectable no-arg constructor; the presenter is usable only after apiService has been
     * injected and init has been called.
     */
    @Inject
    public ActionSyncPresenter() {
    }

    /**
     * Network access for the actions request, set by field injection or by
     * ActionSyncPresenterInjector.
     */
    @Inject
    DataRepository apiService;

    private Context context;
    /**
     * Owner of every saved row, also passed to saveAction as a lookup key.
     */
    private String emailId;

    public void init(Context context, String emailId) {
        this.context = context;
        this.emailId = emailId;
    }

    /**
     * Without a context or a network connection it returns silently, so the caller gets no signal
     * that nothing was fetched.
     */
    public void fetchActions() {

        if (context == null) {
            return;
        }

        if (!CycleAppUtils.isNetworkAvailable(context)) {
            return;
        }

        apiService.fetchCommunity()
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {

                        if (!response.isSuccessful()) {
                            return;
                        }

                        // try-with-resources closes the body even when parsing throws.
                        try (ResponseBody body =
                                     (ResponseBody) response.body()) {

                            if (body == null) {
                                return;
                            }

                            // body.string() consumes the stream, so the text is read once here; it
                            // is parsed, turned back into text and parsed again on the next line.
                            String raw = new JSONObject(body.string()).toString();

                            // getJSONArray throws if "actions" is missing or is not an array; the
                            // catch below then ends the call with nothing saved.
                            JSONArray arr = new JSONObject(raw).getJSONArray("actions");

                            processActions(arr);

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }
                });
    }

    /**
     * Each element has its own try, so one malformed entry is skipped and the loop goes on.
     */
    private void processActions(JSONArray arr) {

        for (int i = 0; i < arr.length(); i++) {
            try {

                // The element is turned into text and reparsed; a non-object element, such as a
                // plain string, fails here and only that element is dropped.
                JSONObject item = new JSONObject(String.valueOf(arr.get(i)));

                // An empty default means items without action_name never match NPS.
                String actionName = "";

                if (item.has("action_name")) {
                    actionName = item.getString("action_name");
                }

                // The match ignores case, so "nps" and "Nps" are saved too; every other action
                // name is ignored.
                if (actionName.equalsIgnoreCase("NPS")) {
                    saveNpsAction(item);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing action_id, expire_at or condition.page fields become empty strings rather than
     * errors.
     */
    private void saveNpsAction(JSONObject item) {

        try {

            // The empty default keeps the later cond.has checks valid when the item has no
            // condition.
            JSONObject cond = new JSONObject();

            if (item.has("condition")) {
                cond = item.getJSONObject("condition");
            }

            String actionId = item.has("action_id") ? item.getString("action_id") : "";
            String expireAt = item.has("expire_at") ? item.getString("expire_at") : "";
            String page = cond.has("page") ? cond.getString("page") : "";

            ContentValues values = new ContentValues();

            values.put("emailId", emailId);
            values.put("actionId", actionId);
            values.put("page", page);
            // The whole action JSON is stored, so fields not copied into columns are still kept.
            values.put("response", item.toString());
            values.put("expiry_at", expireAt);

            // The "yyyy-MM-dd" pattern with today's midnight gives a date-only stamp, so every
            // save on the same day writes the same value.
            String today = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US)
                    .format(CycleAppUtils.todayMidnight());

            values.put("updated_at", today);

            // Only a "flush" value, in any case, adds retry_count = 0; otherwise retry_count is
            // left out of values entirely.
            if (cond.has("duplicate_handling") &&
                    cond.getString("duplicate_handling").equalsIgnoreCase("flush")) {
                values.put("retry_count", 0);
            }
            // emailId and actionId identify the row; what happens to an existing row is decided by
            // saveAction.
            new DatabaseFacade().saveAction(context, emailId, actionId, values);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
