/*
 * Contract the component implements to fill an AboutYouFragment's injected fields.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.fragment;

public interface AboutYouFragmentInjector {
    void injectAboutYouFragment(AboutYouFragment aboutYouFragment);
}
