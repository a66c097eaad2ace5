/*
 * Four static setters, each writing one dependency straight into its own UnauthorizedActivity
 * field with no null check. No two share a field, so call order does not matter.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import app.account2.LoginPresenter;

import app.account.AccountSwitchHelper;
import app.analytics.ServerTimeStampTask;
import app.sync.ServerTimeStampViewImpl;

public abstract class UnauthorizedActivityMembersInjector {
  public static void injectUnauthorizedFieldR(UnauthorizedActivity unauthorizedActivity,
      LoginPresenter loginPresenter) {
    unauthorizedActivity.loginPresenter = loginPresenter;
  }

  /**
   * The AccountSwitchHelper is stored in resetDataTask.
   */
  public static void injectUnauthorizedFieldU(UnauthorizedActivity unauthorizedActivity,
      AccountSwitchHelper AccountSwitchHelper) {
    unauthorizedActivity.resetDataTask = AccountSwitchHelper;
  }

  /**
   * A ServerTimeStampTask, not a presenter type, fills serverTimeStampPresenter.
   */
  public static void injectUnauthorizedFieldT(UnauthorizedActivity unauthorizedActivity,
      ServerTimeStampTask ServerTimeStampPresenter) {
    unauthorizedActivity.serverTimeStampPresenter = ServerTimeStampPresenter;
  }

  public static void injectUnauthorizedFieldS(UnauthorizedActivity unauthorizedActivity,
      ServerTimeStampViewImpl serverTimeStampViewImpl) {
    unauthorizedActivity.serverTimeStampViewImpl = serverTimeStampViewImpl;
  }
}
