/*
 * Assigns the logger's package-visible dataRepository field directly, so callers can wire it
 * without field injection.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class GsonPresenterHelperInjector {
    public static void injectApiService(AnalyticsEventLogger analyticsEventLogger,
                                        DataRepository dataRepository) {
        analyticsEventLogger.dataRepository=dataRepository;
    }
}
