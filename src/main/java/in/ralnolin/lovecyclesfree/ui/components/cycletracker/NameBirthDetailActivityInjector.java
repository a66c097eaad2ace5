/*
 * Sets NameBirthDetailActivity's userSettingPresenter field by direct assignment with no null
 * check, so a later call overwrites the earlier value.
 */
package in.ralnolin.lovecyclesfree.ui.components.cycletracker;

import app.analytics.UserSettingPresenter;

public abstract class NameBirthDetailActivityInjector {

    public static void injectSetting(
            NameBirthDetailActivity s,
            UserSettingPresenter userSettingPresenter) {
        s.userSettingPresenter = userSettingPresenter;
    }
}
