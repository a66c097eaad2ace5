/*
 * Contract that TipsCommonViewBase casts its component to for injection.
 */
package in.ralnolin.lovecyclesfree.ui.components.home;

public interface TipsCommonViewInjector {
  void injectTipsCommonView(TipsCommonView tipsCommonView);
}
