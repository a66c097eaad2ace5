/*
 * Shows and saves the birth details of a pregnancy, for one baby or for two. When the screen
 * opens, it reads the stored birth records for the pregnancy passed in its intent and fills in the
 * form. Clicks on checkboxes and unit toggles update plain string fields. The title's right button
 * turns those fields and the text inputs into a JSON array, stores it locally, closes the
 * pregnancy, resets the user mode and starts a sync. The sync callbacks then either show a
 * follow-up dialog or return to home, and that dialog's continue callback also goes home.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.pregnancy

import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import analytics.AnalyticsEvents
import app.analytics.UserSettingPresenter
import callbacks.DataModelCallback
import callbacks.DialogCallback
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseFacade
import app.ui.binding.BirthDetailsActivityBinding
import app.ui.text.DecimalInputFilter
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.BirthDetail
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.BirthNotesList
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData
import `in`.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity
import javax.inject.Inject
import prefs.PreferenceUtils
import app.sync4.BirthDataSync
import app.util.CycleAppUtils
import app.util.NavigationIntents
import app.util.PregnancyHelper
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity is its own click listener, touch listener, dialog callback and sync callback. It
 * tells the two babies' views apart by view tags, because both baby sections reuse the same view
 * ids.
 */
@AndroidEntryPoint
class BirthDetailsActivity : HiltBirthDetailsBaseActivity(), View.OnClickListener, DataModelCallback,
    DialogCallback, View.OnTouchListener {
    /**
     * Comes from the "PregnancyData" intent extra. Loading and saving both do nothing while it is
     * null.
     */
    private var pregnancyData: PregnancyData? = null
    /**
     * Progress dialog shown while saving. onRequestComplete dismisses it.
     */
    private var dialog: Dialog? = null
    /**
     * The chosen birth date. Saving is refused while it is null; it is set either by onNewIntent
     * or from a stored record that has a birth date.
     */
    private var calendar: Calendar? = null
    private var binding: BirthDetailsActivityBinding? = null

    @Inject
    lateinit var userSettingPresenter: UserSettingPresenter

    @Inject
    lateinit var birthDetailsPresenter: BirthDataSync

    @Inject
    lateinit var pregnancyHelper: PregnancyHelper

    /**
     * These fields hold the form choices that have no text input of their own. The gender fields
     * hold "M", "F" or empty, and each unit holds its default until a toggle or a stored record
     * changes it.
     */
    private var babyOneGender: String? = ""
    private var babyTwoGender: String? = ""
    private var birthType: String? = ""
    private var babyOneWeightUnit: String? = "kg"
    private var babyTwoWeightUnit: String? = "kg"
    private var babyOneLengthUnit: String? = "cm"
    private var babyTwoLengthUnit: String? = "cm"
    private var triggeredFrom: String? = null
    /**
     * Stored record ids. Zero means no stored record exists for that baby, and the JSON then sends
     * a null id.
     */
    private var babyOneId: Int = 0
    private var babyTwoId: Int = 0
    /**
     * Records loaded at creation. proceedAfterSave checks only whether this list is empty, and it
     * is not reloaded after a save.
     */
    private var birthDetailsList: List<BirthDetail> =
        ArrayList<BirthDetail>()

    /**
     * The order matters: views are wired and reset first, then the extras are read, and only then
     * is the form filled. populateBirthDetails needs both binding and pregnancyData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BirthDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding?.rootView)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        networkUtils!!.applyBackground(binding?.birthDetailsImage)

        if (binding != null) {
            binding!!.dateText.setOnClickListener(this)
            binding!!.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
            binding!!.titleLayout.activityTitleLeftButton.setOnClickListener(this)
            binding!!.titleLayout.activityTitleRightButton.visibility = View.VISIBLE
            binding!!.titleLayout.activityTitleRightButton.setOnClickListener(this)
            binding!!.titleLayout.activityHeaderText.text = getString(R.string.PregnancyDetailText)
            binding!!.normalCheckBox.setOnClickListener(this)
            binding!!.normalCheckBox.isChecked = false
            binding!!.csectionCheckBox.setOnClickListener(this)
            binding!!.csectionCheckBox.isChecked = false
            binding!!.plannedCeasareanCheckBox.setOnClickListener(this)
            binding!!.plannedCeasareanCheckBox.isChecked = false

            binding!!.addAnotherBabyButton.setOnClickListener(this)

            // Initialize first baby details
            binding!!.baby1Details.weightText.filters =
                arrayOf<InputFilter>(DecimalInputFilter(2, 2))
            binding!!.baby1Details.lengthText.filters =
                arrayOf<InputFilter>(DecimalInputFilter(2, 2))
            binding!!.baby1Details.notesEditText.setOnTouchListener(this)
            binding!!.baby1Details.kgButton.setOnClickListener(this)
            binding!!.baby1Details.lbButton.setOnClickListener(this)
            binding!!.baby1Details.cmButton.setOnClickListener(this)
            binding!!.baby1Details.inchesButton.setOnClickListener(this)
            binding!!.baby1Details.boyCheckBox.setOnClickListener(this)
            binding!!.baby1Details.boyCheckBox.isChecked = false
            binding!!.baby1Details.girlCheckBox.setOnClickListener(this)
            binding!!.baby1Details.girlCheckBox.isChecked = false

            // Initialize second baby details
            binding!!.baby2Details.boyCheckBox.setOnClickListener(this)
            binding!!.baby2Details.boyCheckBox.isChecked = false
            binding!!.baby2Details.boyCheckBox.tag = "BabyBoy2Gender"
            binding!!.baby2Details.girlCheckBox.isChecked = false
            binding!!.baby2Details.girlCheckBox.setOnClickListener(this)
            binding!!.baby2Details.girlCheckBox.tag = "BabyGirlGender"
            binding!!.baby2Details.weightText.filters =
                arrayOf<InputFilter>(DecimalInputFilter(2, 2))
            binding!!.baby2Details.lengthText.filters =
                arrayOf<InputFilter>(DecimalInputFilter(2, 2))
            binding!!.baby2Details.notesEditText.setOnTouchListener(this)
            binding!!.baby2Details.kgButton.tag = "Baby2KgWeight"
            binding!!.baby2Details.lbButton.tag = "Baby2LbLength"
            binding!!.baby2Details.kgButton.setOnClickListener(this)
            binding!!.baby2Details.lbButton.setOnClickListener(this)
            binding!!.baby2Details.cmButton.tag = "Baby2CmLength"
            binding!!.baby2Details.inchesButton.tag = "Baby2InchesLength"
            binding!!.baby2Details.cmButton.setOnClickListener(this)
            binding!!.baby2Details.inchesButton.setOnClickListener(this)
        }

        // Both extras are optional. Without "PregnancyData" the form stays blank and saving does
        // nothing after the date and network checks.
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("PregnancyData")
                && extras.getSerializable("PregnancyData") != null
            ) {
                pregnancyData = extras.getSerializable("PregnancyData") as PregnancyData?
            }
            if (extras.containsKey("TriggeredFrom")) {
                triggeredFrom = extras.getString("TriggeredFrom")
            }
        }

        populateBirthDetails()
    }

    /**
     * Besides stored records, this is the only place that sets calendar. A Calendar in the "date"
     * extra is stored and shown as dd-MM-yyyy, for example 05-03-2024.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("date")
                && extras.getSerializable("date") != null
            ) {
                this.calendar = extras.getSerializable("date") as Calendar?
                if (this.calendar != null && binding != null && binding!!.dateText != null) {
                    val sdf = CycleAppUtils.createDateFormat("dd-MM-yyyy", Locale.US)
                    val formatedString = sdf.format(this.calendar!!.time)
                    binding!!.dateText.text = formatedString
                }
            }
        }
    }

    /**
     * Every branch reads binding, so clicks are ignored entirely while it is null.
     */
    override fun onClick(v: View) {
        if (binding != null) {
            val id = v.id
            if (id == R.id.activity_title_left_button) {
                navigateBack()
            } else if (id == R.id.txt_date) {
                // Opens the date picker screen with request code 0. onActivityResult only plays
                // the exit animation and does not read a date.
                val baseActivityIntent =
                    Intent(this, BabyArrivedDateSelectorActivity::class.java)
                baseActivityIntent.putExtra(
                    "BabyArrivedKey",
                    "BabyArrivedDetailsValue"
                )
                NavigationIntents.startIntentForResult(this, 0, baseActivityIntent, true)
            } else if (id == R.id.normal_CheckBox) {
                // Each birth-type checkbox simply overwrites birthType, so the last one clicked is
                // saved. The value is set on every click, whatever state the box is left in.
                birthType = "normal"
            } else if (id == R.id.csection_CheckBox) {
                birthType = "unplanned-c-section"
            } else if (id == R.id.planned_ceasarean_CheckBox) {
                birthType = "planned-c-section"
            } else if (id == R.id.add_another_baby) {
                // Showing the second layout is what makes buildBirthDetailsJson add a second
                // object, because that method checks this layout's visibility.
                binding!!.addAnotherBabyButton.visibility = View.GONE
                binding!!.baby2DetailsLayout.visibility = View.VISIBLE
            } else if (id == R.id.boy_CheckBox) {
                // A tag of "BabyBoy2Gender" marks the second baby's boy box; any other view with
                // this id sets the first baby's gender.
                if (v.tag != null
                    && v.tag == "BabyBoy2Gender"
                ) {
                    babyTwoGender = "M"
                } else {
                    babyOneGender = "M"
                }
            } else if (id == R.id.girl_CheckBox) {
                if (v.tag != null
                    && v.tag == "BabyGirlGender"
                ) {
                    babyTwoGender = "F"
                } else {
                    babyOneGender = "F"
                }
            } else if (id == R.id.kg_button) {
                // The unit branches change the highlight and set the matching unit field together,
                // so the buttons shown and the value saved stay in step.
                if (v.tag != null
                    && v.tag == "Baby2KgWeight"
                ) {
                    highlightToggleButtons(
                        binding!!.baby2Details.kgButton,
                        binding!!.baby2Details.lbButton
                    )
                    babyTwoWeightUnit = "kg"
                } else {
                    highlightToggleButtons(
                        binding!!.baby1Details.kgButton,
                        binding!!.baby1Details.lbButton
                    )
                    babyOneWeightUnit = "kg"
                }
            } else if (id == R.id.lb_button) {
                // The second baby's lb button is tagged "Baby2LbLength", and this comparison uses
                // that same string.
                if (v.tag != null
                    && v.tag == "Baby2LbLength"
                ) {
                    highlightToggleButtons(
                        binding!!.baby2Details.lbButton,
                        binding!!.baby2Details.kgButton
                    )

                    babyTwoWeightUnit = "lbs"
                } else {
                    highlightToggleButtons(
                        binding!!.baby1Details.lbButton,
                        binding!!.baby1Details.kgButton
                    )
                    babyOneWeightUnit = "lbs"
                }
            } else if (id == R.id.cm_button) {
                if (v.tag != null
                    && v.tag == "Baby2CmLength"
                ) {
                    highlightToggleButtons(
                        binding!!.baby2Details.cmButton,
                        binding!!.baby2Details.inchesButton
                    )
                    babyTwoLengthUnit = "cm"
                } else {
                    highlightToggleButtons(
                        binding!!.baby1Details.cmButton,
                        binding!!.baby1Details.inchesButton
                    )
                    babyOneLengthUnit = "cm"
                }
            } else if (id == R.id.inches_button) {
                if (v.tag != null
                    && v.tag == "Baby2InchesLength"
                ) {
                    highlightToggleButtons(
                        binding!!.baby2Details.inchesButton,
                        binding!!.baby2Details.cmButton
                    )
                    babyTwoLengthUnit = "in"
                } else {
                    highlightToggleButtons(
                        binding!!.baby1Details.inchesButton,
                        binding!!.baby1Details.cmButton
                    )
                    babyOneLengthUnit = "in"
                }
            } else if (id == R.id.activity_title_right_button) {
                // Saving goes through three checks in order: a date must be set, the network must
                // be available, and pregnancyData must be present. If the last check fails,
                // nothing happens and no message is shown.
                if (calendar != null) {
                    if (!CycleAppUtils.isNetworkAvailable(this)) {
                        val errMessage =
                            resources.getString(R.string.ConnectionErrorText)
                        showErrorMessage(errMessage)
                    } else {
                        val email = PreferenceUtils.getValue(
                            this, "ActiveAccount", ""
                        )
                        // The account email comes from the "ActiveAccount" preference with "" as
                        // its default, and it is used as the owner key for every write below.
                        if (pregnancyData != null) {
                            dialog = CycleAppUtils.createProgressDialog(this)
                            if (dialog != null) {
                                dialog!!.show()
                            }

                            // The row holds the email, the pregnancy id, the sync status "Added"
                            // and the JSON array of baby objects built from the current form.
                            val contentValues = ContentValues()
                            contentValues.put(
                                "BirthDetailsEmailId",
                                email
                            )
                            contentValues.put(
                                "PregnancyId",
                                pregnancyData?.pregnancyId
                            )
                            contentValues.put(
                                "BirthSyncStatus",
                                "Added"
                            )

                            val pregnancyId = pregnancyData?.pregnancyId
                            // A null pregnancy id is passed on as "", so pregnancy_tracker_id in
                            // each object is then an empty string.
                            val jsonArray = buildBirthDetailsJson(pregnancyId ?: "")

                            contentValues.put(
                                "BirthDetailsJson",
                                jsonArray
                            )
                            // The local save comes before the pregnancy update, the user-mode
                            // reset, the analytics event and the sync. The sync presenter receives
                            // this activity as its callback, so onRequestComplete, onError or
                            // onBirthNotesReceived follow.
                            DatabaseFacade().saveBirthDetails(
                                this,
                                email,
                                pregnancyData?.pregnancyId,
                                contentValues
                            )

                            pregnancyHelper.updatePregnancyEndDate(
                                this,
                                pregnancyData,
                                calendar?.time,
                                2
                            )
                            syncUserModeToDefault()
                            trackBirthDetailsEntered()
                            birthDetailsPresenter.init(
                                this,
                                2,
                                email,
                                this
                            )
                            birthDetailsPresenter.execute()

                        }
                    }
                } else {
                    // No date selected yet, so the user sees the error dialog and nothing is
                    // saved.
                    val errMessage =
                        resources.getString(R.string.PleaseSelectDate)
                    showErrorMessage(errMessage)
                }
            }
        }
    }

    /**
     * A failed sync takes the same route as a successful one, because the record has already been
     * saved locally.
     */
    override fun onError(status: MayaStatus) {
        proceedAfterSave()
    }

    override fun onBirthNotesReceived(birthNotesList: BirthNotesList) {
        proceedAfterSave()
    }

    /**
     * An empty birthDetailsList means no records existed when the screen opened, which is treated
     * as a first entry and gets the dialog. Otherwise it goes straight home. The dialog's continue
     * action reaches onContinue, which also goes home.
     */
    private fun proceedAfterSave() {
        if (birthDetailsList.isEmpty()) {
            val lovedialogFragment = LoveDialogFragment()
            lovedialogFragment.show(supportFragmentManager, "dialog")
            lovedialogFragment.setCallback(this)
        } else {
            navigateToHome()
        }
    }

    override fun onContinue() {
        navigateToHome()
    }

    /**
     * Dismisses the progress dialog created in the save branch. Nothing happens if no dialog was
     * created.
     */
    override fun onRequestComplete() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing home activity to the top and finishes the
     * activities above it, this screen included.
     */
    private fun navigateToHome() {
        val homeIntent = Intent(applicationContext, HomeParentActivity::class.java)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        NavigationIntents.startIntentWithAppLock(this, homeIntent, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    /**
     * Sets user mode 0 in three places: the cycle data store, the local settings row keyed by the
     * active email, and the analytics user property.
     */
    private fun syncUserModeToDefault() {
        cycleDataStore!!.setUserMode(0)
        val emailId = PreferenceUtils.getValue(
            this@BirthDetailsActivity,
            "ActiveAccount",
            ""
        )
        val contentValues = ContentValues()
        contentValues.put("EmailID", emailId)
        contentValues.put("UserMode", 0)
        DatabaseFacade().saveSettings(
            this@BirthDetailsActivity,
            emailId,
            contentValues,
            userSettingPresenter
        )
        AnalyticsEvents.setUserMode(this@BirthDetailsActivity, 0)
    }

    /**
     * "TriggeredFrom" is added only when the intent supplied a non-empty value; otherwise the
     * event goes out with an empty map.
     */
    private fun trackBirthDetailsEntered() {
        val props = HashMap<String, String>()
        if (!TextUtils.isEmpty(triggeredFrom)) {
            props["TriggeredFrom"] = triggeredFrom!!
        }
        AnalyticsEvents.sendEventWithParams(
            this@BirthDetailsActivity,
            "BirthDetails Entered",
            props
        )
    }

    /**
     * Highlights first and resets second, so callers pass the chosen button first. A background
     * resource of 0 removes the background. Both buttons must be non-null or the !! throws.
     */
    private fun highlightToggleButtons(first: Button?, second: Button?) {
        first!!.setBackgroundResource(R.drawable.rounded_btn_clicked)
        first.setTextColor(ContextCompat.getColor(this, R.color.white_color))
        second!!.setBackgroundResource(0)
        second.setTextColor(
            ContextCompat.getColor(
                this, R.color.highlighted_grey_color
            )
        )
    }

    /**
     * A null message is shown as empty text. No dialog appears while binding is null.
     */
    private fun showErrorMessage(errMessage: String?) {
        if (binding != null && binding!!.commonPassiveDialog != null) {
            binding!!.commonPassiveDialog.showDefaultDialog(descText = errMessage ?: "")
        }
    }

    /**
     * The notes box sits inside a scrolling parent. Blocking the parent from intercepting lets the
     * notes text scroll by itself, and the block is lifted when the finger goes up.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.notes_edit_text) {
            v.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> v.parent. // Allow the parent to intercept touch events.
                requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch for
        // focus, the cursor and scrolling.
        return false
    }

    /**
     * Loads the records for the pregnancy id and the active email. The first record fills the
     * first baby's section, and every later record fills the second baby's section, so with three
     * records the last one's values end up shown.
     */
    private fun populateBirthDetails() {
        if (binding != null && pregnancyData != null) {
            val databaseFacade = DatabaseFacade()
            val emailId = PreferenceUtils.getValue(
                this, "ActiveAccount", ""
            )
            val bDetailsList =
                databaseFacade.getBirthDataBasedOnPregnancyID(
                    this,
                    emailId,
                    pregnancyData?.pregnancyId
                )
            // The cast throws if the facade returns something that is not a List.
            birthDetailsList = bDetailsList as List<BirthDetail>
            val listLength = birthDetailsList.size
            for (i in 0..<listLength) {
                val bDetail: BirthDetail = birthDetailsList[i]
                // Each record that has a birth date sets calendar and locks the date text. A
                // stored birth therefore keeps its date, and the date picker can no longer be
                // opened from it.
                if (bDetail.birthDate != null) {
                    calendar = CycleAppUtils.getTodayCalendar()
                    calendar?.setTime(bDetail.birthDate)
                    binding!!.dateText.text =
                        CycleAppUtils.createDateFormat("dd-MM-yyyy", Locale.US)
                            .format(bDetail.birthDate)
                    binding!!.dateText.isEnabled = false
                }
                // Only the three known birth-type strings check a box. Any other value is still
                // kept in birthType, so it is saved back unchanged.
                if (!TextUtils.isEmpty(bDetail.birthType)) {
                    birthType = bDetail.birthType
                    when (birthType) {
                        "normal" -> binding!!.normalCheckBox.isChecked = true
                        "planned-c-section" -> binding!!.plannedCeasareanCheckBox.isChecked = true
                        "unplanned-c-section" -> binding!!.csectionCheckBox.isChecked = true
                    }
                }
                // A null or empty stored gender becomes "", and then neither gender box is
                // checked.
                var gender = ""
                if (!TextUtils.isEmpty(bDetail.babyGender)) {
                    gender = bDetail.babyGender!!
                }
                val name = bDetail.babyName
                val weight = bDetail.babyWeight
                val length = bDetail.babyLength
                val notes = bDetail.babyNotes
                val weightUnit = bDetail.weightUnit
                val lengthUnit = bDetail.lengthUnit
                val bloodGroup = bDetail.babyBloodGroup
                if (i == 0) {
                    babyOneId = bDetail.id
                    if (gender == "M") {
                        binding!!.baby1Details.boyCheckBox.isChecked = true
                    } else if (gender == "F") {
                        binding!!.baby1Details.girlCheckBox.isChecked = true
                    }
                    babyOneGender = gender
                    binding!!.baby1Details.babyNameText.setText(if ((name != null)) name else "")
                    binding!!.baby1Details.weightText.setText(if ((weight != null)) weight else "")
                    binding!!.baby1Details.lengthText.setText(if ((length != null)) length else "")
                    binding!!.baby1Details.notesEditText.setText(if ((notes != null)) notes else "")
                    if (bloodGroup != null && bloodGroup.isNotEmpty()) {
                        binding!!.baby1Details.bloodGroupText.setText(bloodGroup)
                    }
                    // Only "lbs" and "in" change the unit fields. Any other stored unit highlights
                    // kg or cm and leaves the field at its current value, which is "kg" or "cm" at
                    // first load.
                    if ((weightUnit == "lbs")) {
                        highlightToggleButtons(
                            binding!!.baby1Details.lbButton,
                            binding!!.baby1Details.kgButton
                        )
                        babyOneWeightUnit = "lbs"
                    } else {
                        highlightToggleButtons(
                            binding!!.baby1Details.kgButton,
                            binding!!.baby1Details.lbButton
                        )
                    }
                    if ((lengthUnit == "in")) {
                        highlightToggleButtons(
                            binding!!.baby1Details.inchesButton,
                            binding!!.baby1Details.cmButton
                        )
                        babyOneLengthUnit = "in"
                    } else {
                        highlightToggleButtons(
                            binding!!.baby1Details.cmButton,
                            binding!!.baby1Details.inchesButton
                        )
                    }

                } else {
                    // A stored second record reveals the second section the same way the add-baby
                    // button does, so saving will include it again.
                    binding!!.addAnotherBabyButton.visibility = View.GONE
                    binding!!.baby2DetailsLayout.visibility = View.VISIBLE

                    babyTwoId = bDetail.id
                    if (gender == "M") {
                        binding!!.baby2Details.boyCheckBox.isChecked = true
                    } else if (gender == "F") {
                        binding!!.baby2Details.girlCheckBox.isChecked = true
                    }
                    babyTwoGender = gender
                    binding!!.baby2Details.babyNameText.setText(if ((name != null)) name else "")
                    binding!!.baby2Details.notesEditText.setText(if ((notes != null)) notes else "")
                    binding!!.baby2Details.weightText.setText(if ((weight != null)) weight else "")
                    binding!!.baby2Details.lengthText.setText(if ((length != null)) length else "")
                    if (!TextUtils.isEmpty(bloodGroup)) {
                        binding!!.baby2Details.bloodGroupText.setText(bloodGroup)
                    }

                    if ((weightUnit == "lbs")) {
                        highlightToggleButtons(
                            binding!!.baby2Details.lbButton,
                            binding!!.baby2Details.kgButton
                        )
                        babyTwoWeightUnit = "lbs"
                    } else {
                        highlightToggleButtons(
                            binding!!.baby2Details.kgButton,
                            binding!!.baby2Details.lbButton
                        )
                    }
                    if ((lengthUnit == "in")) {
                        highlightToggleButtons(
                            binding!!.baby2Details.inchesButton,
                            binding!!.baby2Details.cmButton
                        )
                        babyTwoLengthUnit = "in"
                    } else {
                        highlightToggleButtons(
                            binding!!.baby2Details.cmButton,
                            binding!!.baby2Details.inchesButton
                        )
                    }


                }
            }
        }
    }

    /**
     * Builds one object per baby, for the first baby always and for the second only when its
     * layout is visible. Both objects share the pregnancy id, the birth date as yyyy-MM-dd and the
     * birth type. The method returns the array as a string, for example [{"id":null,...}] for a
     * single new baby.
     */
    private fun buildBirthDetailsJson(pregnancyId: String?): String {
        val jsonArray = JSONArray()
        if (binding != null) {
            try {
                // First Baby Details
                val babyOneObj = JSONObject()
                // A stored id makes the server update that record. Zero is sent as JSON null,
                // which marks a new record.
                if (babyOneId != 0) {
                    babyOneObj.accumulate("id", babyOneId)
                } else {
                    babyOneObj.accumulate("id", JSONObject.NULL)
                }
                babyOneObj.accumulate("pregnancy_tracker_id", pregnancyId)
                // Without a calendar, the birth_date key is left out of the object entirely.
                if (calendar != null) {
                    babyOneObj.accumulate(
                        "birth_date",
                        CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US)
                            .format((calendar?.time) ?: 0)
                    )
                }
                babyOneObj.accumulate("birth_type", birthType)
                babyOneObj.accumulate(
                    "baby_name",
                    binding!!.baby1Details.babyNameText.text.toString()
                )
                babyOneObj.accumulate("baby_gender", babyOneGender)
                babyOneObj.accumulate(
                    "baby_weight",
                    binding!!.baby1Details.weightText.text.toString()
                )
                // An empty weight clears the unit field itself, not just the value in the JSON. So
                // an empty weight is sent with weight_unit "", and the field stays "" afterwards.
                if ((TextUtils.isEmpty(
                        binding!!.baby1Details.weightText.text.toString()
                    ))
                ) babyOneWeightUnit = ""
                babyOneObj.accumulate("weight_unit", babyOneWeightUnit)
                babyOneObj.accumulate(
                    "baby_length",
                    binding!!.baby1Details.lengthText.text.toString()
                )
                if ((TextUtils.isEmpty(
                        binding!!.baby1Details.lengthText.text.toString()
                    ))
                ) babyOneLengthUnit = ""
                babyOneObj.accumulate("length_unit", babyOneLengthUnit)
                babyOneObj.accumulate(
                    "baby_blood_group",
                    binding!!.baby1Details.bloodGroupText.text.toString()
                )
                babyOneObj.accumulate(
                    "notes",
                    binding!!.baby1Details.notesEditText.text.toString()
                )
                babyOneObj.accumulate("sync_status", "Added")
                jsonArray.put(babyOneObj)

                // Second Baby Details
                if (binding!!.baby2DetailsLayout.visibility == View.VISIBLE) {
                    val babyTwoObj = JSONObject()
                    if (babyTwoId != 0) {
                        babyTwoObj.accumulate("id", babyTwoId)
                    } else {
                        babyTwoObj.accumulate("id", JSONObject.NULL)
                    }
                    babyTwoObj.accumulate("pregnancy_tracker_id", pregnancyId)
                    if (calendar != null) {
                        babyTwoObj.accumulate(
                            "birth_date",
                            CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US)
                                .format((calendar?.time) ?: 0)
                        )
                    }
                    babyTwoObj.accumulate("birth_type", birthType)
                    babyTwoObj.accumulate(
                        "baby_name",
                        binding!!.baby2Details.babyNameText.text.toString()
                    )
                    babyTwoObj.accumulate("baby_gender", babyTwoGender)
                    babyTwoObj.accumulate(
                        "baby_weight",
                        binding!!.baby2Details.weightText.text.toString()
                    )
                    if ((TextUtils.isEmpty(
                            binding!!.baby2Details.weightText.text.toString()
                        ))
                    ) babyTwoWeightUnit = ""
                    babyTwoObj.accumulate("weight_unit", babyTwoWeightUnit)
                    babyTwoObj.accumulate(
                        "baby_length",
                        binding!!.baby2Details.lengthText.text.toString()
                    )
                    if ((TextUtils.isEmpty(
                            binding!!.baby2Details.lengthText.text.toString()
                        ))
                    ) babyTwoLengthUnit = ""
                    babyTwoObj.accumulate("length_unit", babyTwoLengthUnit)
                    babyTwoObj.accumulate(
                        "baby_blood_group",
                        binding!!.baby2Details.bloodGroupText.text.toString()
                    )
                    babyTwoObj.accumulate(
                        "notes",
                        binding!!.baby2Details.notesEditText.text.toString()
                    )
                    babyTwoObj.accumulate("sync_status", "Added")
                    jsonArray.put(babyTwoObj)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returns "[]" when binding is null.
        return jsonArray.toString()
    }
}
