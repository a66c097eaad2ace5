/*
 * Component hook that HiltChangePasswordActivity casts to in order to inject a
 * ChangePasswordActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

public interface ChangePasswordActivityInjector {
  void injectChangePasswordActivity(ChangePasswordActivity changePasswordActivity);
}
