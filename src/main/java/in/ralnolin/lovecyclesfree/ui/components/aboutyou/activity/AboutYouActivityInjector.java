package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

/**
 * Injects the about-you screens whose base is {@link BaseActivity} or {@link BaseSettingsActivity}.
 */
public interface AboutYouActivityInjector {
  void injectPremiumCodeActivity(PremiumCodeActivity premiumCodeActivity);

  void injectPermissionSettingActivity(PermissionSettingActivity permissionSettingActivity);

  void injectCycleSettingActivity(CycleSettingActivity cycleSettingActivity);
}
