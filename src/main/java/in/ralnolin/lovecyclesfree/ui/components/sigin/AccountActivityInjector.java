/*
 * Component hook that HiltAccountActivity casts to in order to inject an AccountActivity's fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

public interface AccountActivityInjector {
  void injectAccountActivity(AccountActivity accountActivity);
}
