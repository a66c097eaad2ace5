/*
 * Syncs a user's temperature entries with a server, one direction per run. After initialize
 * records the context, user, direction and listener, start either fetches changes with the stored
 * TemperatureStamp-like key "TemperatureTS" or pushes local added and deleted entries. A
 * successful Retrofit reply is written back by saveResponse, which updates rows by date and
 * advances the stamps, and any failed call reports "Temperature" to the listener. initialize must
 * run, and api must be injected, before start.
 */
package app.sync3;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network2.DataRepository;
import app.request.temp.TempRequest;
import app.util.CycleAppUtils;
import app.callbacks.SyncCallback;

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

public class TemperatureSync extends BasePresenter {

    @Inject
    public TemperatureSync() {
    }

    private String userId;
    private DatabaseFacade dbHelper;
    private Context context;
    private SyncCallback listener;
    private CycleTracker session;
    /**
     * Direction of the run: 0 fetches, and any other value pushes.
     */
    private int syncType;
    @Inject
    DataRepository api;

    /**
     * Creates a new DatabaseFacade on every call and binds the shared CycleTracker for this
     * context; start depends on these fields being set.
     */
    public void initialize(Context context, String userId, int type, SyncCallback listener) {
        this.userId = userId;
        this.syncType = type;
        this.context = context;
        this.listener = listener;
        this.session = CycleTracker.getInstance(context);
        this.dbHelper = new DatabaseFacade();
    }

    /**
     * Without a context or a network connection it returns silently, so no listener callback
     * fires.
     */
    public void start() {
        if (context == null)
            return;

        if (!CycleAppUtils.isNetworkAvailable(context))
            return;

        if (syncType == 0) {
            fetchNotes();
        } else {
            pushNotes();
        }
    }

    private void fetchNotes() {
        // The stamp sent here is the "TemperatureTS" value that the last successful saveResponse
        // stored from the server's updatedAt.
        long tsRetrieved = dbHelper.getTimeStamp(userId, "TemperatureTS", context);
        api.deletePill(tsRetrieved)
                .enqueue(new Callback<NoteResponse>() {
                    @Override
                    public void onResponse(Call<NoteResponse> call, Response<NoteResponse> response) {
                        // Only a 2xx code with a non-null body reaches saveResponse; everything
                        // else, including transport errors, goes to notifyFailure.
                        if (response.isSuccessful() && response.body() != null) {
                            onSyncSuccess(response.body());
                        } else {
                            notifyFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<NoteResponse> call, Throwable t) {
                        notifyFailure();
                    }
                });
    }

    private void pushNotes() {
        TempRequest request = buildRequest();
        // A null request, meaning nothing to send or a failed local read, ends the run with no
        // call and no callback.
        if (request == null)
            return;

        api.saveTemp(request)
                .enqueue(new Callback<NoteResponse>() {
                    @Override
                    public void onResponse(Call<NoteResponse> call, Response<NoteResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            onSyncSuccess(response.body());
                        } else {
                            notifyFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<NoteResponse> call, Throwable t) {
                        notifyFailure();
                    }
                });
    }

    /**
     * Reads the "Added" and "Deleted" temperature rows and merges them into a single TempRequest
     * carrying "TemperatureTS"; it yields null only when both lists are empty or an exception
     * occurs.
     */
    private TempRequest buildRequest() {
        try {
            List<NoteInfo> entries = new ArrayList<>();

            List<UserProfileData> entriesLocal = dbHelper.getAllTempDataFromDatabase(context, userId, "Added");
            List<UserProfileData> temp = dbHelper.getAllTempDataFromDatabase(context, userId, "Deleted");

            if (entriesLocal.size() > 0) {

                boolean ifPushDeleteTemp = true;

                for (int i = 0; i < entriesLocal.size(); i++) {
                    // An entry is sent only when its status is neither "Synced" nor empty, the two
                    // values saveResponse writes, and it keeps its own status and data.
                    if (!(entriesLocal.get(i).getTemperatureSyncStatus().equals("Synced") || entriesLocal.get(i).getTemperatureSyncStatus().equals("")))
                    {
                        entries.add(new NoteInfo(entriesLocal.get(i).getDate(), entriesLocal.get(i).getTemperatureSyncStatus(), entriesLocal.get(i).getTemperatureData()));
                    }
                    // Deleted entries are appended only once, during the first pass
                    if (ifPushDeleteTemp) {
                        // Example: added rows A synced and B pending with deleted rows D1 and D2
                        // give D1, D2, B, since the deletions are appended during the first
                        // iteration whatever A's status.
                        if (temp.size() > 0) {
                            for (int j = 0; j < temp.size(); j++) {
                                entries.add(new NoteInfo(temp.get(j).getDate(), "Deleted", ""));
                            }
                        }
                        ifPushDeleteTemp = false;
                    }
                }
                // Any non-empty added list produces a request, and its entries may be empty if all
                // rows were synced and nothing was deleted.
                return new TempRequest(entries, dbHelper.getTimeStamp(userId, "TemperatureTS", context));
            } else if (temp.size() > 0)
            {
                // When there are no added rows, each deleted row becomes a "Deleted" entry with an
                // empty note.
                for (int i = 0; i < temp.size(); i++) {
                    entries.add(new NoteInfo(temp.get(i).getDate(), "Deleted", ""));
                }
                return new TempRequest(entries, dbHelper.getTimeStamp(userId, "TemperatureTS", context));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the reply's token to the stored email used as the row key, then applies each
     * returned date to the local table.
     */
    private void saveResponse(NoteResponse response) {
        try {
            long lastModifiedTSServer = response.getUpdatedAt();

            String emailID = response.getAuthToken();
            List<NoteInfo> notesArray = response.getDates();
            String emailToUse = dbHelper.getEmailByToken(context, emailID);

            for (int j = 0; j < notesArray.size(); j++) {
                NoteInfo note = notesArray.get(j);
                String dateFetched = note.getDate();
                String tempFetched = note.getNote();
                String tempSyncStatus = note.getStatus();

                ContentValues values = new ContentValues();
                values.put("userEmailID", emailToUse);
                values.put("date", dateFetched);

                if (tempSyncStatus.equals("Deleted")) {

                    // The row is deleted outright only if hasNoData finds nothing else stored for
                    // that date; otherwise just the temperature columns are emptied.
                    if (session.hasNoData(context, dateFetched, dbHelper, emailToUse)) {
                        dbHelper.deleteNote(context, emailToUse, dateFetched);
                    } else {
                        values.put("tempData", "");
                        values.put("tempServerID", "");
                        values.put("tempSyncStatus", "");
                        dbHelper.saveNote(context, emailToUse, dateFetched, values);
                    }

                } else {
                    values.put("tempData", tempFetched);
                    values.put("tempServerID", "");
                    // A "Synced" status keeps this row out of the next push.
                    values.put("tempSyncStatus", "Synced");
                    dbHelper.saveNote(context, emailToUse, dateFetched, values);
                }
            }
            // These stamps are saved only after every date is applied, so an exception in the loop
            // keeps the old "TemperatureTS" for the next fetch.
            dbHelper.saveTimeStamp(context, emailToUse, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            dbHelper.saveTimeStamp(context, emailToUse, "TemperatureTS", lastModifiedTSServer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a fetch with a profile present, the profile session is refreshed instead of notifying the
     * listener; otherwise onComplete is called. Because saveResponse catches its own errors, this
     * still runs after a failed write.
     */
    private void onSyncSuccess(NoteResponse response) {
        saveResponse(response);
        if (syncType == 0 && session.getProfile() != null) {
            session.getProfile().refreshSession();
        } else if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * The "Temperature" tag identifies which sync failed.
     */
    private void notifyFailure() {
        if (listener != null) {
            listener.onError("Temperature");
        }
    }
}
