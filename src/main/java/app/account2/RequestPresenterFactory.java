/*
 * Builds a RequestPresenter with neither apiService nor gson set.
 */
package app.account2;

import app.adapter.AdapterComponent;

public abstract class RequestPresenterFactory implements AdapterComponent {
    public static RequestPresenter create() {
        return new RequestPresenter();
    }
}
