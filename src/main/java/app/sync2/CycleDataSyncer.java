/*
 * Synchronizes cycle records between LocalDatabase and the server using Retrofit calls. init or
 * initWithRetry must set the context, account and sync type before start. start then either pulls
 * changes since the stored CycleTS timestamp (type 0) or pushes unsynced and deleted local cycles
 * (any other type). Both paths end in applyCycleResponse, which writes the server's dates locally,
 * advances the timestamps, runs the calendar sync and uploads history statistics. The outcome goes
 * to the profile or to the SyncCallback. Analytics are sent after every response or failure.
 */
package app.sync2;

import app.analytics.AnalyticsEventLogger;
import app.analytics.AnalyticsPresenter;
import app.analytics.BasePresenter;
import app.calendar2.ReminderUtils;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import app.network2.DataRepository;
import app.request.cycle.CycleRequest;
import app.sync.SyncCallback;
import app.util.AppLogger;
import app.util.CycleAppUtils;

import android.content.Context;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.data.remote.model.notes.cycle.CycleDateInfo;
import in.ralnolin.lovecyclesfree.data.remote.model.notes.cycle.CycleResponse;
import in.ralnolin.lovecyclesfree.model.ContentItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import javax.inject.Inject;

public class CycleDataSyncer extends BasePresenter {

    @Inject
    public CycleDataSyncer() {
    }
    @Inject
    DataRepository cycleApi;
    /**
     * Initialised with the email resolved from the response's auth token, then asked to upload
     * after each successful save.
     */
    @Inject
    HistoryUploader historyUploader;
    /**
     * Null until init or initWithRetry runs; start returns early while it is null.
     */
    private Context context;
    @Inject
    AnalyticsPresenter analyticsPresenter;
    @Inject
    AnalyticsEventLogger analyticsEventLogger;
    private CycleTracker appSession;
    private String accountName;
    private DatabaseFacade keyValueStore;
    /**
     * 0 selects a pull from the server. Any other value selects a push, which also logs history
     * dates after saving.
     */
    private int syncType;
    private boolean retryOnFailure = false;
    private SyncCallback syncCallback;
    /**
     * Reset to false at the start of each saveCycleData call. Set to true only when every save
     * step finishes; applyCycleResponse reads it to choose success or failure.
     */
    private boolean cycleDataSaved = false;

    private void fetchCycleFromServer() {
        // Sends the last stored server timestamp, so the request is relative to the previous
        // successful sync.
        long cycleTs = keyValueStore.getTimeStamp(accountName, "CycleTS", context);
        Call<CycleResponse> call = cycleApi.fetchCycles(cycleTs);
        call.enqueue(new Callback<CycleResponse>() {
            @Override
            public void onFailure(Call<CycleResponse> call, Throwable t) {
                handleFailure();
            }
            @Override
            public void onResponse(Call<CycleResponse> call, Response<CycleResponse> response) {
                if (response.isSuccessful()) {
                    // Unlike the push path, the body is not null-checked here. A null body makes
                    // saveCycleData throw internally, which leaves cycleDataSaved false, so this
                    // still ends in handleFailure.
                    applyCycleResponse(response.body());
                } else {
                    handleFailure();
                }
            }
        });
    }

    /**
     * Analytics are sent even when the sync fails. The callback receives "HistoryDate".
     */
    private void handleFailure() {
        sendAnalytics();
        if (syncCallback != null) syncCallback.onSyncFailed("HistoryDate");
    }

    /**
     * Data is saved before analytics are sent. A pull notifies the profile instead of the
     * callback; the callback is used only when no profile exists.
     */
    private void applyCycleResponse(CycleResponse response) {
        saveCycleData(response);
        if (!cycleDataSaved) {
            handleFailure();
            return;
        }
        sendAnalytics();
        if (syncType == 0 && appSession.getProfile() != null)
            appSession.getProfile().onCycleSynced();
        else {
            if (syncCallback != null) {
                syncCallback.onSyncSucceeded();
            }
        }
    }

    private void pushLocalCycle() {
        CycleRequest request = buildSyncRequest();
        // Null means there was nothing to push or building the request failed. Analytics are sent
        // only when retryOnFailure is false, and no callback is made in either case.
        if (request == null) {
            if (!retryOnFailure) {
                sendAnalytics();
            }
            return;
        }

        Call<CycleResponse> call = cycleApi.saveCycle(request);
        call.enqueue(new Callback<CycleResponse>() {
            @Override
            public void onFailure(Call<CycleResponse> call, Throwable t) {
                handleFailure();
            }

            @Override
            public void onResponse(Call<CycleResponse> call, Response<CycleResponse> response) {
                // Both an HTTP error and a successful response with no body are treated as
                // failure.
                if (response.isSuccessful() && response.body() != null) {
                    applyCycleResponse(response.body());
                } else {
                    handleFailure();
                }
            }
        });
    }


    private void sendAnalytics() {
        analyticsPresenter.init(context);
        analyticsPresenter.sendAnalytics();
    }

    /**
     * The rows are written under the email that the database maps to the response's auth token,
     * not under accountName.
     */
    private void saveCycleData(CycleResponse response) {
        cycleDataSaved = false;
        try {
            long timeStamp = response.getUpdatedAt();
            String authToken = response.getAuthToken();
            List<CycleDateInfo> dates = response.getDates();
            LocalDatabase localDatabase = new LocalDatabase(context);
            localDatabase.openDatabase();
            String email;
            try {
                email = localDatabase.getEmailByToken(authToken);
                // Per record: "Deleted" removes the cycle by start date; a known start date gets
                // its end date updated; otherwise a new cycle is inserted with both sync markers
                // set to "Synced". A null dates list or a null status throws here.
                for (int j = 0; j < dates.size(); j++) {
                    CycleDateInfo info = dates.get(j);
                    String status = info.getStatus();
                    String sDate = info.getStartDate();
                    String eDate = info.getEndDate();
                    if (status.equals("Deleted")) {
                        localDatabase.deleteCycle(email, sDate);
                    } else if (localDatabase.hasCycleStart(email, sDate)) {
                        localDatabase.updateCycleEndDate(email, sDate, eDate, "Synced");
                    } else {
                        localDatabase.saveCycle(email, sDate, eDate, "Synced", "Synced");
                    }
                }
            } finally {
                // Closes the database even when a row write throws; the exception still reaches
                // the outer catch.
                localDatabase.close();
            }
            appSession.calculatePeriodLength(context, email);
            appSession.saveCycleSettings(context, email);
            keyValueStore.saveTimeStamp(context, email, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            // Timestamps are saved only after all rows are applied. A failure earlier leaves
            // CycleTS unchanged, so the next pull asks for the same changes again.
            keyValueStore.saveTimeStamp(context, email, "CycleTS", timeStamp);
            ReminderUtils.runCalendarSync(context);
            historyUploader.init(this.context, email);
            historyUploader.uploadHistory();
            if (syncType != 0) analyticsEventLogger.logHistoryDates(context);
            cycleDataSaved = true;
        } catch (Exception e) {
            AppLogger.logError("error while update cycle data", e.getMessage());
        }

    }

    /**
     * Returns null when both the added and deleted lists are empty, or when anything throws; for
     * example, an end date string that dateFormat cannot parse throws a ParseException. When every
     * added cycle is already synced and nothing is deleted, the method returns a request with an
     * empty list, not null.
     */
    public CycleRequest buildSyncRequest() {
        try {
            DateFormat dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
            LocalDatabase localDatabase;
            CycleDateInfo dateInfo;

            List<CycleDateInfo> data = new ArrayList<>();
            boolean isFirstIteration = true;
            List<ContentItem> addedCycles;

            localDatabase = new LocalDatabase(context);
            localDatabase.openDatabase();
            addedCycles = localDatabase.getCycles(accountName, true);
            List<ContentItem> deletedCycles = localDatabase.getCycleEntries(accountName);
            localDatabase.close();
            if (!addedCycles.isEmpty()) {

                // Example: with added cycles A (synced) and B (unsynced) and one deleted cycle D,
                // the first pass skips A and appends D, and the second pass appends B, giving [D,
                // B].
                for (int counterE = 0; counterE < addedCycles.size(); counterE++) {

                    // A cycle is sent when either of its two sync markers is not "Synced". The
                    // title holds the start date and the icon URL holds the end date string.
                    if (!addedCycles.get(counterE).getSubtitle().equals("Synced") || !addedCycles.get(counterE).getLinkUrl().equals("Synced")) {
                        String start = addedCycles.get(counterE).getTitle();
                        Date end = dateFormat.parse(addedCycles.get(counterE).getIconUrl());
                        String endDate;
                        // An end date equal to farFutureDate is sent as an empty end date.
                        if (end != null && end.getTime() != CycleAppUtils.farFutureDate().getTime())
                            endDate = dateFormat.format(end);
                        else
                            endDate = "";
                        dateInfo = new CycleDateInfo(start, "Added", endDate, addedCycles.get(counterE).getSortOrder());
                        data.add(dateInfo);
                    }
                    // Deleted cycles are added once, on the first pass
                    if (isFirstIteration) {
                        if (!deletedCycles.isEmpty()) {
                            for (int counter = 0; counter < deletedCycles.size(); counter++) {
                                String start = deletedCycles.get(counter).getTitle();
                                Date end = dateFormat.parse(deletedCycles.get(counter).getIconUrl());
                                String endDate;
                                if (end != null && end.getTime() != CycleAppUtils.farFutureDate().getTime())
                                    endDate = dateFormat.format(end);
                                else
                                    endDate = "";

                                dateInfo = new CycleDateInfo(start, "Deleted", endDate, deletedCycles.get(counter).getSortOrder());
                                data.add(dateInfo);
                            }
                        }
                        isFirstIteration = false;
                    }

                }
                // The stored CycleTS goes with the pushed changes, as the pull path does.
                long lastUpdatedTimeStamp = keyValueStore.getTimeStamp(accountName, "CycleTS", context);
                return new CycleRequest(data, lastUpdatedTimeStamp);
            }
            else if (!deletedCycles.isEmpty()) {
                for (int counter = 0; counter < deletedCycles.size(); counter++) {
                    String start = deletedCycles.get(counter).getTitle();
                    Date end = dateFormat.parse(deletedCycles.get(counter).getIconUrl());
                    String endDate;
                    if (end != null && end.getTime() != CycleAppUtils.farFutureDate().getTime())
                        endDate = dateFormat.format(end);
                    else
                        endDate = "";

                    dateInfo = new CycleDateInfo(start, "Deleted", endDate, deletedCycles.get(counter).getSortOrder());
                    data.add(dateInfo);
                }

                long lastUpdatedTimeStamp = keyValueStore.getTimeStamp(accountName, "CycleTS", context);
                return new CycleRequest(data, lastUpdatedTimeStamp);
            }
        } catch (Exception e) {
            AppLogger.logError("Error", e.getMessage());
        }
        return null;
    }

    /**
     * retryOnFailure is left unchanged here, so a value set by an earlier initWithRetry on the
     * same instance stays in effect.
     */
    public void init(Context ctx, String email, int type) {
        this.context = ctx;
        this.accountName = email;
        this.syncType = type;
        appSession = CycleTracker.getInstance(context);
        keyValueStore = new DatabaseFacade();
    }

    /**
     * A retry of true suppresses sending analytics when there is nothing to push.
     */
    public void initWithRetry(Context appContext, String email, int type, boolean retry) {
        this.context = appContext;
        this.accountName = email;
        this.syncType = type;
        this.retryOnFailure = retry;
        appSession = CycleTracker.getInstance(context);
        keyValueStore = new DatabaseFacade();
    }

    public void setSyncCallback(SyncCallback callback) {
        // Optional: every use checks it for null.
        syncCallback = callback;
    }

    /**
     * With no context or no network, this returns without any callback or analytics.
     */
    public void start() {
        if (context == null) return;
        if (!CycleAppUtils.isNetworkAvailable(context)) return;
        if (syncType == 0) {
            fetchCycleFromServer();
        } else {
            pushLocalCycle();
        }
    }
}
