/*
 * Shows a newest-first history of weight or temperature dates for the active account, chosen by
 * the "DisplayList" argument, and opens a date picker to add a new entry. Each onResume runs
 * refreshView, which reloads cycle start and end dates, resets the footer and picks a list loader.
 * The loader reads the raw rows, then in a lifecycle-scoped coroutine parses and sorts the dates
 * on IO, updates the footer on Main, builds the entries on IO and binds the adapter on Main. The
 * format, account, cycle dates and displayType set in refreshView are read by the loaders and
 * onClick, so refreshView must run first.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.insights.fragment

import javax.inject.Inject
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.database.DatabaseFacade
import app.ui.binding.WeightTemperatureHistoryBinding
import app.history.WeightTempHistoryAdapter
import `in`.ralnolin.lovecyclesfree.R
import `in`.ralnolin.lovecyclesfree.model.DateNoteEntry
import `in`.ralnolin.lovecyclesfree.model.UserProfileData
import `in`.ralnolin.lovecyclesfree.ui.components.insights.activity.AbstractGraphActivity
import `in`.ralnolin.lovecyclesfree.ui.components.misc.activity.DatePickerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils
import app.ui.setVisible
import app.util.NavigationIntents
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

class WeightTemperatureHistoryFragment : WeightTemperatureHistoryHiltBase(), View.OnClickListener {
  companion object {
    /**
     * Get the TAG for this class.
     */
    var tag = "FragmentWeightTemperatureHistory"
      private set
  }

  /**
   * Set in refreshView and read by both loaders to parse and format dates, so they must not run
   * before it.
   */
  private var dateFormat: SimpleDateFormat? = null
  private var activeAccount: String? = null
  private var startDates: List<Date>? = null
  private var endDates: List<Date>? = null
  private var displayType: String? = null
  private var binding: WeightTemperatureHistoryBinding? = null
  @Inject lateinit var adapter: WeightTempHistoryAdapter
  /**
   * Replaced rather than cleared on each reset, so a job still running keeps filling the list it
   * captured.
   */
  private var historyItems: ArrayList<DateNoteEntry> = arrayListOf()
  /**
   * The current load coroutine, cancelled before a new one starts so two refreshes do not both
   * bind the adapter.
   */
  private var loadJob: Job? = null

  /**
   * This method refreshes the view with the history list for the selected option.
   */
  private fun refreshView() {
    // Locale.US fixes the month abbreviations to English whatever the device locale is.
    dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
    // Yields an empty string when no account has been stored.
    activeAccount = PreferenceUtils.getStringPreference(requireActivity(), "ActiveAccount", "")
    val myDataHashMap =
      cycleManager.getCycleDataList(activity, activeAccount)

    // Unchecked casts; a key missing from the map leaves the list null.
    startDates = myDataHashMap["StartDate"] as List<Date>?
    endDates = myDataHashMap["EndDate"] as List<Date>?
    // Cycle dates are captured from the cycle List
    binding?.apply {
      historyEmptyListViewText.visibility = View.GONE
      historyEmptyListViewText.typeface = boldFont
      addButtonLayout.footerText.visibility = View.GONE
      addButtonLayout.footerText.typeface = boldFont
      addButtonLayout.addButtonImageDivider.setImageResource(R.drawable.nav_divider_image)
      val addNewMenuButton = addButtonLayout.addNewButton
      // The add button is shown only when cycleManager reports not premium.
      addNewMenuButton.setVisible(!cycleManager.isPremium)
      addButtonLayout.addNewButton.setOnClickListener(this@WeightTemperatureHistoryFragment)
    }

    resetHistoryItems()
    val bundle = arguments
    // With no arguments, no list is loaded and displayType keeps its earlier value.
    if (bundle != null) {
      val listType = bundle.getString("DisplayList")
      // A null "DisplayList" fails this test, so any value but "WeightList" shows temperatures.
      if (listType.equals("WeightList")) {
        displayType = "WeightHistory"
        displayWeightsList()
      } else {
        displayType = "TempHistory"
        displayTemperatureList()
      }
    }
  }

  /**
   * This method is used to clear and add new instance of entry history list.
   */
  private fun resetHistoryItems() {
    historyItems = arrayListOf()
  }

  /**
   * Chooses the footer from the capped list size: exactly 500 shows the insights footer, 0 hides
   * divider and footer and shows the empty text, anything else hides both texts.
   */
  private fun updateFooterState(dateListSize: Int) {
    binding?.apply {
      addButtonLayout.addButtonImageDivider.visibility = View.VISIBLE
      when (dateListSize) {
        // the list was capped at 500 entries
        500 -> {
          historyEmptyListViewText.visibility = View.GONE
          addButtonLayout.footerText.visibility = View.VISIBLE
          addButtonLayout.footerText.text = resources.getString(R.string.InsightsFooter)
        }
        0 -> {
          addButtonLayout.addButtonImageDivider.visibility = View.GONE
          addButtonLayout.footerText.visibility = View.GONE
          historyEmptyListViewText.visibility = View.VISIBLE
          historyEmptyListViewText.text = resources.getString(R.string.HistoryListEmptyText)
        }
        else -> {
          historyEmptyListViewText.visibility = View.GONE
          addButtonLayout.footerText.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Refreshing the Temperature list from the history table and adding to listView.
   */
  private fun displayTemperatureList() {
    resetHistoryItems()
    // Captured locally so the coroutine writes to this instance even if historyItems is replaced
    // later.
    val items = historyItems
    val format = dateFormat
    val tempDateList = ArrayList<Date>()
    // This read runs on the calling thread, before the coroutine starts.
    val tempHistoryList = DatabaseFacade().getAllTempDataFromDatabase(
      activity,
      activeAccount,
      ""
    ) as List<UserProfileData>
    loadJob?.cancel()
    loadJob = lifecycleScope.launch(Dispatchers.IO) {
      for (element in tempHistoryList) {
        // Only rows with a non-empty profileImage count; their email field is parsed with
        // dateFormat, and unparseable rows are logged and skipped.
        if (element.profileImage != "") {
          try {
            val currDate = format?.parse(element.email)
            if (currDate != null) {
              tempDateList.add(currDate)
            }
          } catch (e: ParseException) {
            e.printStackTrace()
          }
        }
      }
      // Newest first, so the cap below keeps the most recent dates.
      Collections.sort(tempDateList, Collections.reverseOrder())

      // For example, 730 parsed dates give dateListSize 500; the 230 oldest are not shown.
      var dateListSize = tempDateList.size
      if (dateListSize > 500) {
        dateListSize = 500
      }
      withContext(Dispatchers.Main) {
        // updating footer
        updateFooterState(dateListSize)
        // A helper is created only when at least one date needs a lookup.
        val dbHelper = if (dateListSize > 0) DatabaseFacade() else null

        // Started in withContext's scope, so withContext waits for it and cancelling loadJob also
        // cancels it.
        launch(Dispatchers.IO) {
          for (i in 0 until dateListSize) {
            val currentDate = tempDateList[i]
            items.add(
              DateNoteEntry().apply {
                date = currentDate
                // count holds the prediction status of the date against the cycle dates loaded in
                // refreshView.
                count = cycleManager.getPredictionStatus(currentDate, startDates, endDates)
                note =
                  dbHelper?.getTempData(
                    context,
                    activeAccount, format?.format(currentDate)
                  )
              }
            )
          }
          withContext(Dispatchers.Main) {
            // Binding happens on Main only after every entry has been added.
            adapter.initialize(activity, displayType, items)
            binding?.apply { weightTemperatureHistoryListView?.adapter = adapter }
          }
        }
      }
    }
  }

  /**
   * Refreshing the weight list from weight history table and adding to listView.
   */
  private fun displayWeightsList() {
    resetHistoryItems()
    val items = historyItems
    val format = dateFormat
    val weightDateList = ArrayList<Date>()
    val weightHistoryList = DatabaseFacade().getAllWeightDataFromDatabase(
      activity,
      activeAccount,
      ""
    ) as List<UserProfileData>
    loadJob?.cancel()
    loadJob = lifecycleScope.launch(Dispatchers.IO) {
      for (element in weightHistoryList) {
        // Same flow as the temperature loader, but rows are kept when deviceId is non-empty.
        if (element.deviceId != "") {
          try {
            val currDate = format?.parse(element.email)
            if (currDate != null) {
              weightDateList.add(currDate)
            }
          } catch (e: ParseException) {
            e.printStackTrace()
          }
        }
      }
      Collections.sort(weightDateList, Collections.reverseOrder())

      var dateListSize = weightDateList.size
      if (dateListSize > 500) {
        dateListSize = 500
      }
      withContext(Dispatchers.Main) {
        // updating footer
        updateFooterState(dateListSize)
        val dbHelper = if (dateListSize > 0) DatabaseFacade() else null

        launch(Dispatchers.IO) {
          for (i in 0 until dateListSize) {
            val currentDate = weightDateList[i]
            items.add(
              DateNoteEntry().apply {
                date = currentDate
                count = cycleManager.getPredictionStatus(currentDate, startDates, endDates)
                // The weight value is looked up by the date formatted back to dd-MMM-yyyy.
                note =
                  dbHelper?.getWeightData(
                    context, activeAccount,
                    format?.format(currentDate)
                  )
              }
            )
          }
          withContext(Dispatchers.Main) {
            // The adapter receives the "WeightHistory" displayType set in refreshView.
            adapter.initialize(activity, displayType, items)
            binding?.apply { weightTemperatureHistoryListView?.adapter = adapter }
          }
        }
      }
    }
  }

  override fun onClick(v: View) {
    // Only the add button, wired in refreshView, starts the picker.
    if (v.id == R.id.but_add_new) {
      (requireActivity() as AbstractGraphActivity).applyTransition(3)
      val datePickerIntent = Intent(activity, DatePickerActivity::class.java)
      // Tells the picker which history started it; null if refreshView never set displayType.
      datePickerIntent.putExtra("DatePickerTriggerFrom", displayType)
      NavigationIntents.startIntentWithAppLock(activity, datePickerIntent, true)
    }
  }
  // ////////////////// Override/LifeCycle methods ///////////////////
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // The binding stays nullable so the coroutine callbacks skip view updates once it is null.
    binding = WeightTemperatureHistoryBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onResume() {
    super.onResume()
    // Reloads on every resume, so an entry added through the date picker shows up on return.
    refreshView()
  }
}
