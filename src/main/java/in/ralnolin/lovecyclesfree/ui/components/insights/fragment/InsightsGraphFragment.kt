/*
 * Draws the account's cycle history as a combined chart, with one x position per recorded cycle
 * start. A start whose gap to the next start is 21 to 45 days gets a cycle-length bar and a
 * flow-length bar. A start inside a pregnancy, or with an out-of-range gap, gets a dot at zero
 * instead. onActivityCreated loads pregnancies, cycles and end dates, resets the list fields,
 * configures axes and limit lines, then calls buildChartDataSets and updateChart in that order.
 * buildChartDataSets fills barDataSets and dataSets, which updateChart turns into chart data
 * before swapping the chart into the container.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import chart.BarSeries
import chart.ChartStyles
import chart.DateAxisFormatter
import chart.EntryList
import chart.GraphLegendItem
import chart.RoundedValueFormatter
import lists.ListUtils
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import app.database.LocalDatabase
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData
import java.util.ArrayList
import java.util.Date
import app.util.CycleAppUtils
import app.util.PregnancyHelper

class InsightsGraphFragment : BaseGraphFragment() {

    // ================= CHART STATE =================
    private var chart: CombinedChart? = null
    /**
     * Index i of this list is the x value of every entry built for that start, and
     * DateAxisFormatter labels the axis from the same list.
     */
    private var cycleDates = ListUtils.emptyList<Date>()
    /**
     * Read in step with cycleDates by index.
     */
    private var cycleEndDates = ListUtils.emptyList<Date>()

    // ================= DATA SETS =================
    private var barDataSets = ArrayList<BarSeries>()
    /**
     * Holds the EntryList wrappers behind the dot data sets; each dot data set is built from the
     * element just appended.
     */
    private var lineDataSources = ArrayList<EntryList>()
    /**
     * Gets at most one pregnancy data set and one invalid-data data set per build.
     */
    private var dataSets = ArrayList<LineDataSet>()

    /**
     * Used both to classify each start in buildChartDataSets and to decide whether limit lines are
     * drawn.
     */
    private var pregnancies = ListUtils.emptyList<PregnancyData>()

    /**
     * Walks the starts in list order and puts each into exactly one group. Pregnancy is tested
     * first, then the 21..45 range; anything else is invalid. For example, a start whose next
     * start is 28 days later gives a bar of height 28 at x = i. A gap of 50 days gives a dot at y
     * 0. All results are appended to the fields, never replaced.
     */
    private fun buildChartDataSets() {

        // With no starts every list stays empty, so updateChart sets an empty CombinedData.
        if (cycleDates.isEmpty()) return

        val cycles = ArrayList<BarEntry>()
        val flows = ArrayList<BarEntry>()

        val invalidDates = ArrayList<Entry>()
        val pregnancyDays = ArrayList<Entry>()

        // Gets one colour per cycle bar, so avgIndex counts valid cycles only and not positions in
        // cycleDates.
        val cycleColors = ArrayList<Int>()
        // Holds a single entry however many flow bars there are.
        val flowColors = ArrayList<Int>()
        flowColors.add(Color.WHITE)

        var avgIndex = 0

        for (i in cycleDates.indices) {

            val cycleDate = cycleDates[i]

            // The last cycle has no following start date, so it keeps the default length
            var cycleLength = cycleRepository.getUserCycleLength().toLong()
            if (i != cycleDates.size - 1) {
                // The length is the day gap to the next start in the list, so starts 28 days apart
                // give 28.
                cycleLength = CycleAppUtils.daysBetween(cycleDates[i + 1], cycleDate)
            }

            when {

                // 🔹 PREGNANCY
                PregnancyHelper.isDateWithinPregnancy(pregnancies, cycleDate) -> {
                    // Because this branch comes first, a start inside a pregnancy becomes a dot
                    // even when its gap is within range.
                    pregnancyDays.add(Entry(i.toFloat(), 0f))
                }

                // 🔹 NORMAL CYCLE
                cycleLength in 21L..45L -> {

                    // The bar uses the start's own index as x, so it lines up with that start's
                    // date label.
                    cycles.add(BarEntry(i.toFloat(), cycleLength.toFloat()))

                    var flowLength = cycleRepository.getPeriodLength().toLong()
                    // cycleEndDates must be as long as cycleDates. A far-future date marks a
                    // cycle with no recorded flow end, which falls back to the default flow
                    // length.
                    if (cycleEndDates[i].time !=
                        CycleAppUtils.farFutureDate().time
                    ) {
                        // The +1 counts both the first and the last flow day: an end on the start
                        // day gives 1, and an end four days later gives 5.
                        flowLength = CycleAppUtils.daysBetween(
                            cycleEndDates[i],
                            cycleDate
                        ) + 1
                    }

                    // Flow bars are added only beside cycle bars, so both series have the same
                    // count and x values.
                    flows.add(BarEntry(i.toFloat(), flowLength.toFloat()))

                    cycleColors.add(Color.WHITE)

                    // The average is compared after conversion to Long; when several cycles match,
                    // the last one sets avgIndex.
                    if (cycleLength ==
                        cycleRepository.getAverageCycleLength().toLong()
                    ) {
                        avgIndex = cycleColors.size - 1
                    }
                }

                // 🔹 INVALID DATA
                else -> {
                    // This covers gaps below 21 or above 45, including the default length given to
                    // the last start when it falls outside that range.
                    invalidDates.add(Entry(i.toFloat(), 0f))
                }
            }
        }

        // Highlight average
        if (cycleColors.isNotEmpty()) {
            // Replaces the white of the matching bar with the average-line colour.
            cycleColors[avgIndex] =
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.avg_limitline_color
                )
        }

        // 🔹 BAR CHART
        if (cycles.isNotEmpty()) {

            // The cycle series is added before the flow series; updateChart reads them as indices
            // 0 and 1, so they are added only as a pair.
            barDataSets.add(
                BarSeries(
                    cycles,
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.cycle_bar_color
                    ),
                    cycleColors
                )
            )

            barDataSets.add(
                BarSeries(
                    flows,
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.flow_bar_color
                    ),
                    flowColors
                )
            )
        }

        // 🔹 PREGNANCY DOTS
        if (pregnancyDays.isNotEmpty()) {

            lineDataSources.add(EntryList(pregnancyDays))

            val dataSet =
                ChartStyles.createPointLineDataSet(
                    activity,
                    lineDataSources[lineDataSources.size - 1],
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.color_blue
                    )
                )

            // Dots cannot be highlighted by touch.
            dataSet.isHighlightEnabled = false
            dataSets.add(dataSet)
        }

        // 🔹 INVALID DATA DOTS
        if (invalidDates.isNotEmpty()) {

            lineDataSources.add(EntryList(invalidDates))

            val dataSet =
                ChartStyles.createPointLineDataSet(
                    activity,
                    lineDataSources[lineDataSources.size - 1],
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.bubble_color
                    )
                )

            dataSet.isHighlightEnabled = false
            dataSets.add(dataSet)
        }
    }

    /**
     * Appends six legend entries in a fixed order to dataList; onActivityCreated clears dataList
     * before updateChart calls this.
     */
    private fun addLegendItems() {

        dataList.add(
            GraphLegendItem(
                resources.getString(R.string.GraphTextLongest) +
                        " / " +
                        resources.getString(R.string.GraphTextShortest),
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.max_limitline_color
                ),
                "GraphLegendTypeDotted",
                0
            )
        )

        // Shows the average in parentheses, so an average of 28 gives the GraphTextAverage text
        // followed by "(28)".
        dataList.add(
            GraphLegendItem(
                "${resources.getString(R.string.GraphTextAverage)} (${cycleRepository.getAverageCycleLength()})",
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.avg_limitline_color
                ),
                "GraphLegendTypeDotted",
                0
            )
        )

        dataList.add(
            GraphLegendItem(
                resources.getString(R.string.GraphTextCycle),
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.cycle_bar_color
                ),
                "GraphLegendTypeSquare",
                0
            )
        )

        dataList.add(
            GraphLegendItem(
                resources.getString(R.string.CycleStageFlow),
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.flow_bar_color
                ),
                "GraphLegendTypeSquare",
                0
            )
        )

        dataList.add(
            GraphLegendItem(
                resources.getString(R.string.CycleStageNotTracking),
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.bubble_color
                ),
                "GraphLegendTypeCircle",
                0
            )
        )

        dataList.add(
            GraphLegendItem(
                resources.getString(R.string.Pregnancy),
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.color_blue
                ),
                "GraphLegendTypeCircle",
                0
            )
        )
    }

    /**
     * Runs the whole load-configure-build-render sequence; the chart is rebuilt from scratch on
     * each call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setTitleText(resources.getString(R.string.GraphTextCycle))
        applyTitle()

        pregnancies = PregnancyHelper.loadPregnancyRecords(activity)

        // The database is opened only to read the active account's cycles and is closed before the
        // dates are derived.
        val localDatabase = LocalDatabase(activity)
        localDatabase.openDatabase()
        val cycles = localDatabase.getCycles(activeAccount, false)
        localDatabase.close()

        cycleDates = cycleRepository.getSortedStartDates(false, cycles) as List<Date>
        cycleEndDates = cycleRepository.getEndDates(
            activity,
            cycleDates,
            activeAccount
        ) as List<Date>

        // Clearing matters because the build appends, and updateChart reads bar series at fixed
        // indices 0 and 1.
        barDataSets.clear()
        lineDataSources.clear()
        dataSets.clear()
        dataList.clear()

        chart = CombinedChart(activity)
        chart?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        chart?.setDrawBarShadow(false)
        chart?.setDrawValueAboveBar(true)
        chart?.setDescription("")
        chart?.setPinchZoom(false)
        chart?.setDrawGridBackground(false)
        chart?.axisRight?.setDrawLabels(false)
        chart?.axisRight?.setDrawGridLines(false)
        chart?.legend?.isEnabled = false
        chart?.setExtraBottomOffset(10f)

        val xAxis = chart?.xAxis

        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        xAxis?.textSize = dotRadius
        xAxis?.textColor = Color.WHITE
        xAxis?.setDrawGridLines(false)
        xAxis?.setDrawAxisLine(true)
        // Granularity 1 keeps labels on whole indices, matching the integer x values of the
        // entries.
        xAxis?.granularity = 1f
        // The range runs from -1 to size, one unit past the indices 0..size-1 at each end, so the
        // edge bars are not clipped.
        xAxis?.setAxisMinValue(-1f)
        xAxis?.setAxisMaxValue(cycleDates.size.toFloat())

        val dateAxisFormatter =
            DateAxisFormatter(cycleDates, activity)

        xAxis?.valueFormatter = dateAxisFormatter

        val axisLeft = chart?.axisLeft

        // The y-axis text size comes from dotRadiusSelected in the base class.
        axisLeft?.textSize = dotRadiusSelected
        axisLeft?.setDrawGridLines(false)
        axisLeft?.setDrawAxisLine(true)
        axisLeft?.textColor = Color.WHITE
        // A fixed 0..50 scale covers the accepted 21–45 cycle range with room for bar values.
        axisLeft?.setAxisMinValue(0f)
        axisLeft?.setAxisMaxValue(50f)

        val maxCycle = cycleRepository.getMaxCycleLength()
        val minCycle = cycleRepository.getMinCycleLength()
        val avgCycle = cycleRepository.getAverageCycleLength()

        // If only pregnancy exists, remove limit lines
        if (cycleDates.size == 1 &&
            PregnancyHelper.isDateWithinPregnancy(pregnancies, cycleDates[0])
        ) {
            axisLeft?.removeAllLimitLines()
        } else {

            axisLeft?.addLimitLine(
                ChartStyles.createLimitLine(
                    avgCycle.toFloat(),
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.avg_limitline_color
                    ),
                    2f
                )
            )

            // When max equals min the two lines would coincide, so only the average line is drawn.
            if (maxCycle != minCycle) {

                axisLeft?.addLimitLine(
                    ChartStyles.createLimitLine(
                        maxCycle.toFloat(),
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.max_limitline_color
                        ),
                        0.5f
                    )
                )

                axisLeft?.addLimitLine(
                    ChartStyles.createLimitLine(
                        minCycle.toFloat(),
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.min_limitline_color
                        ),
                        0.5f
                    )
                )

                // Limit lines are drawn behind the bars only in this branch.
                axisLeft?.setDrawLimitLinesBehindData(true)
            }
        }

        // This runs after cycleDates and cycleEndDates are loaded, because buildChartDataSets
        // indexes both.
        buildChartDataSets()
        updateChart()
    }

    /**
     * Bars and dots are set separately on the same CombinedData, so either can be absent without
     * affecting the other.
     */
    fun updateChart() {

        val combinedData = CombinedData()

        if (barDataSets.size > 0) {

            val barData = BarData(
                ChartStyles.createBarDataSet(
                    boldTypeface,
                    barDataSets[0]
                ),
                ChartStyles.createBarDataSet(
                    boldTypeface,
                    barDataSets[1]
                )
            )

            // Bar width is in x units, so each bar takes 0.3 of an index slot.
            barData.barWidth = 0.3f
            barData.setValueFormatter(RoundedValueFormatter())

            combinedData.setData(barData)
        }

        if (dataSets.isNotEmpty()) {
            combinedData.setData(LineData(dataSets))
        }

        chart?.data = combinedData
        // At most seven x units are visible at once, and the view scrolls to the right end so the
        // latest cycles show first.
        chart?.setVisibleXRangeMaximum(7f)
        chart?.moveViewToX(cycleDates.size.toFloat())
        chart?.animateY(1500)

        addLegendItems()

        // Old views are removed first so only one chart sits in the container.
        binding?.combineChartContainer?.removeAllViews()
        binding?.combineChartContainer?.addView(chart)
    }

    companion object {

        /**
         * getFragmentTag returns this value.
         */
        private var TAG = "FragmentGraph"

        fun getFragmentTag(): String {
            return TAG
        }
    }
}
