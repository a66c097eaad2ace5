/*
 * Synchronises daily pill values, kept locally as integers, with the server, moving data one way
 * per run. init supplies the context, user id, mode and listener. start, if the device is online,
 * either downloads with the stored PillTS or uploads the rows that buildRequest finds pending.
 * Values go out as decimal strings, and every upload entry is labelled either Added or Deleted.
 * Replies share one route: failures reach the listener as PillDate, and good bodies are stored by
 * saveResponse before completion or a profile refresh.
 */
package app.sync3;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network2.DataRepository;
import app.request.pill.PillRequest;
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

public class PillSync extends BasePresenter {

    /**
     * Empty; init and an apiService from injection or PillSyncBinder must come before start.
     */
    @Inject
    public PillSync() {
    }
    private InputViewCallback listener;
    @Inject
    DataRepository apiService;
    private CycleTracker session;
    /**
     * Zero means download and other values mean upload; it also decides the ending in
     * onSyncSuccess.
     */
    private int mode;
    private String userId;
    private Context context;
    private DatabaseFacade database;

    // ---------- FETCH (DOWNLOAD) ----------
    private void fetchFromServer() {
        // PillTS is the server updatedAt recorded by the last full saveResponse.
        long timestamp = database.getTimeStamp(userId, "PillTS", context);
        apiService.deleteNote(timestamp).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                handleFailure(PillSync.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A bad status or null body is handled exactly like a dropped connection.
                if (!response.isSuccessful() || response.body() == null) {
                    handleFailure(PillSync.this);
                    return;
                }
                handleSuccess(PillSync.this, (NoteResponse) response.body());
            }
        });
    }

    // ---------- BUILD (UPLOAD) ----------
    private PillRequest buildRequest() {
        // Null tells uploadLocal there is nothing to send.
        PillRequest request = null;
        boolean status = true;
        try {
            List<NoteInfo> mBuffer = new ArrayList<>();
            List<UserProfileData> added = database.getAllPillDataFromDatabase(context, userId, "Added");
            List<UserProfileData> deleted = database.getAllPillDataFromDatabase(context, userId, "Deleted");
            if (added.size() > 0) {
                for (int i = 0; i < added.size(); i++) {
                    // The stored status only filters out Synced and empty rows; every row that
                    // passes is sent as Added.
                    if (!added.get(i).getPillSyncStatus().equals("Synced") && !added.get(i).getPillSyncStatus().equals("")) {
                        String date = added.get(i).getDate();
                        int pill = added.get(i).getPillData();
                        // The int goes out as text, for example 2 as "2".
                        mBuffer.add(new NoteInfo(date,"Added", Integer.valueOf(pill).toString()));
                    }
                    // Deletions are added once, after the first added row: added M pending and N
                    // pending, with deleted O, gives M, O, N.
                    if (status) {
                        if (deleted.size() > 0)
                            for (int j = 0; j < deleted.size(); j++) {
                                String date = deleted.get(j).getDate();
                                // Deleted rows are sent with "0" as their value.
                                mBuffer.add(new NoteInfo(date,"Deleted", Integer.valueOf(0).toString()));
                            }
                        status = false;
                    }
                }
                // Made even if the filter kept nothing, so an empty list may be uploaded.
                request = new PillRequest(mBuffer, database.getTimeStamp(userId, "PillTS", context));
            } else {
                // When added is empty, only deletions can produce a request.
                if (deleted.size() > 0) {
                    for (int j = 0; j < deleted.size(); j++) {
                        String date = deleted.get(j).getDate();
                        mBuffer.add(new NoteInfo(date,"Deleted", Integer.valueOf(0).toString()));
                    }
                    request = new PillRequest(mBuffer, database.getTimeStamp(userId, "PillTS", context));
                }
            }
        } catch(Exception mEx) {
            // Because assignment comes last, an exception means null and no upload.
            mEx.printStackTrace();
        }
        return request;
    }

    // ---------- FAILURE ----------
    private void reportFailure() {
        if (listener != null) listener.onSyncFailed("PillDate");
    }

    // ---------- SUCCESS ----------
    private void onSyncSuccess(NoteResponse response) {
        saveResponse(response);
        // Uploads, and downloads lacking a profile, call onSyncCompleted; otherwise only
        // refreshData runs.
        if (mode != 0 || session.getProfile() == null) {
            if (listener != null) listener.onSyncCompleted();
            return;
        }
        session.getProfile().refreshData();
    }

    // ---------- UPLOAD ----------
    private void uploadLocal() {
        PillRequest request = buildRequest();
        if (request == null)
            return;
        apiService.savePill(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                handleFailure(PillSync.this);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    handleFailure(PillSync.this);
                    return;
                }
                handleSuccess(PillSync.this, (NoteResponse) response.body());
            }
        });
    }

    // ---------- CALLBACK HELPERS ----------
    static void handleFailure(PillSync api) {
        api.reportFailure();
    }

    static void handleSuccess(PillSync api, NoteResponse response) {
        api.onSyncSuccess(response);
    }

    // ---------- WRITE ----------
    private void saveResponse(NoteResponse mResponse) {
        try {
            long mTimeStamp = mResponse.getUpdatedAt();
            String mEncryptedEmailID = mResponse.getAuthToken();
            List<NoteInfo> mList = mResponse.getDates();
            // The rows below are written under this mapped id, while the next fetch reads PillTS
            // by userId.
            String emailID = database.getEmailByToken(context, mEncryptedEmailID);
            for (int i = 0; i < mList.size(); i++) {
                NoteInfo mObject = mList.get(i);
                String mDate = mObject.getDate();
                String mCoded = mObject.getNote();
                String mStatus = mObject.getStatus();
                int pill = 0;
                // An empty value stays 0; unparseable text throws, the catch below logs it, and
                // the remaining entries are skipped.
                if (!mCoded.isEmpty())
                    pill = Integer.parseInt(mCoded);

                ContentValues value = new ContentValues();
                value.put("userEmailID", emailID);
                value.put("date", mDate);

                // A deleted date is removed if hasNoData reports nothing else stored; otherwise
                // pillData becomes 0 with an empty status, so it is not uploaded again.
                if (mStatus.equals("Deleted")) {
                    if (session.hasNoData(context,mDate,database,emailID)) {
                        database.deleteNote(context,emailID,mDate);
                    } else {
                        value.put("pillData", 0);
                        value.put("pillServerID", "");
                        value.put("pillSyncStatus", "");
                        database.saveNote(context,emailID,mDate,value);
                    }
                } else {
                    // Stored as Synced, which keeps the row out of the next request.
                    value.put("pillData", pill);
                    value.put("pillServerID", "");
                    value.put("pillSyncStatus", "Synced");
                    database.saveNote(context,emailID,mDate,value);
                }
            }
            // These run only when every entry was saved.
            database.saveTimeStamp(context,emailID, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            database.saveTimeStamp(context,emailID, "PillTS", mTimeStamp);
        } catch(Exception mEx) {
            // Only a fixed message is logged, and onSyncSuccess still reports completion.
            Log.e("Exception","Fetching pill Dates");
        }
    }

    /**
     * Sets all state and a new DatabaseFacade; start depends on it.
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
        // An uninitialised or offline run returns silently.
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
