/*
 * Lets the user view and edit a profile (nickname, birth year, one of four goal modes and a
 * location opt-in), loading it from cycleDataStore at creation and writing it back when the right
 * title button passes validation. A four-slot flag array records which fields hold a value; click,
 * focus and location callbacks update it, and highlightChangedFields tints each flagged row and
 * passes the count to a progress view. Saving goes through validateAndSave, which may open a
 * pregnancy confirmation dialog whose two-stage callbacks either delete the current pregnancy and
 * save, or restore the previously saved mode. Location is switched on directly below Android M, or
 * through LocationHelper, whose permission and activity results come back to this activity.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import analytics.AnalyticsEvents
import analytics.FirebaseUserProperties
import analytics.ProfileAnalytics
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import app.callbacks.TwoStageListener
import app.database.DatabaseFacade
import app.ui.binding.ProfilePageBinding
import calendar.dialogs.ConfirmationDialogFragment
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.general.ThemeManager
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData
import `in`.ralnolin.lovecyclesfree.ui.components.pregnancy.DueDateLMPOptionActivity
import java.util.Date
import javax.inject.Inject
import location.LocationHelper
import prefs.PreferenceUtils
import app.analytics.UserSettingPresenter
import app.sync4.AccountSync
import app.util.CycleAppUtils
import app.util.NavigationIntents
import app.util.PregnancyHelper

/** Screen to show user profile settings. */

class ProfileActivity :
    ProfileBaseActivity(),
    View.OnClickListener,
    LocationHelper.LocationResultListener,
    View.OnFocusChangeListener,
    TwoStageListener {
  /**
   * Set from Build.VERSION.SDK_INT in loadProfileData; the location checkbox logic in onClick
   * reads it, so loadProfileData must run before any click is handled.
   */
  private var sdkVersion: Int = 0
  /**
   * Created only when the location checkbox is tapped on M or later; until then it stays null, so
   * the safe calls in onActivityResult, onRequestPermissionsResult and onStop do nothing.
   */
  private var locationHelper: LocationHelper? = null
  /**
   * Mode currently picked on screen: 0 track cycle, 1 try to conceive, 2 avoid pregnancy, 3 track
   * pregnancy; -1 until selectUserMode or a radio click sets it.
   */
  private var selectedUserMode: Int = -1
  /**
   * Mode loaded from storage. validateAndSave compares it with selectedUserMode to detect leaving
   * pregnancy mode, and onSecondStage uses it to revert the radio selection.
   */
  private var savedUserMode: Int = -1
  /**
   * 1 means location is on, 0 means off. A tap that unchecks a checked box sets -1. The value is
   * saved and logged as it stands.
   */
  private var locationEnabled: Int = 0

  @Inject lateinit var userSettingPresenter: UserSettingPresenter

  @Inject lateinit var pregnancyHelper: PregnancyHelper
  /**
   * Current pregnancy record loaded in onCreate. When it is null, the delete step in onFirstStage
   * and the days-since-start check in validateAndSave are skipped.
   */
  private var pregnancyData: PregnancyData? = null
  private var binding: ProfilePageBinding? = null

  @Inject lateinit var deletePregnancyDataPresenter: AccountSync

  // Track fields' changes.
  private val changedFields = booleanArrayOf(false, false, false, false)
  /**
   * Filled only by validateAndSave from the edit text, so it stays 0 when that field is empty;
   * saveUserSettings and logProfileUpdated read this value.
   */
  private var birthYear: Int = 0
  /**
   * Starts from the stored location and is replaced by each LocationHelper result in onLocation.
   */
  private var savedLocation: String = ""

  /**
   * The order matters. pregnancyData and the stored user settings are loaded before
   * loadProfileData, because that method reads its values from cycleDataStore.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ProfilePageBinding.inflate(layoutInflater)
    setContentView(binding?.root)
    overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
    if (binding == null) return
    binding!!.activityTitleLayout.activityHeaderText.typeface = fontManager.getTypeface(this, 1)
    binding!!.activityTitleLayout.activityHeaderText.text = resources.getString(R.string.ProfileText)
    binding!!.activityTitleLayout.activityTitleLeftButton.visibility = View.VISIBLE
    binding!!.activityTitleLayout.activityTitleLeftButton.setOnClickListener(this)
    binding!!.activityTitleLayout.activityTitleRightButton.visibility = View.VISIBLE
    binding!!.activityTitleLayout.activityTitleRightButton.setOnClickListener(this)

    binding!!.activeAccountText.typeface = fontManager.getTypeface(this, 2)
    binding!!.activeAccountDescText.typeface = fontManager.getTypeface(this, 2)
    binding!!.profilePageNickNameLayout.setOnClickListener(this)
    binding!!.profilePageNickNameText.typeface = fontManager.getTypeface(this, 2)
    binding!!.profilePageNickNameEditText.typeface = fontManager.getTypeface(this, 2)
    binding!!.profilePageNickNameEditText.onFocusChangeListener = this
    binding!!.birthYearLayout.setOnClickListener(this)
    binding!!.whyBirthYearText.typeface = fontManager.getTypeface(this, 2)
    binding!!.whyBirthYearText.setOnClickListener(this)
    binding!!.birthYearText.typeface = fontManager.getTypeface(this, 2)
    binding!!.birthYearEditText.typeface = fontManager.getTypeface(this, 2)
    binding!!.birthYearEditText.onFocusChangeListener = this
    binding!!.profilePageUserModeHeaderText.typeface = fontManager.getTypeface(this, 2)
    binding!!.trackCycleRadioButton.typeface = fontManager.getTypeface(this, 2)
    binding!!.trackCycleRadioButton.isChecked = false
    binding!!.trackCycleRadioButton.setOnClickListener(this)
    binding!!.tryToConceiveRadioButton.typeface = fontManager.getTypeface(this, 2)
    binding!!.tryToConceiveRadioButton.isChecked = false
    binding!!.tryToConceiveRadioButton.setOnClickListener(this)
    binding!!.avoidPregnancyRadioButton.typeface = fontManager.getTypeface(this, 2)
    binding!!.avoidPregnancyRadioButton.isChecked = false
    binding!!.avoidPregnancyRadioButton.setOnClickListener(this)
    binding!!.trackPregnancyRadioButton.typeface = fontManager.getTypeface(this, 2)
    binding!!.trackPregnancyRadioButton.isChecked = false
    binding!!.trackPregnancyRadioButton.setOnClickListener(this)
    binding!!.whyUserModeText.typeface = fontManager.getTypeface(this, 2)
    binding!!.whyUserModeText.setOnClickListener(this)
    binding!!.whyLocationText.typeface = fontManager.getTypeface(this, 2)
    binding!!.whyLocationText.setOnClickListener(this)
    binding!!.profilePageLocationCheckbox.typeface = fontManager.getTypeface(this, 2)
    binding!!.profilePageLocationCheckbox.setOnClickListener(this)
    // Loaded before loadProfileData so that showPregnancyMessage in onResume and validateAndSave
    // see the current pregnancy.
    pregnancyData = PregnancyHelper.loadCurrentPregnancy(this)
    cycleDataStore.loadUserSettings(this, PreferenceUtils.getString(this, "ActiveAccount", ""))
    loadProfileData()
    binding!!.profileLayout.setOnClickListener(this)
  }

  /**
   * A result with request code 145 and RESULT_OK turns location on and asks the helper for a fresh
   * location. Any other result unchecks the box without changing locationEnabled.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    if (requestCode == 145 && resultCode == RESULT_OK) {
      enableLocation()
      locationHelper?.requestLocation(false)
    } else {
      binding?.profilePageLocationCheckbox?.isChecked = false
    }
  }

  /**
   * First-stage callback of the delete-pregnancy dialog. It saves the settings before removing the
   * pregnancy locally and syncing the deletion, then closes the screen whether or not a pregnancy
   * existed.
   */
  override fun onFirstStage() {
    saveUserSettings()
    // Deletes the current pregnancy record.
    if (pregnancyData != null) {
      val dbFacade: DatabaseFacade = DatabaseFacade()
      dbFacade.deletePregnancy(
          this, PreferenceUtils.getString(this, "ActiveAccount", ""), pregnancyData?.pregnancyId)
      deletePregnancyDataPresenter.init(this, pregnancyData?.pregnancyId)
      deletePregnancyDataPresenter.syncAccount()
    }
    finishActivity()
  }

  /**
   * Clearing focus on both edit texts first triggers onFocusChange, so their flags are current
   * before the branch runs. Branches that return skip the final highlight refresh; only the mode
   * and location-checkbox branches reach it.
   */
  override fun onClick(view: View) {
    if (binding == null) return
    binding!!.profilePageNickNameEditText.clearFocus()
    binding!!.birthYearEditText.clearFocus()
    when (view.id) {
      R.id.profile_page_nick_name_layout,
      R.id.profile_page_birth_year_layout,
      R.id.profile_page_layout -> {
        val iMM: InputMethodManager? =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        iMM?.hideSoftInputFromWindow(binding!!.profileLayout.windowToken, 0)
        return
      }
      R.id.why_birth_year_text -> {
        var birthYearDesc: String
        if (binding!!.trackPregnancyRadioButton.isChecked) {
          birthYearDesc = resources.getString(R.string.WhyAgePregnancyText)
        } else {
          birthYearDesc = resources.getString(R.string.WhyAgeDescText)
        }
        showPassiveDialog(birthYearDesc)
        return
      }
      R.id.why_user_mode_text -> {
        showPassiveDialog(resources.getString(R.string.UserModeOptionInfo))
        return
      }
      R.id.why_location_text -> {
        val locationDescText: String
        val desc1: String = resources.getString(R.string.EnableLocationDesc1)
        val desc2: String = resources.getString(R.string.EnableLocationDesc2)
        locationDescText = "$desc1<br><br>$desc2"
        showPassiveDialog(locationDescText)
        return
      }
      R.id.profile_page_location_checkbox -> {
        // A tap while location is on switches it off (-1) and clears its flag. Otherwise, on M or
        // later, the box is checked only if fine-location permission is already held, and enabling
        // waits for onLocation or onActivityResult. Below M, location is enabled at once.
        if (locationEnabled == 1) {
          binding!!.profilePageLocationCheckbox.isChecked = false
          locationEnabled = -1
          changedFields[3] = false
        } else {
          if (sdkVersion >= Build.VERSION_CODES.M) {
            // Handle request location permission for devices from M-Release on.
            binding!!.profilePageLocationCheckbox.isChecked = false
            if (appConfig.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
              binding!!.profilePageLocationCheckbox.isChecked = true
            }
            // The helper is constructed with this activity as its result listener, so results
            // arrive in onLocation.
            locationHelper = LocationHelper(this, true, this)
            locationHelper!!.requestLocation(true)
            return
          } else {
            binding!!.profilePageLocationCheckbox.isChecked = true
            locationEnabled = 1
            changedFields[3] = true
          }
        }
      }
      R.id.try_to_conceive_radio_button -> {
        selectedUserMode = 1
        changedFields[2] = true
      }
      R.id.track_cycle_radio_button -> {
        selectedUserMode = 0
        changedFields[2] = true
      }
      R.id.avoid_pregnancy_radio_button -> {
        selectedUserMode = 2
        changedFields[2] = true
      }
      R.id.track_pregnancy_radio_button -> {
        selectedUserMode = 3
        changedFields[2] = true
      }
      R.id.activity_title_right_button -> {
        validateAndSave()
        return
      }
      // The left title button calls exitApplication and then finishActivity, and leaves without
      // saving.
      R.id.activity_title_left_button -> {
        exitApplication()
        finishActivity()
        return
      }
      else -> return
    }
    highlightChangedFields() // Highlight user profile's field changes.
  }

  /**
   * Each location result stores its text form as savedLocation and marks location as enabled. The
   * Location object itself is not used.
   */
  override fun onLocation(locationString: String, location: Location) {
    savedLocation = locationString
    enableLocation()
  }

  /** Request location permissions callback. */
  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<String>,
      grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Only request code 100 is handled. On denial, the explanation dialog appears only when the
    // system would no longer show a rationale, which is the case after the user chose not to be
    // asked again.
    if (requestCode == 100) {
      // When an app lock value is stored, ShowAppLock is set to false before the grant is checked.
      if (!TextUtils.isEmpty(PreferenceUtils.getString(this, "AppLock", ""))) {
        PreferenceUtils.setBoolean(this, "ShowAppLock", false)
      }
      if (grantResults.isNotEmpty() &&
          grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission was granted.
        locationHelper?.requestLocation(true)
      } else {
        // permission for location is denied.
        if (permissions.isNotEmpty() &&
            !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
          val locationDesc: String = resources.getString(R.string.GrantLocationPermission)
          showPassiveDialog(locationDesc)
        }
      }
    }
  }

  /**
   * Runs on every return to the screen, so the pregnancy-mode hint can show again each time that
   * condition holds.
   */
  override fun onResume() {
    super.onResume()
    val themeManager: ThemeManager = this.themeManager
    themeManager.applyBackground(binding?.profileImageView)
    showPregnancyMessage()
  }

  override fun onStart() {
    super.onStart()
    AnalyticsEvents.sendScreenView("ProfilePage", this)
  }

  /**
   * Location updates are stopped before super.onStop so they do not keep running while the screen
   * is hidden.
   */
  override fun onStop() {
    // Cancel location updates.
    locationHelper?.stopLocationUpdates()
    super.onStop()
  }

  /**
   * Second-stage callback of the delete-pregnancy dialog. It reselects the stored mode, which also
   * resets selectedUserMode so a later save keeps pregnancy mode.
   */
  override fun onSecondStage() {
    selectUserMode(savedUserMode)
  }

  /** Update changed fields. */
  override fun onFocusChange(view: View, hasFocus: Boolean) {
    // Flags are updated only when focus is lost. Text that trims to empty clears the flag, so a
    // blanked nickname or birth year stops being highlighted.
    if (view.id == R.id.profile_page_nick_name_edit_text) {
      if (!hasFocus) {
        val nickName: String = binding?.profilePageNickNameEditText?.text.toString().trim { it <= ' ' }
        changedFields[0] = !TextUtils.isEmpty(nickName)
      }
    } else if (view.id == R.id.profile_page_birth_year_edit_text) {
      if (!hasFocus) {
        val birthYear: String = binding?.birthYearEditText?.text.toString().trim { it <= ' ' }
        changedFields[1] = !TextUtils.isEmpty(birthYear)
      }
    }
    highlightChangedFields()
  }

  /**
   * Updates userSettings.
   */
  private fun validateAndSave() {
    if (binding == null) return
    // An empty birth year skips validation and this.birthYear keeps its previous value.
    // Non-numeric text such as "19x0", or a year that CycleAppUtils rejects, shows the dialog,
    // moves focus to the field and aborts the save.
    val birthYear: String = binding!!.birthYearEditText.text.toString().trim { it <= ' ' }
    if (!TextUtils.isEmpty(birthYear)) {
      val parsedYear: Int? = birthYear.toIntOrNull()
      if (parsedYear != null) this.birthYear = parsedYear
      if (parsedYear == null || !CycleAppUtils.isValidBirthYear(this.birthYear)) {
        val birthDesc: String = resources.getString(R.string.ValidBirthYear)
        showPassiveDialog(birthDesc)
        binding!!.birthYearEditText.isFocusableInTouchMode = true
        binding!!.birthYearEditText.requestFocus()
        val iMM: InputMethodManager? =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        iMM?.hideSoftInputFromWindow(binding!!.birthYearEditText.windowToken, 0)
        return
      }
    }

    // Leaving pregnancy mode with a pregnancy that has an LMP date depends on its age. For
    // example, 45 days since start opens the delete dialog with 45 in the message, while 120 days
    // saves, ends the pregnancy as of yesterday and closes the screen.
    if (savedUserMode == 3 && selectedUserMode != 3) {
      if (pregnancyData != null && pregnancyData!!.lmpAsDate != null) {
        val days: Long =
            pregnancyHelper.getDaysSinceStart(
                pregnancyData!!) // Get no of days since pregnancy start.
        if (days <= 90) { // Ask before deleting the pregnancy.
          showDeletePregnancyDialog(days)
          return
        } else {
          saveUserSettings()
          val yesterDate: Date = pregnancyHelper.getYesterday() // Yesterday's date.
          pregnancyHelper.updatePregnancyEndDate(this, pregnancyData!!, yesterDate, 0)
          finishActivity()
          return
        }
      }
    }

    // Entering pregnancy mode without a pregnancy whose pregStatus is 1 saves, then opens the
    // due-date/LMP choice. The activity is not finished here.
    if (selectedUserMode == 3 && (pregnancyData == null || pregnancyData!!.pregStatus != 1)) {
      saveUserSettings()
      openDueDateLmpOption() // DueDate or LMP option.
      return
    }
    saveUserSettings()
    finishActivity()
  }

  /** Save the profile settings. */
  private fun saveUserSettings() {
    // Each call saves all fields together: the profile is saved, its record updated, the settings
    // synced through userSettingPresenter, and then analytics are sent. A failure in setUserMode
    // is printed and does not stop the rest.
    var nickName: String = binding?.profilePageNickNameEditText?.text.toString().trim { it <= ' ' }
    val activeAccount: String = PreferenceUtils.getString(this, "ActiveAccount", "")
    cycleDataStore.saveProfile(
        this,
        false,
        activeAccount,
        selectedUserMode,
        nickName,
        birthYear,
        savedLocation,
        locationEnabled)
    cycleDataStore.updateProfileRecord(this, PreferenceUtils.getString(this, "ActiveAccount", ""))
    try {
      AnalyticsEvents.setUserMode(this, selectedUserMode)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    userSettingPresenter.init(this, PreferenceUtils.getString(this, "ActiveAccount", ""), 2, false)
    userSettingPresenter.sync()
    logProfileUpdated(nickName, birthYear)
    FirebaseUserProperties.setUserProperty(
        this, "UserMode", CycleAppUtils.getGoalLabel(selectedUserMode))
  }

  /** Logs the updated profile values. */
  private fun logProfileUpdated(nickName: String, birthYear: Int) {
    // Nickname, birth year and location are included only when non-empty or positive. User mode
    // and the location status label are always sent.
    val eventValues = HashMap<String, Any>()
    if (!TextUtils.isEmpty(nickName)) {
      eventValues["NickName"] = nickName
    }
    if (birthYear > 0) {
      eventValues["BirthYear"] = birthYear
    }
    if (!TextUtils.isEmpty(savedLocation)) {
      eventValues["Location"] = savedLocation
    }
    eventValues["UserMode"] = CycleAppUtils.getGoalLabel(selectedUserMode)
    eventValues["isLocationEnabled"] = CycleAppUtils.getLocationStatusLabel(locationEnabled)
    AnalyticsEvents.sendEventWithParams(this, "Profile Updated", eventValues)
    ProfileAnalytics.pushProfile(this)
  }

  /** Select the radio button of the given user mode. */
  private fun selectUserMode(userMode: Int) {
    if (binding == null) return
    when (userMode) {
      0 -> {
        binding!!.trackCycleRadioButton.isChecked = true
        selectedUserMode = userMode
        savedUserMode = userMode
        changedFields[2] = true
      }
      1 -> {
        binding!!.tryToConceiveRadioButton.isChecked = true
        selectedUserMode = userMode
        savedUserMode = userMode
        changedFields[2] = true
      }
      2 -> {
        binding!!.avoidPregnancyRadioButton.isChecked = true
        selectedUserMode = userMode
        savedUserMode = userMode
        changedFields[2] = true
      }
      3 -> {
        binding!!.trackPregnancyRadioButton.isChecked = true
        selectedUserMode = userMode
        savedUserMode = userMode
        changedFields[2] = true
      }
    }
  }

  /** Show Delete Pregnancy Dialog. */
  private fun showDeletePregnancyDialog(days: Long) {
    // The message's "@xx" placeholder is replaced by the day count, so 45 days gives "45" in the
    // text. The listener is attached after show, and onFirstStage or onSecondStage receives the
    // choice.
    val dialog: ConfirmationDialogFragment = ConfirmationDialogFragment()
    val args: Bundle = Bundle()
    args.putString("DialogTitleKey", getString(R.string.DeletePregnancyData))
    val message: String = getString(R.string.DeletePregnancyDataDesc)
    args.putString("DialogDescKey", message.replace("@xx", days.toString()))
    dialog.arguments = args
    dialog.show(supportFragmentManager, "dialog")
    dialog.setListener(this)
  }

  /** Show Passive Dialog messages. */
  private fun showPassiveDialog(message: String) {
    binding?.commonPassiveDialogView?.showDefaultDialog(descText = message)
  }

  /** onResume: Show info desc for pregnancy users. */
  private fun showPregnancyMessage() {
    // Shown only when pregnancy mode is selected but no pregnancy record was loaded. The two
    // messages are joined by a blank line.
    if (selectedUserMode == 3 && pregnancyData == null) {
      if (binding == null) return
      val firstMessage: String = resources.getString(R.string.PregnancyProfileMessage1)
      var secondMessage: String = resources.getString(R.string.PregnancyProfileMessage2)
      secondMessage = firstMessage + "\n\n" + secondMessage
      binding?.commonPassiveDialogView?.showDefaultDialog(descText = secondMessage)
    }
  }

  /** Open Confirm DueDate or LMP option. */
  private fun openDueDateLmpOption() {
    // PregnancyKey 2 is passed as the activity's option, and request code 0 is used for the
    // result.
    val intent: Intent = Intent(this, DueDateLMPOptionActivity::class.java)
    intent.putExtra("PregnancyKey", 2)
    NavigationIntents.startIntentForResult(this, 0, intent, true)
  }

  private fun loadProfileData() {
    if (binding == null) return
    sdkVersion = Build.VERSION.SDK_INT
    binding!!.activeAccountText.text = PreferenceUtils.getString(this, "ActiveAccount", "")
    binding!!.activeAccountDescText.text = resources.getString(R.string.CompleteProfileText)

    // A stored value pre-fills its field and sets its flag. A nickname only counts when non-empty,
    // and a birth year only when not 0.
    val nickName: String = cycleDataStore.getNickName()
    if (!TextUtils.isEmpty(nickName)) {
      changedFields[0] = true
      binding!!.profilePageNickNameEditText.setText(nickName)
    }

    val birthYear: Int = cycleDataStore.getBirthYear()
    if (birthYear != 0) {
      changedFields[1] = true
      binding!!.birthYearEditText.setText(String.format("%s", birthYear.toString()))
    }

    val userMode: Int = cycleDataStore.getUserMode()
    selectUserMode(userMode)

    // A stored 1 is kept only if fine-location permission is still held, otherwise it drops to 0.
    // A stored 0 is turned into 1 below M, where no runtime permission is needed. Other values
    // leave the checkbox as it was.
    locationEnabled = cycleDataStore.getLocationEnabled()
    if (locationEnabled == 1) {
      if (appConfig.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
        binding!!.profilePageLocationCheckbox.isChecked = true
        changedFields[3] = true
      } else {
        locationEnabled = 0
        binding!!.profilePageLocationCheckbox.isChecked = false
      }
    } else if (locationEnabled == 0) {
      if (sdkVersion >= Build.VERSION_CODES.M) {
        binding!!.profilePageLocationCheckbox.isChecked = false
      } else {
        binding!!.profilePageLocationCheckbox.isChecked = true
        locationEnabled = 1
        changedFields[3] = true
      }
    }
    savedLocation = cycleDataStore.getUserLocation()
    highlightChangedFields() // Highlight user profile's field changes.
  }

  /**
   * Shared by onLocation and a successful activity result: it checks the box, sets locationEnabled
   * to 1, flags the field and refreshes the highlight.
   */
  private fun enableLocation() {
    binding?.profilePageLocationCheckbox?.isChecked = true
    locationEnabled = 1
    changedFields[3] = true
    highlightChangedFields() // Highlight user profile's field changes.
  }

  /**
   * All four rows are reset to transparent first, so clearing a flag also removes its highlight.
   * complete counts the set flags; for example, a nickname and a mode give 2, which goes to the
   * progress view.
   */
  private fun highlightChangedFields() {
    if (binding == null) return
    binding!!.profilePageNickNameLayout.setBackgroundColor(Color.TRANSPARENT)
    binding!!.birthYearLayout.setBackgroundColor(Color.TRANSPARENT)
    binding!!.profilePageUserModeLayout.setBackgroundColor(Color.TRANSPARENT)
    binding!!.profilePageLocationLayout.setBackgroundColor(Color.TRANSPARENT)
    var complete: Int = 0
    for (i in changedFields.indices) {
      if (changedFields[i]) {
        complete++
        when (i) {
          0 -> highlightLayout(binding!!.profilePageNickNameLayout)
          1 -> highlightLayout(binding!!.birthYearLayout)
          2 -> highlightLayout(binding!!.profilePageUserModeLayout)
          3 -> highlightLayout(binding!!.profilePageLocationLayout)
        }
      }
    }
    CycleAppUtils.setProgressBackground(this, complete, binding!!.profilePageProgressTextView)
  }

  private fun highlightLayout(layout: LinearLayout) {
    layout.setBackgroundColor(
        Color.parseColor("#1A49b2d6")) // Sets background color with 10% opacity.
  }
}
