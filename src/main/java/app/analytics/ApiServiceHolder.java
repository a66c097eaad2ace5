/*
 * Declares only an injectable DataRepository field and an injectable no-arg constructor.
 */
package app.analytics;

import app.network2.DataRepository;
import javax.inject.Inject;

public class ApiServiceHolder extends BasePresenter {
    @Inject
    DataRepository apiService;

    @Inject
    public ApiServiceHolder() {
    }
}
