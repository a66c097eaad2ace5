/*
 * Synchronises cervical mucus values, stored locally as integers, with the server in one direction
 * per run. After init, start checks the network and then either sends the stored MucusTS for a
 * download or uploads the pending rows that buildRequest gathers. Values travel as decimal strings
 * in NoteInfo and are parsed back to int when saved. Both calls share one ending: failures reach
 * the listener as CervicalMucus, and good replies are written by saveResponse before completion is
 * reported or the profile is refreshed.
 */
package app.sync3;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network2.DataRepository;
import app.request.mucus.MucusRequest;
import app.sync3.callback.InputViewCallback;
import app.util.CycleAppUtils;

import android.content.ContentValues;
import android.content.Context;

import in.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo;
import in.ralnolin.lovecyclesfree.data.remote.model.notes.NoteResponse;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.MucusData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import javax.inject.Inject;

public class MucusSync extends BasePresenter {

    /**
     * Empty; call init before start and set apiService by injection or MucusSyncBinder first.
     */
    @Inject
    public MucusSync() {
    }
    private String userId;
    /**
     * Zero downloads and anything else uploads; it is checked again after success to pick the
     * ending.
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
        // MucusTS holds the server updatedAt that the last successful saveResponse wrote.
        long timestamp = database.getTimeStamp(userId, "MucusTS", context);
        apiService.deleteSymptom(timestamp).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                handleFailure(MucusSync.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An HTTP error or an empty body takes the same path as a network failure.
                if (!response.isSuccessful() || response.body() == null) {
                    handleFailure(MucusSync.this);
                    return;
                }
                handleSuccess(MucusSync.this, (NoteResponse) response.body());
            }
        });
    }

    // ---------- BUILD (UPLOAD) ----------
    private MucusRequest buildRequest() {
        // Null means there is nothing to upload; uploadLocal returns quietly in that case.
        MucusRequest request = null;
        boolean status = true;
        try {
            List<NoteInfo> buffer = new ArrayList<>();
            List<MucusData> added = database.getMucusEntries(context, userId, "Added");
            List<MucusData> deleted = database.getMucusEntries(context, userId, "Deleted");

            if (added.size() > 0) {
                for (int i = 0; i < added.size(); i++) {
                    // Rows already Synced, or with an empty status, are left out; the rest keep
                    // their stored status.
                    if (!added.get(i).getMucusSyncStatus().equals("Synced") && !added.get(i).getMucusSyncStatus().equals("")) {
                        String date = added.get(i).getDate();
                        int mucus = added.get(i).getMucusNote();
                        String syncStatus = added.get(i).getMucusSyncStatus();
                        // The int is sent as text, so 3 travels as "3".
                        buffer.add(new NoteInfo(date,syncStatus, Integer.valueOf(mucus).toString()));
                    }
                    // Deletions are appended once, during the first pass: added X pending and Y
                    // pending, with deleted Z, gives X, Z, Y.
                    if (status) {
                        if (deleted.size() > 0)
                            for (int j = 0; j < deleted.size(); j++) {
                                String date = deleted.get(j).getDate();
                                // Deleted rows carry "0" as their value.
                                buffer.add(new NoteInfo(date,"Deleted", Integer.valueOf(0).toString()));
                            }
                        status = false;
                    }
                }
                // Created even when no added row passed the filter, giving an empty upload list.
                request = new MucusRequest(buffer, database.getTimeStamp(userId, "MucusTS", context));
            } else {
                // Without added rows, a request is made only if deletions exist.
                if (deleted.size() > 0) {
                    for (int j = 0; j < deleted.size(); j++) {
                        String date = deleted.get(j).getDate();
                        buffer.add(new NoteInfo(date,"Deleted", Integer.valueOf(0).toString()));
                    }
                    request = new MucusRequest(buffer, database.getTimeStamp(userId, "MucusTS", context));
                }
            }
        } catch (Exception ex) {
            // Assignment comes last in each branch, so an exception leaves request null and
            // nothing is sent.
            ex.printStackTrace();
        }
        return request;
    }

    // ---------- FAILURE ----------
    private void reportFailure() {
        if (listener != null) listener.onSyncFailed("CervicalMucus");
    }

    // ---------- SUCCESS ----------
    private void onSyncSuccess(NoteResponse response) {
        saveResponse(response);
        // Upload runs, and downloads without a profile, notify the listener; otherwise only the
        // profile is refreshed.
        if (mode != 0 || session.getProfile() == null) {
            if (listener != null) listener.onSyncCompleted();
            return;
        }
        session.getProfile().refreshData();
    }

    // ---------- UPLOAD ----------
    private void uploadLocal() {
        MucusRequest request = buildRequest();
        if (request == null)
            return;
        apiService.saveMucus(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                handleFailure(MucusSync.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    handleFailure(MucusSync.this);
                    return;
                }
                handleSuccess(MucusSync.this, (NoteResponse) response.body());
            }
        });
    }

    // ---------- CALLBACK HELPERS ----------
    static void handleFailure(MucusSync api) {
        api.reportFailure();
    }

    static void handleSuccess(MucusSync api, NoteResponse response) {
        api.onSyncSuccess(response);
    }

    // ---------- WRITE ----------
    private void saveResponse(NoteResponse response) {
        try {
            long mTimeStamp = response.getUpdatedAt();
            String mEncryptedEmailID = response.getAuthToken();
            List<NoteInfo> mList = response.getDates();
            // Rows are keyed by the id getEmailByToken maps from the response, not by userId.
            String mUserEmailID = database.getEmailByToken(context, mEncryptedEmailID);

            for (int i = 0; i < mList.size(); i++) {
                NoteInfo mObject = mList.get(i);
                String mDate = mObject.getDate();
                String mCoded = mObject.getNote();
                String mStatus = mObject.getStatus();
                int mucus = 0;
                // An empty value becomes 0; non-numeric text throws NumberFormatException, which
                // the catch below absorbs, ending the loop at that entry.
                if (!mCoded.isEmpty())
                    mucus = Integer.parseInt(mCoded);

                ContentValues value = new ContentValues();
                value.put("userEmailID", mUserEmailID);
                value.put("date", mDate);

                // A deleted date is removed outright if hasNoData says nothing else is stored for
                // it; otherwise mucusData resets to 0 with an empty status, so it is not uploaded
                // again.
                if (mStatus.equals("Deleted")) {
                    if (session.hasNoData(context,mDate,database,mUserEmailID)) {
                        database.deleteNote(context,mUserEmailID,mDate);
                    } else {
                        value.put("mucusData", 0);
                        value.put("mucusServerID", "");
                        value.put("mucusSyncStatus", "");
                        database.saveNote(context,mUserEmailID,mDate,value);
                    }
                } else {
                    // Non-deleted entries are saved with status Synced, excluding them from the
                    // next buildRequest.
                    value.put("mucusData",mucus);
                    value.put("mucusServerID","");
                    value.put("mucusSyncStatus","Synced");
                    database.saveNote(context,mUserEmailID,mDate,value);
                }
            }
            // Reached only if every entry was saved; an earlier exception leaves MucusTS
            // unchanged.
            database.saveTimeStamp(context,mUserEmailID, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            database.saveTimeStamp(context,mUserEmailID, "MucusTS", mTimeStamp);
        } catch (Exception e) {
            // The error is only printed, and onSyncSuccess still goes on to report completion.
            e.printStackTrace();
        }
    }

    /**
     * Replaces all state and creates a fresh DatabaseFacade; must precede start.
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
        // Uninitialised or offline runs return without any listener callback.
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
