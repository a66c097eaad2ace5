/*
 * Implemented by the component that GoPremiumBaseActivity.injectActivity casts and calls.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

public interface GoPremiumInjector {
    void injectGoPremium(GoPremiumActivity goPremiumActivity);
}
