/*
 * Five static setters, each writing one dependency straight into its own AccountActivity field
 * with no null check. No two share a field, so call order does not matter.
 */
package in.ralnolin.lovecyclesfree.ui.components.sigin;

import app.account.ServerTimeStampPresenter;
import app.account2.DeleteAccountPresenter;

import app.analytics.PurchaseVerifier;

import app.account.AccountSwitchHelper;

import app.util.SyncManager;

public abstract class AccountActivityMembersInjector {
  /**
   * The ServerTimeStampPresenter is stored in accountSwitchTask, not in a field named after its
   * type.
   */
  public static void injectAccountFieldS(AccountActivity accountActivity,
      ServerTimeStampPresenter ServerTimeStampPresenter) {
    accountActivity.accountSwitchTask = ServerTimeStampPresenter;
  }

  public static void injectAccountFieldR(AccountActivity accountActivity,
      DeleteAccountPresenter DeleteAccountPresenter) {
    accountActivity.deleteAccountPresenter = DeleteAccountPresenter;
  }

  /**
   * A PurchaseVerifier fills paymentOwnerPresenter.
   */
  public static void injectAccountFieldV(AccountActivity accountActivity,
      PurchaseVerifier PaymentOwnerPresenter) {
    accountActivity.paymentOwnerPresenter = PaymentOwnerPresenter;
  }

  /**
   * The AccountSwitchHelper is stored in resetDataTask.
   */
  public static void injectAccountFieldU(AccountActivity accountActivity,
      AccountSwitchHelper AccountSwitchHelper) {
    accountActivity.resetDataTask = AccountSwitchHelper;
  }

  /**
   * The SyncManager is stored in unSyncedDataHelper.
   */
  public static void injectAccountFieldT(AccountActivity accountActivity, SyncManager SyncManager) {
    accountActivity.unSyncedDataHelper = SyncManager;
  }
}
