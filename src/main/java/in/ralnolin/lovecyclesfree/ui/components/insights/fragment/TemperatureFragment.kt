package `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment

import android.os.Bundle
import app.database.LocalDatabase
import app.util.CycleAppUtils
import chart.ParsedDateAxisFormatter
import `in`.ralnolin.lovecyclesfree.R

class TemperatureFragment : CycleGraphFragment()
{
    override fun prepareData() {
        setDateLabels(CycleAppUtils.getDateLabels(cycleLength))
    }

    override fun loadCycleData() {
        val localDb = LocalDatabase(activity)
        localDb.openDatabase()
        // Values and love marks are looked up with the same date labels, so each mark lines up
        // with its day on the chart.
        setValueMap(localDb.getTempDataMap(activeAccount, dateLabels.toTypedArray()))
        setMarkMap(localDb.getLoveDataMap(activeAccount, dateLabels.toTypedArray()))
        localDb.close()
    }

    override fun prepareDataSets() {
        getXAxis()?.let {
            // Points sit at indexes 0..size-1. Running the axis from -1 to size leaves one empty
            // slot at each end.
            it.setAxisMinValue(-1f)
            it.setAxisMaxValue(dateLabels.size.toFloat())
            it.valueFormatter = ParsedDateAxisFormatter(dateLabels, activity)
        }
    }

    override fun getMarkerDrawableRes(): Int {
        return R.drawable.icon_love_graph
    }

    override fun getMarkerLabel(): String {
        return resources!!.getString(R.string.LoveText)
    }

    public override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        setTitleText(resources!!.getString(R.string.TemperatureText))
        applyTitle()
        setupChart(6, chartView, chartContainer, legendView)
    }

    companion object {
        var TAG = "FragmentTemperature"
            private set
    }
}
