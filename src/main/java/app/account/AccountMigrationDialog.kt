/*
 * Shows a full-screen progress dialog that the user cannot cancel, moves every stored cycle and
 * note record to the active account, and then closes the dialog and hands control to the help
 * manager. start() must run before dismissHelp(), because start() initializes the lateinit
 * helpManager, so calling dismissHelp() first throws. migrateAccountData() does not touch the
 * dialog, so it can run while the dialog is showing. The migration reads the active and primary
 * accounts from preferences, updates the local database in two passes, and clears the
 * IsUpdateDBEmailEnable flag when done.
 */
package app.account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.database.LocalDatabase
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager
import `in`.ralnolin.lovecyclesfree.model.ContentItem
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import prefs.PreferenceUtils

class AccountMigrationDialog @Inject constructor(@ActivityContext private val context: Context) {

    private var dialog: Dialog? = null
    private lateinit var helpManager: HelpManager

    private fun showProgressDialog() {
        dialog = Dialog(context)
        // When the dialog has no window, nothing is shown, but dialog still holds the unshown
        // instance that dismissHelp() will later dismiss.
        if (dialog!!.window != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val inflater = (context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?)!!
            // The context is cast to Activity, so an injected context that is not an Activity
            // throws ClassCastException here.
            val layout = inflater.inflate(R.layout.progress_bar_with_text, (context as Activity).findViewById<ViewGroup>(R.id.layout_progress_bar))
            val progressBarTextView = layout.findViewById<TextView>(R.id.progress_bar_text_view)
            progressBarTextView?.typeface = TypefaceManager.getInstance().getTypefaceByCode(context, 2)
            dialog!!.setContentView(layout)
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // With both flags off, neither the back key nor an outside tap closes the dialog; only
            // dismissHelp() does.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setCancelable(false)
            dialog!!.show()
        }
    }

    /** Dismisses the progress dialog and lets the help manager check the start-cycle state. */
    fun dismissHelp() {
        dialog?.dismiss()
        helpManager.checkStartCycle(context)
    }

    /**
     * Reassigns the stored cycle and note records to the active account, sets the primary
     * account if none is set yet, and clears the "update DB e-mail" flag.
     */
    fun migrateAccountData() {
        val activeAccount = PreferenceUtils.getValue(context, "ActiveAccount", "")
        val localDatabase = LocalDatabase(context)
        localDatabase.openDatabase()

        val startDateList = localDatabase.getCycleStartDates()
        val cycleListSize = startDateList.size
        for (i in 0 until cycleListSize) {
            val startDate = (startDateList[i] as ContentItem).title
            localDatabase.reassignCycle(activeAccount, startDate)
        }

        val noteDateList = localDatabase.getNoteDates()
        val noteListSize = noteDateList.size
        for (i in 0 until noteListSize) {
            val notesDate = (noteDateList[i] as UserProfileData).email
            localDatabase.reassignNotes(activeAccount, notesDate)
        }

        val primaryAccount = PreferenceUtils.getValue(context, "PrimaryAccount", "")
        // Only an empty stored value is replaced, so an existing primary account is kept, and a
        // null value is left alone.
        if (primaryAccount != null && primaryAccount.isEmpty()) {
            PreferenceUtils.setValue(context, "PrimaryAccount", activeAccount)
        }

        PreferenceUtils.setBoolean(context, "IsUpdateDBEmailEnable", false)
        // The database is not closed if any earlier step throws.
        localDatabase.close()
    }

    fun start() {
        helpManager = HelpManager.getInstance(context)
        showProgressDialog()
    }
}
