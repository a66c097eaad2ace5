/*
 * Holds a Dynamic Links API handle and an analytics logger for its base class. The public
 * constructor builds the handle from the app's application context and passes it to the private
 * constructor.
 */
package app.dynamiclinks;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import app.analytics.AnalyticsLogger;
import app.core.CoreApp;
import app.links.DynamicLinkLoggerBase;

public final class DynamicLinkEventLogger extends DynamicLinkLoggerBase {
    private final GoogleApi<Api.ApiOptions.NoOptions> api;
    private final AnalyticsLogger analytics;

    public DynamicLinkEventLogger(CoreApp firebaseApp, AnalyticsLogger analytics) {
        this(new DynamicLinks(firebaseApp.getApplicationContext()), analytics);
    }

    private DynamicLinkEventLogger(GoogleApi<Api.ApiOptions.NoOptions> api, AnalyticsLogger analytics) {
        this.api = api;
        this.analytics = analytics;
        // A null analytics logger is still accepted. It only logs a warning under the "FDL" tag
        // and does not throw.
        if (analytics == null) {
            Log.w("FDL", "FDL logging failed. Add a dependency for Firebase Analytics to your app to enable logging of Dynamic Link events.");
        }
    }
}
