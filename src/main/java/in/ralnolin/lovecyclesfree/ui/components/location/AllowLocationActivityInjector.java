/*
 * Declares one method that takes an AllowLocationActivity and injects its dependencies into it.
 */
package in.ralnolin.lovecyclesfree.ui.components.location;

public interface AllowLocationActivityInjector {
  void injectAllowLocationActivity(AllowLocationActivity allowLocationActivity);
}
