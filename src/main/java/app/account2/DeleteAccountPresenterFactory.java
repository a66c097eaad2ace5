/*
 * Builds a DeleteAccountPresenter with no dependencies set, so apiService has to be injected
 * separately.
 */
package app.account2;

import app.adapter.AdapterComponent;

public abstract class DeleteAccountPresenterFactory implements AdapterComponent {
    public static DeleteAccountPresenter create() {
        return new DeleteAccountPresenter();
    }
}
