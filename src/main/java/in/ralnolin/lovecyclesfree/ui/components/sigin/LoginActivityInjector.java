/*
 * Hook a component implements to inject one LoginActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

public interface LoginActivityInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
