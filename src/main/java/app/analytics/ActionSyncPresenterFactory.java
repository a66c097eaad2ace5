/*
 * Returns a new ActionSyncPresenter without injection; apiService stays unset.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class ActionSyncPresenterFactory implements AdapterComponent {
    public static ActionSyncPresenter createPresenter() {
        return new ActionSyncPresenter();
    }
}
