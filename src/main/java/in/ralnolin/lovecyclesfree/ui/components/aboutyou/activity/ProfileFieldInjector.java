/*
 * Static setters that assign ProfileActivity's package-visible fields directly, one per method,
 * storing each argument without a check; a repeat call overwrites the earlier value.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import app.analytics.UserSettingPresenter;
import app.sync4.AccountSync;
import app.util.PregnancyHelper;

public abstract class ProfileFieldInjector {
    /**
     * Writes deletePregnancyDataPresenter from an AccountSync argument; a null argument is stored
     * as given.
     */
    public static void injectProfileRepository(ProfileActivity profileActivity , AccountSync deletePregnancyDataPresenter){
        profileActivity.deletePregnancyDataPresenter=deletePregnancyDataPresenter;
    }

    public static void injectProfileSession(ProfileActivity profileActivity, PregnancyHelper pregnancyHelper){
        profileActivity.pregnancyHelper=pregnancyHelper;
    }

    public static void injectProfilePreferences(ProfileActivity profileActivity, UserSettingPresenter userSettingPresenter){
        profileActivity.userSettingPresenter=userSettingPresenter;
    }
}
