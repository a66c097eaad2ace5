/*
 * Static setters, one per field, that assign PremiumActivity's package-visible fields directly.
 * Arguments are stored without checks, so a null is kept as given and a repeat call overwrites the
 * earlier value.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import com.google.gson.Gson;

import app.analytics.AnalyticsEventLogger;
import app.analytics.LogMessagePresenter;
import app.analytics.PaymentSyncPresenter;
import app.analytics.TierUpdateTask;

public abstract class PremiumFieldInjector {
    public static void injectGson(PremiumActivity premiumActivity,Gson gson){
        premiumActivity.gson=gson;
    }

    /**
     * Each setter writes the field that matches its parameter type, not its name:
     * injectSessionManager sets logEventPresenter, and injectPreferences sets logPresenter.
     */
    public static void injectSessionManager(PremiumActivity premiumActivity, AnalyticsEventLogger logEventPresenter){
        premiumActivity.logEventPresenter=logEventPresenter;
    }

    public static void injectPreferences(PremiumActivity premiumActivity, LogMessagePresenter logMessagePresenter){
        premiumActivity.logPresenter=logMessagePresenter;
    }

    public static void injectTracker(PremiumActivity premiumActivity , PaymentSyncPresenter paymentSyncPresenter){
        premiumActivity.paymentPresenter=paymentSyncPresenter;
    }

    public static void injectAnalytics(PremiumActivity premiumActivity, TierUpdateTask tierUpdateTaskPresenter){
        premiumActivity.tierPresenter=tierUpdateTaskPresenter;
    }

}
