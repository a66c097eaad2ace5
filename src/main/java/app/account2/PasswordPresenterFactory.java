/*
 * Builds a PasswordPresenter whose apiService is still unset.
 */
package app.account2;

import app.adapter.AdapterComponent;

public abstract class PasswordPresenterFactory implements AdapterComponent {
    public static PasswordPresenter create() {
        return new PasswordPresenter();
    }
}
