/*
 * Signup screen, labelled as step 4, that asks the user to turn on location and then moves on to
 * LoadingActivity. A tap on the enable button builds a LocationHelper with this activity as its
 * listener and asks it for a location. Permission and settings results come back through
 * onRequestPermissionsResult and onActivityResult, which ask the helper again. A location arrives
 * in onLocation, which stores it both in cycleDataStore and in the settings table before moving
 * on. locationHelper stays null until the first tap, so each later use checks it first.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.location

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window

import androidx.core.app.ActivityCompat

import dagger.hilt.android.AndroidEntryPoint

import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView
import `in`.ralnolin.lovecyclesfree.ui.components.splash.LoadingActivity
import app.util.CycleAppUtils
import app.util.NavigationIntents

import java.util.HashMap
import javax.inject.Inject

import app.analytics.UserSettingPresenter
import location.LocationHelper
import prefs.PreferenceUtils as PreferenceStore
import analytics.AnalyticsEvents
import app.database.DatabaseFacade
import app.ui.binding.ActivityAllowLocationBinding

@AndroidEntryPoint
class AllowLocationActivity : BaseLocationActivity(), View.OnClickListener, LocationHelper.LocationResultListener, CommonPassiveDialogView.CloseButtonListener {
    /**
     * Created only in onClick, and only on API 23 and above; it stays null otherwise, which the
     * checks in the result callbacks and onStop rely on.
     */
    private var locationHelper: LocationHelper? = null
    private var binding: ActivityAllowLocationBinding? = null
    /**
     * Supplied by Hilt and passed through to DatabaseFacade.saveSettings when a location is saved.
     */
    @Inject
    lateinit var userSettingPresenter: UserSettingPresenter

    /**
     * Sends "EnableLocationClicked" with the given stage under "Type"; this class passes
     * ButtonClicked, LocationAllowed or LocationDenied.
     */
    private fun trackLocationEnabledClick(`type`: String) {
        val properties = HashMap<String, String>()
        properties["Type"] = `type`
        AnalyticsEvents.sendEventWithParams(this, "EnableLocationClicked", properties)
    }

    private fun openLoadingScreen() {
        val intent = Intent(this, LoadingActivity::class.java)
        // Clearing the task leaves LoadingActivity as the only activity, so back cannot return to
        // this screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        NavigationIntents.startIntentWithAppLock(this, intent, true)
        closeScreen()
    }

    /**
     * Only a non-null, non-empty string is saved; a null or empty result still moves on to the
     * loading screen.
     */
    override fun onLocation(locationString: String?, location: Location?) {
        if (locationString != null && !TextUtils.isEmpty(locationString)) {
            cycleDataStore.setUserLocation(locationString)
            cycleDataStore.setLocationEnabled(1)
            // The active account email, or an empty string if none is stored, keys the saved
            // settings row.
            val userEmail: String = PreferenceStore.getValue(this, "ActiveAccount", "")
            val values = ContentValues()
            values.put("EmailID", userEmail)
            values.put("IsLocationEnabled", 1)
            values.put("UserLocation", locationString)
            DatabaseFacade().saveSettings(this, userEmail, values, userSettingPresenter)
        }
        openLoadingScreen()
    }

    override fun onCloseButtonClicked() {
        openLoadingScreen()
    }

    /**
     * Request code 145 with RESULT_OK asks the helper again with false instead of the true used
     * elsewhere, then leaves; any other result keeps the user on this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 145 && resultCode == RESULT_OK) {
            if (locationHelper != null) {
                locationHelper!!.requestLocation(false)
            }
            openLoadingScreen()
        }
    }

    /**
     * The loading screen is started even after the default back handling, so going back also
     * completes this step.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        openLoadingScreen()
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.enable_button) {
            trackLocationEnabledClick("ButtonClicked")
            // Below API 23 the tap is tracked but no helper is made, so nothing else happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                locationHelper = LocationHelper(this, true, this)
                locationHelper!!.requestLocation(true)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllowLocationBinding.inflate(layoutInflater)
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding?.run {
            header.activityHeaderText.setTextColor(Color.WHITE)
            header.activityHeaderText.text = CycleAppUtils.getStepLabel(this@AllowLocationActivity, 4)
            header.activityImageDivider.setVisibility(View.GONE)
            enableButton.setOnClickListener(this@AllowLocationActivity)
            // Keeps the message dialog above the other views so a shown message is not hidden.
            dialogView.bringToFront()
            dialogView.setIPassiveDialogCloseButtonClicked(this@AllowLocationActivity)
        }
        val properties = HashMap<String, String>()
        properties["Type"] = "LocationShown"
        AnalyticsEvents.logActivityEvent(this, "Signup", properties)
        AnalyticsEvents.sendEventBundle(this, "Signup_Location_Shown", null)
    }

    /**
     * Only request code 100 is handled; results for any other code are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> {
                // When an app lock is set, ShowAppLock is set to false before the grant is
                // checked.
                if (!TextUtils.isEmpty(PreferenceStore.getValue(this, "AppLock", ""))) {
                    PreferenceStore.setValue(this, "ShowAppLock", false)
                }
                // An empty grantResults, as when the request is cancelled, is treated as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (locationHelper != null) {
                        locationHelper!!.requestLocation(true)
                    }
                    trackLocationEnabledClick("LocationAllowed")
                } else {
                    if (permissions.isNotEmpty()) {
                        val shouldShowRequestPermissionRationale: Boolean = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                        // No rationale to show: tell the user how to grant the permission
                        if (!shouldShowRequestPermissionRationale) {
                            if (binding != null) {
                                if (binding?.dialogView != null) {
                                    binding?.dialogView?.showMessage(resources.getString(R.string.GrantLocationPermission))
                                }
                            }
                        } else {
                            // When a rationale could still be shown, the user moves straight on to
                            // the loading screen instead of seeing the dialog.
                            openLoadingScreen()
                        }
                    }
                    // Sent on every denial, including when permissions is empty and nothing else
                    // happens.
                    trackLocationEnabledClick("LocationDenied")
                }
            }
        }
    }

    /**
     * Stops the helper's updates once the screen is no longer visible; without a tap there is no
     * helper to stop.
     */
    override fun onStop() {
        super.onStop()
        if (locationHelper != null) {
            locationHelper!!.stopLocationUpdates()
        }
    }
}
