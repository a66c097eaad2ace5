/*
 * Declares one method that takes a SplashActivity and injects its dependencies into it.
 */
package in.ralnolin.lovecyclesfree.ui.components.splash;

public interface SplashActivityInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
