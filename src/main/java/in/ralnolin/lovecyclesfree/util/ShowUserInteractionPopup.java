/*
 * Picks at most a few one-off prompts for the active account when the home or calendar page calls
 * showPopups with the popup types to try. On home, a user-mode screen, the karma stop dialog or
 * the profile-completion dialog may open, and the NPS survey runs only if none of them claimed the
 * visit; on calendar, the end-of-flow callback and the rate-app screen are each checked.
 * Eligibility comes from preference counters and dates (AppOpenedCount, AppRateDate, ActionDate)
 * and rows in LocalDatabase, and each popup shown writes its date or count back so it is not
 * repeated too soon. isNoDateConflict compares those stored dates with today's midnight so that
 * two of these popups don't appear on the same day.
 */
package in.ralnolin.lovecyclesfree.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsEvents;
import app.callbacks.ResumePauseListener;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import app.util.CycleAppUtils;
import app.util.NavigationIntents;
import calendar.dialogs.ActiveDialogFragment;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.NpsScoreAdapter;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.interfaces.callbacks.EndFlowDialogCallback;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.ReminderData;
import in.ralnolin.lovecyclesfree.model.UserActionData;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.network.request.ActionDataRequest;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ProfileActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ReferAndEarnActivity;
import in.ralnolin.lovecyclesfree.ui.components.cycletracker.UserModeActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.activity.RateAppActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowUserInteractionPopup implements ResumePauseListener {
    /**
     * Chooses which set of checks showPopups runs.
     */
    public enum PageName {HOME, CALENDAR}

    /**
     * Home checks only USER_MODE, KARMA and PROFILE, and calendar only END_FLOW_DIALOG and RATE;
     * other values in the array are ignored by that page.
     */
    public enum PopupType {PROFILE, RATE, END_FLOW_DIALOG, KARMA, USER_MODE}

    ;
    /**
     * Tag for the Logger calls in this class.
     */
    private static String TAG = "ShowUserInteractionPopup";
    /**
     * The NPS scores 0 to 10 in two rows, each cell coloured from red (0) to green (10). The
     * bottom row is laid out in the top row's six columns.
     */
    private static final int[] NPS_TOP_ROW_SCORES = {0, 1, 2, 3, 4, 5};
    private static final int[] NPS_TOP_ROW_COLORS = {0xFFE57373, 0xFFEF8A65, 0xFFF2A365, 0xFFF6BE64, 0xFFF9D863, 0xFFFFF176};
    private static final int[] NPS_BOTTOM_ROW_SCORES = {6, 7, 8, 9, 10};
    private static final int[] NPS_BOTTOM_ROW_COLORS = {0xFFE6EE75, 0xFFCDE574, 0xFFB3DC73, 0xFF99D372, 0xFF81C784};
    /**
     * The days the profile popup waits after its first showing before it is shown again.
     */
    private static final int PROFILE_POPUP_INTERVAL_DAYS = 7;
    // Package-private: the NPS button listeners beside this class read it.
    Activity activity;
    /**
     * Only the two-argument constructor sets this; while it is null the end-of-flow check still
     * saves its date but never reports the dialog as shown.
     */
    private EndFlowDialogCallback callback;

    public ShowUserInteractionPopup(Activity activity) {
        this.activity = activity;
    }

    public ShowUserInteractionPopup(Activity activity, EndFlowDialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public Context getContext() {
        return null;
    }

    public void onMayaStatusReceived(MayaStatus mayaStatus) {

    }

    public void onRequestFailed(String errorMessage) {

    }

    public void onRequestSucceeded() {

    }

    public void hideLoadingIndicator() {

    }

    public void showLoadingIndicator() {

    }

    /**
     * Shared target of onApply: starts ProfileActivity through
     * NavigationIntents.startIntentWithAppLock.
     */
    public void onDialogButtonClicked() {
        openProfile();
    }

    /**
     * The profile popup's apply button.
     */
    @Override
    public void onApply() {
        onDialogButtonClicked();
    }

    /**
     * The profile popup's close button: nothing to do.
     */
    @Override
    public void onClose() {
    }

    /**
     * The flag is read from the hour field of the record getEndFlowDialogData returns; only the
     * value 1 allows the dialog.
     */
    private boolean isShowEndFlowDialog(ReminderData userInteractionPopupData) {
        return (userInteractionPopupData.getHourOfDay() == 1);
    }

    /**
     * A null record counts as not done, so a missing row keeps the profile popup eligible; both
     * the minute and days-of-week fields must be non-zero.
     */
    private static boolean isProfileSetupDone(ReminderData userInteractionPopupData) {
        return userInteractionPopupData != null && userInteractionPopupData.getMinuteOfHour() != 0 && userInteractionPopupData.getDaysOfWeek() != 0;
    }

    /**
     * Repeat rating prompt after an earlier one. The day count is whole hours since AppRateDate,
     * plus one, divided by 24: 59 days and 23.5 hours gives 1439 + 1 = 1440 hours, which counts as
     * 60 days. The far-future default marks no earlier prompt and leaves the count at 0, so the
     * result is false. A "later" click waits 60 days and wins if both flags are set; a "rate now"
     * click waits 180 days and needs a stored rating of 3 or less.
     */
    private static boolean shouldShowRatePopup(Context context) {
        long ratePopupDate, daysInterval = 0;

        Date currentDate = Calendar.getInstance().getTime();
        ratePopupDate = PreferenceUtils.getLong(context, "AppRateDate", CycleAppUtils.farFutureDate().getTime());
        Date secondDate = new Date(ratePopupDate);
        if (secondDate.getTime() != CycleAppUtils.farFutureDate().getTime()) {
            daysInterval = (currentDate.getTime() - secondDate.getTime());
            daysInterval = (daysInterval / (1000 * 60 * 60) + 1) / 24;
        }
        if (PreferenceUtils.getBoolean(context, "IsRateLaterClicked", false)) {
            if (daysInterval >= 60)
                return true;
        } else if (PreferenceUtils.getBoolean(context, "IsRateNowClicked", false)) {
            if (daysInterval >= 180 && PreferenceUtils.getInt(context, "AppRatingValue", 0) <= 3)
                return true;
        }
        return false;
    }

    /**
     * Allows another NPS showing when the stored "home" action has a last shown date and the days
     * between today's midnight and it strictly exceed condition.retry_duration, and the retry
     * count is below condition.retry_count. Any parse or JSON failure is caught and gives false.
     */
    private boolean shouldRetryNps() {
        String userEmailId = PreferenceUtils.getString(activity, "ActiveAccount", "");
        UserActionData userActionData = getActionData(userEmailId, "home");
        if (userActionData != null && userActionData.getLastShownDate() != null && !userActionData.getLastShownDate().isEmpty()) {
            Date lastShownDate = null;
            try {
                lastShownDate = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).parse(userActionData.getLastShownDate());
                JSONObject actionData = new JSONObject(userActionData.getActionData());
                if (CycleAppUtils.daysBetween(CycleAppUtils.todayMidnight(), lastShownDate) > actionData.getJSONObject("condition").getInt("retry_duration") && userActionData.getRetryCount() < actionData.getJSONObject("condition").getInt("retry_count")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Inclusive at the limit: exactly 7 days passes, unlike the strict retry check above.
     */
    private static boolean hasIntervalPassed(long popupDate) {
        return CycleAppUtils.daysBetween(CycleAppUtils.todayMidnight(), new Date(popupDate)) >= PROFILE_POPUP_INTERVAL_DAYS;
    }

    private void submitNpsRegistration(UserActionData userActionData, JSONObject actionResponse) {
        new ActionDataRequest(activity, userActionData, actionResponse, "registerActionData").sendRequest();
    }

    /**
     * Builds and shows the bottom-anchored NPS dialog with one score grid per row. Close records a
     * Skip event; Done submits the score only when a grid reports a selection, otherwise the click
     * does nothing and the dialog stays open.
     */
    private void showNpsDialog(final UserActionData npsAction) {
        final Dialog dialog;
        GridView npsUpperRowGridview, npsLowerRowGridview;
        final NpsScoreAdapter upperRowadapter, lowerRowadapter;
        TextView npsDialogTitle;
        TypefaceManager fontManager = TypefaceManager.getInstance();
        dialog = new Dialog(activity);
        dialog.getWindow();
        // Window features must be requested before setContentView, which happens further down.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View npsDialogView = layoutInflater.inflate(R.layout.nps_dialog, (ViewGroup) activity.findViewById(R.id.nps_dialog_layout));
        npsDialogView.findViewById(R.id.nps_dialog_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("Action", "Skip");
                AnalyticsEvents.sendEventWithParams(activity, "NPS Shown", properties);
                dialog.dismiss();
            }
        });
        npsDialogTitle = (TextView) npsDialogView.findViewById(R.id.nps_dialog_title_text);
        npsDialogTitle.setTypeface(fontManager.getTypeface(activity, 2));
        npsUpperRowGridview = (GridView) npsDialogView.findViewById(R.id.nps_dialog_grid_view);
        npsLowerRowGridview = (GridView) npsDialogView.findViewById(R.id.nps_dialogue_bottom_grid_view);
        upperRowadapter = new NpsScoreAdapter(activity, NPS_TOP_ROW_SCORES, NPS_TOP_ROW_COLORS);
        // The 6 matches the six columns named in the comment on the score arrays.
        lowerRowadapter = new NpsScoreAdapter(activity, NPS_BOTTOM_ROW_SCORES, NPS_BOTTOM_ROW_COLORS, 6);
        npsUpperRowGridview.setAdapter(upperRowadapter);
        npsLowerRowGridview.setAdapter(lowerRowadapter);
        npsDialogView.findViewById(R.id.nps_done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int rating = 0;
                // A selection in the top row wins if both grids report one; a selected score of 0
                // counts because the test is >= 0, and a negative score means no selection.
                if (upperRowadapter.getSelectedScore() >= 0) {
                    rating = upperRowadapter.getSelectedScore();
                } else if (lowerRowadapter.getSelectedScore() >= 0) {
                    rating = lowerRowadapter.getSelectedScore();
                }
                // With neither row selected the click is ignored and the dialog remains open.
                if (upperRowadapter.getSelectedScore() >= 0 || lowerRowadapter.getSelectedScore() >= 0) {
                    JSONObject npsBody = new JSONObject();
                    try {

                        // The body sent is {"action_generation_id": id from the stored action,
                        // "response": {"value": rating}}; accumulate on a fresh key behaves like
                        // put. On a JSONException the request is skipped, but the score is still
                        // stored, logged and the dialog closed.
                        JSONObject action = new JSONObject(npsAction.getActionData());
                        JSONObject response = new JSONObject();
                        response.accumulate("value", rating);
                        npsBody.accumulate("action_generation_id", action.getInt("action_generation_id"));
                        npsBody.accumulate("response", response);
                        submitNpsRegistration(npsAction, npsBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Stored locally whether or not the registration request was sent.
                    PreferenceUtils.putInt(activity, "NPSScore", rating);
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("Action", "Done");
                    properties.put("Score", rating);
                    AnalyticsEvents.sendEventWithParams(activity, "NPS Shown", properties);
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(npsDialogView);
        // Full width and content height, anchored to the bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }
    private void openProfile() {
        Intent profileIntent = new Intent(activity, ProfileActivity.class);
        NavigationIntents.startIntentWithAppLock(activity, profileIntent, true);
    }

    /**
     * The RatePageTriggerBy extra tells RateAppActivity the prompt came from the app itself.
     */
    private void openRateApp() {
        Bundle bundle = new Bundle();
        bundle.putString("RatePageTriggerBy", "App");
        Intent rateAppIntent = new Intent(activity, RateAppActivity.class);
        rateAppIntent.putExtras(bundle);
        NavigationIntents.startIntentWithAppLock(activity, rateAppIntent, true);
    }

    /**
     * This helper and the readers below each open and close their own LocalDatabase for one call.
     */
    private void saveActionData(String userEmailId, String actionId, ContentValues contentValues) {
        LocalDatabase accountStore = new LocalDatabase(activity);
        accountStore.open();
        accountStore.saveAction(userEmailId, actionId, contentValues);
        accountStore.close();
    }

    /**
     * showKarmaDialog calls this after building its dialog, overwriting the stored action that
     * showKarmaPopup read with the one passed in.
     */
    private void logKarmaAction(String action) {
        String email = PreferenceUtils.getString(activity, "ActiveAccount", "");
        ContentValues contentValues = new ContentValues();
        contentValues.put("EmailId", email);
        contentValues.put("Action", action);
        // The karma table is gone from the current database: the last karma action of the account
        // is kept in its preferences.
        PreferenceUtils.putString(activity, email + "_KarmaAction", contentValues.getAsString("Action"));
    }


    private void deleteActionData(String usermail) {
        Log.d("delete ", "deleting ");
        LocalDatabase accountStore = new LocalDatabase(activity);
        accountStore.open();
        accountStore.deleteActions(usermail);
        accountStore.close();
    }

    /**
     * Reads the end-of-flow flag and date columns; may return null, which showEndFlowDialog
     * checks.
     */
    private ReminderData getEndFlowDialogData(String accountEmail) {
        String[] columns = {"isShowEndFlowDialog", "endFlowDialogDate"};
        LocalDatabase accountStore = new LocalDatabase(activity);
        accountStore.open();
        ReminderData userInteractionData = accountStore.getUserPreference(accountEmail, columns);
        accountStore.close();
        return userInteractionData;
    }

    /**
     * The returned record feeds both isProfileSetupDone and isNoDateConflict; callers treat null
     * as no stored data.
     */
    private ReminderData getProfilePopupData(String accountEmail) {
        String[] columns = {"isProfileAgeAdded", "isProfileUserModeAdded", "profilePopupCount", "profilePopupDate", "endFlowDialogDate"};
        LocalDatabase accountStore = new LocalDatabase(activity);
        accountStore.open();
        ReminderData userInteractionData = accountStore.getUserPreference(accountEmail, columns);
        accountStore.close();
        return userInteractionData;
    }

    /**
     * Returns the stored action of the given type for the account; callers check for null.
     */
    private UserActionData getActionData(String userEmailId, String actionType) {
        LocalDatabase accountStore = new LocalDatabase(activity);
        accountStore.open();
        UserActionData userActionData = accountStore.getAction(userEmailId, actionType);
        accountStore.close();
        return userActionData;
    }

    /**
     * Returns the count from getPredictedEndDateFlag for the given start date in dd-MMM-yyyy form;
     * zero stops the end-of-flow dialog.
     */
    private int countEntriesOnDate(String accountEmail, String startDate) {
        LocalDatabase accountStore = new LocalDatabase(activity);
        accountStore.open();
        int entryCount = accountStore.getPredictedEndDateFlag(accountEmail, startDate);
        accountStore.close();
        return entryCount;
    }

    /**
     * Entry point: dispatches to the page's checks with the caller's list of popup types.
     */
    public void showPopups(PageName pageName, PopupType[] popupTypes) {
        switch (pageName) {
            case HOME: {
                showHomePopups(popupTypes);
            }
            break;
            case CALENDAR: {
                showCalendarPopups(popupTypes);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Unlike home, one popup here does not block the next: the END_FLOW_DIALOG result is ignored
     * and RATE is still checked in the same pass.
     */
    private void showCalendarPopups(PopupType[] popupTypes) {
        String userEmailId = PreferenceUtils.getString(activity, "ActiveAccount", "");
        int appOpenCount = PreferenceUtils.getInt(activity, "AppOpenedCount", 0);
        for (PopupType popupType : popupTypes) {
            if (popupType == PopupType.END_FLOW_DIALOG) {
                showEndFlowDialog();
            }

            if (popupType == PopupType.RATE) {
                long ratePopupDate = PreferenceUtils.getLong(activity, "AppRateDate", 0);
                // First prompt after at least 7 app opens when AppRateDate was never written (0
                // here), otherwise the repeat rules in shouldShowRatePopup; passing true makes a
                // saved end-of-flow date of today block it too.
                if ((appOpenCount >= 7 && ratePopupDate == 0) || shouldShowRatePopup(activity)) {
                    ReminderData userInteractionPopupData = getProfilePopupData(userEmailId);
                    Logger.log(TAG, "RATE condition ok, appOpenedCount = " + appOpenCount);
                    if (isNoDateConflict(activity, userInteractionPopupData, true)) {
                        // Recording today both starts the interval shouldShowRatePopup measures
                        // and blocks other popups today through isNoDateConflict.
                        PreferenceUtils.putLong(activity, "AppRateDate", CycleAppUtils.todayMidnight().getTime());
                        Logger.log(TAG, "showpopup set ratePopupDate = " + CycleAppUtils.todayMidnight().getTime());
                        openRateApp();
                    }
                }
            }
        }
    }

    /**
     * Returns true only when every condition holds and a callback exists: reminder settings with
     * an enabled end-of-flow alert, at least one start date, the flag set to 1, a non-zero count
     * for the first start date, a cycle length that adjustCycleDay leaves unchanged, and today
     * inside the fertile window of the first end date. The saved date must be empty or outside
     * that window, so the dialog is offered once per window.
     */
    private boolean showEndFlowDialog() {
        SimpleDateFormat simpleDateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
        CycleTracker appSettings = CycleTracker.getInstance(activity);
        String userEmailId = PreferenceUtils.getString(activity, "ActiveAccount", "");
        Map<String, List<Date>> calendarEvent = appSettings.getStartAndEndDates(activity, userEmailId);
        List<Date> startDateList = calendarEvent.get("StartDate");
        List<Date> endDateList = calendarEvent.get("EndDate");
        ReminderData userInteractionData = getEndFlowDialogData(userEmailId);
        ReminderSettings reminderSettings = new DatabaseFacade().getReminderSettings(activity, userEmailId);
        if (reminderSettings != null) {
            CycleReminder periodReminder = reminderSettings.getCycleReminder();
            if (periodReminder != null && startDateList.size() > 0) {
                if (periodReminder.getIsEndOfFlowAlert() == 1) {
                    if (userInteractionData != null && isShowEndFlowDialog(userInteractionData)) {
                        // The first entry of each list is the one used throughout, and the date is
                        // passed in the same dd-MMM-yyyy format that saveEndFlowDialogDate stores.
                        int entryCount = countEntriesOnDate(userEmailId, simpleDateFormat.format(startDateList.get(0)));
                        if (entryCount != 0) {
                            int cycleLength = (int) CycleAppUtils.daysBetween(endDateList.get(0), startDateList.get(0));
                            int avgCycleLength = CycleAppUtils.adjustCycleDay(appSettings.getPeriodLength(), cycleLength);
                            if (avgCycleLength == cycleLength && CycleAppUtils.isDateWithinFertileWindow(CycleAppUtils.getTodayCalendar().getTime(), endDateList.get(0))) {
                                try {
                                    String endFlowDailogDate = userInteractionData.getText();
                                    // A saved date outside the current window belongs to an
                                    // earlier cycle and does not block a new showing.
                                    if (TextUtils.isEmpty(endFlowDailogDate) || !CycleAppUtils.isDateWithinFertileWindow(simpleDateFormat.parse(endFlowDailogDate), endDateList.get(0))) {
                                        // The date is saved before the callback check, as the day
                                        // after the end date in dd-MMM-yyyy, the format
                                        // isNoDateConflict parses from getText.
                                        saveEndFlowDialogDate(userEmailId, simpleDateFormat.format(CycleAppUtils.addDays(endDateList.get(0), 1)));
                                        if (callback != null) {
                                            callback.onShowEndFlowDialog();
                                            return true;
                                        }
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Order in the array matters. USER_MODE runs whatever came before and its result replaces the
     * flag, while KARMA and PROFILE run only while nothing has claimed the visit. The NPS check
     * runs only if the flag is still false after the loop.
     */
    private void showHomePopups(PopupType[] popupTypes) {
        boolean isPopUpShown = false;
        String userEmailId = PreferenceUtils.getString(activity, "ActiveAccount", "");
        for (PopupType popupType : popupTypes) {
            if (popupType == PopupType.USER_MODE) {
                isPopUpShown = showUserModePopup(userEmailId);
            }
            if (popupType == PopupType.KARMA) {
                if (!isPopUpShown)
                    isPopUpShown = showKarmaPopup(userEmailId);
            }

            if (popupType == PopupType.PROFILE) {
                if (!isPopUpShown)
                    isPopUpShown = showProfilePopup(userEmailId);
            }
        }
        if (!isPopUpShown) {
            UserActionData userActionData = getActionData(userEmailId, "home");
            if (userActionData != null && !userActionData.getActionData().isEmpty())
                showNpsPopup(userActionData, userEmailId);
        }
    }

    /**
     * Returns true when the stored karma action is INVITE, which shows nothing but still blocks
     * later home popups, and when it is STOP, which shows the stop dialog. An empty or any other
     * stored action returns false.
     */
    private boolean showKarmaPopup(String userEmail) {
        boolean isPopUpShown = true;
        String karmaAction = PreferenceUtils.getString(activity, userEmail + "_KarmaAction", "");
        if (!karmaAction.isEmpty()) {
            System.out.println("Karma Action: " + karmaAction);
            if (karmaAction.equalsIgnoreCase(KarmaEnum.INVITE.getKarmaAction())) {
                return isPopUpShown;
            } else if (karmaAction.equalsIgnoreCase(KarmaEnum.STOP.getKarmaAction())) {
                // The two stop strings are joined on separate lines as the dialog's description.
                String stopText = activity.getResources().getString(R.string.KarmaStop1) + "\n" + activity.getResources().getString(R.string.KarmaStop2);
                // STOP_SHOWN becomes the stored action through logKarmaAction; the empty url makes
                // the know-more link hide itself when tapped.
                showKarmaDialog(true, stopText, KarmaEnum.STOP_SHOWN.getKarmaAction(), "");
                return isPopUpShown;
            }
        }
        return false;
    }

    /**
     * Only actions named "NPS" qualify. The first showing needs AppOpenedCount to reach
     * condition.app_opens with a retry count of 0; after that only shouldRetryNps can allow it.
     * For example, with app_opens 5, the fifth open with count 0 shows the survey and stores count
     * 1. JSON errors are caught and nothing is shown.
     */
    private void showNpsPopup(UserActionData userActionData, String email) {
        try {

            JSONObject action = new JSONObject(userActionData.getActionData());
            if (action.getString("action_name").equals("NPS")) {
                if ((PreferenceUtils.getInt(activity, "AppOpenedCount", 0) >= action.getJSONObject("condition").getInt("app_opens") && userActionData.getRetryCount() == 0) || shouldRetryNps()) {
                    ReminderData userInteractionPopupData = getProfilePopupData(email);
                    if (isNoDateConflict(activity, userInteractionPopupData, false)) {
                        // ActionDate is what isNoDateConflict reads to keep other popups off the
                        // NPS day.
                        PreferenceUtils.putLong(activity, "ActionDate", CycleAppUtils.todayMidnight().getTime());
                        userActionData.setLastShownDate(CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).format(CycleAppUtils.todayMidnight()));
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("emailId", email);
                        contentValues.put("actionId", userActionData.getActionId());
                        contentValues.put("updated_at", CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).format(CycleAppUtils.todayMidnight()));
                        contentValues.put("last_shown_date", CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).format(CycleAppUtils.todayMidnight()));
                        // The incremented count closes the first-showing path, so later showings
                        // go through shouldRetryNps and its retry_count limit.
                        contentValues.put("retry_count", userActionData.getRetryCount() + 1);
                        saveActionData(email, userActionData.getActionId(), contentValues);
                        showNpsDialog(userActionData);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs at least 4 app opens and an unfinished profile. The stored count (read from the
     * snooze-minutes field) decides: 0 shows at once, 1 shows only once 7 days have passed since
     * the date parsed from the label field, and 2 or more never shows. For example, count 1 with
     * the last showing 3 days ago gives false. The result is true whenever these checks pass, even
     * if a date conflict then keeps the dialog from appearing, which still blocks the NPS check.
     */
    private boolean showProfilePopup(String userEmailId) {
        boolean isPopUpShown = false;
        int appOpenCount = PreferenceUtils.getInt(activity, "AppOpenedCount", 0);
        if (appOpenCount >= 4) {
            ReminderData userInteractionPopupData = getProfilePopupData(userEmailId);
            if (!isProfileSetupDone(userInteractionPopupData)) {
                int popupCount = 0;
                if (userInteractionPopupData != null) {
                    popupCount = userInteractionPopupData.getSnoozeMinutes();
                }
                Logger.log(TAG, "showPopup Profile profilePopupCount = " + popupCount);
                isPopUpShown = true;
                if (popupCount != 0) {
                    long popupDate = 0;
                    try {
                        if (userInteractionPopupData != null && !TextUtils.isEmpty(userInteractionPopupData.getLabel())) {
                            popupDate = Long.parseLong(userInteractionPopupData.getLabel());
                        }
                        if (popupCount >= 2 || !hasIntervalPassed(popupDate)) {
                            isPopUpShown = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPopUpShown = false;
                    }
                }
                if (isPopUpShown) {
                    if (isNoDateConflict(activity, userInteractionPopupData, false)) {
                        // Stores count + 1 and today's date before showing, so the next call
                        // applies the 7-day and two-showing limits.
                        saveProfilePopupCount(userEmailId, popupCount);
                        ActiveDialogFragment dialogFragment = new ActiveDialogFragment();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("ActiveDialogParamKey",
                                new ActiveDialogParams(true,
                                        false,
                                        false,
                                        false,
                                        activity.getResources().getString(R.string.TipText),
                                        activity.getResources().getString(R.string.CompleteProfileDialog),
                                        ""));
                        dialogFragment.setArguments(mBundle);
                        // The activity must be a FragmentActivity, otherwise the cast throws
                        // ClassCastException.
                        dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
                        // The listener routes the fragment's apply and close buttons back to
                        // onApply and onClose here.
                        dialogFragment.setListener(this);
                    }
                }
            }
        }
        return isPopUpShown;
    }

    /**
     * Opens UserModeActivity when more than 60 days have passed since the first date in the
     * StartDate list; a null or empty list gives false. It records nothing and skips the
     * date-conflict check, so the screen opens on each home check while the condition holds.
     */
    private boolean showUserModePopup(String accountEmail) {
        boolean userModePopupAdded = false;
        CycleTracker appSettings = CycleTracker.getInstance(activity);
        Map<String, List<Date>> calendarEvent = appSettings.getStartAndEndDates(activity, accountEmail);
        List<Date> startDateList = calendarEvent.get("StartDate");
        if (startDateList != null && startDateList.size() > 0) {
            long diffDays = CycleAppUtils.daysSince(CycleAppUtils.toCalendar(startDateList.get(0)));
            if (diffDays > 60) {
                showUserModeDialog();
                userModePopupAdded = true;
            }
        }
        return userModePopupAdded;
    }

    private void showUserModeDialog() {
        // The current app asks for the user mode on its own screen.
        NavigationIntents.startIntentWithAppLock(activity, new Intent(activity, UserModeActivity.class), true);
    }

    /**
     * Returns false when today's midnight equals the stored profile popup date, AppRateDate or the
     * NPS ActionDate, and also the end-of-flow date when isEndFlowDateConsidered is true. A
     * missing or unparsable date stays 0 and never matches today. For example, if a rate prompt
     * set AppRateDate to today's midnight, a profile or NPS check later today returns false.
     */
    private static boolean isNoDateConflict(Context context, ReminderData userInteractionPopupData, boolean isEndFlowDateConsidered) {
        long profilePopupDate = 0;
        long ratePopupDate;
        long actionDate;
        long endFlowDialogDate = 0;
        try {
            // The profile date is stored as a millisecond string by saveProfilePopupCount.
            if (userInteractionPopupData != null && !TextUtils.isEmpty(userInteractionPopupData.getLabel())) {
                profilePopupDate = Long.parseLong(userInteractionPopupData.getLabel());
            }

            if (userInteractionPopupData != null && !TextUtils.isEmpty(userInteractionPopupData.getText())) {
                endFlowDialogDate = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).parse(userInteractionPopupData.getText()).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ratePopupDate = PreferenceUtils.getLong(context, "AppRateDate", 0);
        actionDate = PreferenceUtils.getLong(context, "ActionDate", 0);
        long currentDate = CycleAppUtils.todayMidnight().getTime();
        Logger.log(TAG, "Profile ifNoDateConflict profilePopupDate = " + profilePopupDate);
        Logger.log(TAG, "Profile ifNoDateConflict ratePopupDate = " + ratePopupDate);
        Logger.log(TAG, "Profile ifNoDateConflict npsPopupDate = " + actionDate);
        Logger.log(TAG, "Profile ifNoDateConflict currentDate = " + currentDate);
        if (currentDate != profilePopupDate && currentDate != ratePopupDate && currentDate != actionDate) {
            return !isEndFlowDateConsidered || (currentDate != endFlowDialogDate);
        }
        return false;
    }

    /**
     * Writes the end-of-flow date for the account; showEndFlowDialog compares it with the fertile
     * window.
     */
    private void saveEndFlowDialogDate(String userEmailId, String date) {
        LocalDatabase accountStore = new LocalDatabase(activity);
        accountStore.open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("userEmailID", userEmailId);
        contentValues.put("endFlowDialogDate", date);
        accountStore.saveUserPreference(userEmailId, contentValues);
        accountStore.close();
    }

    /**
     * Stores count + 1 and today's midnight in milliseconds as a string, which showProfilePopup
     * and isNoDateConflict read back with Long.parseLong.
     */
    private void saveProfilePopupCount(String userEmailId, int popupCount) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userEmailID", userEmailId);
        contentValues.put("profilePopupCount", popupCount + 1);
        contentValues.put("profilePopupDate", "" + CycleAppUtils.todayMidnight().getTime());
        LocalDatabase accountStore = new LocalDatabase(activity);
        accountStore.open();
        accountStore.saveUserPreference(userEmailId, contentValues);
        accountStore.close();
    }

    /**
     * Builds the karma dialog but displays it and sends the transition event only when isStop is
     * true. The given action is logged either way.
     */
    public void showKarmaDialog(final boolean isStop, final String desc, final String action, final String url) {
        TextView dialog_text, know_more_text;
        final Dialog dialog;
        TypefaceManager fontManager = TypefaceManager.getInstance();
        dialog = new Dialog(activity);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.karma_dialog, (ViewGroup) activity.findViewById(R.id.karma_dialog_layout));
        dialog_text = (TextView) dialogView.findViewById(R.id.karma_dialog_title_text);
        dialog_text.setTypeface(fontManager.getTypeface(activity, 2));
        // The same variable is reused: after styling the title it now points to the description
        // view.
        dialog_text = (TextView) dialogView.findViewById(R.id.karma_dialog_desc_text);
        dialog_text.setText(desc);
        dialog_text.setTypeface(fontManager.getTypeface(activity, 2));
        know_more_text = (TextView) dialogView.findViewById(R.id.karma_dialog_know_more_text);
        know_more_text.setVisibility(View.VISIBLE);
        know_more_text.setText(CycleAppUtils.underlineText(activity.getResources().getString(R.string.KnowMore)));
        know_more_text.setTypeface(fontManager.getTypeface(activity, 2));
        know_more_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the dialog is not a stop dialog, the link opens ReferAndEarnActivity. On a
                // stop dialog it opens the url in a web view, or hides the link when the url is
                // empty. The dialog is dismissed in every case.
                if (!isStop) {
                    // The karma points are shown on the current refer-and-earn screen.
                    Intent karmaActivity = new Intent(activity, ReferAndEarnActivity.class);
                    NavigationIntents.startIntentWithAppLock(activity, karmaActivity, true);
                } else {

                    if (TextUtils.isEmpty(url)) {
                        know_more_text.setVisibility(View.GONE);
                    } else {
                        NavigationIntents.openWebView(activity, activity.getResources().getString(R.string.ApplicationName), url, "AboutPage", false);
                    }
                }
                dialog.dismiss();

            }
        });
        dialog.setContentView(dialogView);
        // Unlike the NPS dialog, this one wraps its content and keeps the default gravity.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        if (isStop) {
            dialog.show();
            HashMap<String, Object> map = new HashMap<>();
            map.put("Screen", "StopDialog");
            AnalyticsEvents.sendEventWithParams(activity, "Karma Transition", map);
        }
        logKarmaAction(action);
    }
}
