/*
 * Assembles a UserData for one date from the active account's cycle start and end lists, the
 * pregnancy records with their sorted end dates, and the day status for that date and its two
 * neighbours. All three statuses come from the same CycleTracker call on the same lists, so they
 * are computed on one consistent data set. Any exception during the build is printed and turned
 * into a null result, the same result a null date gives.
 */
package app.account

import android.content.Context
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import app.util.PregnancyHelper
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.model.userdata.UserData
import java.util.Calendar
import java.util.Date
import prefs.PreferenceUtils

/**
 * Builds the [UserData] snapshot for a given date from the stored cycle and pregnancy data.
 */
class UserDataBuilder @Inject constructor(@ActivityContext private val context: Context) {

    /** Returns the populated [UserData] for [selectedDate], or null if it cannot be built. */
    fun buildUserData(selectedDate: Date?): UserData? {
        if (selectedDate == null) {
            return null
        }
        try {
            val cycleTracker = CycleTracker.getInstance(context)
            val userData = UserData()

            // Regular (non-pregnancy) cycle data.
            val activeAccount = PreferenceUtils.getValue(context, "ActiveAccount", "")
            val startAndEndDates = cycleTracker.getCycleDataList(context, activeAccount)
            // These unchecked casts assume the map holds List<Date> values under both keys; a
            // missing key makes the cast fail, and the method then returns null.
            val startDateList = startAndEndDates["StartDate"] as List<Date>
            val endDateList = startAndEndDates["EndDate"] as List<Date>

            userData.setMapCycleData(startAndEndDates)
            userData.setStartDateList(startDateList)
            userData.setEndDateList(endDateList)

            // Pregnancy data.
            val pregnancyDataList = PregnancyHelper.loadPregnancyRecords(context)
            val pregnancyEndDateList = PregnancyHelper.getSortedEndDates(pregnancyDataList)

            userData.setPregnancyDataList(pregnancyDataList)
            userData.setPregnancyEndDateList(pregnancyEndDateList)

            // Status for the day after, the day before, and the selected day itself.
            val calendar = Calendar.getInstance()
            calendar.time = selectedDate
            // Adding to DAY_OF_YEAR carries into the year, so a selected date of 31 December
            // yields 1 January of the next year.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            userData.setNextCycleStage(
                cycleTracker.getDayStatusWithPregnancy(
                    calendar.time, startDateList, endDateList,
                    pregnancyDataList, pregnancyEndDateList
                )
            )

            // The time is reset first so that the minus one is counted from the selected date, not
            // from the day after it.
            calendar.time = selectedDate
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            userData.setPrvsCycleStage(
                cycleTracker.getDayStatusWithPregnancy(
                    calendar.time, startDateList, endDateList,
                    pregnancyDataList, pregnancyEndDateList
                )
            )

            userData.setCycleStage(
                cycleTracker.getDayStatusWithPregnancy(
                    selectedDate, startDateList, endDateList,
                    pregnancyDataList, pregnancyEndDateList
                )
            )

            // The lookup takes the selected date as epoch milliseconds.
            userData.setPregnancyDataBasedOnDate(
                PregnancyHelper.findPregnancyAt(selectedDate.time, pregnancyDataList)
            )
            // This is loaded without reference to the selected date.
            userData.setInProgressPregnancyData(PregnancyHelper.loadCurrentPregnancy(context))

            return userData
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
