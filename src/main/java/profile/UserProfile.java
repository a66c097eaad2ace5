package profile;

/**
 * The screen that shows the active account (home) registers itself with CycleTracker.setProfile;
 * the syncers call it back when their data has changed on this device.
 */
public interface UserProfile {
    void onCycleSynced();

    void refreshSession();

    void refreshData();

    void setTierDowngraded(boolean downgraded);
}
