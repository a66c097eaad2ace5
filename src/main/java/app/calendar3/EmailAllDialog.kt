/*
 * Shows a full-screen dialog with the active account's email and, when OK is pressed, asks the
 * SyncManager in unSyncedDataHelper to send pending unsynced user data while a progress dialog is
 * shown. The sync callback either switches the dialog into a confirmation state or shows a server
 * error in the embedded passive dialog view. The confirmation state is marked by a tag on the OK
 * button, so the next OK press just closes the dialog. unSyncedDataHelper must be assigned before
 * OK is pressed.
 */
package app.calendar3

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.model.UnSyncedUserData
import app.ui.binding.EmailAllDialogBinding
import app.ui.setVisible
import app.util.CycleAppUtils
import app.util.SyncManager
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView
import prefs.PreferenceUtils

class EmailAllDialog:BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if(dialog.window != null)
        {
            // A window feature has to be requested before content is added, so it is done here on
            // the freshly created dialog.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        binding = EmailAllDialogBinding.inflate(inflater,container,false)

        if(dialog != null && dialog?.window != null)
        {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        }

        binding?.let {
            it.tvEmailAllEmail.text = PreferenceUtils.getString(context, "ActiveAccount", "")
            it.tvEmailAllCancel.setOnClickListener { view -> onCancelClicked(view) }
            // Clearing the tag puts OK in its initial state, so the first press starts the request
            // instead of closing the dialog.
            it.tvEmailAllOk.setTag(null)
            // Inside this lambda, it still refers to the binding from the outer let, because the
            // click parameter is named view.
            it.tvEmailAllOk.setOnClickListener { view -> onOkClicked(it,view) }
        }

        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if(dialog != null && dialog.window != null)
        {
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.setBackgroundDrawableResource(R.drawable.bg_warning_dialog)
            // Touching outside the window does not dismiss the dialog, so only the buttons close
            // it by touch.
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onOkClicked(binding: EmailAllDialogBinding, view: View) {
        // After a successful request the OK button only closes the dialog
        if(binding.tvEmailAllOk.getTag() == "OkButtonSuccessTag")
        {
            dismiss()
            return
        }
        requestEmailAll()
    }

    private fun requestEmailAll() {
        showProgressDialog()
        // The helper is prepared before counting, and the first value of the returned pair is
        // stored as the remaining count.
        unSyncedDataHelper.init(context, 0)
        val syncInfo = unSyncedDataHelper.countPendingSyncs()
        unSyncedDataHelper.setRemainingCount(syncInfo.first)
        // With no pending data, the progress dialog is closed and nothing is sent, so the dialog
        // stays as it was.
        val unSyncedUserData:UnSyncedUserData = syncInfo.second?:run { dismissProgressDialog(); return }
        unSyncedDataHelper.startSync(unSyncedUserData) { success -> handleEmailResult(success) }
    }

    private fun handleEmailResult(success: Boolean) {
        dismissProgressDialog()
        if(success) {
            binding?.let {
                setVisible(it.tvEmailAllEmail, false)
                setVisible(it.tvEmailAllCancel, false)
                // After success, the email and Cancel are hidden, and the tag set below makes
                // onOkClicked close the dialog.
                it.tvEmailAllDialogTitle.text = resources.getString(R.string.InitiatedText)
                it.tvEmailAllDialogDesc.text = resources.getString(R.string.DataEmailRequestConfirm)
                it.tvEmailAllOk.setTag("OkButtonSuccessTag")
            }
        }
        else {
            // After a failure, the tag is reset so that the next OK press retries the request.
            binding?.tvEmailAllOk?.setTag(null)
            val message = "${resources.getString(R.string.ServerErrorText1)}\n${resources.getString(R.string.ServerErrorText2)}"
            binding?.commonPassiveDialogView?.showDefaultDialog(descText = message)
        }
    }

    fun showProgressDialog() {
        // This guard allows only one progress dialog, so a repeated call while one is showing does
        // nothing.
        if(progressDialog != null) {  return }
        progressDialog = CycleAppUtils.createProgressDialog(activity)
        progressDialog?.show()
    }

    fun dismissProgressDialog() {
        if(progressDialog != null && progressDialog != null)
        {
            progressDialog?.dismiss()
            // Clearing the field lets the next showProgressDialog create a new progress dialog.
            progressDialog = null
        }
    }

    private var binding:EmailAllDialogBinding?=null
    private var progressDialog: Dialog? = null
    companion object {
    }
    /**
     * Because this is lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var unSyncedDataHelper: SyncManager
}
