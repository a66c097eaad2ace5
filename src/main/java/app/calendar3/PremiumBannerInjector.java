package app.calendar3;

import in.ralnolin.lovecyclesfree.ui.components.commonview.PremiumBannerView;

/**
 * PremiumBannerViewBase casts the result of generatedComponent() to this type and calls it once.
 */
public interface PremiumBannerInjector {
  void injectPremiumBannerView(PremiumBannerView premiumBannerView);
}
