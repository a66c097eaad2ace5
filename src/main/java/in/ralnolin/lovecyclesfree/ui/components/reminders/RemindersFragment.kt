/*
 * Lists the reminder categories and opens the matching reminder screen when a row is tapped. It
 * also manages the notification permission prompt on Android 13 and later. onResume decides
 * whether the permission panel or the reminder list is shown. The panel's button either launches
 * the system permission request or, once a permanent denial is stored in preferences, opens the
 * app's settings page. On Android 12 and later, every row click first checks the exact-alarm
 * permission and shows a dialog instead of navigating while it is missing. Each open method logs
 * an analytics event, tints its icon, and starts its activity through NavigationIntents.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.reminders

import analytics.AnalyticsEvents
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.calendar2.ReminderUtils
import app.ui.binding.FragmentRemindersBinding
import app.util.CycleAppUtils
import app.util.IntPair
import app.util.NavigationIntents
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView
import prefs.PreferenceUtils
import javax.inject.Inject

@SuppressLint("NonConstantResourceId")
class RemindersFragment : HiltReminderFragment(), View.OnClickListener {
    private var binding: FragmentRemindersBinding? = null
    @Inject
    lateinit var mAnimationHandler: IntPair

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started. Every result goes to onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            onPermissionResult(isGranted)
        }
    override fun onClick(view: View) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !ReminderUtils.canScheduleExactAlarms(
                requireContext()
            )) {
            binding?.run {
                commonPassiveDialogView.showDefaultDialog(
                    resources.getString(R.string.PermissionRequired),
                    resources.getString(R.string.SpecialAlarmSettingsDesc)
                ) { // Handle the positive click (request the exact alarm permission)
                    ReminderUtils.requestExactAlarmPermission(context)
                    commonPassiveDialogView.hideDefaultDialog()
                }
            }
            // Returning here means no reminder screen opens while exact alarms are not allowed,
            // and the user has to tap the row again after granting the permission.
            return
        }
        // Set on every click that passes the exact-alarm check, even for a view id that none of
        // the branches below matches.
        mAnimationHandler.first = 3
        when (view.id) {
            // Each category reacts to both its label and its surrounding layout, so both ids lead
            // to the same screen.
            R.id.textview_cycle, R.id.cycle_layout -> openCycleReminder()
            R.id.textview_contraceptive, R.id.contraceptive_layout -> openContraceptiveReminder()
            R.id.textview_general, R.id.general_layout -> openGenericReminders()
            R.id.textview_daily_insight, R.id.daily_insight_layout -> openDailyInsightReminder()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentRemindersBinding.inflate(inflater, container, false)
        return binding?.rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.apply {
            textviewCycle.setOnClickListener(this@RemindersFragment)
            textviewContraceptive.setOnClickListener(this@RemindersFragment)
            textviewGeneral.setOnClickListener(this@RemindersFragment)
            textviewDailyInsight.setOnClickListener(this@RemindersFragment)
            cycleLayout.setOnClickListener(this@RemindersFragment)
            contraceptiveLayout.setOnClickListener(this@RemindersFragment)
            generalLayout.setOnClickListener(this@RemindersFragment)
            dailyInsightLayout.setOnClickListener(this@RemindersFragment)
            // This button gets its own lambda instead of the fragment's onClick, so it skips the
            // exact-alarm check.
            notificationPermissionAllowButton.setOnClickListener { view: View ->
                onNotificationButtonClick(view)
            }
        }
    }

    private fun onNotificationButtonClick(view: View) {
        // The runtime notification permission exists only from Android 13, so on older versions
        // this button does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // The flag is stored only after a denial where the system offers no rationale. After
            // that the request is not repeated, and the settings screen is opened instead.
            if (PreferenceUtils.getBoolean(
                    context,
                    "NotificationPermissionDenied",
                    false
                )
            ) {
                openAppNotificationSettings()
            } else {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Opens the system details screen for this app's own package, where notifications can be
     * enabled by hand.
     */
    private fun openAppNotificationSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.setData(uri)
        startActivity(intent)
    }

    /**
     * Only a grant changes the visible panels. After a denial the permission panel stays up until
     * onResume checks again.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted){
            binding?.notificationPermissionView?.visibility = View.GONE
            binding?.fragmentReminderView?.visibility = View.VISIBLE
        }else{
            // User denied the permission
            val isPermissionDenied = !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            if(isPermissionDenied){
                PreferenceUtils.setBoolean(context, "NotificationPermissionDenied", true)
            }
        }
    }

    /**
     * Every open method follows the same order: log the press, tint the icon with the page text
     * color as tap feedback, then start the target activity through startIntentWithAppLock.
     */
    private fun openCycleReminder() {
        logButtonPress("ui_general", "CycleReminder")
        CycleAppUtils.setTintedDrawableText(
            activity,
            binding?.textviewCycle,
            R.drawable.nav_cyclewhite,
            ContextCompat.getColor(requireActivity(), R.color.page_text_color)
        )
        val intent = Intent(activity, CycleReminderActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openDailyInsightReminder() {
        // This press is logged under "ui_daily_insight", while the other three use "ui_general".
        logButtonPress("ui_daily_insight", "DailyInsight")
        CycleAppUtils.setTintedDrawableText(
            activity,
            binding?.textviewDailyInsight,
            R.drawable.nav_dailyinsightswhite,
            ContextCompat.getColor(requireActivity(), R.color.page_text_color)
        )
        val intent = Intent(activity, DailyReminderActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openGenericReminders() {
        logButtonPress("ui_general", "GeneralReminder")
        CycleAppUtils.setTintedDrawableText(
            activity,
            binding?.textviewGeneral,
            R.drawable.nav_generalwhite,
            ContextCompat.getColor(requireActivity(), R.color.page_text_color)
        )
        val intent = Intent(activity, GenericRemindersListActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    private fun openContraceptiveReminder() {
        logButtonPress("ui_general", "PillReminder")
        CycleAppUtils.setTintedDrawableText(
            activity, binding?.textviewContraceptive, R.drawable.nav_pillwhite,
            ContextCompat.getColor(requireActivity(), R.color.page_text_color)
        )
        val intent = Intent(activity, ContraceptiveActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, intent, true)
    }

    /**
     * Every press is sent with the action "button_press", and only the category and label change.
     */
    private fun logButtonPress(category : String , label : String){
        AnalyticsEvents.sendEvent(category, "button_press", label,activity)
    }

    /**
     * Runs on every return, for example from the app settings screen, so a permission granted
     * there is picked up here.
     */
    override fun onResume() {
        super.onResume()
        binding?.apply {
            reminderPremiumView.setPremiumBannerUI("premium_banner_clicked_reminder")
            // The reminder list is shown by default. Only Android 13 and later without
            // notification permission switches to the permission panel.
            notificationPermissionView.visibility = View.GONE
            fragmentReminderView.visibility = View.VISIBLE
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                val permission = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                val hasPermission = ContextCompat.checkSelfPermission(requireContext(),
                    permission[0])  == PackageManager.PERMISSION_GRANTED
                if(!hasPermission){
                    notificationPermissionView.visibility = View.VISIBLE
                    fragmentReminderView.visibility = View.GONE
                }
            }
            CycleAppUtils.setTintedDrawableText(
                activity, textviewCycle, R.drawable.nav_cyclewhite,
                Color.WHITE
            ) // reset to white on resume, since the click handlers tint these drawables
            CycleAppUtils.setTintedDrawableText(
                activity,
                textviewContraceptive,
                R.drawable.nav_pillwhite,
                Color.WHITE
            )
            CycleAppUtils.setTintedDrawableText(
                activity,
                textviewGeneral,
                R.drawable.nav_generalwhite,
                Color.WHITE
            )
            // Each icon is reset with the same drawable its open method tints, so only the color
            // changes between the pressed and resumed states.
            CycleAppUtils.setTintedDrawableText(
                activity,
                textviewDailyInsight,
                R.drawable.nav_dailyinsightswhite,
                Color.WHITE
            )
        }
    }
}
