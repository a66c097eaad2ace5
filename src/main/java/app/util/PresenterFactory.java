/*
 * Creates a new SyncManager on every call through its no-argument constructor.
 */
package app.util;

public abstract class PresenterFactory implements app.adapter.AdapterComponent {
    public static SyncManager createPresenter() {
        return new SyncManager();
    }
}
