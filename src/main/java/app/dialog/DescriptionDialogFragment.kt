package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import `in`.ralnolin.lovecyclesfree.R

/**
 * Shows the "DescText" argument with an OK button; when it closes, an activity that is a Listener
 * is told.
 */
class DescriptionDialogFragment : DialogFragment() {

    interface Listener {
        fun onCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString("DescText"))
            .setPositiveButton(R.string.OKText, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? Listener)?.onCancel()
    }
}
