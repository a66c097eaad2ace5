/*
 * Moves data kept in the app's private legacy files into the local database for the active
 * account, one section at a time: cycles first, then love, pill, weight, temperature, note,
 * symptom and mood. initialize must run first, because it sets the two lateinit managers that
 * migrateLocalData and dismissAndReset read and shows a blocking full-screen progress dialog.
 * dismissAndReset closes that dialog and hands control to the help manager. Within one
 * migrateLocalData run, the local failedSections set decides whether each section's files are
 * deleted and whether the write-to-database preference flag is cleared at the end.
 */
package app.account

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.database.DatabaseFacade
import app.database.LocalDatabase
import prefs.PreferenceUtils
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.general.LegacyDataImporter
import `in`.ralnolin.lovecyclesfree.general.TypefaceManager

/**
 * Handles migration of local file data to the local database
 */
class LocalDataMigrator @Inject constructor(@ActivityContext private val context: Context) {

    /**
     * Assigned only in initialize; migrateLocalData reads it at once, so calling migrateLocalData
     * before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var fileManagerInstance: LegacyDataImporter
    /**
     * Assigned in initialize and read only by dismissAndReset, which throws the same way if
     * initialize was never called.
     */
    private lateinit var helpManagerInstance: HelpManager
    /**
     * Stays null until showProgressDialog runs, and dismissAndReset's safe call then does nothing;
     * it keeps only the latest dialog, so calling initialize twice leaves the first dialog
     * unreferenced.
     */
    private var progressDialog: Dialog? = null

    /**
     * Initializes the managers and shows the progress dialog
     */
    fun initialize() {
        // The importer is fetched before the dialog is shown, so migrateLocalData can use it as
        // soon as initialize returns.
        fileManagerInstance = LegacyDataImporter.getInstance()
        helpManagerInstance = HelpManager.getInstance(context)
        // The dialog is opened here, before any migration work, and stays up until
        // dismissAndReset.
        showProgressDialog()
    }

    /**
     * Shows a progress dialog for migration
     */
    private fun showProgressDialog() {
        progressDialog = Dialog(context)
        progressDialog?.let { dialog ->
            if (dialog.window != null) {
                // Android requires window features to be requested before content is set, so this
                // call has to stay ahead of setContentView below.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // A transparent window background leaves only the inflated layout visible instead
                // of the default dialog frame.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // The inflater is taken from the application context, while the parent lookup
                // below uses the activity.
                val inflater = context.applicationContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater

                // The injected context is cast to Activity here, so a non-Activity context throws
                // ClassCastException; the parent passed in comes from the activity's own view
                // tree.
                val progressLayout = inflater.inflate(
                    R.layout.progress_bar_with_text,
                    (context as Activity).findViewById(R.id.layout_progress_bar)
                )

                // The safe call skips the typeface when the layout has no such text view; the
                // typeface is whatever TypefaceManager returns for code 2.
                val migrationTextView = progressLayout.findViewById<TextView>(R.id.progress_bar_text_view)
                migrationTextView?.typeface = TypefaceManager.getInstance().getTypefaceByCode(context, 2)

                dialog.setContentView(progressLayout)
                // setLayout runs after setContentView so the window is stretched to fill the
                // screen and covers the activity while migration runs.
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // With both touch-outside and back cancellation off, this class closes the dialog
                // only through dismissAndReset.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.show()
            }
        }
    }

    /**
     * Dismisses the progress dialog and hands over to the help manager
     */
    fun dismissAndReset() {
        // The dialog is dismissed before the help manager check runs.
        progressDialog?.dismiss()
        helpManagerInstance.checkStartCycle(context)
    }

    /**
     * Core migration logic to move file-based data to the local database
     */
    fun migrateLocalData() {

        // This database object serves only the cycle section and is closed right after it; every
        // later section writes through DatabaseFacade.
        val localDb = LocalDatabase(context)
        localDb.openDatabase()
        // Every row saved in every section is tagged with this account value, and the same value
        // can become the primary account at the end.
        val activeAccount = PreferenceUtils.getValue(context, "ActiveAccount", "")
        // Sections with a row that failed to save; their source files are kept.
        val failedSections = mutableSetOf<String>()

        // ---------------------
        // 1. Migrate Cycle Dates
        // ---------------------
        val startDateList = fileManagerInstance.loadHistoryDates(context)
        // The start, start-sync, end and end-sync lists are read as parallel: index i in each
        // describes the same cycle.
        val startSyncList = fileManagerInstance.loadHistoryDateSyncStatuses(context)
        val endDateList = fileManagerInstance.loadEndDates(context)
        val endSyncList = fileManagerInstance.loadEndDateSyncStatuses(context)

        // Start dates already in the database are skipped entirely, so rerunning after a partial
        // failure does not save those cycles again.
        for (i in startDateList.indices) {
            if (!localDb.hasCycleStart(activeAccount, startDateList[i] as String)) {

                // Missing or unreadable entries fall back to defaults
                val startSyncStatus = if (startSyncList.size > 0) try { startSyncList[i] as String } catch (e: Exception) { "Added" } else "Added"
                // Example: with 3 start dates but only 2 end dates, index 2 throws
                // IndexOutOfBoundsException, which is caught, so that cycle gets end date ""; a
                // non-String element throws ClassCastException and falls back the same way.
                val endDate = if (endDateList.size > 0) try { endDateList[i] as String } catch (e: Exception) { "" } else ""
                val endSyncStatus = if (endSyncList.size > 0) try { endSyncList[i] as String } catch (e: Exception) { "Added" } else "Added"

                try {
                    if (localDb.hasCycleStart(activeAccount, startDateList[i] as String)) {
                        localDb.updateCycleEndDate(activeAccount, startDateList[i] as String, endDate, endSyncStatus)
                    } else {
                        // saveCycle receives the start date, end date and both sync statuses for
                        // the account in one call.
                        localDb.saveCycle(activeAccount, startDateList[i] as String, endDate, startSyncStatus, endSyncStatus)
                    }
                } catch (e: Exception) {
                    // A single failure marks the whole Cycle section, but the loop still goes on
                    // to the remaining dates.
                    println("Exception Occur")
                    failedSections += "Cycle"
                }
            }
        }
        // The cycle files are kept when any entry above failed and was skipped.
        localDb.close()
        // Cleanup old cycle files
        if ("Cycle" !in failedSections) {
            // getFileStreamPath resolves each name inside the app's private files directory;
            // existence is checked first, and the delete result is not used.
            context.getFileStreamPath("HistoryDates").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("HistDtSyncStatus").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("EndDates").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("EndDtSyncStatus").takeIf { it.exists() }?.delete()
        }

        // One facade instance serves all six remaining sections and is also passed to the
        // importer's import methods.
        val databaseFacade = DatabaseFacade()

        // ---------------------
        // 2. Migrate Love Data
        // ---------------------
        val loveDateList = fileManagerInstance.loadLoveDates(context)
        // As with cycles, values and sync statuses are matched to dates by index.
        val loveValues = fileManagerInstance.loadLoveStatuses(context)
        val loveSyncStatus = fileManagerInstance.loadLoveSyncStatuses(context)

        // When the love-date list is empty, the row loop is skipped and the importer's own import
        // methods run instead; failedSections is only added to inside the loop, so after this
        // branch the love files are always deleted.
        if (loveDateList.size > 0) {

            for (i in loveDateList.indices) {
                var loveVal = 0
                if (loveValues.size > 0) {
                    try {
                        // Any Number is accepted and truncated to Int, so a stored 2.0 or a Long 2
                        // both become 2; a missing or non-numeric value leaves 0.
                        loveVal = (loveValues[i] as Number).toInt()
                    }
                    catch (e: Exception){
                    }
                }

                // "Added" is kept when the sync list is empty, shorter than the date list, or
                // holds a non-String at this index.
                var loveSync = "Added"
                if (loveSyncStatus.size > 0) {
                    try {
                        loveSync = loveSyncStatus[i] as String
                    }
                    catch (e: Exception){
                    }
                }

                try {
                    // Each row carries the account, date, value, an empty server ID and the sync
                    // status; saveNote also gets the account and date as separate arguments.
                    val cv = ContentValues()
                    cv.put("userEmailID", activeAccount)
                    cv.put("date", loveDateList[i] as String)
                    cv.put("loveData", loveVal)
                    cv.put("loveServerID", "")
                    cv.put("loveSyncStatus", loveSync)
                    databaseFacade.saveNote(context, activeAccount, loveDateList[i] as String, cv)

                } catch (e: Exception) {
                    // A failed row is logged and skipped. Its files are kept below.
                    println("Exception Occur")
                    // Adding to the set twice has no effect, so one failed row and many failed
                    // rows keep the love files alike.
                    failedSections += "Love"
                }
            }

        } else {
            fileManagerInstance.importLoveDates(context, databaseFacade)
            fileManagerInstance.importLoveStatuses(context, databaseFacade)
        }
        // The three love files are removed together, or all are kept if any love row failed.
        if ("Love" !in failedSections) {
            context.getFileStreamPath("LoveDatesArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("LoveStatusArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("LoveSyncStatusArray").takeIf { it.exists() }?.delete()
        }

        // ---------------------
        // 3. Migrate Pill Data
        // ---------------------

        val pillDates = fileManagerInstance.loadPillDates(context)
        // Pill values, like love values, are read as numbers, while weight, temperature, note,
        // symptom and mood values are read as strings.
        val pillVals = fileManagerInstance.loadPillValues(context)
        val pillSync = fileManagerInstance.loadPillSyncStatuses(context)

        // The fallback path makes a single importPillDates call, and because no failure can be
        // recorded there, the pill files are then deleted.
        if (pillDates.size > 0) {
            for (i in pillDates.indices) {
                var pillVal = 0
                if (pillVals.size > 0) {
                    try {
                        // Example: a stored 1.0 becomes 1; an absent index or a non-Number value
                        // leaves the default 0.
                        pillVal = (pillVals[i] as Number).toInt()
                    }
                    catch (e: Exception){
                    }
                }

                var pillSyncVal = "Added"
                if (pillSync.size > 0) {
                    try {
                        pillSyncVal = pillSync[i] as String
                    }
                    catch (e: Exception){
                    }
                }

                try {
                    val cv = ContentValues()
                    cv.put("userEmailID", activeAccount)
                    cv.put("date", pillDates[i] as String)
                    cv.put("pillData", pillVal)
                    cv.put("pillServerID", "")
                    cv.put("pillSyncStatus", pillSyncVal)
                    // Each pill row is saved independently, so earlier successful rows remain even
                    // if a later one fails.
                    databaseFacade.saveNote(context, activeAccount, pillDates[i] as String, cv)

                } catch (e: Exception) {
                    println("Exception Occur")
                    failedSections += "Pill"
                }
            }
        } else {
            fileManagerInstance.importPillDates(context, databaseFacade)
        }
        // A pill failure keeps only the pill files; the other sections' cleanup does not depend on
        // it.
        if ("Pill" !in failedSections) {
            context.getFileStreamPath("PillDatesArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("PillValueArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("PillSyncStatusArray").takeIf { it.exists() }?.delete()
        }

        // ------------------------
        // 4. Migrate Weight Data
        // ------------------------
        val weightDates = fileManagerInstance.loadWeightDates(context)
        // Weight values are matched to weight dates by index.
        val weightVals = fileManagerInstance.loadWeightValues(context)
        val weightSync = fileManagerInstance.loadWeightSyncStatuses(context)

        if (weightDates.size > 0) {
            for (i in weightDates.indices) {
                // Weight is kept as text; a missing or non-String value is stored as "".
                var weightValue = ""
                if (weightVals.size > 0)
                {
                    try {
                        weightValue = weightVals[i] as String
                    }
                    catch (e: Exception){
                    }
                }
                var weightSyncValue = "Added"
                if (weightSync.size > 0) {
                    try {
                        weightSyncValue = weightSync[i] as String
                    }
                    catch (e: Exception){
                    }
                }

                try {
                    val cv = ContentValues()
                    cv.put("userEmailID", activeAccount)
                    cv.put("date", weightDates[i] as String)
                    cv.put("weightData", weightValue)
                    cv.put("weightServerID", "")
                    cv.put("weightSyncStatus", weightSyncValue)
                    databaseFacade.saveNote(context, activeAccount, weightDates[i] as String, cv)

                } catch (e: Exception) {
                    println("Exception Occur")
                    failedSections += "Weight"
                }
            }
        } else {
            // On this path the importer receives the facade, and the weight files are deleted
            // afterwards since no failure is recorded.
            fileManagerInstance.importWeights(context, databaseFacade)
        }
        // Only a failure inside the weight loop keeps these three files.
        if ("Weight" !in failedSections) {
            context.getFileStreamPath("WeightDatesArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("WeightValueArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("WeightSyncStatusArray").takeIf { it.exists() }?.delete()
        }

        // ------------------------------
        // 5. Migrate Temperature Data
        // ------------------------------
        val tempDates = fileManagerInstance.loadTempDates(context)
        // Temperature values, like weight, are read as strings matched by index.
        val tempVals = fileManagerInstance.loadTempValues(context)
        val tempSync = fileManagerInstance.loadTempSyncStatuses(context)

        if (tempDates.size > 0) {
            for (i in tempDates.indices) {
                var tempValue = ""
                if (tempVals.size > 0) {
                    try {
                        // A missing or non-String temperature falls back to "" rather than
                        // skipping the row, so the date is still saved.
                        tempValue = tempVals[i] as String
                    }
                    catch (e: Exception){
                    }
                }

                var tempSyncValue = "Added"
                if (tempSync.size > 0) {
                    try {
                        tempSyncValue = tempSync[i] as String
                    }
                    catch (e: Exception){
                    }
                }

                try {
                    val cv = ContentValues()
                    cv.put("userEmailID", activeAccount)
                    cv.put("date", tempDates[i] as String)
                    cv.put("tempData", tempValue)
                    cv.put("tempServerID", "")
                    cv.put("tempSyncStatus", tempSyncValue)
                    databaseFacade.saveNote(context, activeAccount, tempDates[i] as String, cv)

                } catch (e: Exception) {
                    println("Exception Occur")
                    failedSections += "Temp"
                }
            }
        } else {
            // Temperature files are deleted after this import call, because failures are only
            // recorded in the loop.
            fileManagerInstance.importTemperatures(context, databaseFacade)
        }
        if ("Temp" !in failedSections) {
            context.getFileStreamPath("TempDatesArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("TempValueArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("TempSyncStatusArray").takeIf { it.exists() }?.delete()
        }

        // ---------------------
        // 6. Migrate Note Data
        // ---------------------
        val noteDates = fileManagerInstance.loadNoteDates(context)
        // Note text and sync statuses are aligned to note dates by index.
        val noteVals = fileManagerInstance.loadNoteValues(context)
        val noteSync = fileManagerInstance.loadNoteSyncStatuses(context)

        if (noteDates.size > 0) {

            for (i in noteDates.indices) {
                var noteValue = ""
                if (noteVals.size > 0) {
                    try {
                        // Note text defaults to "" when absent or not a String.
                        noteValue = noteVals[i] as String
                    }
                    catch (e: Exception){
                    }
                }
                var noteSyncValue = "Added"
                if (noteSync.size > 0) {
                    try {
                        noteSyncValue = noteSync[i] as String
                    }
                    catch (e: Exception){
                    }
                }

                try {
                    val cv = ContentValues()
                    cv.put("userEmailID", activeAccount)
                    cv.put("date", noteDates[i] as String)
                    cv.put("noteData", noteValue)
                    cv.put("noteServerID", "")
                    cv.put("noteSyncStatus", noteSyncValue)
                    // Note rows use the same saveNote call as the other sections, differing only
                    // in column names.
                    databaseFacade.saveNote(context, activeAccount, noteDates[i] as String, cv)

                } catch (e: Exception) {
                    println("Exception Occur")
                    failedSections += "Note"
                }
            }

        } else {
            // After this fallback the note files are removed unconditionally, since Note cannot be
            // in the set here.
            fileManagerInstance.importNotes(context, databaseFacade)
        }
        if ("Note" !in failedSections) {
            context.getFileStreamPath("NoteDatesArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("NoteValueArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("NoteSyncStatusArray").takeIf { it.exists() }?.delete()
        }

        // ------------------------
        // 7. Migrate Symptom Data
        // ------------------------

        val symptomDates = fileManagerInstance.loadSymptomDates(context)
        // Symptom values are read as strings and aligned to symptom dates by index.
        val symptomVals = fileManagerInstance.loadSymptomValues(context)
        val symptomSync = fileManagerInstance.loadSymptomSyncStatuses(context)

        if (symptomDates.size > 0) {

            for (i in symptomDates.indices) {
                var symptomValue = ""
                if (symptomVals.size > 0) {
                    try {
                        // A missing or non-String symptom value defaults to "", and the row is
                        // still written.
                        symptomValue = symptomVals[i] as String
                    }
                    catch (e: Exception){
                    }
                }

                var symptomSyncValue = "Added"
                if (symptomSync.size > 0) {
                    try {
                        symptomSyncValue = symptomSync[i] as String
                    }
                    catch (e: Exception){
                    }
                }

                try {
                    val cv = ContentValues()
                    cv.put("userEmailID", activeAccount)
                    cv.put("date", symptomDates[i] as String)
                    cv.put("symptomData", symptomValue)
                    cv.put("symptomServerID", "")
                    cv.put("symptomSyncStatus", symptomSyncValue)
                    // A failure here adds "Symptom", which keeps the symptom files and later keeps
                    // the write flag set.
                    databaseFacade.saveNote(context, activeAccount, symptomDates[i] as String, cv)

                } catch (e: Exception) {
                    println("Exception Occur")
                    failedSections += "Symptom"
                }
            }
        } else {
            // The symptom files are deleted after this call, because this branch cannot record a
            // failure.
            fileManagerInstance.importSymptoms(context, databaseFacade)
        }
        if ("Symptom" !in failedSections) {
            context.getFileStreamPath("SymptomDatesArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("SymptomValueArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("SymptomSyncStatusArray").takeIf { it.exists() }?.delete()
        }

        // ---------------------
        // 8. Migrate Mood Data
        // ---------------------

        val moodDates = fileManagerInstance.loadMoodDates(context)
        // Mood is the last section, and its values are read as strings like the four before it.
        val moodVals = fileManagerInstance.loadMoodValues(context)
        val moodSync = fileManagerInstance.loadMoodSyncStatuses(context)

        if (moodDates.size > 0) {

            for (i in moodDates.indices) {
                var moodVal = ""
                if (moodVals.size > 0) {
                    try {
                        // A mood value that is absent or not a String is saved as "".
                        moodVal = moodVals[i] as String
                    }
                    catch (e: Exception){
                    }
                }

                var moodSyncVal = "Added"
                if (moodSync.size > 0) {
                    try {
                        moodSyncVal = moodSync[i] as String
                    }
                    catch (e: Exception){
                    }
                }

                try {
                    val cv = ContentValues()
                    cv.put("userEmailID", activeAccount)
                    cv.put("date", moodDates[i] as String)
                    cv.put("moodData", moodVal)
                    cv.put("moodServerID", "")
                    cv.put("moodSyncStatus", moodSyncVal)
                    // Mood rows go through the same facade instance that the earlier sections
                    // used.
                    databaseFacade.saveNote(context, activeAccount, moodDates[i] as String, cv)

                } catch (e: Exception) {
                    println("Exception Occur")
                    failedSections += "Mood"
                }
            }

        } else {
            // After this fallback the mood files are deleted, since failures are only tracked in
            // the loop.
            fileManagerInstance.importMoods(context, databaseFacade)
        }
        if ("Mood" !in failedSections) {
            context.getFileStreamPath("MoodDatesArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("MoodValueArray").takeIf { it.exists() }?.delete()
            context.getFileStreamPath("MoodSyncStatusArray").takeIf { it.exists() }?.delete()
        }

        // ---------------------------
        // Finalize Migration Settings
        // ---------------------------
        val primaryAccount = PreferenceUtils.getValue(context, "PrimaryAccount", "")
        // PrimaryAccount is written only while it is still "", so the first account migrated
        // becomes primary and later runs leave it alone.
        if (primaryAccount == "") {
            PreferenceUtils.setValue(context, "PrimaryAccount", activeAccount)
        }

        // Update preferences
        // The write flag stays set while any row failed, so the kept files are migrated again.
        if (failedSections.isEmpty()) {
            // Any failed section, including a cycle failure from the start, leaves this flag
            // unchanged.
            PreferenceUtils.setBoolean(context, "IsWriteFileToDBEnable", false)
        }
        // Unlike the write flag, this flag is cleared even when sections failed.
        PreferenceUtils.setBoolean(context, "IsUpdateDBEmailEnable", false)
    }
}
