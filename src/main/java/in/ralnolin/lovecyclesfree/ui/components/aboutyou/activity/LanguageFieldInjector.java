/*
 * A single static setter assigns LanguageActivity's analyticPresenter field directly and stores
 * the argument without any check.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import app.analytics.AnalyticsPresenter;

public abstract class LanguageFieldInjector {
    public static void injectLanguageDependency(LanguageActivity languageActivity, AnalyticsPresenter analyticsPresenter){
        languageActivity.analyticPresenter=analyticsPresenter;
    }

}
