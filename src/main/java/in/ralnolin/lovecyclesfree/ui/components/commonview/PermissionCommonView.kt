/*
 * Two permission prompts, one for location and one for notifications, slide in under a shared root
 * layout. In init the bound layout is inflated into the view. onFinishInflate then hides the root
 * and both dialogs, so nothing shows until a show method is called. Each show method makes the
 * root visible, hides the other dialog, and slides in the chosen dialog with its texts. Its
 * buttons dismiss the dialog with a slide-out animation and then run the callback the caller
 * passed in. The location prompt is limited by a counter kept in PreferenceUtils, and the
 * notification prompt has no limit.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.commonview

import app.ui.binding.PermissionCommonViewBinding
import prefs.PreferenceUtils
import app.ui.hideKeyboard
import app.ui.setVisible
import app.util.IntPair
import app.util.CycleAppUtils.getSlideAnimation
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.general.HelpManager as UserSettings

class PermissionCommonView(context: Context, attrs: AttributeSet?) :
    PermissionCommonViewBase(context, attrs) {

    // Variable Declaration
    private lateinit var appPrefs: CycleTracker
    private lateinit var userSession: UserSettings
    private var binding: PermissionCommonViewBinding? = null

    lateinit var mAnimationHandler: IntPair

    init {
        inflateLayout(context)
    }

    private fun setupViews() {
        with(context) {
            appPrefs = CycleTracker.getInstance(this)
            userSession = UserSettings.getInstance(this)
        }
        binding?.rootLayout?.setVisible(false)
        binding?.locationPermissionDialog?.setVisible(false)
        binding?.notificationPermissionDialog?.setVisible(false)

    }

    private fun inflateLayout(context: Context) {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            PermissionCommonViewBinding.inflate(layoutInflater, this, true)
    }

    fun showLocationPermission(
        execEnableClick: () -> Unit,
        execCloseClick: () -> Unit
    ) {
        // The location prompt is shown at most twice
        val popUpCount = PreferenceUtils.getInt(context, "LocationPermissionPopUpCount", 1)
        // Trace of the counter, which defaults to 1 when unset: the first call reads 1, stores 2
        // and shows the prompt. The second call reads 2, stores 3 and shows it. The third call
        // reads 3 and returns here.
        if (popUpCount > 2)
            return

        // The count is stored before the binding is checked and before the user responds, so a
        // prompt that is shown and then ignored still uses up one of the two showings.
        PreferenceUtils.putInt(context, "LocationPermissionPopUpCount", popUpCount + 1)

        binding?.let {
            with(it) {
                // Only the location prompt hides the keyboard first; showNotificationPermission
                // skips this step.
                rootLayout.hideKeyboard(context)
                val anim = getSlideAnimation(context, true)
                rootLayout.setVisible(true)
                // Both dialogs share rootLayout, so the other dialog is hidden to keep only one
                // prompt visible at a time.
                notificationPermissionDialog.setVisible(false)
                locationPermissionDialog.setVisible(true)
                locationPermissionDialog.animation = anim

                locationPermissionTitle.text = context.getString(R.string.EnableLocationAccess)
                locationPermissionDesc1.text = context.getString(R.string.EnableLocationDesc1)
                locationPermissionDesc2.text = context.getString(R.string.EnableLocationDesc2)
                locationPermissionEnable.text = context.getString(R.string.EnableUCase)
                // The listeners are set again on every show call, so the callbacks from the latest
                // call replace any earlier ones.
                locationPermissionEnable.setOnClickListener {
                    dismissDialog(rootLayout, locationPermissionDialog)
                    // The overlay is hidden before the callback runs. A callback that opens the
                    // other prompt, such as notification after location, is therefore not hidden
                    // again right away.
                    execEnableClick.invoke()
                }
                locationPermissionPassiveClose.setOnClickListener {
                    dismissDialog(rootLayout, locationPermissionDialog)
                    execCloseClick.invoke()
                }

            }
        }
    }

    fun showNotificationPermission(
        execEnableClick: () -> Unit,
        execCloseClick: () -> Unit
    ) {
        binding?.let {
            with(it) {
                val anim = getSlideAnimation(context, true)
                rootLayout.setVisible(true)
                locationPermissionDialog.setVisible(false)
                notificationPermissionDialog.setVisible(true)
                notificationPermissionDialog.animation = anim
                notificationPermissionTitle.text = context.getString(R.string.AllowNotificationTitle)
                notificationPermissionDesc.text = context.getString(R.string.AllowNotificationDesc)
                notificationPermissionEnable.text = context.getString(R.string.AllowText)
                notificationPermissionEnable.setOnClickListener {
                    dismissDialog(rootLayout, notificationPermissionDialog)
                    execEnableClick.invoke()
                }
                notificationPermissionPassiveClose.setOnClickListener {
                    dismissDialog(rootLayout, notificationPermissionDialog)
                    execCloseClick.invoke()
                }

            }
        }

    }

    /**
     * This sets the slide-out animation on the dialog and hides the shared root together with the
     * dialog. Both dialogs remain set up, so a later show call can reuse them.
     */
    private fun dismissDialog(
        rootLayout: RelativeLayout,
        dialogLayout: FrameLayout
    ) {
        val anim = getSlideAnimation(context, false)
        dialogLayout.animation = anim
        rootLayout.setVisible(false)
        dialogLayout.setVisible(false)
        dialogLayout.setVisible(false)
    }

    /**
     * Hiding the root here means the view starts with no prompt visible, even if the XML layout
     * shows one.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupViews()
    }
}
