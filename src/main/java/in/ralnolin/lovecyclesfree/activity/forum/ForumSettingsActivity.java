/*
 * Edits five forum notification switches and saves them when the screen is left. The activity
 * keeps a boolean per switch, loaded from a JSON string that DatabaseHelper stores under the
 * active account and the "ForumSettings" type. Clicks toggle these booleans rather than reading
 * the checkboxes, and set each checkbox to match. Each daily switch can be on only while its
 * parent switch is on. Any change sets settingsChanged; back navigation or onPause then writes the
 * JSON and a timestamp, starts a server sync, records analytics and reschedules reminders, in that
 * order, once per batch of changes.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.network.request.NotificationSettingsRequest;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.ReminderScheduler;
import in.ralnolin.lovecyclesfree.util.UserPropertyTracker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumSettingsActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * These booleans hold the real state of the switches; the checkboxes are set to match them on
     * every click and after loading.
     */
    private boolean myPostsEnabled,othersEnabled,featuredEnabled,myPostsDailyEnabled,othersDailyEnabled;
    private CheckBox myPostsCheckBox,myPostsLimitCheckBox,othersCheckBox,othersLimitCheckBox,featurePostCheckBox;
    private ImageView headerImage;
    /**
     * Set by any switch click and cleared after every save attempt. It stops onBackPressed
     * followed by onPause from saving twice.
     */
    private boolean settingsChanged=false;


    /**
     * Reads the checkboxes, which onClick keeps equal to the boolean fields, and sends each as
     * "Yes" or "No".
     */
    private void trackSettingsChanged() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("FNotificationMyPosts", myPostsCheckBox.isChecked()?"Yes":"No");
        stringObjectHashMap.put("FNotificationMyPostsDaily", myPostsLimitCheckBox.isChecked()?"Yes":"No");
        stringObjectHashMap.put("FNotificationOthers", othersCheckBox.isChecked()?"Yes":"No");
        stringObjectHashMap.put("FNotificationOthersDaily", othersLimitCheckBox.isChecked()?"Yes":"No");
        stringObjectHashMap.put("FNotificationFeatured", featurePostCheckBox.isChecked()?"Yes":"No");
        AnalyticsTracker.trackEvent(this,"Forum Settings Changed",stringObjectHashMap);
    }

    /**
     * Builds the nested {"settings":{"notification":{...}}} shape that applySavedSettings reads
     * back. The five keys must match between the two methods. On a JSONException, whatever was
     * built so far is returned.
     */
    private JSONObject buildSettingsJson() {
        JSONObject settings=new JSONObject();
        try {
            JSONObject notifications = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            notifications.put("my_posts", myPostsEnabled);
            notifications.put("other_posts", othersEnabled);
            notifications.put("my_posts_daily", myPostsDailyEnabled);
            notifications.put("other_posts_daily", othersDailyEnabled);
            notifications.put("featured_posts", featuredEnabled);
            jsonObject.put("notification", notifications);
            settings.put("settings", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return settings;
    }

    /**
     * Returns null when the stored string cannot be parsed. The caller then leaves every field and
     * checkbox at its current value.
     */
    private JSONObject loadSettingsJson() {
        JSONObject settingData = null;
        DatabaseHelper databaseHelper = new DatabaseHelper();
        String tempSettings = databaseHelper.getNotificationSettingsJson(PreferenceHelper.getString(this, "ActiveAccount", ""), "ForumSettings", this);
        try {
            settingData = new JSONObject(tempSettings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("getJsonFromDb" + settingData);
        return settingData;
    }

    /**
     * Each key is read only when present, so a missing key keeps the field's current value, which
     * is false on a fresh activity. If "settings" itself is missing, getJSONObject throws, the
     * exception is caught, and none of the checkboxes are updated.
     */
    private void applySavedSettings() {
        JSONObject settingData = loadSettingsJson();
        JSONObject settings;
        if (null != settingData) {
            try {
                settings = settingData.getJSONObject("settings");
                if (null != settings) {
                    JSONObject notifications=new JSONObject();
                    // Without a "notification" object the empty object stays in place, so every
                    // has() check below is false and the stored fields are left unchanged.
                    if (settings.has("notification"))
                        notifications= settings.getJSONObject("notification");
                    if (notifications.has("my_posts"))
                        myPostsEnabled = notifications.getBoolean("my_posts");
                    if (notifications.has("other_posts"))
                        othersEnabled = notifications.getBoolean("other_posts");
                    if (notifications.has("my_posts_daily"))
                        myPostsDailyEnabled = notifications.getBoolean("my_posts_daily");
                    if (notifications.has("other_posts_daily"))
                        othersDailyEnabled = notifications.getBoolean("other_posts_daily");
                    if (notifications.has("featured_posts"))
                        featuredEnabled = notifications.getBoolean("featured_posts");
                    // The checkboxes are set from the fields rather than straight from JSON, so
                    // loaded and untouched values end up displayed the same way.
                    myPostsCheckBox.setChecked(myPostsEnabled);
                    myPostsLimitCheckBox.setChecked(myPostsDailyEnabled);
                    othersCheckBox.setChecked(othersEnabled);
                    othersLimitCheckBox.setChecked(othersDailyEnabled);
                    featurePostCheckBox.setChecked(featuredEnabled);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveSettingsIfChanged() {
        // Without any click since the last save, nothing is written or sent; the flag is still
        // cleared below.
        if(settingsChanged) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("emailId", PreferenceHelper.getString(this, "ActiveAccount", ""));
            contentValues.put("NotificationSettingsType", "ForumSettings");
            JSONObject settingDataJson = buildSettingsJson();
            // The JSON is stored as its string form under the active account and the
            // "ForumSettings" type, the same key loadSettingsJson reads.
            contentValues.put("NotificationSettingsJson", settingDataJson + "");
            DatabaseHelper databaseHelper = new DatabaseHelper();
            databaseHelper.saveNotificationSettings(this, PreferenceHelper.getString(this, "ActiveAccount", ""), contentValues);
            // update timestamp
            ContentValues timestamp = new ContentValues();
            timestamp.put("emailId", PreferenceHelper.getString(this, "ActiveAccount", ""));
            timestamp.put("TimeStampType", "ForumSettingsTs");
            timestamp.put("TimeStamp", AppUtils.getCurrentTimeMillis());
            new DatabaseHelper().saveTimeStamp(this, PreferenceHelper.getString(this, "ActiveAccount", ""), "ForumSettingsTs", timestamp);
            // Starts a sync of the settings with the server for the active account.
            NotificationSettingsRequest settingsRequest = new NotificationSettingsRequest(this, 2, PreferenceHelper.getString(this, "ActiveAccount", ""));
            settingsRequest.syncSettings();
            trackSettingsChanged();
            // Reminders are rescheduled after every saved change.
            ReminderScheduler.reschedule(this);
        }
        settingsChanged=false;
    }

    @Override
    public void onBackPressed() {
        // Saves before leaving, so changes made just before pressing back are not lost.
        saveSettingsIfChanged();
        navigateBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves whenever the screen is paused, including when another app or screen covers it, not
        // only on back navigation.
        saveSettingsIfChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header image is applied on every resume rather than once in onCreate.
        pageImageHelper.applyPageImage(headerImage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_settings);
        overridePendingTransition(R.anim.slide_in_left,R.anim.stay);
        headerImage = (ImageView) findViewById(R.id.forum_image_view);
        TextView headerNext = (TextView) findViewById(R.id.forum_title_right_button);
        AppUtils.setTextViewDrawable(this, headerNext, R.drawable.but_date_picker_yes_selector, -1);
        TextView headerPrevious = (TextView) findViewById(R.id.forum_title_left_button);
        headerPrevious.setVisibility(View.VISIBLE);
        AppUtils.setTextViewDrawable(this, headerPrevious, R.drawable.but_prev_selector, -1);
        // The back header button is routed through onClick, where it saves before navigating.
        headerPrevious.setOnClickListener(this);
        ImageView shareImage = (ImageView) findViewById(R.id.image_share);
        shareImage.setVisibility(View.GONE);
        shareImage.setOnClickListener(this);
        TextView headerTittle = (TextView) findViewById(R.id.forum_title_header_text);
        headerTittle.setText(getString(R.string.ForumSettings));
        myPostsCheckBox = (CheckBox) findViewById(R.id.myposts_CheckBox);
        myPostsCheckBox.setOnClickListener(this);
        myPostsLimitCheckBox = (CheckBox) findViewById(R.id.mypost_limit_checkbox);
        myPostsLimitCheckBox.setOnClickListener(this);
        othersCheckBox = (CheckBox) findViewById(R.id.others_settings_checkbox);
        othersCheckBox.setOnClickListener(this);
        othersLimitCheckBox = (CheckBox) findViewById(R.id.others_limit_checkbox);
        othersLimitCheckBox.setOnClickListener(this);
        featurePostCheckBox = (CheckBox) findViewById(R.id.feature_post_checkbox);
        featurePostCheckBox.setOnClickListener(this);
        // Runs after all checkboxes are found, because it sets their checked state.
        applySavedSettings();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.forum_title_left_button:
                saveSettingsIfChanged();
                navigateBack();
                break;
            case R.id.myposts_CheckBox:
                // Every switch click counts as a change, even one whose result equals the state
                // before the last save.
                settingsChanged=true;
                // Turning "my posts" off also turns off its daily switch. Turning it on leaves the
                // daily switch off, and it must be enabled separately.
                if(myPostsEnabled)
                {
                    myPostsEnabled=false;
                    myPostsDailyEnabled=false;
                    myPostsCheckBox.setChecked(false);
                    myPostsLimitCheckBox.setChecked(false);
                }
                else
                {
                    myPostsEnabled=true;
                    myPostsCheckBox.setChecked(true);
                }
                break;
            case R.id.mypost_limit_checkbox:
                settingsChanged=true;
                // The daily switch can be turned on only while "my posts" is on. Otherwise the
                // click forces it back to off, undoing the checkbox's own toggle.
                if(myPostsDailyEnabled)
                {
                   myPostsLimitCheckBox.setChecked(false);
                   myPostsDailyEnabled=false;
                }
                else if(myPostsEnabled)
                {
                    myPostsDailyEnabled=true;
                    myPostsLimitCheckBox.setChecked(true);
                }
                else
                {
                    myPostsDailyEnabled=false;
                    myPostsLimitCheckBox.setChecked(false);
                }
                break;
            case R.id.others_settings_checkbox:
                settingsChanged=true;
                // Unlike "my posts", turning "others" on also turns its daily switch on; turning
                // it off clears both.
                if(othersEnabled)
                {
                    othersEnabled=false;
                    othersDailyEnabled=false;
                    othersCheckBox.setChecked(false);
                    othersLimitCheckBox.setChecked(false);
                }
                else
                {
                    othersEnabled=true;
                    othersDailyEnabled=true;
                    othersCheckBox.setChecked(true);
                    othersLimitCheckBox.setChecked(true);
                }
                break;
            case R.id.others_limit_checkbox:
                settingsChanged=true;
                // Same rule as the "my posts" daily switch: it can be on only while "others" is
                // on, and the click is undone otherwise.
                if(othersDailyEnabled)
                {
                    othersLimitCheckBox.setChecked(false);
                    othersDailyEnabled=false;
                }
                else if(othersEnabled)
                {
                    othersDailyEnabled=true;
                    othersLimitCheckBox.setChecked(true);
                }
                else
                {
                    othersDailyEnabled=false;
                    othersLimitCheckBox.setChecked(false);
                }
                break;
            case R.id.feature_post_checkbox:
                settingsChanged=true;
                String eventValue;
                if(featuredEnabled)
                {
                    featuredEnabled=false;
                    featurePostCheckBox.setChecked(false);
                    eventValue="No";
                }
                else
                {
                    featuredEnabled=true;
                    featurePostCheckBox.setChecked(true);
                    eventValue="Yes";
                }
                // This user property is set at once on each toggle, before the settings are saved.
                UserPropertyTracker.setUserProperty(this, "FNotificationFeatured", eventValue);
                break;
        }
    }
}
