package calendar.dialogs

import analytics.AnalyticsEvents
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import app.ui.binding.ForumShareDialogBinding
import `in`.ralnolin.lovecyclesfree.R

/**
 * Lists the apps that take the share intent given by setShareData; "More" opens the system
 * chooser. Arguments: "ShareTitle" (the heading) and "Share" (where the share comes from, logged
 * with the event details and the app picked).
 */
class ShareDialog : DialogFragment() {
    private var eventDetails: HashMap<String, Any?> = HashMap()
    private var shareIntent: Intent? = null

    fun setShareData(eventDetails: HashMap<*, *>?, shareIntent: Intent?) {
        this.eventDetails = HashMap()
        eventDetails?.forEach { (k, v) -> this.eventDetails[k.toString()] = v }
        this.shareIntent = shareIntent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ForumShareDialogBinding.inflate(inflater, container, false)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        val title = arguments?.getString("ShareTitle")
        binding.shareTitleText.text = title
        val intent = shareIntent
        val apps = if (intent == null) emptyList() else requireContext().packageManager.queryIntentActivities(intent, 0)
        val labels = apps.map { it.loadLabel(requireContext().packageManager).toString() }
        binding.shareList.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, labels)
        binding.shareList.setOnItemClickListener { _, _, position, _ ->
            val app = apps[position].activityInfo
            share(Intent(intent).setComponent(ComponentName(app.packageName, app.name)), labels[position])
        }
        binding.moreLayout.setOnClickListener {
            if (intent != null) share(Intent.createChooser(intent, title), "More")
        }
        return binding.root
    }

    private fun share(target: Intent, appName: String) {
        eventDetails["Share"] = arguments?.getString("Share")
        eventDetails["App"] = appName
        AnalyticsEvents.sendEventWithParams(requireActivity(), "Share", eventDetails)
        startActivity(target)
        dismiss()
    }
}
