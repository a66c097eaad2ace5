package app.account

import android.content.Context
import app.database.DatabaseFacade
import prefs.PreferenceUtils
import app.util.CycleAppUtils
import java.util.Date
import java.util.Locale

class NoteListLoader(private val context: Context) {
    fun getNotesForDate(selectedDate: Date?): List<*> {
        // A null date returns an empty list without touching the database.
        if (selectedDate == null) return emptyList<Any>()
        val userEmailId =
            PreferenceUtils.getString(context, "ActiveAccount", "")
        // The key format dd-MMM-yyyy in Locale.US must match the one used when notes were saved.
        val dateFormatter = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
        val selectedDateStr = dateFormatter.format(selectedDate)
        val noteList: List<*> =
            DatabaseFacade().getAllNotesDataFromDatabase(context, userEmailId, selectedDateStr)
        return noteList
    }
}
