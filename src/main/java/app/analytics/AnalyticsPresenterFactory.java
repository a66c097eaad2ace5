package app.analytics;

import app.di.AdapterComponent;

public abstract class AnalyticsPresenterFactory implements AdapterComponent {
    public static AnalyticsPresenter createPresenter() {
        // Returns a new presenter with apiService still unset.
        return new AnalyticsPresenter();
    }
}
