/*
 * Fetches forum metadata from the server and writes it to the local database for one account. init
 * stores the context and email, then sync enqueues the request. Its callback splits the JSON
 * response into a raw channel JSON record, one row per channel, one row per abuse reason and a
 * timestamp. Every stored row carries the account email, and each write goes through a new
 * DatabaseFacade. init must run before sync, because a null context makes sync return without
 * sending any request.
 */
package app.forum.api;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network2.DataRepository;
import app.database.DatabaseFacade;
import app.analytics.BasePresenter;
import app.util.CycleAppUtils;
import javax.inject.Inject;

public class ForumMetadataSyncTask extends BasePresenter {
    @Inject
    public ForumMetadataSyncTask() {
    }

    @Inject
    DataRepository apiService;

    @Inject
    com.google.gson.Gson gson;
    /**
     * Account key written into the emailId column of every row and passed to each save call; only
     * init sets it.
     */
    private String userEmail;
    private Context context;

    /**
     * Builds one row per channel array entry, and an entry without an id still yields a row
     * holding only emailId: [{"id":"a"},{}] gives two rows. A JSON error partway through is caught
     * here, so no channel rows are saved but the rest of the sync carries on.
     */
    private void storeChannels(JSONArray channels) {
        ArrayList<ContentValues> arrayList = new ArrayList<>();
        try {
            for (int i = 0; i < channels.length(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("emailId", userEmail);
                if (channels.getJSONObject(i).has("id")) {
                    contentValues.put("ForumChannelId", channels.getJSONObject(i).getString("id"));
                }

                arrayList.add(contentValues);
            }
            DatabaseFacade databaseFacade = new DatabaseFacade();
            databaseFacade.saveForumChannels(context, (List<ContentValues>) arrayList, userEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the whole channel array as one string. This method has no catch of its own, so any
     * exception here reaches the callback's handler and skips every later store.
     */
    private void storeChannelJson(String jsonString) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("emailId", userEmail);
        contentValues.put("ForumChannelJSON", jsonString);
        DatabaseFacade databaseFacade = new DatabaseFacade();
        databaseFacade.saveForumChannelMeta(context, userEmail, contentValues);
    }

    /**
     * Follows the same pattern as storeChannels, with optional id and option_string columns per
     * reason. A reason that has only option_string gets no id column.
     */
    private void storeAbuseReasons(JSONArray abuseReasons) {
        ArrayList<ContentValues> arrayList = new ArrayList<>();
        try {
            for (int i = 0; i < abuseReasons.length(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("emailId", userEmail);
                if (abuseReasons.getJSONObject(i).has("id")) {
                    contentValues.put("ForumReportAbuseId", abuseReasons.getJSONObject(i).getString("id"));
                }
                if (abuseReasons.getJSONObject(i).has("option_string")) {
                    contentValues.put("ForumReportAbuseString", abuseReasons.getJSONObject(i).getString("option_string"));
                }

                arrayList.add(contentValues);
            }
            DatabaseFacade databaseFacade = new DatabaseFacade();
            databaseFacade.saveForumReportAbuses(context, (List<ContentValues>) arrayList, userEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storeTimestamp(int i) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("emailId", userEmail);
        contentValues.put("TimeStampType", "ForumMetaDataTs");
        contentValues.put("TimeStamp", Integer.valueOf(i));
        DatabaseFacade databaseFacade = new DatabaseFacade();
        databaseFacade.saveTimeStamp(context, userEmail, "ForumMetaDataTs", contentValues);
    }

    public void init(Context context, String userEmail) {
        this.userEmail = userEmail;
        this.context = context;
    }

    public void sync() {
        // A null context, from init not yet called or given null, ends sync without a request.
        if (context == null) {
            return;
        }

        if (!CycleAppUtils.isNetworkAvailable(context)) {
            return;
        }

        apiService.getForumMetaData().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    return;
                }

                // try-with-resources closes the body whether parsing succeeds or throws.
                try (ResponseBody responseBody = response.body()) {
                    if (responseBody == null) {
                        return;
                    }

                    JSONObject root = new JSONObject(responseBody.string());
                    // The empty default means a response without metadata stores nothing.
                    JSONObject metadata = new JSONObject();
                    if (root.has("metadata")) {
                        metadata = root.getJSONObject("metadata");
                    }

                    if (metadata.has("channels")) {
                        JSONArray channels = metadata.getJSONArray("channels");
                        storeChannelJson(channels.toString());
                        storeChannels(channels);
                    }
                    if (metadata.has("abuse_reasons")) {
                        JSONArray abuseReasons = metadata.getJSONArray("abuse_reasons");
                        storeAbuseReasons(abuseReasons);
                    }
                    // The timestamp is written last, so it is skipped whenever an earlier step
                    // throws to the catch below.
                    if (metadata.has("last_updated_at")) {
                        int i = metadata.getInt("last_updated_at");
                        storeTimestamp(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
