package app.util;

public abstract class PresenterFactory implements app.di.AdapterComponent {
    /**
     * The presenters stay null until PresenterInjector assigns them.
     */
    public static SyncManager createPresenter() {
        return new SyncManager();
    }
}
