/*
 * Implemented by the component that ProfileBaseActivity.injectActivity casts and calls.
 */
package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

public interface ProfileInjector {
    void injectProfile(ProfileActivity profileActivity);
}
