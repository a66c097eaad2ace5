/*
 * Assigns the presenter's package-visible apiService field directly, so callers can wire it
 * without field injection.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class UserSettingPresenterInjector {
    public static void injectApiService(UserSettingPresenter userSettingPresenter,
                                        DataRepository apiService) {
        userSettingPresenter.apiService=apiService;
    }
}
