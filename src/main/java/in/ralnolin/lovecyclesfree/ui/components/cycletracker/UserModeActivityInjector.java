/*
 * Writes the supplied UserSettingPresenter into UserModeActivity's userSettingPresenter field by
 * direct assignment, replacing any earlier value.
 */
package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import app.analytics.UserSettingPresenter;

public abstract class UserModeActivityInjector {

    public static void injectUserModeViewModel(
            UserModeActivity s,
            UserSettingPresenter userSettingPresenter) {
        s.userSettingPresenter = userSettingPresenter;
    }
}
