/*
 * Lets the user enter notes, symptoms and moods for one date, with three fragments from the layout
 * shown one at a time as tabs. onCreate loads the active account's data, wires the buttons, labels
 * the date from the launch intent, sets the notes fragment's launch mode and the day badge from
 * the cycle day type, and hands the intent to onNewIntent. onNewIntent only records selectedTab;
 * onResume then picks the transition, applies the background, shows that tab and loads the banner
 * ad. Yes saves all three fragments once and closes; No and Back only close.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.notes

import app.billing.AdBannerLoader
import analytics.AnalyticsEvents
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import app.ui.binding.AddAllNotesBinding
import dagger.hilt.android.AndroidEntryPoint
import app.ui.setVisible
import ui.showPartnerEditDisabledToast
import `in`.ralnolin.lovecyclesfree.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import prefs.PreferenceUtils
import app.util.CycleAppUtils
import app.util.IntPair

@AndroidEntryPoint
class AddAllNotesActivity : HiltAddAllNotesBaseActivity(), View.OnClickListener {
    /**
     * Injected; closeScreen sets its first value to 3, and onResume reads that value to choose the
     * slide-out-right transition.
     */
    @Inject
    lateinit var animationHandler: IntPair
    /**
     * All three are looked up by id in onCreate and stay null until then; showTab shows one of
     * them and hides the other two.
     */
    private var notesFragment: AddNotesFragment? = null
    private var symptomsFragment: AddSymptomsFragment? = null
    private var moodsFragment: AddMoodsFragment? = null

    // 1001 notes, 1002 symptoms, 1003 moods
    private var selectedTab: Int = 1001
    /**
     * Counts Yes presses that saved; the fragments save only while it is 0, so a repeated tap
     * cannot store the entries twice.
     */
    private var saveAttempts: Int = 0
    /**
     * Set by the tab buttons and markTransitionOverridden, read once by onResume, then reset to
     * false.
     */
    private var transitionOverridden: Boolean = false
    private var binding: AddAllNotesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddAllNotesBinding.inflate(layoutInflater)
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding?.root)

        val activeAccount = PreferenceUtils.getValue(this, "ActiveAccount", "")
        // The active account's settings and cycle stats are loaded before the cycle data below and
        // the premium check in showTab read the store.
        cycleDataStore.loadUserSettings(this, activeAccount)
        cycleDataStore.loadSettings(this, activeAccount)
        cycleDataStore.calculateCycleStats(this, activeAccount)
        saveAttempts = 0

        binding?.let {
            // Partner accounts start without the premium banner; showTab later sets this again
            // from the premium state alone for the symptoms and moods tabs.
            it.premiumBannerViewLayout.setVisible(!appConfig.isPartnerAccount(this@AddAllNotesActivity))
            it.monthText.setTypeface(fontUtils.getTypeface(this, 2));
            it.dayText.setTypeface(fontUtils.getTypeface(this, 2));
            it.yearText.setTypeface(fontUtils.getTypeface(this, 2));
            it.btnYes.setOnClickListener(this)
            it.btnNo.setOnClickListener(this)
            it.addNotesButtonLayout.setOnClickListener(this)
            it.addSymptomsButtonLayout.setOnClickListener(this)
            it.addMoodsButtonLayout.setOnClickListener(this)

            // The casts throw if a fragment is missing from the layout or is of another type, so
            // the layout must declare all three.
            notesFragment = supportFragmentManager.findFragmentById(R.id.add_notes_fragment) as AddNotesFragment
            symptomsFragment = supportFragmentManager.findFragmentById(R.id.add_symptoms_fragment) as AddSymptomsFragment
            moodsFragment = supportFragmentManager.findFragmentById(R.id.add_moods_fragment) as AddMoodsFragment

            try {
                intent.extras?.apply {
                    // The extra must match dd-MMM-yyyy with English month abbreviations; anything
                    // else throws ParseException, which is caught below and leaves the labels and
                    // tab untouched.
                    getString("NotesDateSelected")?.let { dateSelected ->
                        CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US)
                            .parse(dateSelected)
                            ?.let { notesDate ->
                                val currentLocale = appConfig.getLocale(this@AddAllNotesActivity)

                                // monthText receives the two-digit day of month and yearText the
                                // abbreviated month name, both in the app's locale; dayText gets
                                // only a background.
                                SimpleDateFormat("dd", currentLocale)
                                    .format(notesDate)
                                    .let {
                                        binding?.monthText?.setText(it)
                                    }

                                SimpleDateFormat("MMM", currentLocale)
                                    .format(notesDate)
                                    .let {
                                        binding?.yearText?.setText(it)
                                    }

                                // The map's StartDate and EndDate entries are cast unchecked to
                                // date lists, and a missing entry passes null.
                                val cycleData = cycleDataStore.getCycleDataList(
                                    this@AddAllNotesActivity,
                                    PreferenceUtils.getValue(this@AddAllNotesActivity, "ActiveAccount", "")
                                )
                                // The returned day type drives both the notes fragment's launch
                                // mode and the badge background below.
                                val cycleDay = cycleDataStore.getDayType(
                                    notesDate,
                                    cycleData["StartDate"] as List<Date>?,
                                    cycleData["EndDate"] as List<Date>?
                                )

                                notesFragment?.setLaunchMode(cycleDay)
                                // Stages 6 and 7 use fixed backgrounds
                                binding?.dayText?.setBackgroundResource(
                                    when {
                                        cycleDay == 6 -> R.drawable.rounded_edges_purple
                                        cycleDay == 7 -> R.drawable.rounded_edges_null
                                        else -> CycleAppUtils.getCycleStageInfo(this@AddAllNotesActivity, cycleDay).first
                                    }
                                )

                                // Called directly so the FragmentSelected and AlarmType extras set
                                // selectedTab before onResume shows it; if the date extra is
                                // missing or cannot be parsed, this never runs and the notes tab
                                // stays selected.
                                onNewIntent(this@AddAllNotesActivity.intent)
                            }
                    }
                }
            } catch (ex: ParseException) {
                ex.printStackTrace()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Log the AddAllNotes screen view
        AnalyticsEvents.sendScreenView("AddAllNotesPage", this)
    }

    override fun onResume() {
        super.onResume()

        // A tab switch forces the stay/slide-out-bottom pair; otherwise a first value of 3, set by
        // closeScreen, selects slide-out-right, and any other value selects the slide-in-left
        // entry.
        if (transitionOverridden) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom)
        } else {
            if (animationHandler.first == 3) {
                overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
            }
        }

        // Cleared so that the next resume without a tab tap falls back to the animationHandler
        // check.
        transitionOverridden = false

        // Set page background
        themeManager.applyBackground(binding?.addNotesPageImageView)

        // Show the fragment based on the selected one
        showTab(selectedTab)

        // Load Banner Ad
        AdBannerLoader().load(this, binding?.adLayout, binding?.adImageDivider, cycleDataStore)
    }

    override fun onBackPressed() {
        // Back never reaches super.onBackPressed; closing goes through closeScreen, as with the No
        // button.
        closeScreen()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_notes_button_layout -> {
                // Tab taps mark the transition so the next onResume uses the bottom pair, then
                // switch tabs at once.
                transitionOverridden = true
                showTab(1001)
            }

            R.id.add_symptoms_button_layout -> {
                transitionOverridden = true
                showTab(1002)
            }

            R.id.add_moods_button_layout -> {
                transitionOverridden = true
                showTab(1003)
            }

            R.id.btn_no -> closeScreen()

            R.id.btn_yes -> {

                // Partner accounts get a toast and stay on the screen; nothing is saved or closed.
                if (appConfig.isPartnerAccount(this)) {
                    showPartnerEditDisabledToast(this)
                    return
                }
                // Example: two quick Yes taps both reach here, but only the first, with
                // saveAttempts at 0, saves notes, symptoms and moods; both taps call closeScreen.
                if (saveAttempts == 0) {
                    notesFragment?.saveAllEntries()
                    symptomsFragment?.saveSymptoms()
                    moodsFragment?.saveMoods()
                    saveAttempts++
                }
                closeScreen()
            }
        }
    }

    private fun trackScreenShown(type: String, triggeredFrom: String?) {
        // Logs a Screen Shown event only when triggeredFrom is non-null, which here is the
        // AlarmType extra, so openings without it log nothing.
        triggeredFrom?.let { from ->
            HashMap<String, Any>().run {
                put("Type", type)
                put("Triggerd From", from)
                AnalyticsEvents.logActivityEvent(this@AddAllNotesActivity, "Screen Shown", this)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only records the requested tab; the visible switch happens in onResume, which Android
        // runs after onNewIntent.
        intent.extras?.apply {
            var selectedFragment = "NotesFragment"
            if (containsKey("FragmentSelected")) {
                // A missing key and a null value both fall back to NotesFragment.
                selectedFragment = getString("FragmentSelected") ?: "NotesFragment"
            }
            var alarmType: String? = null
            if (containsKey("AlarmType")) {
                alarmType = getString("AlarmType")
            }
            selectFragment(selectedFragment, alarmType)
        }
    }

    private fun selectFragment(selectedFragment: String?, alarmType: String?) {
        // Unknown names leave selectedTab unchanged, and the notes tab is selected without an
        // analytics event.
        when (selectedFragment) {
            "SymptomsFragment" -> {
                trackScreenShown("Symptoms", alarmType)
                selectedTab = 1002
            }
            "MoodsFragment" -> {
                trackScreenShown("Moods", alarmType)
                selectedTab = 1003
            }
            "NotesFragment" -> selectedTab = 1001
        }
    }

    private fun showTab(fragmentIndex: Int) {
        // Stored so that onResume restores the same tab when the screen returns.
        selectedTab = fragmentIndex
        // One transaction shows the chosen fragment and hides the other two; with an unknown index
        // nothing is shown or hidden, and with a null binding the transaction is never committed.
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        binding?.let { localBinding ->
            when (selectedTab) {
                1001 -> {

                    // The notes tab always hides the premium banner, whatever the account.
                    localBinding.premiumBannerViewLayout.setVisible(false)
                    localBinding.addAllNotesPremiumBannerView.setBannerVisible(false)
                    notesFragment?.let { fragmentTransaction.show(it) }
                    symptomsFragment?.let { fragmentTransaction.hide(it) }
                    moodsFragment?.let { fragmentTransaction.hide(it) }

                    AnalyticsEvents.sendEvent("ui_general", "button_press", "AddNotes", this@AddAllNotesActivity)

                    // The chosen tab's layout gets its own tinted colour and clicked icon; the
                    // other two are reset to transparent with plain icons.
                    localBinding.addNotesButtonLayout.setBackgroundColor(Color.parseColor("#B3cadff8"))
                    localBinding.addSymptomsButtonLayout.setBackgroundColor(Color.TRANSPARENT)
                    localBinding.addMoodsButtonLayout.setBackgroundColor(Color.TRANSPARENT)
                    localBinding.addNotesButton.setBackgroundResource(R.drawable.tab_icon_notes_clicked)
                    localBinding.addSymptomsButton.setBackgroundResource(R.drawable.tab_icon_symptoms)
                    localBinding.addMoodsButton.setBackgroundResource(R.drawable.tab_icon_moods)
                }
                1002 -> {

                    // Symptoms and moods show the banner for every non-premium user, including
                    // partner accounts whose banner onCreate hid.
                    localBinding.premiumBannerViewLayout.setVisible(!cycleDataStore.isPremium())
                    localBinding.addAllNotesPremiumBannerView.setPremiumBannerUI("premium_banner_clicked_symptoms")

                    symptomsFragment?.let { fragmentTransaction.show(it) }
                    notesFragment?.let { fragmentTransaction.hide(it) }
                    moodsFragment?.let { fragmentTransaction.hide(it) }

                    AnalyticsEvents.sendEvent("ui_general", "button_press", "AddSymptoms", this@AddAllNotesActivity)

                    localBinding.addNotesButtonLayout.setBackgroundColor(Color.TRANSPARENT)
                    localBinding.addSymptomsButtonLayout.setBackgroundColor(Color.parseColor("#B3fef4cb"))
                    localBinding.addMoodsButtonLayout.setBackgroundColor(Color.TRANSPARENT)
                    localBinding.addNotesButton.setBackgroundResource(R.drawable.tab_icon_notes)
                    localBinding.addSymptomsButton.setBackgroundResource(R.drawable.tab_icon_symptoms_clicked)
                    localBinding.addMoodsButton.setBackgroundResource(R.drawable.tab_icon_moods)

                    // Leaving the notes tab hides its keyboard so that it does not stay over the
                    // other fragments.
                    notesFragment?.hideKeyboard()
                }
                1003 -> {

                    localBinding.premiumBannerViewLayout.setVisible(!cycleDataStore.isPremium())
                    localBinding.addAllNotesPremiumBannerView.setPremiumBannerUI("premium_banner_clicked_moods")
                    moodsFragment?.let { fragmentTransaction.show(it) }
                    notesFragment?.let { fragmentTransaction.hide(it) }
                    symptomsFragment?.let { fragmentTransaction.hide(it) }

                    AnalyticsEvents.sendEvent("ui_general", "button_press", "AddMoods", this@AddAllNotesActivity)

                    localBinding.addNotesButtonLayout.setBackgroundColor(Color.TRANSPARENT)
                    localBinding.addSymptomsButtonLayout.setBackgroundColor(Color.TRANSPARENT)
                    localBinding.addMoodsButtonLayout.setBackgroundColor(Color.parseColor("#B3fee2cc"))
                    localBinding.addNotesButton.setBackgroundResource(R.drawable.tab_icon_notes)
                    localBinding.addSymptomsButton.setBackgroundResource(R.drawable.tab_icon_symptoms)
                    localBinding.addMoodsButton.setBackgroundResource(R.drawable.tab_icon_moods_clicked)

                    notesFragment?.hideKeyboard()
                }
            }
            fragmentTransaction.commit()
        }
    }

    /**
     * Makes the next onResume use the stay/slide-out-bottom transition, as a tab tap does.
     */
    fun markTransitionOverridden() {
        transitionOverridden = true
    }

    fun closeScreen() {
        // Read by onResume, which then picks slide-out-right; the value is not reset here.
        animationHandler.first = 3

        notesFragment?.hideKeyboard()
        // The notes keyboard is hidden before exitApplication runs.
        exitApplication()
    }

    companion object
}
