/*
 * Moves flow-strength entries between the local database and the server through DataRepository.
 * init must run first: it stores the context, user id, mode and listener, and creates the
 * CycleTracker and DatabaseFacade that start and the Retrofit callback use. start then either
 * downloads from the stored FlowStrengthTS or uploads a FlowRequest built from the Added and
 * Deleted rows. One shared callback saves any successful body and reports to the listener with the
 * tag FlowStrength.
 */
package app.sync3;

import android.content.ContentValues;
import android.content.Context;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network2.DataRepository;
import app.request.flow.FlowRequest;
import app.sync3.callback.InputViewCallback;
import app.util.CycleAppUtils;

import in.ralnolin.lovecyclesfree.data.remote.model.notes.NoteInfo;
import in.ralnolin.lovecyclesfree.data.remote.model.notes.NoteResponse;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.UserProfileData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Syncs one user's flow strengths with the server, the way MoodSync does for moods: mode 0 downloads
 * what changed since FlowStrengthTS, any other mode uploads the rows not yet synced and the deleted ones.
 * sync and refresh are the names some screens use for init and start.
 */
public class FlowStrengthPresenter extends BasePresenter {
    /**
     * Filled by injection; start calls it without a null check, so the presenter has to come from
     * the injector.
     */
    @Inject
    DataRepository apiService;
    private String userId;
    private int mode;
    private InputViewCallback listener;
    private Context context;
    private CycleTracker session;
    private DatabaseFacade database;

    @Inject
    public FlowStrengthPresenter() {
    }

    public void init(Context context, String userId, int mode, InputViewCallback listener) {
        this.context = context;
        this.userId = userId;
        this.mode = mode;
        this.listener = listener;
        session = CycleTracker.getInstance(context);
        database = new DatabaseFacade();
    }

    /**
     * Only stores the arguments; nothing is sent until start or refresh is called.
     */
    public void sync(Context context, String userId, int mode, InputViewCallback listener) {
        init(context, userId, mode, listener);
    }

    /**
     * Returns with no callback when offline or when init has not run.
     */
    public void start() {
        if (context == null) return;
        if (!CycleAppUtils.isNetworkAvailable(context)) return;
        if (mode == 0) {
            enqueue(apiService.getFlowInfo(database.getTimeStamp(userId, "FlowStrengthTS", context)));
            return;
        }
        // This is the upload path for any nonzero mode. A null request, from no pending rows or a
        // read failure, sends nothing and calls no listener method.
        FlowRequest request = buildRequest();
        if (request != null) enqueue(apiService.saveFlow(request));
    }

    public void refresh() {
        start();
    }

    private void enqueue(Call<?> call) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) listener.onSyncFailed("FlowStrength");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An unsuccessful code or an empty body is reported the same way as a network
                // failure.
                if (!response.isSuccessful() || response.body() == null) {
                    if (listener != null) listener.onSyncFailed("FlowStrength");
                    return;
                }
                // Entries and timestamps are saved before the listener hears anything.
                saveResponse((NoteResponse) response.body());
                // Uploads, and downloads with no profile loaded, report onSyncCompleted. A
                // download with a profile refreshes that profile instead, and the listener gets no
                // call from here.
                if (mode != 0 || session.getProfile() == null) {
                    if (listener != null) listener.onSyncCompleted();
                    return;
                }
                session.getProfile().refreshData();
            }
        });
    }

    /**
     * Null when nothing is pending. The database gives the rows of one status as UserProfileData
     * with the date from getDate() and the value in cycleLength; deleted dates go out with no data.
     */
    private FlowRequest buildRequest() {
        try {
            List<NoteInfo> buffer = new ArrayList<>();
            // Both statuses go out in one request, added rows first.
            List<UserProfileData> added = database.getFlowStrengthEntries(context, userId, "Added");
            List<UserProfileData> deleted = database.getFlowStrengthEntries(context, userId, "Deleted");
            for (UserProfileData row : added) {
                buffer.add(new NoteInfo(row.getDate(), "Added", String.valueOf(row.getCycleLength())));
            }
            for (UserProfileData row : deleted) {
                buffer.add(new NoteInfo(row.getDate(), "Deleted", ""));
            }
            if (buffer.isEmpty()) return null;
            // The request carries the stored FlowStrengthTS as its last-updated time.
            return new FlowRequest(buffer, database.getTimeStamp(userId, "FlowStrengthTS", context));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the server's entries, then its timestamp, so the next download starts from there.
     */
    private void saveResponse(NoteResponse response) {
        try {
            // Rows are written to the account found by the response's auth token, not to userId.
            String emailID = database.getEmailByToken(context, response.getAuthToken());
            for (NoteInfo entry : response.getDates()) {
                ContentValues value = new ContentValues();
                value.put("userEmailID", emailID);
                value.put("date", entry.getDate());
                if (entry.getStatus().equals("Deleted")) {
                    // A deleted entry removes the whole note row only when hasNoData finds nothing
                    // else on that date. Otherwise only the flow fields are reset, and the row is
                    // saved below.
                    if (session.hasNoData(context, entry.getDate(), database, emailID)) {
                        database.deleteNote(context, emailID, entry.getDate());
                        continue;
                    }
                    value.put("flowStrength", 0);
                    value.put("flowStrengthServerID", "");
                    value.put("flowStrengthSyncStatus", "");
                } else {
                    // An empty note stores 0. Text that is not an integer throws into the catch
                    // below, which stops the loop. Later entries and both timestamps are then not
                    // saved, so the next download starts again from the old FlowStrengthTS.
                    value.put("flowStrength", entry.getNote().isEmpty() ? 0 : Integer.parseInt(entry.getNote()));
                    value.put("flowStrengthServerID", "");
                    value.put("flowStrengthSyncStatus", "Synced");
                }
                database.saveNote(context, emailID, entry.getDate(), value);
            }
            database.saveTimeStamp(context, emailID, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            database.saveTimeStamp(context, emailID, "FlowStrengthTS", response.getUpdatedAt());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
