/*
 * Keeps local mood entries and the server in step, one direction per run. init stores the context,
 * user id, mode and listener. start then either sends the stored MoodTS to the server or uploads
 * the pending local additions and deletions that buildRequest collects. Both asynchronous calls
 * end the same way: a failed or empty reply goes to the listener as a failure, and a good one is
 * written by saveResponse before completion is reported or the profile is refreshed.
 */
package app.sync3;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network2.DataRepository;
import app.request.mood.MoodsRequest;
import app.sync3.callback.InputViewCallback;
import app.util.CycleAppUtils;

import android.content.ContentValues;
import android.content.Context;

import in.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo;
import in.ralnolin.lovecyclesfree.data.remote.model.notes.NoteResponse;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.UserProfileData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import javax.inject.Inject;

public class MoodSync extends BasePresenter {

    /**
     * Empty; init must run before start, and apiService must be set by injection or
     * MoodSyncBinder.
     */
    @Inject
    public MoodSync() {
    }
    private String userId;
    /**
     * Zero selects download and any other value selects upload; onSyncSuccess also reads it to
     * choose how a run ends.
     */
    private int mode;
    @Inject
    DataRepository apiService;
    private InputViewCallback listener;
    private Context context;
    private CycleTracker session;
    private DatabaseFacade database;

    // ---------- FETCH (DOWNLOAD) ----------
    private void fetchFromServer() {
        // This is the updatedAt value that a previous saveResponse stored under MoodTS.
        long timestamp = database.getTimeStamp(userId, "MoodTS", context);
        apiService.deletePregnancy(timestamp).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                handleFailure(MoodSync.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status or an empty body counts the same as a transport failure.
                if (!response.isSuccessful() || response.body() == null) {
                    handleFailure(MoodSync.this);
                    return;
                }
                handleSuccess(MoodSync.this, (NoteResponse) response.body());
            }
        });
    }

    // ---------- BUILD (UPLOAD) ----------
    private MoodsRequest buildRequest() {
        // Stays null when nothing is pending; uploadLocal then sends nothing and notifies nobody.
        MoodsRequest request = null;
        try {
            List<NoteInfo> buffer = new ArrayList<>();
            List<UserProfileData> added = database.getMoodEntries(context, userId, "AddUpdate");
            List<UserProfileData> deleted = database.getMoodEntries(context, userId, "Deleted");

            if (added.size() > 0) {
                boolean first = true;
                for (int i = 0; i < added.size(); i++) {
                    // Only entries whose status is neither Synced nor empty are sent, each with
                    // its own status.
                    if (!added.get(i).getMoodSyncStatus().equals("Synced") && !added.get(i).getMoodSyncStatus().equals("")){
                        String date = added.get(i).getDate();
                        String mood = added.get(i).getMoodData();
                        String status = added.get(i).getMoodSyncStatus();
                        buffer.add(new NoteInfo(date,status,mood));
                    }
                    // The flag runs the deleted block once, in the first pass, so deletions follow
                    // the first added entry: added A pending, B Synced and C pending, with deleted
                    // D, gives A, D, C.
                    if (first) {
                        if (deleted.size() > 0)
                            for (int j = 0; j < deleted.size(); j++) {
                                String date = deleted.get(j).getDate();
                                buffer.add(new NoteInfo(date,"Deleted",""));
                            }
                        first = false;
                    }
                }
                // Built whenever added is non-empty, even if filtering left the buffer empty.
                request = new MoodsRequest(buffer, database.getTimeStamp(userId, "MoodTS", context));
            } else {
                if (deleted.size() > 0) {
                    for (int j = 0; j < deleted.size(); j++) {
                        String date = deleted.get(j).getDate();
                        buffer.add(new NoteInfo(date,"Deleted",""));
                    }
                    request = new MoodsRequest(buffer, database.getTimeStamp(userId, "MoodTS", context));
                }
            }
        } catch (Exception ex) {
            // request is assigned last in each branch, so any exception leaves it null and skips
            // the upload.
            ex.printStackTrace();
        }
        return request;
    }

    // ---------- FAILURE ----------
    private void reportFailure() {
        // The label tells a shared listener which data type failed.
        if (listener != null) listener.onSyncFailed("Mood");
    }

    // ---------- SUCCESS ----------
    private void onSyncSuccess(NoteResponse response) {
        // The database is updated before any notice is sent; saveResponse swallows its own errors,
        // so completion is reported even after a failed write.
        saveResponse(response);
        // Uploads, and downloads without a profile, end with onSyncCompleted; a download with a
        // profile refreshes the profile instead and skips the listener.
        if (mode != 0 || session.getProfile() == null) {
            if (listener != null) listener.onSyncCompleted();
            return;
        }
        session.getProfile().refreshData();
    }

    // ---------- UPLOAD ----------
    private void uploadLocal() {
        MoodsRequest request = buildRequest();
        if (request == null)
            return;
        apiService.saveMoods(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                handleFailure(MoodSync.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    handleFailure(MoodSync.this);
                    return;
                }
                handleSuccess(MoodSync.this, (NoteResponse) response.body());
            }
        });
    }

    // ---------- CALLBACK HELPERS ----------
    static void handleFailure(MoodSync api) {
        api.reportFailure();
    }

    static void handleSuccess(MoodSync api, NoteResponse response) {
        api.onSyncSuccess(response);
    }

    // ---------- WRITE ----------
    private void saveResponse(NoteResponse mResponse) {
        try {
            long mTimeStamp = mResponse.getUpdatedAt();
            String mEncryptedEmailID = mResponse.getAuthToken();
            List<NoteInfo> mList = mResponse.getDates();
            // Rows are keyed by the id getEmailByToken maps from the response, not by userId.
            String emailID = database.getEmailByToken(context, mEncryptedEmailID);
            for (int i = 0; i < mList.size(); i++) {
                NoteInfo mObject = mList.get(i);
                String mDate = mObject.getDate();
                String mData = mObject.getNote();
                String mStatus = mObject.getStatus();

                ContentValues value = new ContentValues();
                value.put("userEmailID", emailID);
                value.put("date", mDate);

                // A server deletion drops the whole row when hasNoData reports nothing else on
                // that date; otherwise only the mood columns are blanked, with an empty status so
                // that buildRequest skips them.
                if (mStatus.equals("Deleted")) {
                    if (session.hasNoData(context,mDate,database,emailID)) {
                        database.deleteNote(context,emailID,mDate);
                    } else {
                        value.put("moodData", "");
                        value.put("moodServerID", "");
                        value.put("moodSyncStatus", "");
                        database.saveNote(context,emailID,mDate,value);
                    }
                } else {
                    // Other statuses store the server's mood as Synced, which keeps it out of the
                    // next upload.
                    value.put("moodData", mData);
                    value.put("moodServerID", "");
                    value.put("moodSyncStatus", "Synced");
                    database.saveNote(context,emailID,mDate,value);
                }
            }
            // Both timestamps are written only after every entry has been stored.
            database.saveTimeStamp(context,emailID, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            database.saveTimeStamp(context,emailID, "MoodTS", mTimeStamp);
        } catch(Exception mEx) {
            // A failure part-way through, such as a null list, stops the loop and skips both
            // timestamps, so the old MoodTS is sent on the next run.
            mEx.printStackTrace();
        }
    }

    public void init(Context context, String userId, int mode, InputViewCallback listener) {
        this.userId = userId;
        this.mode  = mode;
        this.context = context;
        this.listener = listener;
        session = CycleTracker.getInstance(context);
        database = new DatabaseFacade();
    }

    public void start() {
        // Without init or a network the run is skipped and the listener is not told.
        if (context == null) return;
        if (!CycleAppUtils.isNetworkAvailable(context)) return;
        // mode 0 downloads server changes, any other mode uploads local ones
        if (mode == 0) {
            fetchFromServer();
            return;
        }
        uploadLocal();
    }
}
