/*
 * Returns a new LogMessagePresenter without injection; apiService stays unset.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class LogMessagePresenterFactory implements AdapterComponent {
    public static LogMessagePresenter createPresenter() {
        return new LogMessagePresenter();
    }
}
