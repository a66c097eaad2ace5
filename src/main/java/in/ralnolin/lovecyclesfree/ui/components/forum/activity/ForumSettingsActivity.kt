/*
 * Shows five forum notification checkboxes for the active account, keeps their state in boolean
 * fields, and stores that state as JSON in the local database. On creation the stored JSON is read
 * back into the fields and mirrored onto the checkboxes. Each click flips the matching field and
 * checkbox, following the rules that tie each daily option to its parent option, and marks the
 * settings as changed. Leaving the screen by the title back button, the system back press or a
 * pause calls saveSettings. When something changed, saveSettings writes the settings row and a
 * timestamp row, starts the presenter fetch, and logs analytics.
 */
package `in`.ralnolin.lovecyclesfree.ui.components.forum.activity

import analytics.AnalyticsEvents
import analytics.ClevertapPushMigration
import analytics.FirebaseUserProperties
import android.content.ContentValues
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.ui.binding.ForumSettingsBinding
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseFacade
import `in`.ralnolin.lovecyclesfree.R
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferenceUtils
import app.forum.api.ForumSettingsPresenter
import app.util.CycleAppUtils

@AndroidEntryPoint
class ForumSettingsActivity : ForumSettingsInjectActivity(), View.OnClickListener {
    @Inject
    lateinit var forumSettingsPresenter: ForumSettingsPresenter
    /**
     * Set by every checkbox click and cleared at the end of each saveSettings call, so nothing is
     * written when the user only opened and closed the screen.
     */
    private var settingsChanged = false
    /**
     * These five flags, not the checkboxes, are what buildSettingsJson serializes; onClick and
     * applySavedSettings keep the checkboxes in step with them.
     */
    private var myPosts = false
    private var myPostsDaily = false
    private var otherPosts = false
    private var otherPostsDaily = false
    private var featuredPosts = false
    /**
     * Null until onCreate inflates the layout; methods that touch views return or skip while it is
     * null.
     */
    private var binding: ForumSettingsBinding? = null
    /**
     * Saving happens in up to two passes. A back press calls this before finishing, and the
     * resulting onPause calls it again, but the flag reset at the end turns the second call into a
     * no-op.
     */
    private fun saveSettings() {
        if (settingsChanged) {
            // The first row is keyed by the active account and the type "ForumSettings". That type
            // is the same one loadSettingsJson queries, so a later visit reads back what is stored
            // here.
            var cv = ContentValues()
            cv.put(
                "emailId",
                PreferenceUtils.getPrefString(this, "ActiveAccount", "")
            )
            cv.put(
                "NotificationSettingsType",
                "ForumSettings"
            )
            cv.put(
                "NotificationSettingsJson",
                "" + buildSettingsJson()
            )
            DatabaseFacade().saveNotificationSettings(
                this,
                PreferenceUtils.getPrefString(this, "ActiveAccount", ""),
                cv
            )
            // A fresh ContentValues is used so that the notification-settings keys do not leak
            // into the timestamp row.
            cv = ContentValues()
            cv.put(
                "emailId",
                PreferenceUtils.getPrefString(this, "ActiveAccount", "")
            )
            cv.put(
                "TimeStampType",
                "ForumSettingsTs"
            )
            cv.put(
                "TimeStamp"
                , CycleAppUtils.todayEpochSeconds()
            )
            DatabaseFacade().saveTimeStamp(
                this, PreferenceUtils.getPrefString(
                    this,
                    "ActiveAccount",
                    ""
                ), "ForumSettingsTs", cv
            )
            // The presenter is re-initialized with the current account on every save before fetch
            // is called, so it always works against the account active at save time.
            forumSettingsPresenter.init(this,
                2,
                PreferenceUtils.getPrefString(this, "ActiveAccount", ""))
            forumSettingsPresenter.fetch()
            // Analytics reads the checkbox states rather than the fields; onClick keeps the two
            // equal, so both give the same values.
            trackSettingsChanged()
            ClevertapPushMigration.clearLegacyState(this)
        }
        // The reset runs even when nothing changed, so the flag only reflects clicks made after
        // the most recent save.
        settingsChanged = false
    }

    private fun trackSettingsChanged() {
        // Returns without sending anything when the view binding does not exist yet.
        val currentBinding = binding ?: return
        // Each checkbox maps to "Yes" or "No". For example, with only My Posts checked,
        // FNotificationMyPosts is "Yes" and the other four parameters are "No".
        val parameters = HashMap<String, String>()
        parameters["FNotificationMyPosts"] =
            if (currentBinding.myPostsCheckbox.isChecked) "Yes" else "No"
        parameters["FNotificationMyPostsDaily"] =
            if (currentBinding.myPostLimitCheckbox.isChecked) "Yes" else "No"
        parameters["FNotificationOthers"] =
            if (currentBinding.othersSettingsCheckbox.isChecked) "Yes" else "No"
        parameters["FNotificationOthersDaily"] =
            if (currentBinding.othersLimitCheckbox.isChecked) "Yes" else "No"
        parameters["FNotificationFeatured"] =
            if (currentBinding.featurePostCheckbox.isChecked) "Yes" else "No"
        AnalyticsEvents.sendEventWithParams(
            this,
            "Forum Settings Changed",
            parameters
        )
    }

    /**
     * Produces {"settings":{"notification":{...}}} with the five boolean flags. If a put throws,
     * the partly filled root (possibly {}) is still returned.
     */
    private fun buildSettingsJson(): JSONObject {
        val rootJson = JSONObject()
        try {
            val settingsJson = JSONObject()
            val notificationJson = JSONObject()
            notificationJson.put("my_posts", myPosts)
            notificationJson.put("other_posts", otherPosts)
            notificationJson.put("my_posts_daily", myPostsDaily)
            notificationJson.put("other_posts_daily", otherPostsDaily)
            notificationJson.put("featured_posts", featuredPosts)
            settingsJson.put("notification", notificationJson)
            rootJson.put("settings", settingsJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return rootJson
    }

    /**
     * Returns null when the stored text cannot be parsed as a JSON object. The caller treats that
     * as "no saved settings" and keeps its defaults.
     */
    private fun loadSettingsJson(): JSONObject? {
        val storedJson = DatabaseFacade().getNotificationSettingsJson(
            PreferenceUtils.getPrefString(
                this,
                "ActiveAccount",
                ""
            ), "ForumSettings", this
        )
        val rootJson = try {
            JSONObject(storedJson)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        println("getJsonFromDb$rootJson")
        return rootJson
    }

    /**
     * Fields default to false, and a key missing from the stored notification object leaves its
     * field unchanged. A missing "settings" object, or a value that is not a boolean, throws. The
     * catch then skips everything after that point, including the checkbox refresh.
     */
    private fun applySavedSettings() {
        val rootJson = loadSettingsJson() ?: return
        try {
            val settingsJson = rootJson.getJSONObject("settings")
            // An empty object stands in when "notification" is absent, so none of the has() checks
            // below match.
            var notificationJson = JSONObject()
            if (settingsJson.has("notification")) {
                notificationJson = settingsJson.getJSONObject("notification")
            }
            if (notificationJson.has("my_posts")) {
                myPosts = notificationJson.getBoolean("my_posts")
            }
            if (notificationJson.has("other_posts")) {
                otherPosts = notificationJson.getBoolean("other_posts")
            }
            if (notificationJson.has("my_posts_daily")) {
                myPostsDaily = notificationJson.getBoolean("my_posts_daily")
            }
            if (notificationJson.has("other_posts_daily")) {
                otherPostsDaily = notificationJson.getBoolean("other_posts_daily")
            }
            if (notificationJson.has("featured_posts")) {
                featuredPosts = notificationJson.getBoolean("featured_posts")
            }
            // Checkboxes are updated only after all five flags are read, so each view shows its
            // field's final value.
            binding?.let {
                it.myPostsCheckbox.isChecked = myPosts
                it.myPostLimitCheckbox.isChecked = myPostsDaily
                it.othersSettingsCheckbox.isChecked = otherPosts
                it.othersLimitCheckbox.isChecked = otherPostsDaily
                it.featurePostCheckbox.isChecked = featuredPosts
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Saves before finishing so that a back press does not drop unsaved toggles.
     */
    override fun onBackPressed() {
        clearDeepLinkFlags()
        saveSettings()
        finishActivity()
    }

    /**
     * CheckBox flips its own checked state before this listener runs. The branches below therefore
     * set isChecked explicitly, either confirming that flip or undoing it.
     */
    override fun onClick(view: View) {
        val currentBinding = binding ?: return
        when (view.id) {
            R.id.forum_title_left_button -> {
                saveSettings()
                finishActivity()
            }

            R.id.myposts_CheckBox -> {
                settingsChanged = true
                // Turning My Posts off also turns off its daily option. Turning it on leaves the
                // daily option off until the user enables it.
                if (myPosts) {
                    myPosts = false
                    myPostsDaily = false
                    currentBinding.myPostsCheckbox.isChecked = false
                    currentBinding.myPostLimitCheckbox.isChecked = false
                } else {
                    myPosts = true
                    currentBinding.myPostsCheckbox.isChecked = true
                }
            }

            // The daily option can only be enabled while My Posts is on. For example, with myPosts
            // false, a tap leaves myPostsDaily false and forces the checkbox back to unchecked.
            R.id.mypost_limit_checkbox -> {
                settingsChanged = true
                if (myPostsDaily) {
                    currentBinding.myPostLimitCheckbox.isChecked =
                        false
                    myPostsDaily = false
                } else if (myPosts) {
                    myPostsDaily = true
                    currentBinding.myPostLimitCheckbox.isChecked = true
                } else {
                    currentBinding.myPostLimitCheckbox.isChecked = false
                }
            }

            // Unlike My Posts, enabling Others also enables its daily option, and disabling it
            // clears both.
            R.id.others_settings_checkbox -> {
                settingsChanged = true
                if (otherPosts) {
                    otherPosts = false
                    otherPostsDaily = false
                    currentBinding.othersSettingsCheckbox.isChecked = false
                    currentBinding.othersLimitCheckbox.isChecked = false
                } else {
                    otherPosts = true
                    otherPostsDaily = true
                    currentBinding.othersSettingsCheckbox.isChecked = true
                    currentBinding.othersLimitCheckbox.isChecked = true
                }
            }

            // Same rule as the My Posts daily option: it can only be switched on while Others is
            // on.
            R.id.others_limit_checkbox -> {
                settingsChanged = true
                if (otherPostsDaily) {
                    currentBinding.othersLimitCheckbox.isChecked =
                        false
                    otherPostsDaily = false
                } else if (otherPosts) {
                    otherPostsDaily = true
                    currentBinding.othersLimitCheckbox.isChecked = true
                } else {
                    currentBinding.othersLimitCheckbox.isChecked = false
                }
            }

            // The FNotificationFeatured user property is updated right away on each tap, whereas
            // the stored settings change only when saveSettings runs.
            R.id.feature_post_checkbox -> {
                settingsChanged = true
                featuredPosts = if (featuredPosts) {
                    currentBinding.featurePostCheckbox.isChecked =
                        false
                    FirebaseUserProperties.setUserProperty(
                        this,
                        "FNotificationFeatured",
                        "No"
                    )
                    false
                } else {
                    currentBinding.featurePostCheckbox.isChecked =
                        true
                    FirebaseUserProperties.setUserProperty(
                        this,
                        "FNotificationFeatured",
                        "Yes"
                    )
                    true
                }
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local shadows the field, giving non-null access while the layout is set up.
        var binding= ForumSettingsBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        /* Overridden Pending Activity Transition */
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay)
        val currentBinding = binding
        /* Apply Theme to the UI Components */CycleAppUtils.setTintedBackground(
            this,
            currentBinding.forumTitleLayout.forumTitleRightButton,
            R.drawable.but_date_picker_yes_selector,
            Color.WHITE
        )
        currentBinding.forumTitleLayout.forumTitleLeftButton.visibility = View.VISIBLE
        CycleAppUtils.setTintedBackground(
            this,
            currentBinding.forumTitleLayout.forumTitleLeftButton,
            R.drawable.but_prev_selector,
            Color.WHITE
        )
        currentBinding.forumTitleLayout.forumTitleLeftButton.setOnClickListener(this)
        // The right title button is hidden but still registered. onClick has no branch for its id,
        // so a click on it would do nothing.
        currentBinding.forumTitleLayout.forumTitleRightButton.visibility = View.GONE
        currentBinding.forumTitleLayout.forumTitleRightButton.setOnClickListener(this)
        currentBinding.forumTitleLayout.forumTitleHeaderText.text =
            getString(R.string.ForumSettingsText)
        currentBinding.myPostsCheckbox.setOnClickListener(this)
        currentBinding.myPostLimitCheckbox.setOnClickListener(this)
        currentBinding.othersSettingsCheckbox.setOnClickListener(this)
        currentBinding.othersLimitCheckbox.setOnClickListener(this)
        currentBinding.featurePostCheckbox.setOnClickListener(this)
        // Runs last because it needs the binding and the checkboxes that were just set up.
        applySavedSettings()
    }

    /**
     * Saving on pause covers exits that do not go through the back handlers.
     */
    override fun onPause() {
        super.onPause()
        saveSettings()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate has assigned the binding, so forumImageView is available here.
        networkUtils.applyBackground(binding?.forumImageView)
    }
}
