/*
 * Static setters for ChangeDueDateUserModeActivity, each writing one field. injectModeHelper
 * stores the AccountSync in deletePregnancyDataPresenter, injectModeSettings stores the
 * PregnancyHelper in pregnancyHelper and injectModeStore stores the UserSettingPresenter in
 * userSettingPresenter. The assignments are independent, so their order does not matter.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import app.analytics.UserSettingPresenter;
import app.sync4.AccountSync;
import app.util.PregnancyHelper;

public abstract class ChangeDueDateUserModeActivityMembersInjector {
        public static void injectModeHelper(ChangeDueDateUserModeActivity instance,
                                            AccountSync deletePregnancyDataPresenter) {
            instance.deletePregnancyDataPresenter = deletePregnancyDataPresenter;
        }


        public static void injectModeSettings(ChangeDueDateUserModeActivity instance,
                                              PregnancyHelper pregnancyHelper) {
            instance.pregnancyHelper = pregnancyHelper;
        }


        public static void injectModeStore(ChangeDueDateUserModeActivity instance,
                                           UserSettingPresenter userSettingPresenter) {
            instance.userSettingPresenter = userSettingPresenter;
        }
    }
