/*
 * Sends one analytics report describing the app version, device, language, country, location and
 * time zone, then informs a completion callback. init stores the context and the shared
 * CycleTracker. sendAnalytics builds the request through buildAnalyticsRequest and queues it. Once
 * the network check passes, every outcome ends in notifyListener: success, error response,
 * failure, or a request that could not be built. With no context or no network it returns before
 * any callback runs.
 */
package app.analytics;

import javax.inject.Inject;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.analytics2.AnalyticInfo;
import app.analytics2.AnalyticRequest;
import app.callbacks.SimpleCallback;
import app.network2.DataRepository;
import app.util.AppLogger;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.general.CycleTracker;

import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyticsPresenter extends BasePresenter {

    @Inject
    public AnalyticsPresenter() {
    }

    /**
     * Field-injected network access, also set directly by AnalyticsPresenterInjector.
     */
    @Inject
    DataRepository apiService;

    private Context   context;
    /**
     * Shared CycleTracker for this context; it supplies the user location and the completion
     * callback.
     */
    private CycleTracker prefs;

    public void init(Context context) {
        this.prefs   = CycleTracker.getInstance(context);
        this.context = context;
    }

    public void sendAnalytics() {

        // These early returns skip notifyListener, unlike the later paths.
        if (context == null) {
            return;
        }

        if (!CycleAppUtils.isNetworkAvailable(context)) {
            return;
        }

        AnalyticRequest request = buildAnalyticsRequest();
        if (request == null) {
            notifyListener();
            return;
        }
        apiService.sendAnalytics(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Neither the status nor the body is read; any answer counts as
                        // completion.
                        notifyListener();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        notifyListener();
                    }
                });
    }

    // ── Build analytics request ────────────────────────────────────────────
    private AnalyticRequest buildAnalyticsRequest() {

        // ANDROID_ID can be null or empty. The next check swaps in "NO_ID", so the device field is
        // always "Android_" plus some value.
        String device_id = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );

        if (TextUtils.isEmpty(device_id)) {
            device_id = "NO_ID";
        }

        try {
            TimeZone tz = TimeZone.getDefault();
            // The arguments are positional and must follow AnalyticInfo's parameter order; two of
            // them are sent as empty strings. The version name comes from PackageManager, whose
            // lookup can throw.
            AnalyticInfo analyticInfo = new AnalyticInfo(
                    "",
                    "" + CycleAppUtils.getAppVersionCode(context),
                    "Android_" + context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionName,
                    CycleAppUtils.getDeviceModel(),
                    "Android_" + Integer.valueOf(Build.VERSION.SDK_INT).toString(),
                    CycleAppUtils.getLanguageName(context),
                    Locale.getDefault().getDisplayCountry(),
                    "Android_" + device_id,
                    "", prefs.getUserLocation(), tz.getID()
            );

           return new AnalyticRequest(analyticInfo);

        } catch (PackageManager.NameNotFoundException e) {
            // Only a failed package lookup ends the build; the null result makes sendAnalytics
            // notify the listener without sending.
            AppLogger.logError("Error getAnalyticRequest", e.getMessage());
            return null;
        }
    }

    // ── Notify listener ────────────────────────────────────────────────────
    private void notifyListener() {
        // The completion callback is read from CycleTracker's getUserSettings; a null there means
        // nothing is called.
        SimpleCallback caller = prefs.getUserSettings();
        if (caller != null) {
            caller.onComplete();
        }
    }
}
