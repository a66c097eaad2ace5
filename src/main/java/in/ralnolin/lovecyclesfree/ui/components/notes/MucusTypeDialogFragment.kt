/*
 * Shows a dialog pinned to the bottom edge with four mucus options and a close button. A tap on an
 * option stores its code in selectedType and dismisses; onDismiss then passes the stored code to
 * the listener. Window setup follows the lifecycle: the title feature in onCreateDialog, the
 * animation in onCreateView, and size, gravity and background in onStart.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.notes

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.MucusDialogBinding
import `in`.ralnolin.lovecyclesfree.R
import listener.MucusSelectionListener

/**
 * Bottom dialog for the mucus type, the companion of NoteProtectionDialogFragment. The choice is
 * reported to the listener when the dialog closes.
 */
class MucusTypeDialogFragment : DialogFragment(), View.OnClickListener {
    private var binding: MucusDialogBinding? = null
    /**
     * A plain field, not saved in instance state: after recreation it is null until setListener
     * runs again, and the choice goes unreported.
     */
    private var listener: MucusSelectionListener? = null

    // 1 = sticky, 2 = creamy, 3 = egg white, 4 = watery, 0 = nothing chosen
    private var selectedType = 0

    fun setListener(listener: MucusSelectionListener?) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mucus_sticky -> selectedType = 1
            R.id.mucus_creamy -> selectedType = 2
            R.id.mucus_egg_white -> selectedType = 3
            R.id.mucus_watery -> selectedType = 4
        }
        this.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before the dialog's content is set, which is why it
        // happens here and not in onCreateView.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MucusDialogBinding.inflate(inflater, container, false)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        binding?.let {
            it.closeButton.setOnClickListener(this)
            it.mucusSticky.setOnClickListener(this)
            it.mucusCreamy.setOnClickListener(this)
            it.mucusEggWhite.setOnClickListener(this)
            it.mucusWatery.setOnClickListener(this)
        }
        return binding?.root
    }

    /** Closing without a choice reports 0. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached however the dialog closes, including a back press or a tap outside.
        listener?.onMucusChanged(selectedType)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Full width, content height and bottom gravity pin the layout to the lower edge; the
            // transparent background and zero dim leave only the layout's own drawing visible.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setDimAmount(0f)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }
}
