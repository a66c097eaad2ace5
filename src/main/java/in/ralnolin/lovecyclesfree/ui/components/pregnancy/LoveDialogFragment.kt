/*
 * Shows a fixed congratulation title and message in the shared confirmation layout; the apply
 * button dismisses and then calls the callback, while the close button only dismisses.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.pregnancy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.ConfirmationDialogBinding
import callbacks.DialogCallback
import `in`.ralnolin.lovecyclesfree.R

/**
 * Congratulates on the baby's arrival once the first birth details are saved; going on hands
 * over to the callback.
 */
class LoveDialogFragment : DialogFragment() {
    /**
     * Not saved with the fragment, so after recreation it is null and apply only dismisses.
     */
    private var callback: DialogCallback? = null

    fun setCallback(callback: DialogCallback?) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ConfirmationDialogBinding.inflate(inflater, container, false)
        binding.titleText.text = getString(R.string.CongratsText)
        binding.descText.text = getString(R.string.BabyCongratsMsg)
        binding.applyButton.setOnClickListener {
            // Dismissal starts before the callback runs.
            dismiss()
            callback?.onContinue()
        }
        binding.closeButton.setOnClickListener { dismiss() }
        return binding.rootLayout
    }
}
