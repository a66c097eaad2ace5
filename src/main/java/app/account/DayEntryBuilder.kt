/*
 * Builds the mood record for one day. The date becomes a text key and is looked up under the
 * active account. Stored text is split on underscores into entries and marked not predicted. When
 * nothing is stored and isPredicted is set, PredictionManager suggestions become the entries
 * instead.
 */
package app.account

import android.content.Context
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import app.database.DatabaseFacade
import entries.MoodData
import `in`.ralnolin.lovecyclesfree.general.PredictionManager
import prefs.PreferenceUtils
import app.util.CycleAppUtils
import java.util.Date
import java.util.Locale

class DayEntryBuilder @Inject constructor(@ActivityContext private val context: Context) {
    fun buildDayEntry(date: Date?, isPredicted: Boolean): MoodData? {
        if (date == null) return null
        val userEmailId =
            PreferenceUtils.getString(context, "ActiveAccount", "")
        val databaseFacade = DatabaseFacade()
        // The US locale keeps month abbreviations in English, so keys of day, short month and
        // four-digit year match the stored ones whatever the device language.
        val dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
        val dateStr = dateFormat.format(date)
        val dayEntry = databaseFacade.getMoodData(context, userEmailId, dateStr)
        val mood = MoodData()
        mood.setDayData(dayEntry)
        // The !! throws if the lookup returns null; an empty string is what selects the no-record
        // branch.
        if (dayEntry!!.length > 0) {
            mood.setPredicted(false)
            // Trailing empty pieces are dropped, so "a_b_" yields the two entries a and b.
            val entry = dayEntry.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            mood.setEntries(entry)
        } else {
            // With no stored text and isPredicted false, the returned object carries only the
            // empty day data, with no entries and no predicted flag set.
            if (isPredicted) {
                mood.setPredicted(true)
                val predictionManager = PredictionManager.getInstance()
                val entry =
                    predictionManager.getSuggestions(context, dateStr, true)
                mood.setEntries(entry)
            }
        }
        return mood
    }
}
