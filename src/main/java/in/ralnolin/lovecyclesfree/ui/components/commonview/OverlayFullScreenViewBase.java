/*
 * Injects an OverlayFullScreenView's fields from a Hilt view component during construction. The
 * component manager is created lazily on first use, and a flag keeps injection to a single run. In
 * the layout editor, injection is skipped entirely.
 */
package in.ralnolin.lovecyclesfree.ui.components.commonview;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import app.calendar3.OverlayViewInjector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class OverlayFullScreenViewBase extends RelativeLayout implements GeneratedComponentManager {
  private boolean injected;

  /**
   * Created on the first getComponentManager() call, which in normal runs happens inside the
   * constructor through inject().
   */
  private ViewComponentManager componentManager;

  OverlayFullScreenViewBase(Context context, AttributeSet attrs) {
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
      // Marked before injecting, so a second inject() call, for example from a subclass, does
      // nothing.
      injected = true;
      ((OverlayViewInjector) generatedComponent()).injectOverlayFullScreenView((OverlayFullScreenView) UnsafeCasts.unsafeCast(this));
    }
  }
}
