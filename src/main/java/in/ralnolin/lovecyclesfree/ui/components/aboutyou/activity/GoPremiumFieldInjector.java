/*
 * Static setters that write GoPremiumActivity's package-visible fields directly, one field per
 * method. Nothing is checked, so a null is stored as given and a second call replaces the earlier
 * value.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

import com.google.gson.Gson;

import app.analytics.AnalyticsEventLogger;
import app.analytics.PaymentSyncPresenter;
import app.analytics.TierUpdateTask;

public abstract class GoPremiumFieldInjector {
    public static void injectGoPremiumGson(GoPremiumActivity goPremiumActivity,Gson gson){
        goPremiumActivity.gson=gson;
    }

    /**
     * Sets logEventPresenter; in the same way, injectGoPremiumTracker below sets paymentPresenter.
     */
    public static void injectGoPremiumSession(GoPremiumActivity goPremiumActivity, AnalyticsEventLogger logEventPresenter){
        goPremiumActivity.logEventPresenter=logEventPresenter;
    }

    public static void injectGoPremiumTracker(GoPremiumActivity goPremiumActivity,PaymentSyncPresenter paymentSyncPresenter){
        goPremiumActivity.paymentPresenter=paymentSyncPresenter;
    }

    public static void injectGoPremiumAnalytics(GoPremiumActivity goPremiumActivity,TierUpdateTask tierUpdateTaskPresenter){
        goPremiumActivity.tierPresenter=tierUpdateTaskPresenter;
    }
}
