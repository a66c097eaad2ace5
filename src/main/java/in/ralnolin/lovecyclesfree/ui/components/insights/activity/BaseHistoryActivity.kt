/*
 * Shared base for the history screens. onCreate inflates the layout, reads the active account from
 * preferences, loads that account's start and end date lists for subclasses, and then wires up the
 * search box, the footer and the add button. Typing goes through SearchTextWatcher, which switches
 * the search icons between grey and the header colour only when the box moves between empty and
 * non-empty, and then hands the lowercased text to the listener set with setSearchFilter. Tapping
 * add sets a flag so the next onResume plays the reverse slide. Subclasses should call
 * setDatePickerTriggerFrom before that tap so the picker receives the value.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import app.ui.binding.BaseHistoryBinding
import app.ui.setVisible
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.ui.components.misc.activity.DatePickerActivity
import listener.SearchCharacterListener
import prefs.PreferenceUtils
import app.util.CycleAppUtils
import app.util.NavigationIntents
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Base for the history screens: search box filtering, footer states and the
 * add-new entry that opens the date picker.
 */
abstract class BaseHistoryActivity : BaseActivity(), View.OnClickListener, View.OnTouchListener {

    /**
     * Assigned once in onCreate and kept for the activity's life; subclasses can read it, but only
     * this class assigns it.
     */
    protected var binding: BaseHistoryBinding? = null
        private set

    protected var dateFormat: SimpleDateFormat? = null
        private set
    protected var activeAccount: String? = null
        private set
    /**
     * Filled from the "StartDate" and "EndDate" entries of the account's cycle data map, and left
     * null when the map has no such entry.
     */
    protected var startDates: List<String>? = null
        private set
    protected var endDates: List<String>? = null
        private set

    /**
     * Records whether the box was empty at the last text change, so the icon tints are redrawn
     * only when the box moves between empty and non-empty, not on every keystroke.
     */
    private var isSearchEmpty: Boolean = true
    private var searchFilter: SearchCharacterListener? = null
    /**
     * Sent unchanged as the "DatePickerTriggerFrom" extra when the add button opens
     * DatePickerActivity; it stays null if no subclass set it.
     */
    private var datePickerTriggerFrom: String? = null
    /**
     * Set by the add button, then read and cleared in onResume to choose the return animation.
     */
    private var datePickerOpened = false
    /**
     * Both colours are resolved once in onCreate; grey marks an empty search box and the header
     * colour marks a non-empty one.
     */
    private var disabledColor = 0
    private var pageHeaderColor = 0

    fun setSearchFilter(listener: SearchCharacterListener?) {
        searchFilter = listener
    }

    fun setDatePickerTriggerFrom(triggerFrom: String?) {
        datePickerTriggerFrom = triggerFrom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BaseHistoryBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        binding.baseHistoryPageLayout.setOnTouchListener(this)
        viewUtils.applyBackground(binding.baseHistoryImageView)
        binding.activityTitleLayoutView.activityHeaderText.setTypeface(regularFont)
        binding.activityTitleLayoutView.activityTitleLeftButton.visibility = View.VISIBLE
        binding.activityTitleLayoutView.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
        binding.activityTitleLayoutView.activityTitleLeftButton.setOnClickListener { finishActivity() }
        binding.activityTitleLayoutView.activityImageDivider.setBackgroundResource(R.drawable.img_pink_divider)
        binding.baseHistoryListView.setOnTouchListener(this)
        binding.searchIdInput.setTypeface(boldFont)
        binding.searchCloseImage.setOnClickListener(this)
        // The fixed US locale keeps the MMM month abbreviations in English whatever the device
        // language is.
        dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        // Falls back to "" when no account is stored.
        activeAccount = PreferenceUtils.getString(this, "ActiveAccount", "")

        val list = cycleDataStore.getCycleDataList(this, activeAccount)
        // These are unchecked casts: the map values are taken as string lists without checking
        // their element types.
        startDates = list["StartDate"] as List<String>?
        endDates = list["EndDate"] as List<String>?

        disabledColor = ContextCompat.getColor(applicationContext, R.color.disable_grey_color)
        pageHeaderColor = ContextCompat.getColor(applicationContext, R.color.page_header_color)

        // The watcher is given the binding and this activity directly, because it is a nested
        // class rather than an inner one.
        binding.searchIdInput.addTextChangedListener(SearchTextWatcher(binding, this))

        binding.addButtonLayoutView.doodleAddButtonLayout.setImageResource(R.drawable.doodle_coffee_grey)
        binding.baseHistoryEmptyListViewText.setTypeface(boldFont)
        binding.baseHistoryEmptyListViewText.visibility = View.GONE
        binding.addButtonLayoutView.footerText.setTypeface(boldFont)
        binding.addButtonLayoutView.footerText.visibility = View.GONE
        binding.addButtonLayoutView.addButtonLayout.visibility = View.VISIBLE
        binding.baseHistoryDoodle.visibility = View.GONE
        // The add button is shown only for premium users; its clicks are handled in onClick.
        setVisible(binding.addButtonLayoutView.addNewButton, cycleTracker.isPremium)
        binding.addButtonLayoutView.addNewButton.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // When coming back from the date picker, this screen stays and the picker slides out to
        // the right; otherwise this screen slides in from the left.
        overridePendingTransition(
            if (datePickerOpened) R.anim.stay else R.anim.slide_in_left,
            if (datePickerOpened) R.anim.slide_out_right else R.anim.stay
        )
        // Cleared so that later resumes, such as returning from the background, use the normal
        // animation.
        datePickerOpened = false
    }

    fun setProgressVisibility(visibility: Int) {
        binding?.insightProgressBar?.visibility = visibility
    }

    /**
     * Footer codes work as follows. 0 hides the whole bottom layout and shows date as the
     * empty-list message. 500 keeps the bottom layout visible and shows the InsightsFooter text.
     * Any other value keeps the bottom layout visible with both texts hidden. Before onCreate has
     * set binding, the method returns without doing anything.
     */
    fun showFooterState(footer: Int, date: String?) {
        val binding = this.binding ?: return
        // Made visible first so the 500 and default branches need not set it; the 0 branch hides
        // it again.
        binding.baseHistoryBottomLayout.visibility = View.VISIBLE
        when (footer) {
            0 -> {
                binding.baseHistoryBottomLayout.visibility = View.GONE
                binding.addButtonLayoutView.footerText.visibility = View.GONE
                binding.baseHistoryEmptyListViewText.visibility = View.VISIBLE
                binding.baseHistoryEmptyListViewText.text = date
            }
            500 -> {
                binding.baseHistoryEmptyListViewText.visibility = View.GONE
                binding.addButtonLayoutView.footerText.visibility = View.VISIBLE
                binding.addButtonLayoutView.footerText.text = resources.getString(R.string.InsightsFooter)
            }
            else -> {
                binding.baseHistoryEmptyListViewText.visibility = View.GONE
                binding.addButtonLayoutView.footerText.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.search_close_image -> {
                // The clear icon sets both icons back to grey before emptying the box; setText("")
                // also runs SearchTextWatcher, which then sees an empty box.
                CycleAppUtils.setTintedBackground(applicationContext, binding?.searchImageView, R.drawable.icn_searchgrey, disabledColor)
                CycleAppUtils.setTintedBackground(applicationContext, binding?.searchCloseImage, R.drawable.img_delete_grey, disabledColor)
                binding?.searchIdInput?.setText("")
                searchFilter?.onSearchCharacterChanged("")
            }
            R.id.but_add_new -> {
                // The flag is set before launching so that the onResume after the picker closes
                // plays the reverse slide.
                datePickerOpened = true
                val intent = Intent(this, DatePickerActivity::class.java)
                intent.putExtra("DatePickerTriggerFrom", datePickerTriggerFrom)
                NavigationIntents.startIntentWithAppLock(this, intent, true)
            }
            R.id.activity_title_right_button -> finishActivity()
        }
    }

    /**
     * Any touch on the page or the list hides the keyboard; returning false leaves the event
     * unconsumed, so the list still scrolls and receives taps.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding?.searchIdInput?.windowToken, 0)
        return false
    }

    /**
     * As a nested class, it reaches the activity's private fields through the activity reference
     * it is given.
     */
    private class SearchTextWatcher(
        private val binding: BaseHistoryBinding,
        private val activity: BaseHistoryActivity
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Trims every character with a code at or below the space, so whitespace-only input
            // counts as empty for the cursor and icon state.
            val text = s.toString().trim { it <= ' ' }
            if (text.isEmpty()) {
                binding.searchIdInput.isCursorVisible = false
                if (!activity.isSearchEmpty) {
                    CycleAppUtils.setTintedBackground(activity.applicationContext, binding.searchImageView, R.drawable.icn_searchgrey, activity.disabledColor)
                    CycleAppUtils.setTintedBackground(activity.applicationContext, binding.searchCloseImage, R.drawable.img_delete_grey, activity.disabledColor)
                    activity.isSearchEmpty = true
                }
            } else {
                binding.searchIdInput.isCursorVisible = true
                if (activity.isSearchEmpty) {
                    CycleAppUtils.setTintedBackground(activity.applicationContext, binding.searchImageView, R.drawable.icn_searchgrey, activity.pageHeaderColor)
                    CycleAppUtils.setTintedBackground(activity.applicationContext, binding.searchCloseImage, R.drawable.img_delete_grey, activity.pageHeaderColor)
                    activity.isSearchEmpty = false
                }
            }
            // The listener gets the untrimmed text lowercased, so " Ab" arrives as " ab", and
            // whitespace-only input is passed on as it is.
            activity.searchFilter?.onSearchCharacterChanged(s.toString().lowercase())
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
