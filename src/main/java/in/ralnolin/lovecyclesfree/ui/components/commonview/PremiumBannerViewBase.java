/*
 * Injects a PremiumBannerView's dependencies through PremiumBannerInjector while the view is being
 * constructed, unless it is running in the layout editor. The ViewComponentManager is built on
 * first request and reused afterwards.
 */
package in.ralnolin.lovecyclesfree.ui.components.commonview;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import app.calendar3.PremiumBannerInjector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class PremiumBannerViewBase extends RelativeLayout implements GeneratedComponentManager {
  private boolean injected;

  /**
   * Null until the first getComponentManager() call; after that, every component lookup reuses it.
   */
  private ViewComponentManager componentManager;

  PremiumBannerViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Skip injection in the layout editor
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag before the injector call keeps injection to one run even if inject() is
      // invoked again.
      injected = true;
      ((PremiumBannerInjector) generatedComponent()).injectPremiumBannerView((PremiumBannerView) UnsafeCasts.unsafeCast(this));
    }
  }
}
