/*
 * Builds the symptom record for one day by the same path as the mood builder. The date is
 * formatted into a key and the stored symptom text for the active account is read. It is split on
 * underscores, or replaced by prediction suggestions when empty and isPredicted is true. It passes
 * false to getSuggestions, where the mood builder passes true.
 */
package app.account

import android.content.Context
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import app.database.DatabaseFacade
import entries.SymptomData
import `in`.ralnolin.lovecyclesfree.general.PredictionManager
import prefs.PreferenceUtils
import app.util.CycleAppUtils
import java.util.Date
import java.util.Locale

class DayRecordBuilder @Inject constructor(@ActivityContext private val context: Context) {
    fun buildDayRecord(date: Date?, isPredicted: Boolean): SymptomData? {
        if (date == null) return null
        val userEmailId =
            PreferenceUtils.getString(context, "ActiveAccount", "")
        val databaseFacade = DatabaseFacade()
        // English month names under the US locale keep the key format fixed, for example two-digit
        // day, three-letter month and four-digit year.
        val dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
        val dateStr = dateFormat.format(date)
        val symptomData =
            databaseFacade.getSymptomData(context, userEmailId, dateStr)
        val informatonLog = SymptomData()
        informatonLog.setDayData(symptomData)
        // An empty string means no saved symptoms, and null from the lookup makes !! throw.
        if (symptomData!!.length > 0) {
            informatonLog.setPredicted(false)
            // dropLastWhile removes trailing empty pieces left by a final underscore, so "x_y_"
            // gives two entries.
            val informationLog = symptomData.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            informatonLog.setEntries(informationLog)
        } else {
            // If isPredicted is false here, no entries are set and the predicted flag keeps
            // whatever default SymptomData has.
            if (isPredicted) {
                informatonLog.setPredicted(true)
                val predictionManager = PredictionManager.getInstance()
                val informationLog =
                    predictionManager.getSuggestions(context, dateStr, false)
                informatonLog.setEntries(informationLog)
            }
        }
        return informatonLog
    }
}
