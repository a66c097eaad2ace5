/*
 * Static setter that writes a RequestPresenter straight into ChangePasswordActivity's
 * mChangePasswordPresenter field, with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import app.account2.RequestPresenter;

public abstract class ChangePasswordActivityMembersInjector {
  public static void injectChangePasswordField(ChangePasswordActivity changePasswordActivity,
      RequestPresenter RequestPresenter) {
    changePasswordActivity.mChangePasswordPresenter = RequestPresenter;
  }
}
