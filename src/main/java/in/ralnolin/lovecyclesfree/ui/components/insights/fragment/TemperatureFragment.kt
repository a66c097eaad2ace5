/*
 * Charts the active account's daily temperature over date labels derived from the cycle length,
 * and marks days that have love entries with the love icon. prepareData has to set the labels
 * before loadCycleData and prepareDataSets run, because both of them read the labels. Both data
 * maps are queried by those labels.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment

import android.os.Bundle
import app.database.LocalDatabase
import app.util.CycleAppUtils
import chart.ParsedDateAxisFormatter
import `in`.ralnolin.lovecyclesfree.R

class TemperatureFragment : CycleGraphFragment()
{
    override fun prepareData() {
        setDateLabels(CycleAppUtils.getDateLabels(getCycleLength()))
    }

    override fun loadCycleData() {
        val localDb = LocalDatabase(activity)
        localDb.openDatabase()
        // The temperature values and the love marks come from the same open database, and both are
        // keyed by the current labels.
        setValueMap(localDb.getTempDataMap(activeAccount, getDateLabels().toTypedArray()) as Map<String, Float>)
        setMarkMap(localDb.getLoveDataMap(activeAccount, getDateLabels().toTypedArray()) as Map<String, Any>)
        localDb.close()
    }

    override fun prepareDataSets() {
        getXAxis()?.let {
            // With 7 labels, the axis runs from -1 to 7, which leaves a slot of space on each
            // side.
            it.setAxisMinValue(-1f)
            it.setAxisMaxValue(getDateLabels().size.toFloat())
            it.valueFormatter = ParsedDateAxisFormatter(getDateLabels(), activity)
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
        // Title and chart setup happen only after the parent's onActivityCreated has run.
        setupChart(6, getGranularity(), getVisibleRange(), getAnimationDuration())
    }

    companion object {
        var TAG = "FragmentTemperature"
            private set
    }
}
