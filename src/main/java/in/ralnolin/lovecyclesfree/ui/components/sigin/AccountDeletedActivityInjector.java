/*
 * Component hook that HiltAccountDeletedActivity casts to in order to inject an
 * AccountDeletedActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

public interface AccountDeletedActivityInjector {
  void injectAccountDeletedActivity(AccountDeletedActivity accountDeletedActivity);
}
