/*
 * Returns a new AnalyticsEventLogger; its dataRepository field stays unset until injected.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class GsonPresenterFactoryHelper implements AdapterComponent {
    public static AnalyticsEventLogger createPresenter() {
        return new AnalyticsEventLogger();
    }
}
