package contract;

/**
 * What the home screen offers its tabs and tasks: refreshing the home tab and closing its dialogs.
 */
public interface HomeParentViewImpl {
    void onRefreshRequested(Boolean refresh);

    void refreshHomeFragment(boolean afterPermission);

    void refreshFragments();

    void dismissDialog();
}
