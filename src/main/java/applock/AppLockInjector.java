/*
 * Entry point that performs member injection on a ForgotApplockActivity.
 */
package applock;

import in.ralnolin.lovecyclesfree.ui.components.applock.ForgotApplockActivity;

public interface AppLockInjector {
  void injectForgotApplockActivity(ForgotApplockActivity arg0);
}
