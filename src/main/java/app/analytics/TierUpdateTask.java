/*
 * Refreshes the user's subscription tier from the server and stores it for one account. setup must
 * run first: it supplies the activity, the email that keys the stored record, the CycleTracker
 * session and the listener. start then enqueues the request. A successful body goes to
 * updateTierData, which compares the stored active plan with the new one, writes the serialized
 * response with a message flag, reports success and then records any downgrade. An error response
 * or transport failure reports onTierUpdateFailure.
 */
package app.analytics;

import android.app.Activity;
import android.content.ContentValues;

import app.network2.DataRepository;
import analytics.AnalyticsEvents;
import analytics.ClevertapPushMigration;
import app.util.AppLogger;
import in.ralnolin.lovecyclesfree.data.remote.model.tier.TierResponse;
import in.ralnolin.lovecyclesfree.enums.TierEnum;
import in.ralnolin.lovecyclesfree.enums.TierMessageEnum;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.UserTier;
import app.database.DatabaseFacade;
import app.tier.TierDetail;

import com.google.gson.Gson;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TierUpdateTask extends BasePresenter {

    @Inject
    DataRepository apiService;

    @Inject
    Gson gson;

    @Inject
    public TierUpdateTask() {
    }

    /**
     * May be null; every callback site checks it first.
     */
    private TierUpdateListener listener;

    private Activity activity;

    private CycleTracker session;

    private String email;

    private void fetchTier() {
        apiService.fetchSymptoms().enqueue(new Callback<TierResponse>() {
            @Override
            public void onResponse(Call<TierResponse> call, Response<TierResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    updateTierData(response.body());
                } else {
                    if (listener != null)
                        listener.onTierUpdateFailure();
                }
            }

            @Override
            public void onFailure(Call<TierResponse> call, Throwable t) {
                if (listener != null)
                    listener.onTierUpdateFailure();
            }
        });
    }

    private void handleDowngrade(boolean onTierDowngraded) {
        // Does nothing unless a downgrade was detected and the session has a profile. Otherwise it
        // marks the profile and sends a Tier Updated event with Change set to Downgraded.
        if (onTierDowngraded) {
            if (session.getProfile() != null) {
                session.getProfile().setTierDowngraded(true);
                HashMap<String, String> tierJsonProperties = new HashMap<>();
                tierJsonProperties.put("Change", "Downgraded");
                AnalyticsEvents.sendEventWithParams(this.activity, "Tier Updated", tierJsonProperties);
            }
        }
    }

    private void updateTierData(TierResponse response) {
        // Set once the listener has been told of success, so a later exception is not also
        // reported as a failure.
        boolean successReported = false;
        try {
            boolean onTierDowngraded = false;
            // A value of -1 is stored as showTierMessage when no downgrade message is due.
            int tierMsgType = -1;
            TierDetail newTierDetail = response.getActivePlan();
            DatabaseFacade databaseFacade = new DatabaseFacade();
            UserTier userTier = databaseFacade.getUserTier(this.activity, this.email);
            // With no stored tier, no stored response or no stored plan, the update counts as no
            // downgrade.
            if (userTier != null) {
                TierResponse oldTierResponse = userTier.getTierResponse();
                if (oldTierResponse != null) {
                    TierDetail oldTierDetail = oldTierResponse.getActivePlan();
                    if (oldTierDetail != null) {
                        // Only a move from a plan not named BASIC to one named BASIC sets the
                        // flag. BASIC to BASIC, or any move to a non-BASIC plan, does not.
                        if ((!oldTierDetail.getName().equals(TierEnum.BASIC.getName())) && newTierDetail != null && newTierDetail.getName().equals(TierEnum.BASIC.getName())) {
                            onTierDowngraded = true;
                            tierMsgType = TierMessageEnum.SHOW_TIER_DOWNGRADE_MSG.getTierMsgIndex();
                        }
                    }
                }
            }
            // Runs before the record write; if it throws, the catch skips the write and the
            // downgrade event and reports failure to the listener.
            ClevertapPushMigration.clearLegacyState(this.activity);
            ContentValues tierObject = new ContentValues();
            tierObject.put("tierEmailId", this.email);
            // The whole response is stored as JSON, along with its last-updated time.
            tierObject.put("tierJson", gson.toJson(response));
            tierObject.put("tierLastUpdateAt", response.getLastUpdatedAt());
            tierObject.put("showTierMessage", tierMsgType);
            new DatabaseFacade().updateSecondaryRecord(this.activity, this.email, tierObject);
            successReported = true;
            if (listener != null)
                listener.onTierUpdateSuccess();
            // Runs after the success callback, so an exception raised here is only logged.
            handleDowngrade(onTierDowngraded);
        } catch (Exception e) {
            // Any exception is logged; onTierUpdateFailure is called unless success was already
            // reported.
            AppLogger.logError("error updateTierData", e.getMessage());
            if (!successReported && listener != null)
                listener.onTierUpdateFailure();
        }
    }

    /**
     * Must precede start; CycleTracker.getInstance supplies the session that handleDowngrade
     * reads.
     */
    public void setup(Activity activity, String email, TierUpdateListener listener) {
        this.activity = activity;
        this.session = CycleTracker.getInstance(activity);
        this.email = email;
        this.listener = listener;
    }

    public void start() {
        this.fetchTier();
    }

    /**
     * At most one of these is called per start, and only when a listener was set.
     */
    public interface TierUpdateListener {
        void onTierUpdateSuccess();

        void onTierUpdateFailure();
    }


}
