package calendar.dialogs

import analytics.AnalyticsEvents
import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.DialogFragment
import app.callbacks.DismissListener
import app.ui.binding.ForumShareDialogBinding
import app.ui.binding.ShareItemBinding
import app.util.CycleAppUtils
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.ShareItem

/**
 * Share sheet: lists the app's share targets (CycleAppUtils.getShareTargets) under the title given
 * as "ShareTitle"; a target sends the share intent to that app, "More" to the system chooser. Each
 * share is reported as "Shared" with the caller's share data and the app picked.
 */
class ShareDialog : DialogFragment() {
    private var shareData: Map<*, *>? = null
    private var shareIntent: Intent? = null
    private var dismissListener: DismissListener? = null

    fun setShareData(data: Map<*, *>?, intent: Intent?) {
        shareData = data
        shareIntent = intent
    }

    fun setDismissListener(listener: DismissListener?) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ForumShareDialogBinding.inflate(inflater, container, false)
        binding.shareTitleText.text = arguments?.getString("ShareTitle")
        val targets = CycleAppUtils.getShareTargets(requireActivity()) as List<ShareItem>
        binding.shareList.adapter = object : BaseAdapter() {
            override fun getCount() = targets.size
            override fun getItem(position: Int) = targets[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val row = ShareItemBinding.inflate(inflater, parent, false)
                row.shareAppImage.setImageResource(targets[position].iconResId)
                row.shareSmsText.text = targets[position].name
                return row.root
            }
        }
        binding.shareList.setOnItemClickListener { _, _, position, _ -> share(targets[position].name, targets[position].packageName) }
        binding.shareMoreText.text = getString(R.string.MoreText)
        binding.shareMoreText.setOnClickListener { share("More", null) }
        return binding.root
    }

    private fun share(via: String, packageName: String?) {
        val intent = shareIntent ?: return
        val params = HashMap<String, Any?>()
        shareData?.forEach { (key, value) -> params[key.toString()] = value }
        params["Via"] = via
        AnalyticsEvents.sendEventWithParams(requireActivity(), "Shared", params)
        if (packageName != null) {
            CycleAppUtils.shareViaPackage(requireActivity(), packageName, intent)
        } else {
            NavigationIntents.startIntentWithAppLock(requireActivity(), Intent.createChooser(intent, getString(R.string.ShareSendText)), true)
        }
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }
}
