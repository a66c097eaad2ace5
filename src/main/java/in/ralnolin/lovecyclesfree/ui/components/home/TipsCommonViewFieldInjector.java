/*
 * Static setters that copy dependencies into package-visible TipsCommonView fields, with no null
 * checks.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import app.sync4.PregnancySyncServices;
import app.util.IntPair;

public abstract class TipsCommonViewFieldInjector {
    public static void injectAppPreferences(TipsCommonView tipsCommonView,
            IntPair appPreferences) {
        tipsCommonView.animationHandler = appPreferences;
    }

    /**
     * The PregnancySyncServices value, named tipsProvider, fills pregnancyTipsPresenter.
     */
    public static void injectTipsProvider(TipsCommonView tipsCommonView,
            PregnancySyncServices tipsProvider) {
        tipsCommonView.pregnancyTipsPresenter = tipsProvider;
    }
}
