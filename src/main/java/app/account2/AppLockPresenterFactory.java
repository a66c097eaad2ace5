/*
 * Builds a bare AppLockPresenter whose apiService stays unset until injected.
 */
package app.account2;

import app.adapter.AdapterComponent;

public abstract class AppLockPresenterFactory implements AdapterComponent {
    public static AppLockPresenter create() {
        return new AppLockPresenter();
    }
}
