/*
 * Returns a new UserSettingPresenter; apiService stays unset until injected.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class UserSettingPresenterFactory implements AdapterComponent {
    public static UserSettingPresenter createPresenter() {
        return new UserSettingPresenter();
    }
}
