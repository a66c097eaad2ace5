/*
 * Shows the supported languages as a list, marks the current choice with an image and stores the
 * choice when the screen pauses. onCreate reads the saved language id and two arrays of names and
 * ids from sharedPrefs, then hands the arrays to the inner adapter. Tapping a row replaces
 * selectedLanguage and redraws the list, so only the matching row keeps the mark. onPause writes
 * the id under "SelectedLanguageKey", applies a locale and sends analytics.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.aboutyou.activity

import app.analytics.AnalyticsPresenter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import app.ui.binding.LanguageActivityBinding
import app.ui.binding.LanguageListItemBinding
import `in`.ralnolin.lovecyclesfree.R
import prefs.PreferenceUtils
import javax.inject.Inject

@SuppressLint("SourceLockedOrientationActivity")
class LanguageActivity : LanguageBaseActivity() {
    private var adapter: LanguageAdapter? = null

    /**
     * Holds a language id, never a display name; getView compares it against languageIDList and
     * row clicks overwrite it.
     */
    private var selectedLanguage = ""

    @Inject
    lateinit var analyticPresenter: AnalyticsPresenter

    private fun saveSelectedLanguage() {
        PreferenceUtils.putString(this, "SelectedLanguageKey", selectedLanguage)
        // The locale comes from what getSelectedLanguage returns after the write above, so the
        // order of these two lines matters.
        sharedPrefs.setAppLocale(sharedPrefs.getSelectedLanguage(this))


        analyticPresenter.init(this)
        // init runs on every save, right before each send.
        analyticPresenter.sendAnalytics()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val languageActivityBinding = LanguageActivityBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(languageActivityBinding.root)
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        viewUtils.applyBackground(languageActivityBinding.pageImage)
        languageActivityBinding.titleLayout.activityHeaderText.typeface = regularFont
        languageActivityBinding.titleLayout.activityHeaderText.text = resources.getString(R.string.LanguageText)
        languageActivityBinding.titleLayout.activityTitleLeftButton.visibility = View.VISIBLE
        languageActivityBinding.titleLayout.activityTitleLeftButton.setBackgroundResource(R.drawable.but_prev_selector)
        languageActivityBinding.titleLayout.activityTitleLeftButton.setOnClickListener(View.OnClickListener { this@LanguageActivity.finishActivity() })

        // Read before the adapter exists, so the first drawing of the list already marks the saved
        // language.
        selectedLanguage = sharedPrefs.getSelectedLanguage(this)
        val languages = sharedPrefs.supportedLanguageNames
        // Names and ids are parallel arrays: index i in both describes one language, and getView
        // indexes both with the same position.
        val languagesIDs = sharedPrefs.supportedLanguages


        adapter = LanguageAdapter(this, languages, languagesIDs)
        languageActivityBinding.languageList.adapter = adapter
        languageActivityBinding.titleLayout.activityTitleLeftButton.setOnClickListener(View.OnClickListener { this@LanguageActivity.finishActivity() })
    }

    public override fun onPause() {
        super.onPause()
        // Saving here means every pause of the screen persists whatever row was tapped last.
        saveSelectedLanguage()
    }

    inner class LanguageAdapter(context: Activity, private val languageNameList: Array<String>, private val languageIDList: Array<String>) :
        BaseAdapter() {
        private val inflater: LayoutInflater

        init {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        override fun getCount(): Int {
            return languageNameList.size
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val languageListItemBinding: LanguageListItemBinding
            var rowView = convertView
            // A fresh row stores its binding in the view tag, and a recycled row recovers it from
            // there instead of inflating again.
            if (convertView == null) {
                languageListItemBinding = LanguageListItemBinding.inflate(inflater, parent, false)
                rowView = languageListItemBinding.root

                rowView.tag = languageListItemBinding
            } else {
                languageListItemBinding = convertView.tag as LanguageListItemBinding
            }
            languageListItemBinding.languageDisplayNameText.text = languageNameList[position]
            languageListItemBinding.languageDisplayNameText.typeface = appUtils.getTypefaceByCode(this@LanguageActivity, 2)
            // With selectedLanguage "de" and row 3's id "de", only row 3 shows the image; the GONE
            // branch clears marks left on recycled rows.
            if (languageIDList[position] == selectedLanguage) {
                languageListItemBinding.languageDisplayNameImageView.visibility = View.VISIBLE
                languageListItemBinding.languageDisplayNameImageView.setBackgroundResource(R.drawable.but_date_picker_yes)
            } else
                languageListItemBinding.languageDisplayNameImageView.visibility = View.GONE
            // The listener captures this bind's position. The row shows its mark at once, and
            // notifyDataSetChanged redraws the others so the earlier choice loses its mark.
            languageListItemBinding.languagePageListItemLayout.setOnClickListener(View.OnClickListener {
                languageListItemBinding.languageDisplayNameImageView.visibility = View.VISIBLE
                selectedLanguage = languageIDList[position]
                adapter?.notifyDataSetChanged()
            })
            return rowView
        }
    }
}
