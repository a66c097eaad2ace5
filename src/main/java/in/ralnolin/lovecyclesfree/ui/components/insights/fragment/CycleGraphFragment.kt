/*
 * Draws a per-date value series on a MPAndroidChart CombinedChart, with colored bands for flow and
 * fertile days, dashed tails at both ends and image marks for flagged dates. setupChart stores the
 * display settings, loads cycle start and end dates from the local database, clears earlier state,
 * builds a fresh chart and axes, then calls buildChartEntries and refreshChart in that order.
 * buildChartEntries first runs the prepareData and loadCycleData hooks and only then reads
 * dateLabels, valueMap and markMap, so whatever those hooks pass to the protected setters is what
 * gets plotted. The data set lists and the min/max range filled while building are read again by
 * refreshChart, which sets the axis limits, assembles the CombinedData, builds the legend and
 * places the chart in the binding container.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.util.AppLogger
import app.util.CycleAppUtils
import chart.ChartStyles
import chart.DataList
import chart.EntryList
import chart.GraphLegendItem
import chart.SpecialAxisFormatter
import chart.ValueMarkerView
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import `in`.ralnolin.lovecyclesfree.R
import app.database.LocalDatabase
import java.text.ParseException
import java.util.Collections
import java.util.Locale

// Abstract base class for cycle-related graph fragments.
// Handles chart setup, styling, data preparation, and rendering.
abstract class CycleGraphFragment : BaseGraphFragment() {

    // --- Chart Components ---
    private var chart: CombinedChart? = null
    /**
     * Both axis references come from the chart created in setupChart, so they stay null until that
     * method runs.
     */
    private var xAxis: XAxis? = null
    /**
     * updateAxisLimits returns early while this is null, but the no-data branch of
     * buildChartEntries dereferences it with !!, so entries can only be built after setupChart has
     * assigned it.
     */
    private var yAxis: YAxis? = null

    // --- Core Data Holders ---
    private var dateLabels: ArrayList<String> = ArrayList()
    /**
     * Holds one EntryList for each set built; refreshChart draws only when this list is non-empty.
     */
    private var dataSetGroups: ArrayList<EntryList> = ArrayList()
    /**
     * refreshChart reads only the last element of this list when it builds the scatter set.
     */
    private var scatterGroups: ArrayList<DataList> = ArrayList()
    private var dataSets: ArrayList<LineDataSet> = ArrayList()

    // --- Range Trackers ---
    private var minValue: Float = 0f
    /**
     * updateValueRange sets 0 and 10 when there are no values, and isEmptyRange checks only these
     * two numbers, so any range of exactly 0 to 10 is treated as empty.
     */
    private var maxValue: Float = 0f

    // --- Parsed Data ---
    private var cycleData: List<Any?> = emptyList()
    /**
     * Both lists are passed unchanged to getPredictionStatus for every parsed label.
     */
    private var cycleImages: List<Any?> = emptyList()

    // --- Visual Configs ---
    private var granularity: Float = 1f
    /**
     * Receives setupChart's textSize argument and is later used as the maximum number of x units
     * visible at once.
     */
    private var visibleRange: Float = 8f
    private var animationDuration: Int = 500
    private var pointSize: Float = 5f
    /**
     * A length of 11 turns off the stage bands and their legend entries; 90, 11 or 364 turn off
     * the marks.
     */
    private var cycleLength: Int = 6

    // --- Child-defined Data Maps ---
    private var valueMap: Map<String, Float> = HashMap()
    /**
     * Only the presence of a key is checked when marks are placed; the mapped value is never read.
     */
    private var markMap: Map<String, Any> = HashMap()

    companion object {
        // Offset added above the maximum value for the stage fill areas
        private var defaultLineWidth: Float = 5f
    }

    // --- Abstract methods to be implemented by child classes ---
    abstract fun getMarkerDrawableRes(): Int
    /**
     * The label and the drawable pair up in the legend, and the same drawable is decoded into the
     * scatter bitmap.
     */
    abstract fun getMarkerLabel(): String?

    // Hook called before the chart entries are built
    open fun prepareData() {}

    // Hook called before the chart entries are built, after prepareData()
    open fun loadCycleData() {}

    // Hook called while refreshing the chart, after the axis limits are set
    open fun prepareDataSets() {}

    // --- Helper Methods ---

    // Returns true if the range still has both of its default bounds (used for empty charts)
    private fun isEmptyRange(): Boolean {
        return minValue == 0f && maxValue == 10f
    }

    // Returns true unless the length is 11
    private fun isNotElevenDayCycle(): Boolean = cycleLength != 11

    // Returns true unless the length is 90, 11 or 364
    private fun isIrregularCycle(): Boolean {
        // Because 11 appears in both checks, an 11-day setup shows neither stage bands nor marks.
        return cycleLength !in listOf(90, 11, 364)
    }

    // Main method that builds all graph lines, fills, markers, and fertile windows
    private fun buildChartEntries() {
        // Holds one point per label that has a value, with x set to that label's index.
        val entries = ArrayList<Entry>()
        val startLeaf = ArrayList<Entry>()
        val endLeaf = ArrayList<Entry>()
        // Each inner list is one unbroken run of same-stage days and becomes its own fill set.
        val flowList = ArrayList<ArrayList<Entry>>()
        val fertileList = ArrayList<ArrayList<Entry>>()
        val diList = ArrayList<Entry>()

        prepareData()
        loadCycleData()

        // With no labels nothing is added to dataSetGroups, so refreshChart draws nothing, and
        // minValue and maxValue keep whatever they held before.
        if (dateLabels.size <= 0) return

        updateValueRange(valueMap)

        // Starting at -1 ensures the first flow or fertile day always opens a new run.
        var previousType = -1

        for (i in dateLabels.indices) {
            if (isNotElevenDayCycle()) {
                try {
                    // Builds a US-locale dd-MMM-yyyy formatter for each label; a label that fails
                    // to parse falls into the catch, so that day gets no stage lookup and
                    // previousType is left unchanged.
                    val date = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).parse(dateLabels[i])
                    var currentType = cycleRepository.getPredictionStatus(date, cycleData, cycleImages)

                    if (currentType == 1) currentType = 2 // Stage 1 is drawn as flow

                    when (currentType) {
                        2 -> { // Flow
                            // A run breaks whenever the type changes, so flow on days 3 to 5,
                            // another stage on day 6 and flow on day 7 give two flow runs, [3,4,5]
                            // and [7].
                            if (previousType != currentType) flowList.add(ArrayList())
                            // Band points sit above the highest value, for example 70 plus
                            // defaultLineWidth of 5 gives 75.
                            flowList[flowList.size - 1].add(Entry(i.toFloat(), maxValue + defaultLineWidth))
                        }
                        5 -> { // Fertile
                            if (previousType != currentType) fertileList.add(ArrayList())
                            fertileList[fertileList.size - 1].add(Entry(i.toFloat(), maxValue + defaultLineWidth))
                        }
                    }
                    previousType = currentType
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            // Labels with no value add no point, so the straight line simply joins the nearest
            // points on either side.
            val value = valueMap[dateLabels[i]]
            if (value != null) {
                entries.add(Entry(i.toFloat(), value))
            }

            // Marks use pointSize as their y value, not the day's value.
            if (markMap[dateLabels[i]] != null && isIrregularCycle()) {
                diList.add(Entry(i.toFloat(), pointSize))
            }
        }

        if (entries.size > 0) {
            chart?.setTouchEnabled(true)

            // Artificial leading tail
            startLeaf.add(Entry(-1f, entries[0].y))
            startLeaf.add(Entry(entries[0].x, entries[0].y))

            // Artificial trailing tail
            endLeaf.add(Entry(entries[entries.size - 1].x, entries[entries.size - 1].y))
            endLeaf.add(Entry(dateLabels.size.toFloat(), entries[entries.size - 1].y))

            // Calling these first places the fill sets ahead of the tails and the value line in
            // dataSets.
            addFlowFillSets(flowList)
            addFertileFillSets(fertileList)

            dataSetGroups.add(EntryList(startLeaf))
            // Highlighting is off on the tails, so only the value line responds to taps with the
            // marker view.
            dataSets.add(ChartStyles.generateDashLineDateSet(getActivity(), dataSetGroups[dataSetGroups.size - 1]).apply { setHighlightEnabled(false) })

            dataSetGroups.add(EntryList(endLeaf))
            dataSets.add(ChartStyles.generateDashLineDateSet(getActivity(), dataSetGroups[dataSetGroups.size - 1]).apply { setHighlightEnabled(false) })

            dataSetGroups.add(EntryList(entries))
            dataSets.add(ChartStyles.generateStraightLineDateSet(boldTypeface, getActivity(), dataSetGroups[dataSetGroups.size - 1]))

            // At most one DataList is added per build, and it is the one refreshChart uses.
            if (diList.size > 0) {
                scatterGroups.add(DataList(diList))
            }
        } else {
            // No data available
            chart?.setTouchEnabled(false)
            // Any stage runs gathered above are dropped in this branch, and the y axis switches to
            // the special formatter.
            yAxis!!.setValueFormatter(SpecialAxisFormatter())

            // A flat dashed line at y=6 spans from -1 to one past the last label, inside the 0 to
            // 10 axis used for empty ranges.
            val placeholder = ArrayList<Entry>().apply {
                add(Entry(-1f, 6f))
                add(Entry(dateLabels.size.toFloat(), 6f))
            }

            dataSetGroups.add(EntryList(placeholder))
            dataSets.add(ChartStyles.generateDashLineDateSet(getActivity(), dataSetGroups[dataSetGroups.size - 1]))
        }
    }

    // Create and style fertile fill line sets
    private fun addFertileFillSets(fertileList: ArrayList<ArrayList<Entry>>) {
        for (segment in fertileList) {
            // The group is added before the entry-count check, so dataSetGroups can hold more
            // entries than dataSets.
            dataSetGroups.add(EntryList(segment))
            val fillSet = ChartStyles.generateFillLineDateSet(
                dataSetGroups[dataSetGroups.size - 1],
                ContextCompat.getColor(requireActivity(), R.color.fertile_fill_color)
            ).apply {
                setHighlightEnabled(false)
            }
            if (fillSet.entryCount > 0) {
                dataSets.add(fillSet)
            }
        }
    }

    // Create and style flow fill line sets
    private fun addFlowFillSets(flowList: ArrayList<ArrayList<Entry>>) {
        for (segment in flowList) {
            // Same flow as the fertile sets, using the flow color; every run has at least one
            // entry because it is created only when a day is added to it.
            dataSetGroups.add(EntryList(segment))
            val fillSet = ChartStyles.generateFillLineDateSet(
                dataSetGroups[dataSetGroups.size - 1],
                ContextCompat.getColor(requireActivity(), R.color.flow_fill_color)
            ).apply {
                setHighlightEnabled(false)
            }
            if (fillSet.entryCount > 0) {
                dataSets.add(fillSet)
            }
        }
    }

    // Rebuilds the legend and fills it into in-memory list
    private fun buildLegend() {
        // A range left at its default bounds shows only the "no data" legend entry.
        if (isEmptyRange()) {
            // dataList was cleared in setupChart, so each render starts the legend from scratch.
            dataList.add(
                GraphLegendItem(
                    resources.getString(R.string.GraphTextNoData),
                    ContextCompat.getColor(requireActivity(), R.color.bubble_color),
                    "GraphLegendTypeDotted", 0
                )
            )
        } else {
            dataList.add(
                GraphLegendItem(
                    "${resources.getString(R.string.GraphTextHighest)} / ${resources.getString(R.string.GraphTextLowest)}",
                    ContextCompat.getColor(requireActivity(), R.color.max_limitline_color),
                    "GraphLegendTypeDotted", 0
                )
            )
            dataList.add(
                GraphLegendItem(
                    requireActivity().title.toString(),
                    ContextCompat.getColor(requireActivity(), R.color.bubble_color),
                    "GraphLegendTypeImage", R.drawable.img_legend_graph
                )
            )
            // Entry order follows the checks: range lines, value series, marks, then the flow and
            // fertile squares.
            if (isIrregularCycle()) {
                dataList.add(
                    GraphLegendItem(
                        getMarkerLabel(),
                        ContextCompat.getColor(requireActivity(), R.color.bubble_color),
                        "GraphLegendTypeImage", getMarkerDrawableRes()
                    )
                )
            }
            if (isNotElevenDayCycle()) {
                dataList.add(
                    GraphLegendItem(
                        resources.getString(R.string.CycleStageFlow),
                        ContextCompat.getColor(requireActivity(), R.color.flow_fill_color),
                        "GraphLegendTypeSquare", 0
                    )
                )
                dataList.add(
                    GraphLegendItem(
                        resources.getString(R.string.CycleStageFertile),
                        ContextCompat.getColor(requireActivity(), R.color.fertile_fill_color),
                        "GraphLegendTypeSquare", 0
                    )
                )
            }
        }
    }

    // Update overall min/max range of values
    private fun updateValueRange(values: Map<String, Float>) {
        if (values.isNotEmpty()) {
            // The range comes from all mapped values, including those whose keys are not in
            // dateLabels.
            maxValue = Collections.max(values.values)
            minValue = Collections.min(values.values)
            // pointSize is recomputed only when values exist; otherwise it keeps its earlier
            // value.
            pointSize = scaleValue(minValue, maxValue)
            AppLogger.logInfo("Loc", "" + pointSize)
        } else {
            maxValue = 10f
            minValue = 0f
        }
    }

    // Adjust Y axis and apply limit lines if there's a valid range
    private fun updateAxisLimits() {
        yAxis ?: return

        if (!isEmptyRange()) {
            // setYRange sets minY and maxY from the data range, and those values, not the raw min
            // and max, become the axis bounds.
            setYRange(minValue, maxValue)
            yAxis?.setAxisMinValue(minY)
            yAxis?.setAxisMaxValue(maxY)
            // When every value is the same, for example all 60, no limit lines are drawn.
            if (minValue != maxValue) {
                yAxis?.addLimitLine(
                    ChartStyles.createLimitLine(
                        maxValue,
                        ContextCompat.getColor(requireActivity(), R.color.max_limitline_color),
                        .5f
                    )
                )
                yAxis?.addLimitLine(
                    ChartStyles.createLimitLine(
                        minValue,
                        ContextCompat.getColor(requireActivity(), R.color.min_limitline_color),
                        .5f
                    )
                )
                yAxis?.setDrawLimitLinesBehindData(true)
            }
        } else {
            // An empty range gives a fixed 0 to 10 axis.
            yAxis?.setAxisMinValue(minValue)
            yAxis?.setAxisMaxValue(maxValue)
        }
    }

    // --- Getters ---

    protected fun getCycleLength(): Int = cycleLength
    protected fun getGranularity(): Float = granularity
    protected fun getDateLabels(): ArrayList<String> = dateLabels
    protected fun getVisibleRange(): Float = visibleRange
    protected fun getXAxis(): XAxis? = xAxis
    protected fun getAnimationDuration(): Int = animationDuration

    // --- Chart Initialization and Rendering ---
    // Loads the cycle data, sets up the chart and renders it.
    fun setupChart(totalDays: Int, skipXInterval: Float, textSize: Float, animationDuration: Int) {
        // totalDays sets the cycle length that controls the stage and mark checks, and
        // skipXInterval sets the x-axis granularity.
        this.cycleLength = totalDays
        this.granularity = skipXInterval
        this.visibleRange = textSize
        this.animationDuration = animationDuration

        // --- DB Load ---
        val db = LocalDatabase(getActivity())
        // The database is opened and closed around this single read, before the hooks run.
        db.openDatabase()
        val cycles = db.getAllCycleDataFromDatabase(activeAccount, false)
        db.close()

        // getPredictionStatus uses these start dates and end dates to find each day's stage.
        cycleData = cycleRepository.getSortedStartDates(true, cycles)
        cycleImages = cycleRepository.getEndDates(getActivity(), cycleData, activeAccount)

        // --- Reset State ---
        dateLabels.clear()
        dataSetGroups.clear()
        scatterGroups.clear()
        dataSets.clear()
        dateLabels.clear()
        dataSetGroups.clear()
        scatterGroups.clear()
        dataList.clear()

        // --- Chart Init ---
        chart = CombinedChart(getActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            setDescription("")
            setPinchZoom(false)
            setDrawGridBackground(false)
            axisRight?.setDrawLabels(false)
            axisRight?.setDrawGridLines(false)
            legend?.isEnabled = false
            setExtraBottomOffset(10f)
        }

        // --- X Axis Setup ---
        xAxis = chart?.xAxis
        xAxis?.apply {
            position = XAxis.XAxisPosition.BOTTOM
            // The label sizes come from the base class's dotRadius and dotRadiusSelected.
            this.textSize = dotRadius
            textColor = Color.WHITE
            setDrawGridLines(false)
            setDrawAxisLine(true)
            setGranularity(this@CycleGraphFragment.granularity)
        }

        // --- Y Axis Setup ---
        yAxis = chart?.axisLeft
        yAxis?.apply {
            this.textSize = dotRadiusSelected
            setDrawGridLines(false)
            setDrawAxisLine(true)
            textColor = Color.WHITE
        }

        val markerView = ValueMarkerView(getActivity(), R.layout.custom_marker_view)
        chart?.setDrawMarkerViews(true)
        chart?.setMarkerView(markerView)

        // This runs after the axes exist because both methods use yAxis.
        buildChartEntries()
        refreshChart()
    }

    // --- Setters ---
    protected fun setValueMap(map: Map<String, Float>) {
        valueMap = map
    }

    protected fun setMarkMap(map: Map<String, Any>) {
        markMap = map
    }

    protected fun setDateLabels(labels: ArrayList<String>) {
        dateLabels = labels
    }

    /**
     * Limits are set before the prepareDataSets hook, and the data is assembled only after the
     * hook has run.
     */
    open fun refreshChart() {
        updateAxisLimits()
        prepareDataSets()

        if (dataSetGroups.size > 0) {
            val combinedData = CombinedData()
            val lineData = LineData(dataSets)
            combinedData.setData(lineData)

            if (scatterGroups.size > 0) {
                val scatterSet = ChartStyles.createScatterDataSet(
                    scatterGroups[scatterGroups.size - 1],
                    BitmapFactory.decodeResource(resources, getMarkerDrawableRes())
                )
                // The scatter data is added next to the line data in the same CombinedData.
                combinedData.setData(ScatterData(scatterSet))
            }

            chart?.data = combinedData
            chart?.setVisibleXRangeMaximum(visibleRange)
            // Scrolling to x equal to the label count brings the latest dates into view.
            chart?.moveViewToX(dateLabels.size.toFloat())
            chart?.animateY(animationDuration)
            buildLegend()
        }

        // If binding is null, the chart is built but never attached to the view.
        binding?.combineChartContainer?.apply {
            removeAllViews()
            addView(chart)
        }
    }
}
