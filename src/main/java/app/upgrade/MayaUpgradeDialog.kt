/*
 * Presents an upgrade prompt as a dialog fragment and logs analytics when it is viewed and
 * clicked. onCreate sets the theme. onCreateView inflates the layout, logs upgrade_ad_viewed and
 * makes this fragment the click listener for the close icon and the view-plans text. onClick
 * closes the dialog for the icon, or calls openPremiumPage, which logs upgrade_ad_clicked, starts
 * GoPremiumActivity through NavigationIntents and then dismisses.
 */
package upgrade

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import analytics.AnalyticsEvents
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity

/**
 * This dialog extends DialogFragment to show Maya Upgrade Dialog
 */
internal class MayaUpgradeDialog : DialogFragment(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // setStyle only takes effect before the dialog is created, which is why it is called
            // in onCreate. Any exception is printed and the default style stays.
            setStyle(DialogFragment.STYLE_NORMAL, com.amazonaws.services.s3.R.style.Theme_AppCompat_Light_NoActionBar)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.maya_upgrade_dialog, container)
        view.findViewById<ImageView>(R.id.ivMayaUpgradeClose)?.setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvViewPlans)?.setOnClickListener(this)

        // This runs on every onCreateView, so a recreated view logs the view event again.
        AnalyticsEvents.logFirebaseEvent(context,"upgrade_ad_viewed",null)

        return view
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivMayaUpgradeClose -> {
                // Allowing state loss lets the dismiss go through even after the host's state has
                // been saved.
                dismissAllowingStateLoss()
            }
            R.id.tvViewPlans -> {
                openPremiumPage()
            }
        }
    }

    private fun openPremiumPage() {
        AnalyticsEvents.logFirebaseEvent(context, "upgrade_ad_clicked", null)
        val goPremiumIntent = Intent(activity, GoPremiumActivity::class.java)
        goPremiumIntent.putExtra("Go Premium Page", "Premium Dialog Upgrade")
        NavigationIntents.startIntentWithAppLock(activity, goPremiumIntent,true)
        dismissAllowingStateLoss()
    }
}
