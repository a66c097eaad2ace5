/*
 * Returns a new AnalyticsPresenter without injection; apiService stays unset.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class AnalyticsPresenterFactory implements AdapterComponent {
    public static AnalyticsPresenter createPresenter() {
        return new AnalyticsPresenter();
    }
}
