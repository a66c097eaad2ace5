/*
 * Six static setters, each writing one dependency straight into its own LoginActivity field with
 * no null check. No two touch the same field, so call order does not matter.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import app.account2.LoginPresenter;

import app.forum.api.UserProfileLoadTask;

import app.analytics.PurchaseVerifier;
import app.analytics.ServerTimeStampTask;
import app.analytics.SplashLoader;

import app.sync.ServerTimeStampViewImpl;

public abstract class LoginActivityMembersInjector {
  /**
   * The UserProfileLoadTask is kept in forumUserProfilePresenter.
   */
  public static void injectLoginFieldV(LoginActivity loginActivity,
      UserProfileLoadTask UserProfileLoadTask) {
    loginActivity.forumUserProfilePresenter = UserProfileLoadTask;
  }

  public static void injectLoginFieldR(LoginActivity loginActivity, LoginPresenter loginPresenter) {
    loginActivity.loginPresenter = loginPresenter;
  }

  /**
   * A PurchaseVerifier fills paymentOwnerPresenter.
   */
  public static void injectLoginFieldW(LoginActivity loginActivity,
      PurchaseVerifier PaymentOwnerPresenter) {
    loginActivity.paymentOwnerPresenter = PaymentOwnerPresenter;
  }

  /**
   * A ServerTimeStampTask, not a presenter type, fills serverTimeStampPresenter.
   */
  public static void injectLoginFieldU(LoginActivity loginActivity,
      ServerTimeStampTask ServerTimeStampPresenter) {
    loginActivity.serverTimeStampPresenter = ServerTimeStampPresenter;
  }

  public static void injectLoginFieldS(LoginActivity loginActivity,
      ServerTimeStampViewImpl serverTimeStampViewImpl) {
    loginActivity.serverTimeStampViewImpl = serverTimeStampViewImpl;
  }

  /**
   * A SplashLoader fills splashPresenter.
   */
  public static void injectLoginFieldT(LoginActivity loginActivity,
      SplashLoader SplashLoaderPresenter) {
    loginActivity.splashPresenter = SplashLoaderPresenter;
  }
}
