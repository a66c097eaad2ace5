/*
 * Component hook that HiltForgotPasswordActivity casts to in order to inject a
 * ForgotPasswordActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

public interface ForgotPasswordActivityInjector {
  void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);
}
