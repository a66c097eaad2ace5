/*
 * Loads birth details for the active account, but only when the selected date is the last day of
 * the pregnancy found in the user data. Otherwise it returns whatever list an earlier call stored.
 */
package app.account

import android.content.Context
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail
import `in`.ralnolin.lovecyclesfree.model.userdata.UserData
import prefs.PreferenceUtils
import app.util.PregnancyHelper
import java.util.Date

class PregnancyNoteLoader @Inject constructor(@ActivityContext private val context: Context) {
    /**
     * Holds the last loaded list across calls and starts as an empty list, so the first call on a
     * non-matching date returns that empty list.
     */
    private var pregnancyNoteRecords: MutableList<BirthDetail?>? = ArrayList()
    fun loadNotesForDate(selectedDate: Date?, userData: UserData?): MutableList<BirthDetail?>? {
        val activeEmail =
            PreferenceUtils.getString(context, "ActiveAccount", "")
        val pregnancyData = userData?.getPregnancyDataBasedOnDate()
        if (pregnancyData != null) {
            // On a match the database list replaces the stored one. On any other date, or when
            // userData or its pregnancy data is null, the previous result is kept.
            if (PregnancyHelper.isLastDayOfType(selectedDate, pregnancyData)) {
                val databaseFacade = DatabaseFacade()
                pregnancyNoteRecords =
                    databaseFacade.getBirthDataBasedOnPregnancyID(context, activeEmail, pregnancyData.pregnancyId)
                        as MutableList<BirthDetail?>
            }
        }
        return pregnancyNoteRecords
    }
}
