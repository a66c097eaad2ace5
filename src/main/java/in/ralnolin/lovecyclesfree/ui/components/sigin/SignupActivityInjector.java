/*
 * Hook a component implements to inject one SignupActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

public interface SignupActivityInjector {
  void injectSignupActivity(SignupActivity signupActivity);
}
