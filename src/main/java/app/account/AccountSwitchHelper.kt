package app.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.util.AppDataCleaner
import app.util.CycleAppUtils
import analytics.ClevertapPushMigration
import analytics.FirebaseUserProperties
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * Clears the data associated with an account by delegating to [AppDataCleaner].
 */
class AccountSwitchHelper @Inject constructor(@ActivityContext private val context: Context) {

    private var activeAccount: String? = null
    private var dialog: Dialog? = null

    /** Dismisses the progress dialog (if any) and updates the account-related properties. */
    fun dismissDialog() {
        dialog?.dismiss()
        try {
            FirebaseUserProperties.setUserProperty(
                context, "NumAccounts", "${CycleAppUtils.getStoredItemCount(context)}"
            )
            // This cast throws for a non-Activity context; the catch records it after the dialog
            // is dismissed and the property may already be set.
            ClevertapPushMigration.clearLegacyState(context as Activity)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /** Delegates to [AppDataCleaner] to clear all data for the current active account. */
    fun deleteAccountData() {
        try {
            // activeAccount stays null until setActiveAccount runs.
            AppDataCleaner().clearAppData(context, activeAccount)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /** Prepares clearing the data of [activeAccount]; optionally shows a progress dialog. */
    fun setActiveAccount(activeAccount: String, showDialog: Boolean = true) {
        this.activeAccount = activeAccount
        if (showDialog) {
            // An Activity context is needed only when showDialog is true.
            dialog = CycleAppUtils.createProgressDialog(context as Activity)
            dialog?.show()
        }
    }
}
