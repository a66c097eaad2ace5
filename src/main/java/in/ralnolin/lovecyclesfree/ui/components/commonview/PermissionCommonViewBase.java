/*
 * Gives a PermissionCommonView its injected fields at construction time through
 * PermissionViewInjector, except in edit mode. Component lookup goes through a
 * ViewComponentManager that is built on first use and then cached.
 */
package in.ralnolin.lovecyclesfree.ui.components.commonview;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import app.calendar3.PermissionViewInjector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class PermissionCommonViewBase extends RelativeLayout implements GeneratedComponentManager {
  private boolean injected;

  private ViewComponentManager componentManager;

  /**
   * This two-argument constructor is the only one, so each instance decides on injection as it is
   * built, and subclass constructors run after the fields are injected.
   */
  PermissionCommonViewBase(Context context, AttributeSet attrs) {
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
      // The flag is set ahead of the injector call, so repeated inject() calls inject only once.
      injected = true;
      ((PermissionViewInjector) generatedComponent()).injectPermissionCommonView((PermissionCommonView) UnsafeCasts.unsafeCast(this));
    }
  }
}
