/*
 * Contract that HomeParentActivityBase casts its component to for injection.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

public interface HomeParentActivityInjector {
  void injectHomeParentActivity(HomeParentActivity homeParentActivity);
}
