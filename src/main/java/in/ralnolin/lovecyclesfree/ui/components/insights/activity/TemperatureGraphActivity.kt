package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import analytics.AnalyticsEvents
import androidx.core.app.ActivityCompat
import app.ui.setVisible
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.enums.FileNameEnum
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.graph.GraphEnum
import `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment.TemperatureFragment
import `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment.WeightTemperatureHistoryFragment
import prefs.PreferenceUtils
import java.util.HashMap

class TemperatureGraphActivity : TemperatureGraphInjectBase() {

    private var temperatureFragment: TemperatureFragment? = null

    private fun showGraphTab() {
        binding?.graphTabLayout?.graphTabviewDateLayout?.visibility = View.VISIBLE
        binding?.graphShareHelpButtonLayout?.visibility = View.VISIBLE
        // Opening the graph tab always resets the range to 7 days, so the view is logged as 7 Days
        // here.
        trackGraphView("Temperature", "7 Days")
        selectLeftTab()
        select7Days()
        // temperatureFragment must already be assigned. onCreate does this before calling here,
        // and the range buttons later call setupChart on this same instance.
        replaceFragment(R.id.graph_fragment_container, temperatureFragment, TemperatureFragment.getTagStatic())
    }

    // Shows the graph help only once, after a short delay
    private fun showGraphHelp() {
        // Defaults to true, so the help appears on the first visit. The flag is cleared at once
        // rather than when the help shows, so it is not offered again even if the screen closes
        // within that second.
        if (PreferenceUtils.getBoolean(this, GraphEnum.SHOW_TEMP_GRAPH_HELP.toString(), true)) {
            Handler(Looper.getMainLooper()).postDelayed({
                showHelpScreen(GraphEnum.TEMP_GRAPH_FRAGMENT.toString())
            }, 1000)
            PreferenceUtils.putBoolean(this, GraphEnum.SHOW_TEMP_GRAPH_HELP.toString(), false)
        }
    }

    companion object

    private fun showHistoryList() {
        binding?.graphTabLayout?.graphTabviewDateLayout?.visibility = View.GONE
        binding?.graphShareHelpButtonLayout?.visibility = View.GONE
        val bundle = Bundle()
        bundle.putString("DisplayList", "TemperatureList")
        val weightTemperatureHistoryFragment = WeightTemperatureHistoryFragment()
        weightTemperatureHistoryFragment.arguments = bundle
        selectRightTab()
        replaceFragment(R.id.graph_fragment_container, weightTemperatureHistoryFragment, WeightTemperatureHistoryFragment.getTagStatic())
    }

    private fun updateGraphOverlay() {
        // Only non-premium users get the overlay, and the graph is still loaded beneath it.
        val isFree = !CycleTracker.getInstance(this).isPremium
        binding?.graphOverlayFullScreen?.setVisible(isFree)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.graph_history_tab_button -> {
                // The history list is not covered by the upgrade overlay. The graph tab button
                // restores the overlay through updateGraphOverlay.
                binding?.graphOverlayFullScreen?.setVisible(false)
                showHistoryList()
            }
            R.id.graph_info_button -> {
                showHelpPopup(temperatureFragment ?: return, GraphEnum.TEMP_GRAPH_FRAGMENT.toString())
            }
            R.id.graph_month_button -> {
                trackGraphView("Temperature", "30 Days")
                select30Days()
                temperatureFragment?.setupChart(totalDays = 30, skipXInterval = 2f, textSize = 14f, animationDuration = 1500)
            }
            R.id.graph_quarter_button -> {
                trackGraphView("Temperature", "90 Days")
                select90Days()
                temperatureFragment?.setupChart(totalDays = 90, skipXInterval = 4f, textSize = 30f, animationDuration = 1500)
            }
            R.id.graph_share_button -> {
                val properties = HashMap<String, String>()
                properties["Graph Type"] = "Temperature"
                AnalyticsEvents.sendEventWithParams(this, "Graph Shared", properties)
                // The share event is logged even when permission is missing. If permission is
                // granted later, onRequestPermissionsResult saves the image.
                if (checkStoragePermission()) {
                    saveGraphImage(FileNameEnum.Maya_Graph_Temperature.toString(), GraphEnum.TEMP_GRAPH_FRAGMENT.toString())
                }
            }
            R.id.graph_tab_button -> {
                showGraphTab()
                updateGraphOverlay()
            }
            R.id.graph_week_button -> {
                trackGraphView("Temperature", "7 Days")
                select7Days()
                temperatureFragment?.setupChart(totalDays = 6, skipXInterval = 1f, textSize = 8f, animationDuration = 500)
            }
            R.id.graph_yearly_button -> {
                trackGraphView("Temperature", "365 Days")
                select365Days()
                temperatureFragment?.setupChart(totalDays = 364, skipXInterval = 4f, textSize = 30f, animationDuration = 1500)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.titleLayout?.activityHeaderText?.text = resources.getString(R.string.TemperatureText)
        binding?.graphTabLayout?.graphTabviewDateLayout?.visibility = View.VISIBLE
        // Must be created before showGraphTab, which hands it to replaceFragment.
        temperatureFragment = TemperatureFragment()
        binding?.graphOverlayFullScreen?.setContent(
            message = getString(R.string.TempGraphUpgradeText), upgradeEventName = "upgrade_clicked_temperature_graphs"
        )
        updateGraphOverlay()
        showGraphTab()
        showGraphHelp()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            // Only the first result is checked. On denial where no rationale may be shown (the
            // user chose not to be asked again), the storage permission message is shown instead.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveGraphImage(FileNameEnum.Maya_Graph_Temperature.toString(), GraphEnum.TEMP_GRAPH_FRAGMENT.toString())
            } else if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                binding?.commonPassiveDialogView?.showDefaultDialog(
                    descText = resources.getString(R.string.StoragePermissionGrantMessage)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
