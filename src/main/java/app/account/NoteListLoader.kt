/*
 * Returns the notes stored for one day under the active account, keyed by the date formatted with
 * an English short month.
 */
package app.account

import android.content.Context
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import prefs.PreferenceUtils
import app.util.CycleAppUtils
import java.util.Date
import java.util.Locale

class NoteListLoader @Inject constructor(@ActivityContext private val context: Context) {
    fun getNotesForDate(selectedDate: Date?): List<UserProfileData> {
        // A null date yields an empty list without touching the database.
        if (selectedDate == null) return emptyList()
        val userEmailId =
            PreferenceUtils.getString(context, "ActiveAccount", "")
        val dateFormatter = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
        val selectedDateStr = dateFormatter.format(selectedDate)
        // The result is cast without a check to a list of UserProfileData, so element types are
        // not verified here.
        val noteList = DatabaseFacade().getNotesForDate(context, userEmailId, selectedDateStr)
                as List<UserProfileData>
        return noteList
    }
}
