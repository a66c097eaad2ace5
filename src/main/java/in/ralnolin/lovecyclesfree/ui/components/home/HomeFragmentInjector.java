/*
 * Contract that HomeFragmentBase casts its component to for injection.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

public interface HomeFragmentInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
