/*
 * Insights screen showing the cycle graph and the cycle history in one fragment container,
 * switched by two tabs. Each tab puts one of two fragment instances, created once in onCreate,
 * into that container. onCreate loads settings for the active account and shows the cycle graph,
 * then either schedules the help screen on the first visit or shows the share dialog. Sharing logs
 * an analytics event and saves the graph image if checkStoragePermission passes, or later from
 * onRequestPermissionsResult once the first result is granted.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import analytics.AnalyticsEvents
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityCompat
import app.calendar2.ReminderUtils
import app.billing.GraphShareDialog
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.enums.FileNameEnum
import `in`.ralnolin.lovecyclesfree.graph.GraphEnum
import `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment.CycleHistoryFragment
import `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment.InsightsGraphFragment
import prefs.PreferenceUtils
import app.ui.setVisible

class CycleGraphActivity : CycleGraphActivityBase() {
	private var cycleGraphFragment: InsightsGraphFragment? = null
	private var historyGraphFragment: CycleHistoryFragment? = null

	private fun showCycleGraph() {
		binding?.graphShareHelpButtonLayout?.visibility = View.VISIBLE
		trackGraphView("Cycle", "Default")
		selectLeftTab()
		replaceFragment(R.id.graph_fragment_container, cycleGraphFragment, InsightsGraphFragment.getFragmentTag())
	}

	/**
	 * The share and help buttons apply only to the cycle graph, so they are hidden here; unlike
	 * the cycle tab, no graph-view event is tracked.
	 */
	private fun showHistoryGraph() {
		binding?.graphShareHelpButtonLayout?.visibility = View.GONE
		selectRightTab()
		replaceFragment(R.id.graph_fragment_container, historyGraphFragment, CycleHistoryFragment.TAG)
	}

	/**
	 * The help flag defaults to true, so the first visit shows help; it is cleared immediately,
	 * before the one-second delayed call runs, so later visits get the share dialog instead.
	 */
	private fun showHelpIfNeeded() {
		val helpKey = GraphEnum.SHOW_CYCLE_GRAPH_HELP
		val shouldShowHelp = PreferenceUtils.getBoolean(this, helpKey.toString(), true)
		if (shouldShowHelp) {
			val activity = this
			Handler(Looper.getMainLooper()).postDelayed({ showCycleFragmentDelayed(activity) }, 1000)
			PreferenceUtils.setBoolean(this, helpKey.toString(), false)
		} else {
			val shareDialog = GraphShareDialog()
			shareDialog.show(this, cycleDataStore.accountState)
		}
	}
   private fun showCycleFragmentDelayed(activity:CycleGraphActivity){
       activity.showHelpScreen(GraphEnum.CYCLE_GRAPH_FRAGMENT.toString())
   }
	override fun onClick(view: View) {
		if (view.id == R.id.graph_tab_button) {
			showCycleGraph()
		} else if (view.id == R.id.graph_history_tab_button) {
			showHistoryGraph()
		} else if (view.id == R.id.graph_info_button) {
			// The help popup needs the graph fragment; without it the tap is ignored.
			val graphFragment = cycleGraphFragment ?: return
			showHelpPopup(graphFragment, GraphEnum.CYCLE_GRAPH_FRAGMENT.toString())
		} else if (view.id == R.id.graph_share_button) {
			val attributesMap = HashMap<String, String>()
			attributesMap["Graph Type"] = "Cycle"
			AnalyticsEvents.sendEventWithParams(this, "Graph Shared", attributesMap)
			if (checkStoragePermission()) {
				saveGraphImage(FileNameEnum.Maya_Graph_Cycle.toString(), GraphEnum.CYCLE_GRAPH_FRAGMENT.toString())
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding?.titleLayout?.activityHeaderText?.text = resources.getString(R.string.GraphTextCycle)
		binding?.graphTabLayout?.graphTabviewDateLayout?.visibility = View.GONE
		cycleGraphFragment = InsightsGraphFragment()
		historyGraphFragment = CycleHistoryFragment()
		// When no active account is stored, an empty id is passed to loadSettings.
		val accountId: String = PreferenceUtils.getValue(this, "ActiveAccount", "")
		cycleDataStore.loadSettings(this, accountId)
		binding?.graphOverlayFullScreen?.let { setVisible(it, false) }
		showCycleGraph()
		showHelpIfNeeded()
	}

	override fun onPause() {
		super.onPause()
		// Calendar sync runs every time this screen pauses.
		ReminderUtils.runCalendarSync(this)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		try {
			// Only the first result is checked. When it is denied and no rationale should be
			// shown, a dialog explains how to grant storage access; exceptions here are only
			// printed.
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				saveGraphImage(FileNameEnum.Maya_Graph_Cycle.toString(), GraphEnum.CYCLE_GRAPH_FRAGMENT.toString())
			} else if (permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
				binding?.commonPassiveDialogView?.showDialog(message = resources.getString(R.string.StoragePermissionGrantMessage))
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
