/*
 * Five static setters, each writing one dependency straight into its own SignupActivity field with
 * no null check. No two share a field, so call order does not matter.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import app.analytics.PurchaseVerifier;
import app.analytics.ServerTimeStampTask;
import app.analytics.SplashLoader;

import app.account2.SignupPresenter;

import app.sync.ServerTimeStampViewImpl;

public abstract class SignupActivityMembersInjector {
  /**
   * A PurchaseVerifier fills paymentOwnerPresenter.
   */
  public static void injectSignupFieldV(SignupActivity signupActivity,
      PurchaseVerifier PaymentOwnerPresenter) {
    signupActivity.paymentOwnerPresenter = PaymentOwnerPresenter;
  }

  /**
   * A ServerTimeStampTask, not a presenter type, fills serverTimeStampPresenter.
   */
  public static void injectSignupFieldU(SignupActivity signupActivity,
      ServerTimeStampTask ServerTimeStampPresenter) {
    signupActivity.serverTimeStampPresenter = ServerTimeStampPresenter;
  }

  public static void injectSignupFieldS(SignupActivity signupActivity,
      ServerTimeStampViewImpl serverTimeStampViewImpl) {
    signupActivity.serverTimeStampViewImpl = serverTimeStampViewImpl;
  }

  public static void injectSignupFieldR(SignupActivity signupActivity,
      SignupPresenter SignupPresenter) {
    signupActivity.signupPresenter = SignupPresenter;
  }

  /**
   * A SplashLoader fills splashPresenter.
   */
  public static void injectSignupFieldT(SignupActivity signupActivity,
      SplashLoader SplashLoaderPresenter) {
    signupActivity.splashPresenter = SplashLoaderPresenter;
  }
}
