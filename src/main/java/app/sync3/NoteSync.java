/*
 * Synchronises free-text notes per date between the local database and the server. init stores the
 * run's context, user id, mode and listener. start, when online, either downloads using the stored
 * NoteTS or uploads pending additions and deletions collected by buildRequest. Every reply passes
 * through the same checks: a failure reaches the listener labelled Note, and a usable body is
 * stored by saveResponse, which also advances NoteTS, before the run ends with a completion notice
 * or a profile refresh.
 */
package app.sync3;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network2.DataRepository;
import app.notes.request.NoteRequest;
import app.sync3.callback.InputViewCallback;
import app.util.CycleAppUtils;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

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

public class NoteSync extends BasePresenter {

    /**
     * Does nothing; init and an injected or bound apiService are required before start.
     */
    @Inject
    public NoteSync() {
    }
    private String userId;
    /**
     * Zero picks the download path, other values the upload path; onSyncSuccess reuses it.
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
        // The NoteTS sent here is the updatedAt saved by the last completed saveResponse.
        long timestamp = database.getTimeStamp(userId, "NoteTS", context);
        apiService.deleteTemp(timestamp).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                handleFailure(NoteSync.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Unsuccessful statuses and missing bodies both count as failures.
                if (!response.isSuccessful() || response.body() == null) {
                    handleFailure(NoteSync.this);
                    return;
                }
                handleSuccess(NoteSync.this, (NoteResponse) response.body());
            }
        });
    }

    // ---------- BUILD (UPLOAD) ----------
    private NoteRequest buildRequest() {
        // Left null when there is nothing to upload, which makes uploadLocal return without a
        // call.
        NoteRequest request = null;
        try {
            List<NoteInfo> mBuffer = new ArrayList<>();
            List<UserProfileData> added = database.getAllNoteDataFromDatabase(context, userId, "Added");
            List<UserProfileData> deleted= database.getAllNoteDataFromDatabase(context, userId, "Deleted");
            if (added.size() > 0) {
                boolean state = true;
                for (int i = 0; i < added.size(); i++) {
                    // A row is sent only if its status is neither Synced nor empty, and it keeps
                    // that status.
                    if (!added.get(i).getNoteSyncStatus().equals("Synced") && !added.get(i).getNoteSyncStatus().equals("")){
                        String date = added.get(i).getDate();
                        String note = added.get(i).getNoteData();
                        String status = added.get(i).getNoteSyncStatus();
                        mBuffer.add(new NoteInfo(date,status,note));
                    }
                    // The state flag inserts every deletion once, right after the first added row
                    // is examined: added P pending and Q Synced, with deleted R, gives P, R.
                    if (state) {
                        if (deleted.size() > 0)
                            for (int j = 0; j < deleted.size(); j++) {
                                String date = deleted.get(j).getDate();
                                mBuffer.add(new NoteInfo(date,"Deleted",""));
                            }
                        state = false;
                    }
                }
                // Exists whenever added is non-empty, even if no row passed the filter.
                request = new NoteRequest(mBuffer, database.getTimeStamp(userId, "NoteTS", context));
            } else {
                // With no added rows, a request is built only for existing deletions.
                if (deleted.size() > 0) {
                    for (int j = 0; j < deleted.size(); j++) {
                        String date = deleted.get(j).getDate();
                        mBuffer.add(new NoteInfo(date,"Deleted",""));
                    }
                    request = new NoteRequest(mBuffer, database.getTimeStamp(userId, "NoteTS", context));
                }
            }
        } catch(Exception mEx) {
            // Any exception skips the assignment, so null is returned and no upload follows.
            mEx.printStackTrace();
        }
        return request;
    }

    // ---------- FAILURE ----------
    private void reportFailure() {
        if (listener != null) listener.onSyncFailed("Note");
    }

    // ---------- SUCCESS ----------
    private void onSyncSuccess(NoteResponse response) {
        // Local rows are updated first; saveResponse hides its errors, so this still proceeds to
        // the notice.
        saveResponse(response);
        // The listener is called for uploads and for profile-less downloads; a download with a
        // profile only refreshes it.
        if (mode != 0 || session.getProfile() == null) {
            if (listener != null) listener.onSyncCompleted();
            return;
        }
        session.getProfile().refreshData();
    }

    // ---------- UPLOAD ----------
    private void uploadLocal() {
        NoteRequest request = buildRequest();
        if (request == null)
            return;
        apiService.saveNote(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                handleFailure(NoteSync.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    handleFailure(NoteSync.this);
                    return;
                }
                handleSuccess(NoteSync.this, (NoteResponse) response.body());
            }
        });
    }

    // ---------- CALLBACK HELPERS ----------
    static void handleFailure(NoteSync api) {
        api.reportFailure();
    }

    static void handleSuccess(NoteSync api, NoteResponse response) {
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
            // An empty list stores nothing, yet both timestamps are still updated afterwards.
            for (int i = 0; i < mList.size(); i++) {
                NoteInfo mObject = mList.get(i);
                String mDate = mObject.getDate();
                String mData = mObject.getNote();
                String mStatus = mObject.getStatus();

                ContentValues value = new ContentValues();
                value.put("userEmailID", emailID);
                value.put("date", mDate);

                // For a server deletion, the row goes entirely when hasNoData finds nothing else
                // on that date; otherwise the note columns are cleared and the status emptied so
                // it is not re-sent.
                if (mStatus.equals("Deleted")) {
                    if (session.hasNoData(context,mDate,database,emailID)) {
                        database.deleteNote(context,emailID,mDate);
                    } else {
                        value.put("noteData", "");
                        value.put("noteServerID", "");
                        value.put("noteSyncStatus", "");
                        database.saveNote(context,emailID,mDate,value);
                    }
                } else {
                    // The server's text is stored as Synced, which filters it out of later
                    // uploads.
                    value.put("noteData", mData);
                    value.put("noteServerID", "");
                    value.put("noteSyncStatus", "Synced");
                    database.saveNote(context,emailID,mDate,value);
                }
            }
            // Written only after the whole loop succeeds.
            database.saveTimeStamp(context,emailID, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            database.saveTimeStamp(context,emailID, "NoteTS", mTimeStamp);
        } catch(Exception mEx) {
            // Only a fixed message is logged; the exception itself is dropped and the timestamps
            // keep their old values.
            Log.e("Exception","Fetching note Dates");
        }
    }

    /**
     * Resets every field and builds a new DatabaseFacade; call it before start.
     */
    public void init(Context context, String userId, int mode, InputViewCallback listener) {
        this.userId = userId;
        this.mode  = mode;
        this.context = context;
        this.listener = listener;
        session = CycleTracker.getInstance(context);
        database = new DatabaseFacade();
    }

    public void start() {
        // Missing init or network ends the run with no callback.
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
