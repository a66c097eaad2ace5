/*
 * Static setter that writes an AccountSwitchHelper straight into AccountDeletedActivity's
 * resetDataTask field, with no null check.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import app.account.AccountSwitchHelper;

public abstract class AccountDeletedActivityMembersInjector {
  public static void injectAccountDeletedField(
      AccountDeletedActivity accountDeletedActivity,
      AccountSwitchHelper AccountSwitchHelper) {
    accountDeletedActivity.resetDataTask = AccountSwitchHelper;
  }
}
