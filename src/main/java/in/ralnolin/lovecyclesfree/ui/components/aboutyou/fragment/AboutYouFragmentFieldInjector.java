/*
 * Static setters that write each injected dependency straight into a field of AboutYouFragment, so
 * those fields must stay visible to this package. Each call overwrites the field without checks,
 * null included.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment;

import aboutyou.AboutYouProfileStore;

import aboutyou.AboutYouSettingsStore;

import app.privobex.BrateVelPresenter;

import app.util.IntPair;

public abstract class AboutYouFragmentFieldInjector {
  public static void setEmailVerificationPresenter(AboutYouFragment instance,
      AboutYouSettingsStore emailVerificationPresenter) {
    instance.emailVerificationPresenter = emailVerificationPresenter;
  }

  public static void setEmailResetUrlPresenter(AboutYouFragment instance, AboutYouProfileStore emailResetUrlPresenter) {
    instance.emailResetUrlPresenter = emailResetUrlPresenter;
  }

  /**
   * The value goes into the fragment's mAnimationHandler field, not into a field named after the
   * setter.
   */
  public static void setAnimationHandler(AboutYouFragment instance, IntPair animationHandler) {
    instance.mAnimationHandler = animationHandler;
  }

  public static void setBrateVelPresenter(AboutYouFragment instance,
      BrateVelPresenter brateVelPresenter) {
    instance.brateVelPresenter = brateVelPresenter;
  }
}
