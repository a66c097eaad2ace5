/*
 * Base screen for the insights graph pages: it inflates a shared layout with a title bar, two
 * tabs, four day-range buttons and help and share buttons, and gives subclasses helpers to restyle
 * those controls. Most of these controls register this activity as their click listener, so
 * subclasses decide what each button does by overriding onClick. The help button's screen position
 * is recorded on focus change and later anchors the legend popup, and the popup's header opens the
 * help screen. Sharing inserts a MediaStore image entry, writes a screenshot of the window into
 * it, then shows a share dialog whose dismissal restores the share icon. The injected
 * animationHandler's first value, set by showHelpScreen or applyTransition, chooses the transition
 * applied in onResume.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import javax.inject.Inject
import analytics.AnalyticsEvents
import app.callbacks.DismissListener
import app.ui.binding.ActivityBaseGraphBinding
import app.ui.binding.GraphLegendBinding
import app.util.CycleAppUtils
import app.util.IntPair
import app.util.NavigationIntents
import calendar.dialogs.ShareDialog
import prefs.PreferenceUtils
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.graph.GraphEnum
import `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment.BaseGraphFragment

abstract class AbstractGraphActivity : InsightsActivityBase(), DismissListener,
    View.OnClickListener {
    /**
     * Screen position of the help button, set on each window focus change; it stays null until the
     * first one, and while null showHelpPopup does nothing.
     */
    private var anchorPoint: Point? = null
    /**
     * Null until onCreate inflates it; subclasses can read it but only this class assigns it.
     */
    protected var binding: ActivityBaseGraphBinding? = null
        private set
    /**
     * Its first value is the transition code read in onResume: 1 and 3 pick slide-out exits, and
     * any other value slides this screen in from the left.
     */
    @Inject lateinit var animationHandler: IntPair

    /**
     * Resolved from resources on every read rather than cached; greenColor below works the same
     * way.
     */
    private val disabledColor: Int
        get() = ContextCompat.getColor(this, R.color.disable_grey_color)

    private val greenColor: Int
        get() = ContextCompat.getColor(this, R.color.color_green)

    /**
     * The tab, range, info and share buttons all send their clicks here, so a subclass overrides
     * this to react to them; the title back button goes through onBackClicked instead.
     */
    override fun onClick(v: View) {
    }

    /**
     * System back calls exitApplication, while the on-screen back button calls navigateBack, so
     * the two back paths end differently.
     */
    override fun onBackPressed() {
        exitApplication()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated first so the root exists for setContentView; requestWindowFeature still runs
        // before any content is set, as the window requires.
        binding = ActivityBaseGraphBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)

        if (binding != null) {
            binding!!.titleLayout.activityHeaderText.typeface = regularFont
            binding!!.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            binding!!.titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
            binding!!.titleLayout.activityTitleLeftButton.setOnClickListener { onBackClicked(it) }
            binding!!.titleLayout.activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)
            binding!!.graphTabView.graphTabButton.typeface = boldFont
            binding!!.graphTabView.graphTabButton.setOnClickListener(this)
            binding!!.graphTabView.graphHistoryTabButton.typeface = boldFont
            binding!!.graphTabView.graphHistoryTabButton.setOnClickListener(this)
            binding!!.graphInfoButton.setOnClickListener(this)
            binding!!.graphShareButton.setOnClickListener(this)
            binding!!.graphTabLayout.graphWeekButton.setOnClickListener(this)
            binding!!.graphTabLayout.graphMonthButton.setOnClickListener(this)
            binding!!.graphTabLayout.graphQuarterButton.setOnClickListener(this)
            binding!!.graphTabLayout.graphYearlyButton.setOnClickListener(this)
        }
    }

    /**
     * Called by the share dialog, which registers this activity in shareGraph, when it closes; it
     * puts back the normal share icon.
     */
    override fun onDismiss() {
        if (binding != null && binding!!.graphShareButton != null) {
            binding!!.graphShareButton.setImageResource(R.drawable.icon_share_graph)
        }
    }

    public override fun onResume() {
        super.onResume()
        // Pick the screen transition from the last recorded animation type
        when (animationHandler.first) {
            // showHelpScreen stores 1, so returning from the help screen uses this pair.
            1 -> overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
            3 -> overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
            else -> overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Stays at zero if binding is missing, so the anchor then becomes the top-left corner of
        // the screen.
        val location = IntArray(2)
        if (binding != null && binding!!.graphInfoButton != null) {
            binding!!.graphInfoButton.getLocationOnScreen(location)
        }
        val point = Point()
        this.anchorPoint = point
        point.x = location[0]
        this.anchorPoint!!.y = location[1]
    }

    private fun onBackClicked(view: View?) {
        navigateBack()
    }

    /**
     * Returns true when writing is allowed now; otherwise it starts the permission request with
     * code 1 and returns false, so the caller must wait for the result callback before saving. If
     * an AppLock value is stored, ShowAppLock is first set to false.
     */
    open fun checkStoragePermission(): Boolean {
        if (!TextUtils.isEmpty(PreferenceUtils.getString(this, "AppLock", ""))) {
            PreferenceUtils.setBoolean(this, "ShowAppLock", false)
        }
        val sdkVersion = Build.VERSION.SDK_INT
        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
        // No storage permission is needed from Android 10 on
        if (sdkVersion >= 29) {
            return true
        }
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (checkSelfPermission(permissions[0]) == 0) {
            return true
        }
        ActivityCompat.requestPermissions(this, permissions, 1)
        return false
    }

    /**
     * Puts all four range buttons back to plain, non-underlined labels in grey; each select method
     * calls it first so only one range stays highlighted.
     */
    private fun resetRangeButtons() {
        if (binding != null) {
            binding!!.graphTabLayout.graphWeekButton.text = "7"
            binding!!.graphTabLayout.graphMonthButton.text = "30"
            binding!!.graphTabLayout.graphQuarterButton.text = "90"
            binding!!.graphTabLayout.graphYearlyButton.text = "365"
            binding!!.graphTabLayout.graphYearlyButton.setTextColor(disabledColor)
            binding!!.graphTabLayout.graphWeekButton.setTextColor(disabledColor)
            binding!!.graphTabLayout.graphQuarterButton.setTextColor(disabledColor)
            binding!!.graphTabLayout.graphMonthButton.setTextColor(disabledColor)
        }
    }

    /**
     * The graph tab gets the clicked background and green text, and the history tab goes grey;
     * selectRightTab does the mirror image.
     */
    fun selectLeftTab() {
        if (binding != null) {
            binding!!.graphTabView.graphTabButton.setBackgroundResource(R.drawable.but_tabsclicked)
            val greenColor: Int = greenColor
            binding!!.graphTabView.graphTabButton.setTextColor(greenColor)
            binding!!.graphTabView.graphHistoryTabButton.setBackgroundResource(R.drawable.but_tabs)
            binding!!.graphTabView.graphHistoryTabButton.setTextColor(disabledColor)
        }
    }

    fun selectRightTab() {
        if (binding != null) {
            binding!!.graphTabView.graphTabButton.setBackgroundResource(R.drawable.but_tabs)
            val disabledColor: Int = disabledColor
            binding!!.graphTabView.graphTabButton.setTextColor(disabledColor)
            binding!!.graphTabView.graphHistoryTabButton.setBackgroundResource(R.drawable.but_tabsclicked)
            binding!!.graphTabView.graphHistoryTabButton.setTextColor(greenColor)
        }
    }

    /**
     * Example: after select7Days the 30, 90 and 365 labels are grey and plain while 7 is green and
     * underlined.
     */
    fun select7Days() {
        resetRangeButtons()
        if (binding != null) {
            binding!!.graphTabLayout.graphWeekButton.setTextColor(greenColor)
            binding!!.graphTabLayout.graphWeekButton.text = CycleAppUtils.underlineText("7")
        }
    }

    fun select30Days() {
        resetRangeButtons()
        if (binding != null) {
            binding!!.graphTabLayout.graphMonthButton.setTextColor(greenColor)
            binding!!.graphTabLayout.graphMonthButton.text = CycleAppUtils.underlineText("30")
        }
    }

    fun select90Days() {
        resetRangeButtons()
        if (binding != null) {
            binding!!.graphTabLayout.graphQuarterButton.setTextColor(greenColor)
            binding!!.graphTabLayout.graphQuarterButton.text = CycleAppUtils.underlineText("90")
        }
    }

    fun select365Days() {
        resetRangeButtons()
        if (binding != null) {
            binding!!.graphTabLayout.graphYearlyButton.setTextColor(greenColor)
            binding!!.graphTabLayout.graphYearlyButton.text = CycleAppUtils.underlineText("365")
        }
    }

    private fun resetHelpIcon(abstractGraphActivity: AbstractGraphActivity) {
        if (abstractGraphActivity.binding != null && abstractGraphActivity.binding!!.graphInfoButton != null) {
            abstractGraphActivity.binding!!.graphInfoButton.setImageResource(R.drawable.icon_help_graph)
        }
    }

    /**
     * Shows the given fragment's legend in a popup next to the help button and marks the button as
     * clicked until the popup closes.
     */
    fun showHelpPopup(selectedFragmentClass: BaseGraphFragment, selectedFragment: String) {
        if (anchorPoint == null) {
            return
        }
        if (binding != null && binding!!.graphInfoButton != null) {
            binding!!.graphInfoButton.setImageResource(R.drawable.icon_help_graph_clicked)
        }
        val graphLegendBinding =
            GraphLegendBinding.inflate(getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        graphLegendBinding.legendHelpText.typeface = boldFont
        // The fragment fills the popup's list with its own legend adapter.
        selectedFragmentClass.bindAdapter(graphLegendBinding.popupListView)
        val popupWindow =
            PopupWindow(graphLegendBinding.container, -2, -2, true)
        popupWindow.contentView = graphLegendBinding.container
        popupWindow.isFocusable = true
        // However the popup closes, this puts back the normal help icon that was swapped out
        // above.
        popupWindow.setOnDismissListener { resetHelpIcon(this) }
        // A fully transparent background drawable.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        // Gravity 0 places the popup by absolute screen offsets, so an anchor of (900, 120) puts
        // its top-left corner at (1030, 250).
        popupWindow.showAtLocation(
            graphLegendBinding.container,
            0,
            anchorPoint!!.x + 130,
            anchorPoint!!.y + 130
        )
        // Tapping the legend header opens the full help screen and then closes the popup.
        graphLegendBinding.legendHelpText.setOnClickListener { onHelpOptionClicked(selectedFragment, popupWindow, it) }
    }

    private fun onHelpOptionClicked(selectedFragment: String, popupWindow: PopupWindow, view: View?) {
        showHelpScreen(selectedFragment)
        popupWindow.dismiss()
    }

    /**
     * Sets transition code 1 before leaving, so this screen's onResume later uses the
     * slide-out-bottom pair. Cycle and weight get two help paragraphs each, and any other fragment
     * name falls through to the six-part temperature text, with all parts joined by blank lines.
     */
    fun showHelpScreen(selectedFragment: String) {
        animationHandler.first = 1
        val helpText = if (selectedFragment == GraphEnum.CYCLE_GRAPH_FRAGMENT.toString()) {
            resources.getString(R.string.CycleGraphHelp1) + "\n\n" + resources.getString(R.string.CycleGraphHelp2)
        } else if (selectedFragment == GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString()) {
            resources.getString(R.string.WeightGraphHelp1) + "\n\n" + resources.getString(R.string.WeightGraphHelp2)
        } else {
            resources.getString(R.string.TempGraphHelp1) + "\n\n" +
                    resources.getString(R.string.TempGraphBBTHeader) + "\n\n" +
                    resources.getString(R.string.TempGraphBBTHelp1) + "\n\n" +
                    resources.getString(R.string.TempGraphBBTHelp2) + "\n\n" +
                    resources.getString(R.string.TempGraphBBTHelp3) + "\n\n" +
                    resources.getString(R.string.TempGraphBBTHelp4)
        }
        val intent = Intent(this, GraphHelpActivity::class.java)
        intent.putExtra(GraphEnum.GRAPH_HELP_TEXT.toString(), helpText)
        NavigationIntents.startIntentWithAppLock(this, intent, true)
    }

    /**
     * Creates an empty JPEG entry named fileName.jpg in the shared image collection, screenshots
     * the whole window into it, then opens the share dialog.
     */
    fun saveGraphImage(fileName: String, selectedFragment: String) {
        val contentUri : Uri= MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // From API 29 on, the entry goes to the primary external volume.
        val collectionUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri("external_primary")
        } else {
            contentUri
        }
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.jpg")
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

        // The entry is created before the capture so the catch block can delete it if any later
        // step throws; a null uri makes the method return after capturing, without sharing.
        val uri = contentResolver.insert(collectionUri, contentValues)
        try {
            val decorView = window.decorView
            val rootView = decorView.rootView
            // The drawing cache is enabled only long enough to copy it, and createBitmap makes a
            // copy so the screenshot stays usable after the cache is turned off.
            rootView.isDrawingCacheEnabled = true
            val screenshot: Bitmap =
                Bitmap.createBitmap(rootView.drawingCache)
            rootView.isDrawingCacheEnabled = false
            if (uri == null) {
                return
            }
            val outputStream = contentResolver.openOutputStream(uri) ?: return
            // Quality 100 is the highest JPEG quality.
            screenshot.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                outputStream
            )
            outputStream.flush()
            outputStream.close()
            // Sharing starts only after the stream has been flushed and closed.
            shareGraph(uri, selectedFragment)
        } catch (e: Exception) {
            e.printStackTrace()
            if (uri != null) {
                contentResolver.delete(uri, null, null)
            }
            // After cleanup, the user sees a generic error message in the passive dialog.
            binding?.commonPassiveDialogView?.showDialog(message = resources.getString(R.string.SomethingWentWrong))
        }
    }

    /**
     * Maps the fragment name to the analytics Type value; any name other than weight or
     * temperature counts as Cycle.
     */
    private fun shareGraph(uri: Uri, selectedFragment: String) {

        val graphType = when {
            selectedFragment == GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString() -> "Weight"
            selectedFragment == GraphEnum.TEMP_GRAPH_FRAGMENT.toString() -> "Temperature"
            else -> "Cycle"
        }
        val hashMap = HashMap<String, String>()
        hashMap["Item"] = "Graph"
        hashMap["Type"] = graphType
        val shareDialog = ShareDialog()
        val bundle = Bundle()
        bundle.putString("ShareTitle", resources.getString(R.string.GraphTextShare))
        bundle.putString("Share", "MayaGraphs")
        shareDialog.arguments = bundle
        // The dialog is shown before its share data and dismiss listener are set; when it is
        // dismissed, onDismiss here restores the share icon.
        shareDialog.show(supportFragmentManager, "dialog")
        shareDialog.setShareData(hashMap, CycleAppUtils.buildGraphShareIntent(this, uri))
        shareDialog.setDismissListener(this)
    }

    /**
     * Sends one Graph Viewed event carrying the graph type and the view shown.
     */
    fun trackGraphView(type: String, viewType: String) {
        val hashMap = HashMap<String, String>()
        hashMap["Type"] = type
        hashMap["View"] = viewType
        AnalyticsEvents.sendEventWithParams(this, "Graph Viewed", hashMap)
    }

    /**
     * Stores the code read on the next onResume; see the when block there for what 1 and 3 select.
     */
    fun applyTransition(animationType: Int) {
        animationHandler.first = animationType
    }
}
