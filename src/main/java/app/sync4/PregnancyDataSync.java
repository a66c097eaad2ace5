/*
 * Syncs pregnancy records for one account. syncType 0 downloads them for the email, and any other
 * value uploads every locally stored pregnancy. A successful response updates the local database
 * and a timestamp, refreshes the cached profile, and is then passed to presenter.onSyncResult.
 * Errors go to presenter.onSyncError. init must run before execute, and apiService and errorMapper
 * must be injected.
 */
package app.sync4;

import javax.inject.Inject;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import prefs.PreferenceUtils;

import pregnancy.PregnancyTrackerInfo;
import pregnancy.PregnancyTrackerRequest;

import callbacks.MayaStatusCallback;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyDataResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PregnancyDataSync extends BasePresenter {
    @Inject
    public PregnancyDataSync() {
    }

    private Context context;
    private MayaStatusCallback presenter;
    private String email;
    /**
     * 0 selects fetchPregnancyData; any other value selects syncPregnancyData.
     */
    private int syncType;
    @Inject
    DataRepository apiService;
    @Inject
    ErrorMapper errorMapper;
    @Inject
    PregnancySyncServices services;

    /**
     * The presenter may be null, in which case the error is dropped.
     */
    void showError(MayaStatus mayaStatus) {
        if (presenter != null) {
            presenter.onSyncError(mayaStatus);
        }
    }

    /**
     * Stores the data before notifying the presenter. The cast inside savePregnancyData requires a
     * PregnancyDataResponse.
     */
    public void onSyncSuccess(IDataModel object) {
        savePregnancyData(object);
        if (presenter != null) {
            presenter.onSyncResult(object);
        }
    }

    private void fetchPregnancyData() {
        apiService.fetchPregnancy(email).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Unsuccessful or empty responses and failures are reported to the presenter as
                // errors.
                if (response.isSuccessful() && response.body() != null) {
                    onSyncSuccess((IDataModel) response.body());
                } else {
                    showError(errorMapper.fromErrorBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showError(errorMapper.fromStatusType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }

    /**
     * Builds the request synchronously on the calling thread, then sends it asynchronously.
     */
    private void syncPregnancyData() {
        PregnancyTrackerRequest pregnancyTrackerRequest = buildPregnancyList();
        apiService.savePregnancyTracker(pregnancyTrackerRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful() && response.body() != null) {
                    onSyncSuccess((IDataModel) response.body());
                } else {
                    showError(errorMapper.fromErrorBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                showError(errorMapper.fromStatusType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }

    /**
     * Reads the stored list for the account saved under the "ActiveAccount" preference, not for
     * the email passed to init. Null entries are skipped, and an empty pregnancy id is sent as
     * null.
     */
    private PregnancyTrackerRequest buildPregnancyList() {
        ArrayList<PregnancyTrackerInfo> pregTrackerList = new ArrayList<>();
        List pregDataList = new DatabaseFacade().getPregnancies(context, PreferenceUtils.getString(context, "ActiveAccount", ""));
        for (int i = 0; i < pregDataList.size(); i++) {
            PregnancyData pregData = (PregnancyData) pregDataList.get(i);
            if (pregData != null) {
                pregTrackerList.add(new PregnancyTrackerInfo(
                        TextUtils.isEmpty(pregData.getPregnancyId()) ? null : pregData.getPregnancyId(),
                        pregData.getDueDate(),
                        pregData.getPregEndDate(),
                        pregData.getLmp(),
                        pregData.getIsDueDateEntered(),
                        pregData.getPregStatus(),
                        pregData.getPregSyncStatus()));
            }
        }
        return new PregnancyTrackerRequest(pregTrackerList);
    }

    /**
     * Example: if the server returns two records and one has sync status "deleted" in any letter
     * case, that record is deleted locally and the other is saved with status "Synced". The
     * profile is refreshed even when the response is null.
     */
    private void savePregnancyData(IDataModel object) {
        PregnancyDataResponse pregnancyDataResponse = (PregnancyDataResponse) object;
        if (pregnancyDataResponse != null) {
            DatabaseFacade db = new DatabaseFacade();
            for (int i = 0; i < pregnancyDataResponse.getPregnancyDataList().size(); i++) {
                PregnancyData pData = (PregnancyData) pregnancyDataResponse.getPregnancyDataList().get(i);
                if (pData != null) {
                    ContentValues mappedValues = new ContentValues();
                    mappedValues.put("emailId", this.email);
                    mappedValues.put("PregnancyId", pData.getPregnancyId());
                    mappedValues.put("PregnancyLMP", pData.getLmp());
                    mappedValues.put("PregnancyDueDate", pData.getDueDate());
                    mappedValues.put("PregnancyEndDate", pData.getPregEndDate());
                    mappedValues.put("IsUserDueDateEntered", pData.getIsDueDateEntered());
                    mappedValues.put("PregnancyStatus", Integer.valueOf(pData.getPregStatus()));
                    mappedValues.put("PregnancySyncStatus", "Synced");
                    // Only a non-null status equal to "Deleted", ignoring case, removes the row;
                    // the values built above are then not used.
                    if (pData.getPregSyncStatus() != null && pData.getPregSyncStatus().equalsIgnoreCase("Deleted")) {
                        db.deletePregnancy(this.context, this.email, pData.getPregnancyId());
                    } else {
                        db.savePregnancy(this.context, this.email, pData.getPregnancyId(), mappedValues);
                    }
                }
            }
            ContentValues mappedValues = new ContentValues();
            mappedValues.put("emailId", this.email);
            mappedValues.put("TimeStampType", "PregnancyDataTS");
            // Records the server's data timestamp as "PregnancyDataTS".
            mappedValues.put("TimeStamp", Long.valueOf(pregnancyDataResponse.getPregnancyDataTs()));
            new DatabaseFacade().saveTimeStamp(context, this.email, "PregnancyDataTS", mappedValues);
        }
        if (CycleTracker.getInstance(this.context).getProfile() != null) {
            CycleTracker.getInstance(this.context).getProfile().refreshData();
        }
    }

    public void init(Context context, int syncType, String email, MayaStatusCallback presenter) {
        this.context = context;
        this.syncType = syncType;
        this.presenter = presenter;
        this.email = email;
    }

    /**
     * Without a context or network, returns silently and the presenter is not called.
     */
    public void execute() {
        if (context == null) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            return;
        }
        if (syncType == 0) {
            fetchPregnancyData();
        } else {
            syncPregnancyData();
        }
    }
}
