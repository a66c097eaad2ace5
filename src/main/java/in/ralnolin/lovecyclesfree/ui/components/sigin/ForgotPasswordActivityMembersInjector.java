/*
 * Static setter that writes a PasswordPresenter straight into ForgotPasswordActivity's
 * forgotPasswordPresenter field, with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import app.account2.PasswordPresenter;

public abstract class ForgotPasswordActivityMembersInjector {
  public static void injectForgotPasswordField(ForgotPasswordActivity forgotPasswordActivity,
      PasswordPresenter PasswordPresenter) {
    forgotPasswordActivity.forgotPasswordPresenter = PasswordPresenter;
  }
}
