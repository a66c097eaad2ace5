/*
 * Keeps the user's app settings in step with the server in one of two directions. syncMode 0
 * fetches remote settings and applies them to local preferences; any other value pushes local
 * preferences to the server. With syncPending set, the first request's success triggers the
 * opposite one, and clearing the flag stops the chain after one round. After each successful
 * request, the LastSyncTS and SettingsTS timestamps are written through DatabaseFacade. Failures
 * and error responses are ignored.
 */
package app.analytics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import analytics.AnalyticsEvents;
import analytics.ClevertapPushMigration;
import app.database.DatabaseFacade;
import app.model.UserSettingRequest;
import app.model.UserAppSetting;
import app.network2.DataRepository;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.data.remote.model.usersettings.UserSettingResponse;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import prefs.PreferenceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import javax.inject.Inject;

public class UserSettingPresenter extends BasePresenter {

    @Inject
    public UserSettingPresenter() {
    }

    /**
     * One repository serves both the fetch and the push requests.
     */
    @Inject

    DataRepository apiService;
    private Context context;
    private String emailId;
    /**
     * Shared CycleTracker: the source of local values for a push and the target of remote values
     * on a fetch.
     */
    private CycleTracker prefs;
    private DatabaseFacade database;

    // 0 = fetch/get, any other value = save/push
    private int syncMode;

    /**
     * Set by init and cleared once the follow-up request has been queued.
     */
    private boolean syncPending;

    public void init(Context context, String emailId, int syncMode, boolean syncPending) {
        this.prefs = CycleTracker.getInstance(context);
        this.database = new DatabaseFacade();
        this.syncMode = syncMode;
        this.context = context;
        this.emailId = emailId;
        this.syncPending = syncPending;
    }

    /**
     * Returns silently without a context or network, whichever mode is set.
     */
    public void sync() {
        if (context == null) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            return;
        }
        if (syncMode == 0) {
            fetchUserSettings();
        } else {
            pushUserSettings();
        }
    }

    private void fetchUserSettings() {
        // The successful body is cast to UserSettingResponse.
        apiService.fetchNotes()
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        UserSettingResponse notesResponse = (UserSettingResponse) response.body();
                        saveFetchedSettings(notesResponse);
                        // The flag is cleared after pushUserSettings only queues its request, so
                        // the push callback later sees false and does not fetch again.
                        if (syncPending) {
                            pushUserSettings();
                            syncPending = false;
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }
                });
    }

    // ── Build settings request ─────────────────────────────────────────────
    private UserSettingRequest buildSettingsRequest() {

        // Conception is sent as 1 only when userMode is 1, otherwise as 0; e.g. userMode 2 sends
        // conception "0" and mode "2".
        int userMode = prefs.getUserMode();
        int conceptionMode = (userMode == 1) ? userMode : 0;

        // Numbers are sent as strings, in UserAppSetting's positional order. The Fcm_Token
        // preference defaults to empty.
        UserAppSetting localSettings = new UserAppSetting(
                Integer.valueOf(prefs.getUserCycleLength()).toString(),
                Integer.valueOf(conceptionMode).toString(),
                Integer.valueOf(userMode).toString(),
                prefs.getNickName(),
                Integer.valueOf(prefs.getBirthYear()).toString(),
                Integer.valueOf(
                        prefs.getLocationEnabled()).toString(),
                PreferenceUtils.getString(context, "Fcm_Token", ""),
                prefs.getUserLocation(),
                prefs.getAccountState()
        );

        return new UserSettingRequest(localSettings);
    }

    // ── Push user settings ─────────────────────────────────────────────────
    private void pushUserSettings() {

        UserSettingRequest request = buildSettingsRequest();

        apiService.saveUserSettings(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        UserSettingResponse settingsResponse = (UserSettingResponse) response.body();
                        saveSettingsTimestamps(settingsResponse);
                        if (syncPending) {
                            // Before the follow-up fetch, SettingsTS is set to
                            // CycleAppUtils.epoch1971Seconds().
                            database.saveTimeStamp(context, emailId, "SettingsTS", CycleAppUtils.epoch1971Seconds());
                            fetchUserSettings();
                            syncPending = false;
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }
                });
    }

    // ── Apply settings received from server ────────────────────────────────
    private void applyUserSettings(UserAppSetting remoteSettings) {
        // Every parse runs before the first write, so a bad or null number is caught below and
        // leaves local settings untouched.
        try {
            int userCycleLength = Integer.parseInt(remoteSettings.getUserCycleLength());
            int userConception = Integer.parseInt(remoteSettings.getConceptionMode());
            int userMode = Integer.parseInt(remoteSettings.getUserMode());

            // Uses the conception flag only when it is 1 and userMode is -1; otherwise userMode
            // itself. E.g. (1, -1) gives 1, (1, 2) gives 2, (0, -1) gives -1.
            int conceptionMode = (userConception == 1 && userMode == -1)
                    ? userConception
                    : userMode;

            String nickName = remoteSettings.getNickName();
            int birthYear = Integer.parseInt(remoteSettings.getBirthYear());
            int serverLocation = Integer.parseInt(remoteSettings.isLocationEnabled());
            int serverAccountState = remoteSettings.getAccountState();

            // check runtime permission
            boolean hasPermission = HelpManager.getInstance(context)
                    .hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

            // compute location enabled
            int locationEnabled = hasPermission
                    ? (serverLocation != -1 ? 1 : serverLocation)
                    : 0;

            // track account state change before overwriting
            boolean accountChanged = prefs.getAccountState() != serverAccountState;
            prefs.setAccountState(serverAccountState);

            // lastUpdateDate is always passed as an empty string.
            String lastUpdateDate = "";
            // locationEnabled is 0 without fine-location permission; with permission, a server
            // value of -1 stays -1 and any other value becomes 1.
            prefs.saveProfile(context, true, emailId, conceptionMode,
                    nickName, birthYear, lastUpdateDate, locationEnabled);
            // Each group is set on prefs and then saved for emailId: profile fields first, then
            // cycle settings.
            prefs.saveUserProfileFields(context, emailId);

            prefs.setUserCycleLength(userCycleLength);
            prefs.saveCycleSettings(context, emailId);

            // An analytics error is caught here, so it cannot skip the account-state step below.
            try {
                AnalyticsEvents.setUserMode(context, conceptionMode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // account state changed
            if (accountChanged) {
                // The context must be an Activity when the account state changes; otherwise the
                // cast throws and the outer catch prints it.
                ClevertapPushMigration.clearLegacyState((Activity) context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ── Save fetched settings to DB ────────────────────────────────────────
    private void saveFetchedSettings(UserSettingResponse response) {
        try {
            long updatedAt = response.getUpdatedAt();
            UserAppSetting settings = response.getSettings();

            // A response without settings still updates both timestamps below.
            if (settings != null) {
                applyUserSettings(settings);
            }

            // LastSyncTS records today's epoch seconds, while SettingsTS takes the server's
            // updatedAt.
            database.saveTimeStamp(context, emailId, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            database.saveTimeStamp(context, emailId, "SettingsTS", updatedAt);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same two timestamps as saveFetchedSettings without applying settings; it is used
     * after a successful push.
     */
    private void saveSettingsTimestamps(UserSettingResponse response) {
        try {
            long updatedAt = response.getUpdatedAt();

            database.saveTimeStamp(context, emailId, "LastSyncTS", CycleAppUtils.todayEpochSeconds());
            database.saveTimeStamp(context, emailId, "SettingsTS", updatedAt);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
