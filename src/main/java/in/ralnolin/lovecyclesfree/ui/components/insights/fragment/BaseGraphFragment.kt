/*
 * Base for the graph fragments. It inflates the shared graph layout; once the activity exists, it
 * loads the CycleTracker instance, the active account and the two fonts, and empties the legend
 * list. Subclasses fill dataList, call setYRange to get padded axis bounds, and call bindAdapter
 * to show the legend. setTitleText only stores the title, and applyTitle pushes it to the host
 * activity.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment

import app.history.GraphLegendAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.ui.base.BaseFragment
import app.ui.binding.GraphBinding
import chart.GraphLegendItem
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import prefs.PreferenceUtils

open class BaseGraphFragment : BaseFragment() {

    protected var activeAccount: String? = null
        private set
    protected val dataList = ArrayList<GraphLegendItem>()
    protected lateinit var cycleRepository: CycleTracker

    private var title: String? = null

    protected var minY = 0f
        private set
    protected var maxY = 0f
        private set

    protected val dotRadius = 8.0f
    protected val dotRadiusSelected = 8.0f

    // Shared ViewBinding, inflated in onCreateView.
    protected var binding: GraphBinding? = null
        private set

    /**
     * Midpoint between [value] and [value] lowered by 17% of itself (when equal to
     * [reference]) or by 20% of the difference to [reference].
     */
    protected fun scaleValue(value: Float, reference: Float): Float {
        var result = value
        // Worked values: value 60 with reference 70 gives result 58 and returns 59. Equal values
        // of 50 give 41.5 and return 45.75. A value above its reference, such as 70 against 60,
        // comes back raised to 71.
        result = if (reference == value) result - 0.17f * result else result - (reference - result) * 0.2f
        return value - (value - result) * 0.5f
    }

    protected fun setTitleText(newTitle: String?) {
        title = newTitle
    }

    open fun applyTitle() {
        requireActivity().title = title
    }

    /** Inflates the shared graph layout without attaching it to the container. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GraphBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        cycleRepository = CycleTracker.getInstance(activity)
        activeAccount = PreferenceUtils.getString(requireActivity(), "ActiveAccount", "")
        regularFont = appUtils.getTypefaceByCode(activity, 1)
        boldFont = appUtils.getTypefaceByCode(activity, 2)
        // Emptied here so that re-creating the activity does not keep old legend items.
        dataList.clear()
    }

    protected fun setYRange(chartMinValue: Float, chartMaxValue: Float) {
        // Equal bounds are padded by 10% of the value, so 50 gives 45 to 55 and 0 gives 0 to 0.
        // Otherwise the range is padded by 20% below and 10% above, so 40 to 60 gives 36 to 62.
        if (chartMaxValue == chartMinValue) {
            minY = chartMinValue - 0.1f * chartMinValue
            maxY = chartMaxValue + 0.1f * chartMaxValue
        } else {
            val range = chartMaxValue - chartMinValue
            minY = chartMinValue - 0.2f * range
            maxY = chartMaxValue + 0.1f * range
        }
        Log.e("BaseGraphFrag", "setYRange chartMaxValue $chartMaxValue, chartMinValue = $chartMinValue")
        Log.e("BaseGraphFrag", "setYRange minY $minY, maxY = $maxY")
    }

    open fun bindAdapter(listView: ListView) {
        listView.adapter = GraphLegendAdapter(requireActivity(), dataList)
    }
}
