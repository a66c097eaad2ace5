/*
 * Static setters for BirthDetailsActivity, each storing its argument in one field. The
 * BirthDataSync goes into birthDetailsPresenter, the PregnancyHelper into pregnancyHelper and the
 * UserSettingPresenter into userSettingPresenter. None of them checks for null or touches any
 * other state.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import app.analytics.UserSettingPresenter;
import app.sync4.BirthDataSync;
import app.util.PregnancyHelper;

public abstract class BirthDetailsActivityMembersInjector {
        public static void injectBirthHelper(BirthDetailsActivity instance,
                                             BirthDataSync birthDetailsPresenter) {
            instance.birthDetailsPresenter = birthDetailsPresenter;
        }


        public static void injectBirthSettings(BirthDetailsActivity instance,
                                               PregnancyHelper pregnancyHelper) {
            instance.pregnancyHelper = pregnancyHelper;
        }


        public static void injectBirthStore(BirthDetailsActivity instance,
                                            UserSettingPresenter userSettingPresenter) {
            instance.userSettingPresenter = userSettingPresenter;
        }
    }
