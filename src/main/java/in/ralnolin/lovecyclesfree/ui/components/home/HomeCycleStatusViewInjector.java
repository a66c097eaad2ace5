/*
 * Contract that HomeCycleStatusViewBase casts its component to before injecting.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

public interface HomeCycleStatusViewInjector {
  void injectHomeCycleStatusView(HomeCycleStatusView homeCycleStatusView);
}
