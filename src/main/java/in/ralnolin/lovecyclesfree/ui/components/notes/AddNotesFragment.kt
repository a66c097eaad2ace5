/*
 * Handles one day's entry screen for love, mucus, pill, weight, temperature and free text, plus
 * flow strength in launch modes 1 and 2. onActivityCreated wires the listeners and input filters,
 * then setupFromArguments reads the date and trigger strings from the host activity's intent,
 * locks future dates, and calls loadNotesForDate. loadNotesForDate fetches the stored row on an IO
 * coroutine and passes it to populateNoteData on the main thread, which fills the widgets and
 * records a saved* baseline for each value. saveAllEntries runs the save methods, which mostly
 * compare widgets against those baselines, write a row with an Added, Updated or Deleted sync
 * status through DatabaseFacade, log analytics and then start the matching sync presenter.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.notes

import analytics.AnalyticsEvents
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.calendar2.PillPackLabelHelper
import app.database.DatabaseFacade
import app.database.LocalDatabase
import app.ui.binding.AddNotesFragmentBinding
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.LoveSelectionListener
import listener.MucusSelectionListener
import prefs.PreferenceUtils
import app.sync3.FlowStrengthPresenter
import app.sync3.LovePresenter
import app.sync3.MucusSync
import app.sync3.NoteSync
import app.sync3.PillSync
import app.sync3.TemperatureSync
import app.sync3.WeightSync
import app.account.NoteListLoader
import app.ui.setVisible
import ui.showPartnerEditDisabledToast
import app.util.CycleAppUtils
import app.util.NavigationIntents

/**
 * The fragment is its own handler for clicks, touches, editor actions, seek bar moves and the love
 * and mucus dialog callbacks, so every listener set in onActivityCreated and onClick points back
 * at this instance.
 */
class AddNotesFragment : HiltAddNotesBaseFragment(), View.OnClickListener, View.OnTouchListener,
    TextView.OnEditorActionListener, SeekBar.OnSeekBarChangeListener, LoveSelectionListener,
    MucusSelectionListener {
    /**
     * Set in onCreateView and otherwise null; all view access goes through ?. or apply on it, so
     * any UI step called without an inflated view does nothing.
     */
    private var binding: AddNotesFragmentBinding? = null
    /**
     * Each plain field (tempData, weightData, noteData) is refilled from its text box when saved,
     * while its saved* partner holds the text shown after loading. Both are reset to "" in
     * loadNotesForDate, so an empty baseline means "nothing stored for this date".
     */
    private var tempData: String? = null
    private var savedTempData: String? = null
    private var weightData: String? = null
    private var savedWeightData: String? = null
    private var noteData: String? = null
    private var savedNoteData: String? = null
    /**
     * Checkbox state captured at the end of populateNoteData; savePill writes only when the
     * current checkbox differs from it.
     */
    private var savedPillChecked = false
    /**
     * Holds the seek bar progress at save time; onProgressChanged gives labels for 0 to 5, and 0
     * is saved with the Deleted status.
     */
    private var flowStrength = 0
    /**
     * Set just before a watcher restores the previous text; the setText call fires onTextChanged
     * again, and this flag makes that nested call skip the check once and clear itself.
     */
    private var isTempTextResetting = false
    private var isWeightTextResetting = false
    /**
     * Snapshot taken in beforeTextChanged, restored when the edited text fails the pattern.
     */
    private var lastWeightText: String? = null
    private var lastTempText: String? = null
    /**
     * Read by loadNotesForDate for the flow layout's visibility and by saveFlowStrength; only the
     * values 1 and 2 show and save flow strength.
     */
    private var launchMode = 0
    /**
     * Date string in dd-MMM-yyyy form with the US locale, taken from the "NotesDateSelected"
     * extra, and used as the date key for every load and write.
     */
    private var selectedDate: String? = null
    /**
     * Taken from the "Triggerd From" extra; compared with "History" and added to analytics by
     * trackNoteEvent and logAnalyticsEvent.
     */
    private var triggeredFrom: String? = null
    /**
     * Taken from the "TriggeredFrom" extra; its value, for example "WeightHistory", picks which
     * field highlightHistoryIcon tints and focuses.
     */
    private var historyTrigger: String? = null
    /**
     * Love state: 0 none, 1 checked with the plain label, 2 protected, 3 unprotected, as read in
     * populateNoteData and onLoveChanged; savedLoveData is the loaded value that saveLove compares
     * against.
     */
    private var loveData = 0
    private var savedLoveData = 0
    /**
     * Mucus state: 0 none, 1 to 4 the types labelled in setMucusUI; savedMucusData is the loaded
     * value.
     */
    private var mucusData = 0
    private var savedMucusData = 0
    /**
     * Read from the "ActiveAccount" preference at the start of loadNotesForDate; a save made
     * before that runs writes with a null account.
     */
    private var activeAccount: String? = null
    /**
     * Evaluated on each use, so it returns whatever boldTypeface gives at that moment.
     */
    private val typeface get() = boldTypeface

    /**
     * Each injected presenter is started by its save method only after the matching row has been
     * written, with the arguments (activity, activeAccount, 2, null).
     */
    @Inject lateinit var lovePresenter: LovePresenter

    @Inject lateinit var pillPresenter: PillSync

    @Inject lateinit var temperaturePresenter: TemperatureSync

    @Inject lateinit var weightPresenter: WeightSync

    @Inject lateinit var notePresenter: NoteSync

    @Inject lateinit var mucusDataPresenter: MucusSync

    @Inject lateinit var flowStrengthPresenter: FlowStrengthPresenter

    /**
     * Called on Dispatchers.IO in loadNotesForDate; its result list goes to populateNoteData.
     */
    @Inject lateinit var fetchNoteDataTask: NoteListLoader

    /**
     * A value set after loading changes whether saveFlowStrength writes, but not the flow layout's
     * visibility, which loadNotesForDate sets once.
     */
    fun setLaunchMode(mode: Int) {
        launchMode = mode
    }

    /**
     * Runs synchronously on the calling thread, and each step decides on its own whether it has
     * changes. The order only fixes the order of the database writes and sync starts;
     * saveFlowStrength runs last and does nothing outside launch modes 1 and 2.
     */
    fun saveAllEntries() {
        saveLove()
        saveMucus()
        savePill()
        saveWeight()
        saveTemperature()
        saveNote()
        saveFlowStrength()
    }

    /**
     * Clears every text baseline to "" and flowStrength to 0 before the fetch, so if no row comes
     * back populateNoteData takes the current, normally empty, widget text as the baseline. Love
     * and mucus baselines are not reset here.
     */
    private fun loadNotesForDate() {
        activeAccount = PreferenceUtils.getString(requireActivity(), "ActiveAccount", "")
        savedTempData = ""
        savedNoteData = ""
        savedWeightData = ""
        tempData = ""
        noteData = ""
        weightData = ""
        flowStrength = 0
        if (launchMode != 1 && launchMode != 2) {
            binding?.flowStrengthSeekBarLayout?.setVisibility(View.GONE)
            binding?.imageDivider?.setVisibility(View.GONE)
        } else {
            binding?.flowStrengthSeekBarLayout?.setVisibility(View.VISIBLE)
            binding?.imageDivider?.setVisibility(View.VISIBLE)
        }
        // The first parse only builds the pill label: the PillText string, then a space and the
        // helper's label when one is returned. A ParseException is logged and the fetch below
        // still runs.
        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        try {
            // The elvis return leaves loadNotesForDate entirely, so no fetch happens when
            // selectedDate is null.
            val parsedDate = sdf.parse(selectedDate ?: return)
            val offsetLabel = PillPackLabelHelper.getPillPackLabel(activity, parsedDate)
            binding?.pillOffset?.setText(getString(R.string.PillText))
            if (offsetLabel != null) {
                binding?.pillOffset?.let {
                    val formattedString = String.format("%s %s", getString(R.string.PillText), offsetLabel)
                    it.text = formattedString
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        try {
            // The date is parsed a second time for the query; a ParseException here skips the
            // fetch, so populateNoteData never runs and the baselines stay "".
            val date = if (selectedDate != null) CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).parse(selectedDate!!) else null
            // Runs in the fragment's lifecycleScope and switches back to Main before
            // populateNoteData touches any view.
            lifecycleScope.launch(Dispatchers.IO) {
                val notes = fetchNoteDataTask.getNotesForDate(date)
                withContext(Dispatchers.Main) {
                    populateNoteData(notes)
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    /**
     * Tints the note icon and the note field's border with the same color; used for the History
     * highlight and for locked future dates.
     */
    private fun tintNoteIcons(color: Int) {
        CycleAppUtils.setTintedBackground(activity, binding?.imgNotes, R.drawable.icon_editnote, color)
        CycleAppUtils.setTintedBackground(activity, binding?.notesEditText, R.drawable.img_add_notes_border, color)
    }

    /**
     * Reads its inputs from the host activity's intent, not from fragment arguments. A date after
     * the current time is locked, while today's date parses to midnight and stays editable: opened
     * at 15:00, today's 00:00 is not greater than now, but tomorrow's 00:00 is. The stored row is
     * loaded in both cases, and the premium banner is shown only to non-premium users.
     */
    private fun setupFromArguments() {
        // Without extras, selectedDate stays null, the empty check below fails, and only the
        // banner is set up.
        if (requireActivity().intent.extras != null) {
            try {
                selectedDate = requireActivity().intent.extras?.getString("NotesDateSelected")
                historyTrigger = requireActivity().intent.extras?.getString("TriggeredFrom")
                triggeredFrom = requireActivity().intent.extras?.getString("Triggerd From")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            if (!TextUtils.isEmpty(selectedDate)) {
                val sdf = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
                val selectedDay = sdf.parse(selectedDate ?: return)
                // Entries for future dates cannot be edited
                if (selectedDay != null && selectedDay.time > Date().time) {
                    // With false, the note field stays editable and receives focus and the
                    // keyboard.
                    setViewsEnabled(false)
                } else {
                    highlightHistoryIcon()
                }
                loadNotesForDate()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        binding?.llNotesPremiumBannerView?.let { setVisible(it, !PremiumStatus.isPremium()) }
        binding?.notesPremiumBannerView?.setPremiumBannerUI("premium_banner_clicked_notes")
    }

    /**
     * All setup sits inside binding?.apply, so nothing, not even setupFromArguments, runs without
     * an inflated view. setupFromArguments is called last, after the watchers are attached, so
     * text set later by populateNoteData also passes through them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.apply {
            txtFlowStrength.text = String.format("%s:", resources.getString(R.string.CycleStageFlow))
            txtFlowStrength.typeface = typeface
            txtFlowStrengthValue.typeface = typeface
            flowStrengthSeekBar.setOnSeekBarChangeListener(this@AddNotesFragment)
            loveLayout.setOnClickListener(this@AddNotesFragment)
            protectedUnprotectedTextView.typeface = typeface
            notesEditText.setOnTouchListener(this@AddNotesFragment)
            tempEditText.setOnTouchListener(this@AddNotesFragment)
            weightEditText.setOnTouchListener(this@AddNotesFragment)
            weightEditText.setOnEditorActionListener(this@AddNotesFragment)
            layoutNotesPage.setOnTouchListener(this@AddNotesFragment)
            imgLove.setOnClickListener(this@AddNotesFragment)
            imgPill.setOnClickListener(this@AddNotesFragment)
            imgWeight.setOnClickListener(this@AddNotesFragment)
            imgTemp.setOnClickListener(this@AddNotesFragment)
            imgNotes.setOnClickListener(this@AddNotesFragment)
            imgMucus.setOnClickListener(this@AddNotesFragment)
            addNotesInfoButton.setOnClickListener(this@AddNotesFragment)
            btnClear.typeface = typeface
            btnClear.setOnClickListener(this@AddNotesFragment)
            mucusLayout.setOnClickListener(this@AddNotesFragment)
            pillLayout.setOnClickListener(this@AddNotesFragment)
            // For partner accounts the true flag locks every field, including notes, and hides the
            // clear button; onClick also blocks their edits.
            if (PremiumChecker.isPartner(requireActivity())) {
                setViewsEnabled(true)
            }
            // Only up to three digits with at most two decimals are accepted; other input is reverted
            weightEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                    lastWeightText = weightEditText.text.toString()
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    // Consumes the flag set in the revert branch, so the onTextChanged fired by
                    // setText(lastWeightText) does not validate or revert again.
                    if (isWeightTextResetting) {
                        isWeightTextResetting = false
                    } else {
                        if (weightEditText.text.toString() != "") {
                            // The whole text must match: "72.5" and "72." are kept, while "1000",
                            // "0.5" and "72.555" are reverted to the snapshot. An empty box is
                            // never checked, since the test above skips it.
                            val pattern = Pattern.compile("^([1-9][0-9]{0,2}(\\.[0-9]{0,2}?)?)?$")
                            val matcher = pattern.matcher(charSequence.toString())
                            if (!matcher.find()) {
                                isWeightTextResetting = true
                                weightEditText.setText(lastWeightText)
                                // setText moves the cursor to the start, so it is put back at the
                                // end after a revert.
                                weightEditText.setSelection(weightEditText.text.length)
                            }
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            })
            tempEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                    lastTempText = tempEditText.text.toString()
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    if (isTempTextResetting) {
                        isTempTextResetting = false
                    } else {
                        if (tempEditText.text.toString() != "") {
                            // Same pattern as weight: "36.75" stays, "36.755" or a leading 0
                            // reverts to lastTempText.
                            val pattern = Pattern.compile("^([1-9][0-9]{0,2}(\\.[0-9]{0,2}?)?)?$")
                            val matcher = pattern.matcher(charSequence.toString())
                            if (!matcher.find()) {
                                isTempTextResetting = true
                                tempEditText.setText(lastTempText)
                                tempEditText.setSelection(tempEditText.text.length)
                            }
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable) {}
            })
            setupFromArguments()
        }
    }

    /**
     * The cast requires the host to be AddAllNotesActivity; any other host throws
     * ClassCastException. markTransitionOverridden is called before the info screen is started
     * with the app lock check.
     */
    private fun openNoteInfo() {
        (requireActivity() as AddAllNotesActivity).markTransitionOverridden()
        val addNoteInfoIntent = Intent(activity, AddNoteInfoActivity::class.java)
        NavigationIntents.startIntentWithAppLock(activity, addNoteInfoIntent, true)
    }

    /**
     * Icon and info button clicks open the info screen for every user, partners included. Every
     * other id is blocked for partners with a toast before any state changes. Clear resets the
     * widgets, loveData and mucusData but not the saved baselines, so the next save records
     * deletions for anything that had been stored. Setting the seek bar to 0 also updates its
     * label through onProgressChanged.
     */
    override fun onClick(view: View) {
        var navigateToInfo = false
        when (view.id) {
            R.id.img_temp, R.id.img_weight, R.id.img_notes, R.id.img_pill, R.id.img_love, R.id.img_mucus -> navigateToInfo = true
            R.id.add_notes_info_button -> navigateToInfo = true
            else -> {
                if (PremiumChecker.isPartner(requireActivity())) {
                    showPartnerEditDisabledToast(requireActivity())
                    return
                }
                binding?.apply {
                    when (view.id) {
                        R.id.btn_clear -> {
                            notesEditText.setText("")
                            weightEditText.setText("")
                            tempEditText.setText("")
                            loveStatusCheckbox.isChecked = false
                            loveData = 0
                            protectedUnprotectedTextView.text = getString(R.string.LoveText)
                            checkboxMucus.isChecked = false
                            mucusData = 0
                            mucusType.text = getString(R.string.SymptomMucus)
                            pillStatusCheckbox.isChecked = false
                            flowStrengthSeekBar.progress = 0
                        }
                        R.id.mucus_layout -> {
                            // An unchecked mucus row opens the type dialog, whose choice comes
                            // back through onMucusChanged; a checked row is cleared directly
                            // without a dialog.
                            if (!checkboxMucus.isChecked) {
                                val mucusTypeDialog = MucusTypeDialogFragment()
                                val ft = requireActivity().supportFragmentManager.beginTransaction()
                                ft.add(mucusTypeDialog, "dialog")
                                ft.addToBackStack(null)
                                ft.commit()
                                mucusTypeDialog.setListener(this@AddNotesFragment)
                            } else {
                                checkboxMucus.isChecked = false
                                mucusData = 0
                                mucusType.text = getString(R.string.SymptomMucus)
                            }
                        }
                        // Pill has no dialog: the checkbox just flips, and savePill compares it
                        // with savedPillChecked.
                        R.id.pillLayout -> pillStatusCheckbox.isChecked = !pillStatusCheckbox.isChecked
                        R.id.love_layout -> {
                            // Same pattern as mucus: the dialog answers through onLoveChanged, and
                            // a checked row is cleared in place.
                            if (!loveStatusCheckbox.isChecked) {
                                val notePrtDlg = NoteProtectionDialogFragment()
                                val ft = requireActivity().supportFragmentManager.beginTransaction()
                                ft.add(notePrtDlg, "dialog")
                                ft.addToBackStack(null)
                                ft.commit()
                                notePrtDlg.setCallback(this@AddNotesFragment)
                            } else {
                                loveStatusCheckbox.isChecked = false
                                loveData = 0
                                protectedUnprotectedTextView.text = getString(R.string.LoveText)
                            }
                        }
                    }
                }
            }
        }
        if (navigateToInfo) openNoteInfo()
    }

    /**
     * Stores any value in loveData. Only 0, 2 and 3 change the widgets, and 0 leaves the label
     * text as it was. Other values, such as 1, update loveData alone, and saveLove then chooses
     * the status from whatever the checkbox shows.
     */
    override fun onLoveChanged(value: Int) {
        loveData = value
        binding?.apply {
            when (loveData) {
                0 -> loveStatusCheckbox.isChecked = false
                2 -> {
                    loveStatusCheckbox.isChecked = true
                    protectedUnprotectedTextView.text = String.format("%s (%s)", getString(R.string.LoveText), getString(R.string.LoveProtected))
                }
                3 -> {
                    loveStatusCheckbox.isChecked = true
                    protectedUnprotectedTextView.text = String.format("%s (%s)", getString(R.string.LoveText), getString(R.string.LoveUnProtected))
                }
            }
        }
    }

    /**
     * setMucusUI stores the value into mucusData as well as updating the row.
     */
    override fun onMucusChanged(value: Int) {
        setMucusUI(value)
    }

    /**
     * Adds the "Triggerd From" key into the caller's map itself, so the logAnalyticsEvent call
     * that follows with the same map also carries that key as a bundle string.
     */
    private fun trackNoteEvent(map: HashMap<String, Any>) {
        triggeredFrom?.let { map["Triggerd From"] = it }
        AnalyticsEvents.logActivityEvent(activity, "Notes", map)
    }

    /**
     * Copies every map value into the bundle with toString, so Love 2 is sent as "2". A null map
     * sends an empty bundle without the trigger. An exception part way through is logged, and the
     * bundle built so far is still sent.
     */
    private fun logAnalyticsEvent(event: String, map: HashMap<String, Any>?) {
        val bundle = Bundle()
        if (map != null) {
            try {
                for (key in map.keys) {
                    bundle.putString(key, map[key].toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            triggeredFrom?.let { bundle.putString("TriggeredFrom", it) }
        }
        AnalyticsEvents.sendEventBundle(activity, event, bundle)
    }

    /**
     * Unlike the other save methods, this one does not compare against a loaded baseline. Any
     * non-zero progress is written as Added on every call. Progress 0 is written as Deleted only
     * when the stored strength is non-zero: stored 3 with slider 0 writes Deleted, while stored 0
     * with slider 0 returns before any analytics or sync.
     */
    private fun saveFlowStrength() {
        if (launchMode == 1 || launchMode == 2) {
            // Without a binding the strength is taken as 0 and handled like "none".
            flowStrength = if (binding != null && binding?.flowStrengthSeekBar != null) binding?.flowStrengthSeekBar?.progress!! else 0
            val noteFacade = DatabaseFacade()
            val values = ContentValues()
            values.put("userEmailID", activeAccount)
            values.put("date", selectedDate)
            values.put("flowStrength", flowStrength)
            values.put("flowStrengthServerID", "")
            if (flowStrength != 0) {
                values.put("flowStrengthSyncStatus", "Added")
                noteFacade.saveNote(activity, activeAccount, selectedDate, values)
            } else {
                values.put("flowStrengthSyncStatus", "Deleted")
                if (noteFacade.getFlowStrength(activity, activeAccount, selectedDate) != 0) {
                    noteFacade.saveNote(activity, activeAccount, selectedDate, values)
                } else return
            }
            val map = HashMap<String, Any>()
            map["Flow Strength"] = flowStrength
            trackNoteEvent(map)
            logAnalyticsEvent("Flow Strength Edited", map)
            flowStrengthPresenter.init(activity, activeAccount, 2, null)
            flowStrengthPresenter.start()
        }
    }

    /**
     * Writes only when loveData differs from the loaded value; the baseline changes only in
     * populateNoteData. The status comes from the checkbox, not the number: loaded 0, then
     * protected is picked, gives a checked box and Added with loveData 2; loaded 2, then cleared,
     * gives Deleted with loveData 0. The server id is blanked in both cases.
     */
    private fun saveLove() {
        val map = HashMap<String, Any>()
        if (savedLoveData != loveData) {
            val syncStatus: String
            if (binding != null && binding?.loveStatusCheckbox != null && binding?.loveStatusCheckbox?.isChecked!!) {
                map["Love"] = loveData
                syncStatus = "Added"
            } else {
                map["Love"] = loveData
                syncStatus = "Deleted"
            }
            val noteFacade = DatabaseFacade()
            val values = ContentValues()
            values.put("userEmailID", activeAccount)
            values.put("date", selectedDate)
            values.put("loveData", loveData)
            values.put("loveServerID", "")
            values.put("loveSyncStatus", syncStatus)
            noteFacade.saveNote(activity, activeAccount, selectedDate, values)
            trackNoteEvent(map)
            logAnalyticsEvent("Love Data Edited", map)
            lovePresenter.init(activity, activeAccount, 2, null)
            lovePresenter.start()
        }
    }

    /**
     * Same rule as saveLove: changing the type, for example from 3 to 1 via uncheck and re-pick,
     * is written as Added, because the box is checked again.
     */
    private fun saveMucus() {
        val map = HashMap<String, Any>()
        if (savedMucusData != mucusData) {
            val syncStatus: String
            if (binding != null && binding?.checkboxMucus != null && binding?.checkboxMucus?.isChecked!!) {
                map["MucusData"] = mucusData
                syncStatus = "Added"
            } else {
                map["MucusData"] = mucusData
                syncStatus = "Deleted"
            }
            val noteFacade = DatabaseFacade()
            val values = ContentValues()
            values.put("userEmailID", activeAccount)
            values.put("date", selectedDate)
            values.put("mucusData", mucusData)
            values.put("mucusServerID", "")
            values.put("mucusSyncStatus", syncStatus)
            noteFacade.saveNote(activity, activeAccount, selectedDate, values)
            trackNoteEvent(map)
            logAnalyticsEvent("MucusData Data Edited", map)
            mucusDataPresenter.init(activity, activeAccount, 2, null)
            mucusDataPresenter.start()
        }
    }

    /**
     * Three cases. From empty to text writes Added. Changed non-empty text keeps a local status of
     * Added and otherwise writes Updated. From text to empty writes Deleted. Unchanged text writes
     * nothing. The local status is read from LocalDatabase, which is opened and closed around the
     * single lookup.
     */
    private fun saveNote() {
        var dataChanged = false
        var syncStatus = ""
        noteData = (if (binding != null && binding?.notesEditText != null) binding?.notesEditText?.text else null).toString()
        if ((savedNoteData == "" && noteData != "")) {
            dataChanged = true
            syncStatus = "Added"
        } else if (savedNoteData != noteData && noteData != "") {
            dataChanged = true
            val localDb = LocalDatabase(activity)
            localDb.openDatabase()
            syncStatus = localDb.getNoteSyncStatus(activeAccount, selectedDate)
            localDb.close()
            if (syncStatus != "Added") {
                syncStatus = "Updated"
            }
        } else if (savedNoteData != "" && noteData == "") {
            dataChanged = true
            syncStatus = "Deleted"
        }
        if (dataChanged) {
            val noteFacade = DatabaseFacade()
            val values = ContentValues()
            values.put("userEmailID", activeAccount)
            values.put("date", selectedDate)
            values.put("noteData", noteData)
            values.put("noteServerID", "")
            values.put("noteSyncStatus", syncStatus)
            noteFacade.saveNote(activity, activeAccount, selectedDate, values)
            // A deleted, now empty, note is still written and synced, but logs no analytics.
            if (!TextUtils.isEmpty(noteData)) {
                val map = HashMap<String, Any>()
                // Analytics gets at most the first 110 characters: a 150-character note sends
                // characters 0 to 109.
                map["Notes"] = if (noteData?.length ?: 0 > 110) {
                    noteData?.substring(0, 110) ?: ""
                } else {
                    noteData ?: ""
                }
                trackNoteEvent(map)
                logAnalyticsEvent("Note Data Edited", map)
            }
            notePresenter.init(activity, activeAccount, 2, null)
            notePresenter.start()
        }
    }

    /**
     * Only the two transitions write: unchecked to checked gives Added with pillData 1, and
     * checked to unchecked gives Deleted with pillData 0. There is no Updated case.
     */
    private fun savePill() {
        var dataChanged = false
        var pillData = 0
        var syncStatus = ""
        val map = HashMap<String, Any>()
        val currentPillChecked = if (binding != null && binding?.pillStatusCheckbox != null) binding?.pillStatusCheckbox?.isChecked!! else false
        if (binding != null && binding?.pillStatusCheckbox != null && binding?.pillStatusCheckbox?.isChecked!!) {
            pillData = 1
        }
        if (!savedPillChecked && currentPillChecked) {
            dataChanged = true
            syncStatus = "Added"
            map["Pill"] = 1
        } else if (savedPillChecked && !currentPillChecked) {
            dataChanged = true
            syncStatus = "Deleted"
            map["Pill"] = 0
        }
        if (dataChanged) {
            val noteFacade = DatabaseFacade()
            val values = ContentValues()
            values.put("userEmailID", activeAccount)
            values.put("date", selectedDate)
            values.put("pillData", pillData)
            values.put("pillServerID", "")
            values.put("pillSyncStatus", syncStatus)
            noteFacade.saveNote(activity, activeAccount, selectedDate, values)
            trackNoteEvent(map)
            logAnalyticsEvent("Pill Data Edited", map)
            pillPresenter.init(activity, activeAccount, 2, null)
            pillPresenter.start()
        }
    }

    /**
     * Same three cases as saveNote, with the local status read by getTempSyncStatus: saved "98.6",
     * now "99.1", with a stored status of Added stays Added; any other stored status becomes
     * Updated. The full text is logged, and a cleared value logs nothing.
     */
    private fun saveTemperature() {
        var dataChanged = false
        var syncStatus = ""
        tempData = (if (binding != null && binding?.tempEditText != null) binding?.tempEditText?.text else null).toString()
        if ((savedTempData == "" && tempData != "")) {
            dataChanged = true
            syncStatus = "Added"
        } else if (savedTempData != tempData && tempData != "") {
            dataChanged = true
            val localDb = LocalDatabase(activity)
            localDb.openDatabase()
            syncStatus = localDb.getTempSyncStatus(activeAccount, selectedDate)
            localDb.close()
            if (syncStatus != "Added") {
                syncStatus = "Updated"
            }
        } else if (savedTempData != "" && tempData == "") {
            dataChanged = true
            syncStatus = "Deleted"
        }
        if (dataChanged) {
            val noteFacade = DatabaseFacade()
            val values = ContentValues()
            values.put("userEmailID", activeAccount)
            values.put("date", selectedDate)
            values.put("tempData", tempData)
            values.put("tempServerID", "")
            values.put("tempSyncStatus", syncStatus)
            noteFacade.saveNote(activity, activeAccount, selectedDate, values)
            if (!TextUtils.isEmpty(tempData)) {
                val map = HashMap<String, Any>()
                map["Temp"] = tempData ?: ""
                trackNoteEvent(map)
                logAnalyticsEvent("Temp Data Edited", map)
            }
            // The temperature and weight presenters are started through initialize, where the
            // other presenters use init.
            temperaturePresenter.initialize(activity, activeAccount, 2, null)
            temperaturePresenter.start()
        }
    }

    /**
     * Same rules as saveTemperature, with the local status read by getWeightSyncStatus.
     */
    private fun saveWeight() {
        var dataChanged = false
        var syncStatus = ""
        weightData = (if (binding != null) binding?.weightEditText?.text else null).toString()
        if ((savedWeightData == "" && weightData != "")) {
            dataChanged = true
            syncStatus = "Added"
        } else if (savedWeightData != weightData && weightData != "") {
            dataChanged = true
            val localDb = LocalDatabase(activity)
            localDb.openDatabase()
            syncStatus = localDb.getWeightSyncStatus(activeAccount, selectedDate)
            localDb.close()
            if (syncStatus != "Added") {
                syncStatus = "Updated"
            }
        } else if (savedWeightData != "" && weightData == "") {
            dataChanged = true
            syncStatus = "Deleted"
        }
        if (dataChanged) {
            val noteFacade = DatabaseFacade()
            val values = ContentValues()
            values.put("userEmailID", activeAccount)
            values.put("date", selectedDate)
            values.put("weightData", weightData)
            values.put("weightServerID", "")
            values.put("weightSyncStatus", syncStatus)
            noteFacade.saveNote(activity, activeAccount, selectedDate, values)
            if (!TextUtils.isEmpty(weightData)) {
                val map = HashMap<String, Any>()
                map["Weight"] = weightData ?: ""
                trackNoteEvent(map)
                logAnalyticsEvent("Weight Data Edited", map)
            }
            weightPresenter.initialize(activity, activeAccount, 2, null)
            weightPresenter.start()
        }
    }

    /**
     * Next on the weight keyboard makes the cursor visible in all three text boxes. Returning
     * false leaves the action unconsumed, so the default focus move still happens.
     */
    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        binding?.apply {
            if (textView != null && textView.id == R.id.weight_edit_text && i == EditorInfo.IME_ACTION_NEXT) {
                weightEditText.isCursorVisible = true
                notesEditText.isCursorVisible = true
                tempEditText.isCursorVisible = true
            }
        }
        return false
    }

    /**
     * Fires for code changes as well as drags, for example from clear and populateNoteData.
     * Progress 0 to 5 maps to a label with a leading space; any other value keeps the previous
     * text.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        binding?.apply {
            val flowText = when (progress) {
                0 -> String.format(" %s", resources.getString(R.string.NoneText))
                1 -> String.format(" %s", resources.getString(R.string.SymptomSpotting))
                2 -> String.format(" %s", resources.getString(R.string.TrickleText))
                3 -> String.format(" %s", resources.getString(R.string.LowText))
                4 -> String.format(" %s", resources.getString(R.string.MediumText))
                5 -> String.format(" %s", resources.getString(R.string.HeavyText))
                else -> null
            }
            flowText?.let { txtFlowStrengthValue.text = it }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    /**
     * Stores the type before touching views, so mucusData is set even without a binding. Types 1
     * to 4 check the box and add the type label; any other value, 0 included, unchecks it and
     * restores the plain label.
     */
    private fun setMucusUI(type: Int) {
        mucusData = type
        binding?.apply {
            when (type) {
                1 -> {
                    checkboxMucus.isChecked = true
                    mucusType.text = String.format("%s (%s)", getString(R.string.SymptomMucus), getString(R.string.MucusTypeSticky))
                }
                2 -> {
                    checkboxMucus.isChecked = true
                    mucusType.text = String.format("%s (%s)", getString(R.string.SymptomMucus), getString(R.string.MucusTypeCreamy))
                }
                3 -> {
                    checkboxMucus.isChecked = true
                    mucusType.text = String.format("%s (%s)", getString(R.string.SymptomMucus), getString(R.string.MucusTypeEggWhite))
                }
                4 -> {
                    checkboxMucus.isChecked = true
                    mucusType.text = String.format("%s (%s)", getString(R.string.SymptomMucus), getString(R.string.MucusTypeWatery))
                }
                else -> {
                    checkboxMucus.isChecked = false
                    mucusType.text = getString(R.string.SymptomMucus)
                }
            }
        }
    }

    /**
     * Returns false so the touched view still gets its normal handling, such as focus. The note
     * field asks the scroll view not to intercept its touches so the field can scroll itself; a
     * touch on the page background hides the keyboard.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        binding?.apply {
            when (view.id) {
                R.id.weight_edit_text -> weightEditText.isCursorVisible = true
                R.id.temp_edit_text -> tempEditText.isCursorVisible = true
                R.id.notes_edit_text -> {
                    addNotesNestedScrollView.requestDisallowInterceptTouchEvent(true)
                    notesEditText.isCursorVisible = true
                }
                R.id.layout_notes_page -> hideKeyboard()
            }
        }
        return false
    }

    /**
     * Inflated without attaching to the container; the binding is kept for the fragment's other
     * methods.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AddNotesFragmentBinding.inflate(inflater, container, false)
        return binding?.rootView
    }

    /**
     * Field 0 is weight, 1 is temperature and 2 is notes; any other number only changes the
     * window's soft input mode.
     */
    private fun requestInputFocus(field: Int) {
        requireActivity().window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding?.apply {
            when (field) {
                0 -> {
                    weightEditText.requestFocus()
                    weightEditText.isCursorVisible = true
                    imm.showSoftInput(weightEditText, InputMethodManager.SHOW_IMPLICIT)
                }
                1 -> {
                    tempEditText.requestFocus()
                    tempEditText.isCursorVisible = true
                    imm.showSoftInput(tempEditText, InputMethodManager.SHOW_IMPLICIT)
                }
                2 -> {
                    notesEditText.requestFocus()
                    notesEditText.isCursorVisible = true
                    imm.showSoftInput(notesEditText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    /**
     * Only the first element is read, and its fields map as follows: cycleLength to flow strength,
     * periodLength to love, ageGroup to mucus, lastPeriodDay to pill (1 means checked),
     * profileImage to temperature text, deviceId to weight text and language to note text. For a
     * null or empty result the widgets are left untouched and the love and mucus baselines stay as
     * they were.
     */
    private fun populateNoteData(result: List<UserProfileData>?) {
        binding?.apply {
            if (result != null && result.isNotEmpty() && result[0] != null) {
                val userProfileData = result[0] ?: return
                val strength = userProfileData.cycleLength
                flowStrengthSeekBar.progress = strength
                // Progress 0 gets the None label set directly here.
                if (strength == 0) {
                    txtFlowStrengthValue.text = String.format(" %s", resources.getString(R.string.NoneText))
                }
                loveData = userProfileData.periodLength
                savedLoveData = loveData
                when (loveData) {
                    0 -> {
                        loveStatusCheckbox.isChecked = false
                        protectedUnprotectedTextView.text = getString(R.string.LoveText)
                    }
                    1 -> {
                        loveStatusCheckbox.isChecked = true
                        protectedUnprotectedTextView.text = getString(R.string.LoveText)
                    }
                    2 -> {
                        loveStatusCheckbox.isChecked = true
                        protectedUnprotectedTextView.text = String.format("%s (%s)", getString(R.string.LoveText), getString(R.string.LoveProtected))
                    }
                    3 -> {
                        loveStatusCheckbox.isChecked = true
                        protectedUnprotectedTextView.text = String.format("%s (%s)", getString(R.string.LoveText), getString(R.string.LoveUnProtected))
                    }
                }
                savedMucusData = userProfileData.ageGroup
                // Also sets mucusData, so after loading it equals savedMucusData and saveMucus
                // sees no change.
                setMucusUI(savedMucusData)
                val pillData = userProfileData.lastPeriodDay
                pillStatusCheckbox.isChecked = pillData == 1
                tempEditText.setText(userProfileData.profileImage)
                tempEditText.isCursorVisible = false
                tempEditText.setTypeface(typeface)
                tempEditText.setSelection(tempEditText.text.length)
                weightEditText.setText(userProfileData.deviceId)
                weightEditText.isCursorVisible = false
                weightEditText.setTypeface(typeface)
                weightEditText.setSelection(weightEditText.text.length)
                notesEditText.setText(userProfileData.language)
                notesEditText.isCursorVisible = false
                notesEditText.setTypeface(typeface)
                notesEditText.setSelection(notesEditText.text.length)
            }
            // These baselines run whether or not a row was found, and are read back from the
            // widgets after filling, so they match exactly what the save methods will later read.
            savedPillChecked = pillStatusCheckbox.isChecked
            savedWeightData = weightEditText.text.toString()
            savedTempData = tempEditText.text.toString()
            savedNoteData = notesEditText.text.toString()
        }
    }

    /**
     * Puts the window in the always-hidden mode, then hides the keyboard for each of the three
     * text boxes' windows; without a binding, a null token is passed.
     */
    fun hideKeyboard() {
        requireActivity().window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            (if (binding != null && binding?.notesEditText != null) {
                binding?.notesEditText?.windowToken
            } else {
                null
            }),
            0,
        )
        imm.hideSoftInputFromWindow(
            (if (binding != null && binding?.weightEditText != null) {
                binding?.weightEditText?.windowToken
            } else {
                null
            }),
            0,
        )
        imm.hideSoftInputFromWindow((if (binding != null && binding?.tempEditText != null) binding?.tempEditText?.windowToken else null), 0)
    }

    // When enabled is set, the note field and the clear button are locked as well
    private fun setViewsEnabled(enabled: Boolean) {
        // Whatever the flag, every call disables and greys love, mucus, pill, weight, temperature
        // and flow, then focuses the note field with the keyboard.
        val disableColor = ContextCompat.getColor(requireActivity(), R.color.disable_grey_color)
        val highlightColor = ContextCompat.getColor(requireActivity(), R.color.highlighted_grey_color)
        binding?.apply {
            protectedUnprotectedTextView.setTextColor(disableColor)
            loveLayout.isEnabled = false
            loveStatusCheckbox.isEnabled = false
            pillOffset.setTextColor(disableColor)
            pillStatusCheckbox.isEnabled = false
            weightEditText.isEnabled = false
            tempEditText.isEnabled = false
            flowStrengthSeekBar.isEnabled = false
            mucusType.setTextColor(disableColor)
            mucusLayout.isEnabled = false
            checkboxMucus.isEnabled = false
            txtFlowStrength.setTextColor(disableColor)
            txtFlowStrengthValue.setTextColor(disableColor)
            if (enabled) {
                notesEditText.isEnabled = false
                CycleAppUtils.setTintedBackground(activity, imgNotes, R.drawable.icon_editnote, disableColor)
                CycleAppUtils.setTintedBackground(activity, notesEditText, R.drawable.img_add_notes_border, disableColor)
                setVisible(btnClear, false)
            }
            CycleAppUtils.setTintedBackground(activity, imgLove, R.drawable.icon_love, disableColor)
            CycleAppUtils.setTintedBackground(activity, imgMucus, R.drawable.icon_mucus, disableColor)
            CycleAppUtils.setTintedBackground(activity, imgPill, R.drawable.icon_pill, disableColor)
            CycleAppUtils.setTintedBackground(activity, imgWeight, R.drawable.icon_weight, disableColor)
            CycleAppUtils.setTintedBackground(activity, weightEditText, R.drawable.img_border_small, disableColor)
            CycleAppUtils.setTintedBackground(activity, imgTemp, R.drawable.icon_temperature, disableColor)
            CycleAppUtils.setTintedBackground(activity, tempEditText, R.drawable.img_border_small, disableColor)
        }
        // For a future date opened from History, the still-editable note field gets the highlight
        // tint in place of the grey.
        if (!enabled && triggeredFrom != null && triggeredFrom == "History") {
            tintNoteIcons(highlightColor)
        }
        requestInputFocus(2)
    }

    /**
     * Acts only when triggeredFrom is "History" and historyTrigger is set. Weight, temperature and
     * note triggers tint the icon and border and focus that field; pill, love and mucus triggers
     * tint only the icon; any other string does nothing. setupFromArguments calls it only for
     * dates not in the future.
     */
    private fun highlightHistoryIcon() {
        val color = ContextCompat.getColor(requireActivity(), R.color.highlighted_grey_color)
        if (triggeredFrom != null && triggeredFrom == "History" && historyTrigger != null) {
            binding?.let {
                when (historyTrigger) {
                    "WeightHistory" -> {
                        CycleAppUtils.setTintedBackground(activity, it.imgWeight, R.drawable.icon_weight, color)
                        CycleAppUtils.setTintedBackground(activity, it.weightEditText, R.drawable.img_border_small, color)
                        requestInputFocus(0)
                    }
                    "TempHistory" -> {
                        CycleAppUtils.setTintedBackground(activity, it.imgTemp, R.drawable.icon_temperature, color)
                        CycleAppUtils.setTintedBackground(activity, it.tempEditText, R.drawable.img_border_small, color)
                        requestInputFocus(1)
                    }
                    "NoteHistory" -> {
                        tintNoteIcons(color)
                        requestInputFocus(2)
                    }
                    "PillHistory" -> CycleAppUtils.setTintedBackground(activity, it.imgPill, R.drawable.icon_pill, color)
                    "LoveHistory" -> CycleAppUtils.setTintedBackground(activity, it.imgLove, R.drawable.icon_love, color)
                    "MucusHistory" -> CycleAppUtils.setTintedBackground(activity, it.imgMucus, R.drawable.icon_mucus, color)
                }
            }
        }
    }

    companion object
}
