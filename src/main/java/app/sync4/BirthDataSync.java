/*
 * Syncs birth notes for one account in one of two directions chosen by syncType: 0 fetches from
 * the server, and any other value uploads locally stored birth notes. Both paths end in
 * onSyncSuccess or showError. onSyncSuccess writes the BirthNotesList to the local database, one
 * row per pregnancy plus a timestamp, and then notifies the presenter. init must be called before
 * execute. gson, errorMapper and apiService come from injection or BirthDataSyncInjector.
 */
package app.sync4;

import javax.inject.Inject;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import pregnancy.BirthDetailRequest;

import callbacks.DataModelCallback;

import android.content.ContentValues;
import android.content.Context;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthNotesList;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthTracker;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BirthDataSync extends BasePresenter {
    @Inject
    public BirthDataSync() {
    }


    private Context context;
    /**
     * May be null; every callback path checks it before notifying.
     */
    private DataModelCallback presenter;
    /**
     * 0 selects fetchBirthData; any other value selects syncBirthNotes.
     */
    private int syncType;
    private String email;
    @Inject
    com.google.gson.Gson gson;
    @Inject
    ErrorMapper errorMapper;
    @Inject
    DataRepository apiService;

    /**
     * Flattens every stored tracker's JSON array into one "birth_notes" array and lets Gson map it
     * to the request type. Example: trackers holding 2 and 1 entries give an array of 3. If the
     * database returns null, or a JSONException occurs before the put, the JSON sent to Gson is
     * just "{}".
     */
    private BirthDetailRequest buildBirthNotesRequest() {
        JSONObject jsonObject = new JSONObject();
        JSONArray birthDetailList = new JSONArray();
        try {
            DatabaseFacade db = new DatabaseFacade();
            List birthTrackerList = db.getBirthTrackers(context, email);
            if (birthTrackerList != null) {
                for (int i = 0; i < birthTrackerList.size(); i++) {
                    in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthTracker birthTracker = (in.ralnolin.lovecyclesfree.model.pregnancytracker.BirthTracker) birthTrackerList.get(i);
                    if (birthTracker != null) {
                        // Each tracker stores its birth details as a JSON array string.
                        JSONArray jsonArray = new JSONArray(birthTracker.getBirthJSONString());
                        for (int j = 0; j < jsonArray.length(); j++) {
                            birthDetailList.put(jsonArray.getJSONObject(j));
                        }
                    }
                }
                jsonObject.put("birth_notes", birthDetailList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gson.fromJson(jsonObject.toString(), BirthDetailRequest.class);
    }

    /**
     * Results arrive in the callbacks after execute has returned.
     */
    private void fetchBirthData() {
        apiService.fetchDashboard().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Unsuccessful or empty responses and network failures are reported to the
                // presenter as errors.
                if (response.isSuccessful() && response.body() != null) {
                    onSyncSuccess((IDataModel) response.body());
                } else {
                    showError(errorMapper.fromErrorBody(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure is reported as a server error status.
                showError(errorMapper.fromStatusType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }

    private void syncBirthNotes() {
        BirthDetailRequest birthDetailRequest = buildBirthNotesRequest();
        // Skips the upload when no request object was built.
        if (birthDetailRequest == null) {
            return;
        }
        apiService.saveBirthDetails(birthDetailRequest).enqueue(new Callback() {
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
     * Rebuilds each tracker's details as a JSON array marked "Synced" and stores it as one row
     * keyed by email and pregnancy id. It then stores the response's update time as the
     * "BirthDataTS" timestamp. Any exception, including a failed cast, is printed and stops
     * processing: trackers already written stay saved and the timestamp is not written.
     */
    private void saveBirthData(IDataModel object) {
        try {
            if (object != null) {
                BirthNotesList birthNotesList = (BirthNotesList) object;
                ArrayList<BirthTracker> birthTrackerList = birthNotesList.getBirthTrackerList();
                for (BirthTracker birthTracker : birthTrackerList) {
                    String pregId = birthTracker.getPregnancyTrackerId();
                    List birthDetailList = birthTracker.getBirthDetailList();
                    JSONArray birthJsonArray = new JSONArray();
                    for (BirthDetail birthDetail : (List<BirthDetail>) birthDetailList) {
                        JSONObject birthJsonObject = new JSONObject();
                        birthJsonObject.accumulate("id", birthDetail.getId());
                        birthJsonObject.accumulate("pregnancy_tracker_id", pregId);
                        birthJsonObject.accumulate("baby_name", birthDetail.getBabyName());
                        birthJsonObject.accumulate("birth_date", birthDetail.getBirthDateString());
                        birthJsonObject.accumulate("birth_type", birthDetail.getBirthType());
                        birthJsonObject.accumulate("baby_gender", birthDetail.getBabyGender());
                        birthJsonObject.accumulate("baby_weight", birthDetail.getBabyWeight());
                        birthJsonObject.accumulate("weight_unit", birthDetail.getWeightUnit());
                        birthJsonObject.accumulate("baby_length", birthDetail.getBabyLength());
                        birthJsonObject.accumulate("length_unit", birthDetail.getLengthUnit());
                        birthJsonObject.accumulate("baby_blood_group", birthDetail.getBabyBloodGroup());
                        birthJsonObject.accumulate("notes", birthDetail.getBabyNotes());
                        // Details received from the server are stored as already synced.
                        birthJsonObject.accumulate("sync_status", "Synced");
                        birthJsonArray.put(birthJsonObject);
                    }
                    ContentValues mappedValues = new ContentValues();
                    mappedValues.put("BirthDetailsEmailId", this.email);
                    mappedValues.put("PregnancyId", pregId);
                    mappedValues.put("BirthDetailsJson", birthJsonArray.toString());
                    mappedValues.put("BirthSyncStatus", "Synced");
                    new DatabaseFacade().saveBirthDetails(context, this.email, pregId, mappedValues);
                }
                ContentValues mappedValues = new ContentValues();
                mappedValues.put("emailId", this.email);
                mappedValues.put("TimeStampType", "BirthDataTS");
                mappedValues.put("TimeStamp", Long.valueOf(birthNotesList.getBirthDataUpdatedAt()));
                new DatabaseFacade().saveTimeStamp(context, this.email, "BirthDataTS", mappedValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context, int syncType, String email, DataModelCallback presenter) {
        this.context = context;
        this.email = email;
        this.syncType = syncType;
        this.presenter = presenter;
    }

    /**
     * Without a context, returns with no presenter callback. Without network, the presenter gets
     * the same complete-then-error sequence as showError, with NETWORK_ERROR.
     */
    public void execute() {
        if (context == null) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            if (presenter != null) {
                presenter.onRequestComplete();
                presenter.onError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            }
            return;
        }
        if (syncType == 0) {
            fetchBirthData();
        } else {
            syncBirthNotes();
        }
    }

    /**
     * Signals completion before the error, the same order used on success.
     */
    void showError(MayaStatus mayaStatus) {
        if (presenter != null) {
            presenter.onRequestComplete();
            presenter.onError(mayaStatus);
        }
    }

    /**
     * Data is saved before the presenter is told, so a listener that reads the database sees the
     * new rows. The cast means both request paths must return a BirthNotesList.
     */
    public void onSyncSuccess(IDataModel object) {
        saveBirthData(object);
        if (presenter != null) {
            presenter.onRequestComplete();
            presenter.onBirthNotesReceived((BirthNotesList) object);
        }
    }
}
