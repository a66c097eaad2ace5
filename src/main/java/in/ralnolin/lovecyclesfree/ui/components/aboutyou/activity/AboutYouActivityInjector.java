package in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity;

/**
 * Injects the about-you screens whose base is {@link BaseActivity} or {@link BaseSettingsActivity}.
 */
public interface AboutYouActivityInjector {
  void injectPremiumCodeActivity(PremiumCodeActivity arg0);

  void injectPermissionSettingActivity(PermissionSettingActivity arg0);

  void injectCycleSettingActivity(CycleSettingActivity arg0);
}
