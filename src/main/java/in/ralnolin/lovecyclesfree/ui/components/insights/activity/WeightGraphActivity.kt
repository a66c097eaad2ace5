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
import `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment.WeightFragment
import `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment.WeightTemperatureHistoryFragment
import prefs.PreferenceUtils
import java.util.HashMap

class WeightGraphActivity : WeightGraphInjectBase() {

    private var weightFragment: WeightFragment? = null

    private fun showGraphTab() {
        binding?.graphTabLayout?.graphTabviewDateLayout?.visibility = View.VISIBLE
        binding?.graphShareHelpButtonLayout?.visibility = View.VISIBLE
        // Opening the graph tab always resets the range to 7 days, so the view is logged as 7 Days
        // here.
        trackGraphView("Weight", "7 Days")
        selectLeftTab()
        select7Days()
        // weightFragment must already be assigned, which onCreate does first. The range buttons
        // reuse this instance.
        replaceFragment(R.id.graph_fragment_container, weightFragment, WeightFragment.getTagStatic())
    }

    // Shows the graph help only once, after a short delay
    private fun showGraphHelp() {
        // Defaults to true, so the help appears on the first visit. The flag is cleared at once
        // rather than when the help shows, so it is not offered again even if the screen closes
        // within that second.
        if (PreferenceUtils.getBoolean(this, GraphEnum.SHOW_WEIGHT_GRAPH_HELP.toString(), true)) {
            Handler(Looper.getMainLooper()).postDelayed({
                showHelpScreen(GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString())
            }, 1000)
            PreferenceUtils.putBoolean(this, GraphEnum.SHOW_WEIGHT_GRAPH_HELP.toString(), false)
        }
    }

    private fun showHistoryList() {
        binding?.graphTabLayout?.graphTabviewDateLayout?.visibility = View.GONE
        binding?.graphShareHelpButtonLayout?.visibility = View.GONE
        val bundle = Bundle()
        // "DisplayList" selects which list the shared history fragment shows.
        bundle.putString("DisplayList", "WeightList")
        val weightTemperatureHistoryFragment = WeightTemperatureHistoryFragment()
        weightTemperatureHistoryFragment.arguments = bundle
        selectRightTab()
        replaceFragment(R.id.graph_fragment_container, weightTemperatureHistoryFragment, WeightTemperatureHistoryFragment.getTagStatic())
    }

    private fun updateGraphOverlay() {
        val isFree = !CycleTracker.getInstance(this).isPremium
        binding?.graphOverlayFullScreen?.setVisible(isFree)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.graph_history_tab_button -> {
                showHistoryList()
                // The history list is not covered by the upgrade overlay. The graph tab button
                // shows it again for non-premium users.
                binding?.graphOverlayFullScreen?.setVisible(false)
            }
            R.id.graph_info_button -> {
                showHelpPopup(weightFragment ?: return, GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString())
            }
            R.id.graph_month_button -> {
                trackGraphView("Weight", "30 Days")
                select30Days()
                weightFragment?.setupChart(totalDays = 30, skipXInterval = 2f, textSize = 14f, animationDuration = 1500)
            }
            R.id.graph_quarter_button -> {
                trackGraphView("Weight", "90 Days")
                select90Days()
                weightFragment?.setupChart(totalDays = 90, skipXInterval = 4f, textSize = 30f, animationDuration = 1500)
            }
            R.id.graph_share_button -> {
                val properties = HashMap<String, String>()
                properties["Graph Type"] = "Weight"
                AnalyticsEvents.sendEventWithParams(this, "Graph Shared", properties)
                // The share event is logged even when permission is missing. A later grant saves
                // the image in onRequestPermissionsResult.
                if (checkStoragePermission()) {
                    saveGraphImage(FileNameEnum.Maya_Graph_Weight.toString(), GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString())
                }
            }
            R.id.graph_tab_button -> {
                showGraphTab()
                updateGraphOverlay()
            }
            R.id.graph_week_button -> {
                trackGraphView("Weight", "7 Days")
                select7Days()
                weightFragment?.setupChart(totalDays = 6, skipXInterval = 1f, textSize = 8f, animationDuration = 500)
            }
            R.id.graph_yearly_button -> {
                trackGraphView("Weight", "365 Days")
                select365Days()
                // Unlike the temperature graph, the yearly range passes totalDays 11 with the same
                // interval and duration as the weekly view.
                weightFragment?.setupChart(totalDays = 11, skipXInterval = 1f, textSize = 6f, animationDuration = 500)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.titleLayout?.activityHeaderText?.text = resources.getString(R.string.WeightText)
        binding?.graphTabLayout?.graphTabviewDateLayout?.visibility = View.VISIBLE
        weightFragment = WeightFragment()
        binding?.graphOverlayFullScreen?.setContent(
            message = getString(R.string.WeightGraphUpgradeText), upgradeEventName = "upgrade_clicked_weight_graphs"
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
                saveGraphImage(FileNameEnum.Maya_Graph_Weight.toString(), GraphEnum.WEIGHT_GRAPH_FRAGMENT.toString())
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
