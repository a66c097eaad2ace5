/*
 * Single static setter that stores a UserDataBuilder in HomeFragment's fetchUserDataTask, with no
 * null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

import app.account.UserDataBuilder;

public abstract class HomeFragmentFieldInjector {
    public static void injectTrackerManager(HomeFragment homeFragment,
            UserDataBuilder trackerManager) {
        homeFragment.fetchUserDataTask = trackerManager;
    }
}
