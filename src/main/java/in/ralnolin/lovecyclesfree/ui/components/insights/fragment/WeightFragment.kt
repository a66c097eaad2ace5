/*
 * Charts the active account's weight over date labels derived from the cycle length, and marks
 * days that have pill entries with the pill icon. prepareData sets the labels, loadCycleData fills
 * the value and mark maps keyed by them, and prepareDataSets sizes the x axis to them. Axis labels
 * are drawn by MonthAxisFormatter.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment

import android.os.Bundle
import app.database.LocalDatabase
import app.util.CycleAppUtils
import chart.MonthAxisFormatter
import `in`.ralnolin.lovecyclesfree.R

class WeightFragment : CycleGraphFragment()
{
    override fun prepareData() {
        // Labels are rebuilt only for lengths 6, 30, 90 and 11, and both branches make the same
        // call. For any other length, the labels are left as they were.
        if(getCycleLength() == 6 || getCycleLength() == 30 || getCycleLength() == 90)
            setDateLabels(CycleAppUtils.getDateLabels(getCycleLength()))
        else if(getCycleLength() == 11) {
            setDateLabels(CycleAppUtils.getDateLabels(getCycleLength()))
        }
    }

    override fun loadCycleData() {
        val localDb = LocalDatabase(activity)
        localDb.openDatabase()
        // Unlike the pill query, the weight query also takes the cycle length. Both maps are keyed
        // by the current labels.
        setValueMap(localDb.getWeightDataMap(getCycleLength(), activeAccount, getDateLabels().toTypedArray()) as Map<String, Float>)
        setMarkMap(localDb.getPillDataMap(activeAccount, getDateLabels().toTypedArray()) as Map<String, Any>)
        localDb.close()
    }

    override fun prepareDataSets() {
        getXAxis()?.let {
            // The axis runs from -1 to the label count, so with 30 labels it spans -1 to 30.
            it.setAxisMinValue(-1f)
            it.setAxisMaxValue(getDateLabels().size.toFloat())
            it.valueFormatter = MonthAxisFormatter(getDateLabels(), activity)
        }
    }

    override fun getMarkerDrawableRes(): Int {
        return R.drawable.icon_pill_graph
    }

    override fun getMarkerLabel(): String {
        return resources!!.getString(R.string.PillText)
    }

    public override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        setTitleText(resources!!.getString(R.string.WeightText))
        applyTitle()
        setupChart(6, getGranularity(), getVisibleRange(), getAnimationDuration())
    }

    companion object {
        var TAG = "FragmentWeight"
            private set
    }
}
