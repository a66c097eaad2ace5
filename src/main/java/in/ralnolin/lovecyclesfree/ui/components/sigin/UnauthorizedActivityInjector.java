/*
 * Hook a component implements to inject one UnauthorizedActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

public interface UnauthorizedActivityInjector {
  void injectUnauthorizedActivity(UnauthorizedActivity unauthorizedActivity);
}
