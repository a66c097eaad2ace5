/*
 * Shows switches for notification, system and location permissions and lets the user grant them or
 * reach the app's settings page. onResume resets each switch from the current grant state, hiding
 * the notification row below Android 13. Tapping the location or notification row opens app
 * settings when its switch is on, or otherwise starts a request with code 100 for location or 1001
 * for notifications; the system row hands off to SystemPermissionHelper on Android 12 and up.
 * onRequestPermissionsResult checks the switch on a grant or, when the system will not prompt
 * again, shows a dialog whose buttons dismiss it or open app settings. Both back paths call the
 * presenter's onSettingsExit.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.app.ActivityCompat
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import app.ui.binding.PermissionSettingBinding
import javax.inject.Inject
import permissions.SystemPermissionHelper
import presenter.SettingsPresenter
import utils.UiUtils
import viewutils.ViewUtils

@SuppressLint("SourceLockedOrientationActivity")
class PermissionSettingActivity : BaseActivity(), View.OnClickListener {
    @Inject
    lateinit var settingsPresenter: SettingsPresenter

    private var binding: PermissionSettingBinding? = null
    /**
     * Set in onCreate; both permission checks below read it, so they must not run before onCreate.
     */
    private lateinit var mHelpManagerInstance: HelpManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PermissionSettingBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        mHelpManagerInstance = HelpManager.getInstance(this)
        binding?.let { currentBinding ->
            UiUtils.applyWindowInsets(currentBinding.mainLayout)
            themeHelper.applyBackground(currentBinding.backgroundView)
            currentBinding.header.activityHeaderText.typeface = titleTypeface
            currentBinding.header.activityHeaderText.text = resources.getString(R.string.ForumLocation)
            currentBinding.header.activityTitleLeftButton.visibility = View.VISIBLE
            currentBinding.header.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
            currentBinding.header.activityTitleLeftButton.setOnClickListener { onBackClicked() }
            currentBinding.rlNotificationPermission.setOnClickListener(this)
            currentBinding.rlSystemPermission.setOnClickListener(this)
            currentBinding.rlLocationPermission.setOnClickListener(this)
        }
    }

    /**
     * Rechecks every grant each time the screen comes back to the front, so changes made in the
     * system settings or a permission dialog show up in the switches.
     */
    override fun onResume() {
        super.onResume()
        binding?.let { currentBinding ->
            // The notification permission row only applies from Android 13 on
            ViewUtils.setVisible(currentBinding.rlNotificationPermission, false)
            // On older versions the row stays hidden and its switch is never set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ViewUtils.setVisible(currentBinding.rlNotificationPermission, true)
                currentBinding.notificationSwitch.isChecked = hasNotificationPermission()
            }
            // Below Android 12 the && short-circuits, so the switch is off and
            // SystemPermissionHelper.isGranted is never called.
            currentBinding.systemSwitch.isChecked = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && SystemPermissionHelper.isGranted(this)
            currentBinding.locationSwitch.isChecked = hasLocationPermission()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlLocationPermission -> {
                // Called before either branch, since both leave this screen for a system dialog or
                // the settings page.
                setPageNavigated(true)
                // Already granted: the user can only revoke it in the app's settings
                if (binding?.locationSwitch?.isChecked == true) {
                    UiUtils.openAppSettings(this)
                } else {
                    // Request code 100 is matched in onRequestPermissionsResult to handle the
                    // location answer.
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        100
                    )
                }
                return
            }

            R.id.rlNotificationPermission -> {
                setPageNavigated(true)
                if (binding?.notificationSwitch?.isChecked == true) {
                    UiUtils.openAppSettings(this)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        1001
                    )
                }
                return
            }

            R.id.rlSystemPermission -> {
                // Below Android 12 the tap does nothing, not even marking the page as navigated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setPageNavigated(true)
                    SystemPermissionHelper.requestPermission(this)
                }
                return
            }
        }
    }

    override fun onBackPressed() {
        settingsPresenter.onSettingsExit(this)
    }

    private fun hasLocationPermission(): Boolean = mHelpManagerInstance.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun hasNotificationPermission(): Boolean = mHelpManagerInstance.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Reads only the first entry of each result array, since each request above asks for a single
     * permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> {
                // If both arrays are empty, neither branch runs and the switch keeps its state.
                if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    binding?.locationSwitch?.isChecked = true
                } else if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    // Denied for good: offer to open the app's settings instead
                    binding?.passiveDialogView?.showLinkDialog(
                        resources.getString(R.string.PermissionRequiredText),
                        resources.getString(R.string.ReLocationPermissionText),
                        { dismissLocationRationale() },
                        { openLocationSettings() }
                    )
                }
            }

            1001 -> {
                if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    binding?.notificationSwitch?.isChecked = true
                } else if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    binding?.passiveDialogView?.showLinkDialog(
                        resources.getString(R.string.PermissionRequiredText),
                        resources.getString(R.string.ReNotificationPermissionText),
                        { dismissNotificationRationale() },
                        { openNotificationSettings() }
                    )
                }
            }
        }
    }

    /**
     * Tells the presenter the settings screen is being left before navigating back.
     */
    private fun onBackClicked() {
        settingsPresenter.onSettingsExit(this)
        navigateBack()
    }

    /**
     * Only closes the dialog; the permission stays denied and the switch unchanged.
     */
    private fun dismissLocationRationale() {
        binding?.passiveDialogView?.hideDefaultDialog()
    }

    /**
     * Marks the page as navigated, as the row taps do, before closing the dialog and opening the
     * app's settings page.
     */
    private fun openLocationSettings() {
        setPageNavigated(true)
        binding?.passiveDialogView?.hideDefaultDialog()
        UiUtils.openAppSettings(this)
    }

    private fun dismissNotificationRationale() {
        binding?.passiveDialogView?.hideDefaultDialog()
    }

    /**
     * Same steps as openLocationSettings, used for the notification dialog's link button.
     */
    private fun openNotificationSettings() {
        setPageNavigated(true)
        binding?.passiveDialogView?.hideDefaultDialog()
        UiUtils.openAppSettings(this)
    }
}
