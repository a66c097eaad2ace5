/*
 * Declares one method that takes a ChangeEmailActivity and injects its dependencies into it.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

public interface ChangeEmailActivityInjector {
  void injectChangeEmailActivity(ChangeEmailActivity changeEmailActivity);
}
