package contract;

/**
 * What the home screen offers its tabs and tasks: refreshing the home tab and closing its dialogs;
 * as the profile that CycleTracker hands the syncers, it refreshes when they report.
 */
public interface HomeParentViewImpl extends profile.UserProfile {
    void onRefreshRequested(Boolean refresh);

    void refreshHomeFragment(boolean afterPermission);

    void refreshFragments();

    void dismissDialog();
}
