/*
 * Decides which one-off prompts to show on the home or calendar screen, then shows them as dialogs
 * or opens the matching activity. A caller sets the activity, and optionally a PopupListener, then
 * calls checkPopups with a page and an ordered array of popup types. On the home page the
 * user-mode and profile prompts are checked first, and the stored NPS survey action is checked
 * only if neither reported a show. On the calendar page the end-of-flow and rate prompts are
 * checked. Each check reads the active account and counters from PreferenceStore and per-account
 * records from PopupDatabase, and writes back show dates and counts so that canShowPopup can stop
 * two prompts from sharing the same DateUtils.getTodayDate() value.
 */
package in.ralnolin.lovecyclesfree.util.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bc.AppLogger;
import bc.ActivityNavigator;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse;
import in.ralnolin.lovecyclesfree.general.CycleDataManager;
import in.ralnolin.lovecyclesfree.general.FontProvider;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.PopupAction;
import in.ralnolin.lovecyclesfree.model.PopupInfo;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ProfileActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.activity.RateAppActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oa.DataResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import va.NpsActionSender;
import a9.NpsScore;
import a9.NpsAction;
import dc.PreferenceStore;
import wb.Analytics;
import qb.NpsScoreAdapter;
import rb.ProfileDialog;
import rb.UserModeDialog;
import y9.ReminderDatabase;
import y9.PopupDatabase;
import bc.RateStatusManager;
import ca.UserInteractionListener;
import ca.PopupListener;

/**
 * Of the listener methods, only onDialogConfirmed does anything; the data-response callbacks are
 * empty.
 */
public class ShowUserInteractionPopup implements UserInteractionListener, DataResponseListener {

    /**
     * Host screen, used as the Context for preferences, databases and dialogs and cast to
     * FragmentActivity for fragment dialogs; setActivity must be called before checkPopups or
     * every check fails on a null activity.
     */
    private Activity activity;
    /**
     * Prepared and executed once for each submitted NPS score, in sendNpsAction.
     */
    NpsActionSender npsActionSender;
    /**
     * Picks the group of checks that checkPopups runs.
     */
    public enum PageName {
        HOME, CALENDAR
    }
    /**
     * NPS has no entry here because the home check always tries it after the loop, when nothing
     * else was shown.
     */
    public enum PopupType{
        PROFILE,
        RATE,
        END_FLOW_DIALOG,
        USER_MODE
    }

    /**
     * Set only by the two-argument setActivity and null-checked before use, so end-of-flow checks
     * run without it but notify no one.
     */
    private PopupListener popupListener;
    /**
     * Set to status 1 each time the rate screen is opened.
     */
    RateStatusManager rateStatusManager;

    /**
     * Package-private, so instances come from code in the same package.
     */
    ShowUserInteractionPopup() {
    }

    /**
     * Logs the close as a Skip under the same "NPS Shown" event that submitNps uses, then
     * dismisses without sending or storing a score.
     */
    private void onSkipClicked(final Dialog dialog, View view) {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("Action","Skip");
        Analytics.logEvent(activity,"NPS Shown",eventMap);
        dialog.dismiss();
    }


    /**
     * Takes the top grid's score when it has a selection, otherwise the bottom grid's. For
     * example, top -1 and bottom 7 gives 7. With no selection in either grid nothing happens and
     * the dialog stays open.
     */
    private void submitNps(NpsScoreAdapter npsScoreAdapter, NpsScoreAdapter npsScoreAdapterBottom, PopupAction npsAction, Dialog dialog, View view) {
        int score=0;
        if (npsScoreAdapter.getSelectedScore() >= 0){
            score = npsScoreAdapter.getSelectedScore();
        }else if(npsScoreAdapterBottom.getSelectedScore() >= 0){
            score = npsScoreAdapterBottom.getSelectedScore();
        }
        if(npsScoreAdapter.getSelectedScore() >= 0 || npsScoreAdapterBottom.getSelectedScore() >= 0){
            try {
                NpsScore npsScore = new NpsScore(score);
                // The action data must hold an integer action_generation_id; a JSONException skips
                // only the send, and the score is still stored, logged and the dialog dismissed.
                JSONObject jsonObject = new JSONObject(npsAction.getActionData());
                sendNpsAction(npsAction, new NpsAction(jsonObject.getInt("action_generation_id"),npsScore));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The last submitted score is kept under NPSScore, replacing any earlier one.
            PreferenceStore.putInt(activity, "NPSScore",score );

            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("Action","Done");
            eventMap.put("Score",score );
            Analytics.logEvent(activity,"NPS Shown",eventMap);
            dialog.dismiss();
        }
    }

    private void sendNpsAction(PopupAction npsAction, NpsAction npsActionData) {
        npsActionSender.prepare(npsActionData,activity,npsAction);
        npsActionSender.execute();

    }

    /**
     * Builds a full-width dialog anchored to the bottom, with two score grids that share one Done
     * button, and passes the action through to submitNps for its generation id.
     */
    private void showNpsDialog(PopupAction actionResponse) {
        FontProvider fontProvider = FontProvider.getInstance();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.nps_dialog, (ViewGroup) activity.findViewById(R.id.nps_dialog_layout));

        ImageView closeDialogView = view.findViewById(R.id.nps_dialog_close_button);
        // The close icon counts as a skip, but a touch outside cancels the dialog with no
        // analytics event.
        closeDialogView.setOnClickListener(v -> onSkipClicked(dialog, v));
        TextView titleText = view.findViewById(R.id.nps_dialog_title_text);
        titleText.setTypeface(fontProvider.getTypeface(activity, 2));
        GridView npsScoreGridView = view.findViewById(R.id.nps_dialog_grid_view);
        GridView npsScoreGridViewBottom = view.findViewById(R.id.nps_dialogue_bottom_grid_view);
        NpsScoreAdapter npsScoreAdapter = new NpsScoreAdapter(activity,DateUtils.getNpsTopScores(), DateUtils.getNpsTopScoreColors());
        NpsScoreAdapter npsScoreAdapterBottom = new NpsScoreAdapter(activity,DateUtils.getNpsBottomScores(),DateUtils.getNpsBottomScoreColors(), 6);
        npsScoreGridView.setAdapter(npsScoreAdapter);
        npsScoreGridViewBottom.setAdapter(npsScoreAdapterBottom);
        Button submitButton = view.findViewById(R.id.nps_done_button);

        submitButton.setOnClickListener(v -> submitNps(npsScoreAdapter, npsScoreAdapterBottom, actionResponse, dialog, v));

        dialog.setContentView(view);
        // Window layout, gravity and animation are set after setContentView and before show so the
        // first display already uses them.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

    }

    private void openProfile() {

        Intent profileIntent = new Intent(this.activity, ProfileActivity.class);
        // Hands the profile intent to ActivityNavigator; reached from onDialogConfirmed.
        ActivityNavigator.startActivity(this.activity, profileIntent, true);


    }

    /**
     * The rate screen gets RatePageTriggerBy = "App" in its extras.
     */
    private void openRateApp() {
        rateStatusManager.setRateStatus(1);
        Bundle bundle = new Bundle();
        bundle.putString("RatePageTriggerBy", "App");
        Intent rateAppIntent = new Intent(activity, RateAppActivity.class);
        rateAppIntent.putExtras(bundle);
        ActivityNavigator.startActivity(activity, rateAppIntent, true);
    }

    /**
     * Each helper below opens its own PopupDatabase and closes it before returning, so no
     * connection is held between checks.
     */
    private void saveNpsRecord(  String emailID, String actionId, ContentValues values) {

        PopupDatabase database = new PopupDatabase(activity);
        database.open();
        // Writes the updated retry count and dates for one action of one account.
        database.updateAction(emailID,actionId, values);
        database.close();


    }

    /**
     * Removes every stored action row for the given account.
     */
    private void deleteByEmail(String emailID){
        Log.d("delete ", "deleting ");
        PopupDatabase database = new PopupDatabase(activity);
        database.open();
        database.deleteActions(emailID);
        database.close();
    }

    /**
     * Reads only the end-of-flow flag and its stored date.
     */
    private PopupInfo getEndFlowPopupInfo( String emailID ){

        PopupDatabase database = new PopupDatabase(activity);
        database.open();
        PopupInfo it = database.getPopupInfo(emailID, new String[]{"isShowEndFlowDialog", "endFlowDialogDate"});
        database.close();
        return it;
    }

    /**
     * endFlowDialogDate is read along with the profile columns so that canShowPopup can check the
     * end-of-flow date from the same record.
     */
    private PopupInfo getProfilePopupInfo( String emailID ){

        PopupDatabase database = new PopupDatabase(activity);
        database.open();
        PopupInfo it = database.getPopupInfo(emailID, new String[]{
                "isProfileAgeAdded", "isProfileUserModeAdded"
                , "profilePopupCount", "profilePopupDate"
                , "endFlowDialogDate"});
        database.close();
        return it;
    }

    /**
     * The NPS action is the one stored for the account under the "home" key; null when there is
     * none.
     */
    private PopupAction getNpsAction(String emailID){
        PopupDatabase database = new PopupDatabase(activity);
        database.open();
        PopupAction it = database.getAction(emailID,"home");
        database.close();

        return it;
    }

    /**
     * The entry count for a date formatted as dd-MMM-yyyy; checkEndFlowDialog skips its prompt
     * when this is 0.
     */
    private int getDateCount( String emailID, String date){

        PopupDatabase database = new PopupDatabase(activity);
        database.open();
        int count = database.getEntryCount(emailID, date);
        database.close();

        return count;
    }

    // CALENDAR PAGE POPUPS Ex., RATE, END_FLOW

    private void checkCalendarPopups(PopupType[] popups) {
        // An empty string when no account is active, so lookups then run against an empty email.
        String activeEmail = PreferenceStore.getString(this.activity, "ActiveAccount", "");
        int appOpenedCount = PreferenceStore.getInt(this.activity, "AppOpenedCount", 0);
        for(PopupType it : popups){
            if(it == PopupType.END_FLOW_DIALOG){
                checkEndFlowDialog();
            }

            if(it ==PopupType.RATE ){
                long ratePopupDate = PreferenceStore.getLong(activity, "AppRateDate", 0);
               // Rate is a candidate either on the first pass after at least 7 app opens with no
               // stored AppRateDate, or when shouldShowRate allows a repeat. For example, 7 opens
               // and AppRateDate 0 moves on to canShowPopup.
               if(((appOpenedCount >= 7) && ratePopupDate==0) || shouldShowRate(this.activity)){
                   PopupInfo popupInfo  = getProfilePopupInfo(activeEmail);
                   AppLogger.log("ShowUserInteractionPopup","RATE condition ok, appOpenedCount = "+appOpenedCount);
                   // retry is true here, so the rate screen also waits when today matches the
                   // stored end-of-flow date.
                   if (canShowPopup(this.activity, popupInfo,true)) {
                       // The date is stored before the screen opens, so later checks the same day
                       // see a rate prompt already shown.
                       PreferenceStore.putLong(this.activity, "AppRateDate", DateUtils.getTodayDate().getTime());
                       AppLogger.log("ShowUserInteractionPopup","showpopup set ratePopupDate = "+ DateUtils.getTodayDate().getTime());
                       openRateApp();
                   }
                }
            }
        }
    }


    /**
     * Signals the end-of-flow dialog on the first end date of the cycle list, only if all of these
     * hold: the cycle reminder is on (status 1), the end-of-flow flag is 1, the first start date
     * has an entry, and the first cycle's length matches the validated period length.
     */
    private void checkEndFlowDialog(){
        DateFormat dateFormat = DateUtils.getDateFormat( "dd-MMM-yyyy", Locale.US );
        CycleDataManager cycleDataManager = CycleDataManager.getInstance(this.activity);
        String activeEmail = PreferenceStore.getString(this.activity, "ActiveAccount", "");
        Map<String, List<Date>> map =cycleDataManager.getCycleDates(this.activity,activeEmail);
        List<Date> startDates = (List) map.get("StartDate");
        List<Date> endDates = (List) map.get("EndDate");
        PopupInfo popupInfo = getEndFlowPopupInfo(activeEmail);
        ReminderDatabase reminderDataBase = new ReminderDatabase();
        ReminderSettings reminderSettings =  reminderDataBase.getReminderSettings(this.activity, activeEmail);
        if (reminderSettings != null) {
            CycleReminder reminder = reminderSettings.getCycleReminder();
            // Short-circuit order matters: popupInfo is null-checked before isEndFlowReady
            // dereferences it.
            if ((reminder != null) && (startDates != null) && (startDates.size() > 0) && (reminder.getStatus() == 1) && popupInfo != null && isEndFlowReady(popupInfo)) {
                int dateCount = getDateCount( activeEmail, dateFormat.format(startDates.get(0)));

                if (endDates != null && !(dateCount == 0)) {
                    // Day difference between the first end date and the first start date; it must
                    // equal the value DateUtils.getValidPeriodLength returns for the stored period
                    // length.
                    int cycleLength = (int) DateUtils.getDayDifference(endDates.get(0), startDates.get(0));
                    int predictedCycleLength = DateUtils.getValidPeriodLength( cycleDataManager.getPeriodLength(), cycleLength);

                    // Besides the length match, today must be the same date as the first end date.
                    if(predictedCycleLength == cycleLength

                            && DateUtils.isSameDate(DateUtils.getCalendar().getTime(), endDates.get(0))){

                        try {
                            String endFlowDate = popupInfo.getEndFlowDialogDate();
                            // An empty stored date skips parsing and leaves endFlow null; a text
                            // that does not parse throws ParseException and nothing is shown.
                            Date endFlow = TextUtils.isEmpty(endFlowDate) ? null : dateFormat.parse(endFlowDate);

                            // The stored date is the end date plus one day. With end day D, the
                            // dialog fires unless D+1 is already stored, so it fires at most once
                            // per end date.
                            if (TextUtils.isEmpty(endFlowDate) || (endFlow != null && !DateUtils.isSameDate( endFlow, DateUtils.addDays(endDates.get(0), 1) ))) {
                                // Saved before the callback, so a second check on the same day
                                // finds D+1 and stays silent.
                                saveEndFlowDate(activeEmail, dateFormat.format(DateUtils.addDays(endDates.get(0), 1)));
                                if (popupListener != null) {
                                    popupListener.onShowEndFlowDialog();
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

    // HOME PAGE POPUPS Ex., PROFILE, USER_MODE, NPS

    private void checkHomePopups(PopupType[] popups) {
        // popupShown carries across loop passes, so the order of the array decides priority:
        // PROFILE is checked only while nothing has been shown yet.
        String activeEmail = PreferenceStore.getString(this.activity, "ActiveAccount", "");
        boolean popupShown = false;
        for(PopupType it : popups){
            if(it == PopupType.USER_MODE){

                popupShown = checkUserModePopup(activeEmail);
            }

            if( !popupShown ){
                if( it == PopupType.PROFILE ){
                    popupShown = checkProfilePopup(activeEmail);
                }
            }
        }

        // NPS is tried only when no earlier prompt reported a show, and only for a stored action
        // with non-empty data.
        if(!popupShown){

            PopupAction npsAction = getNpsAction(activeEmail);
            if(npsAction != null){
                if(!npsAction.getActionData().isEmpty()){
                    checkNpsAction(npsAction, activeEmail);
                }

            }
        }
    }

    /**
     * Profile prompt: needs at least 4 app opens and a profile missing age or user mode. The first
     * show happens at once; a second follows once DateUtils.isPopupIntervalOver passes for the
     * stored date, since count < 2 allows at most two. Example: count 1 with the interval over
     * gives a show, and count becomes 2.
     */
    private boolean checkProfilePopup(String activeEmail ){
        boolean popupShown = false;
        int appOpenedCount = PreferenceStore.getInt(this.activity, "AppOpenedCount", 0);
        if(appOpenedCount >= 4){

            PopupInfo popupInfo = getProfilePopupInfo(activeEmail);

            if (!profileFieldsFilled(popupInfo)) {

                int count = 0;
                if (popupInfo != null) {
                    count = popupInfo.getProfilePopupCount();
                }
                AppLogger.log("ShowUserInteractionPopup","showPopup Profile profilePopupCount = "+count);

                // A missing record also gives count 0, so the first show needs no date check.
                if (count == 0) {

                    popupShown = true;

                } else {

                    // A stored date that does not parse lands in the catch and leaves popupShown
                    // false.
                    try {
                        long previousDate = 0;
                        if (!TextUtils.isEmpty(popupInfo.getProfilePopupDate())) {
                            previousDate = Long.parseLong(popupInfo.getProfilePopupDate());
                        }

                        popupShown = ( count < 2 && DateUtils.isPopupIntervalOver(previousDate));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The method returns the candidate flag, so when canShowPopup blocks the dialog,
                // checkHomePopups still counts it as shown and skips NPS.
                if (popupShown && canShowPopup(this.activity, popupInfo,false)) {

                    // Count and today's timestamp are stored before the dialog opens, which moves
                    // the interval and the same-day guard forward.
                    saveProfilePopupCount( activeEmail, count );

                    ProfileDialog dialog = new ProfileDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ActiveDialogParamKey", new ActiveDialogParams(true, false, false, false, this.activity.getResources().getString(R.string.TipText), this.activity.getResources().getString(R.string.CompleteProfileDialog), ""));
                    dialog.setArguments(bundle);
                    dialog.show(((FragmentActivity) this.activity).getSupportFragmentManager(), "dialog");
                    // Registers this object so that confirming the dialog reaches
                    // onDialogConfirmed and opens the profile screen.
                    dialog.setListener(this);

                }

            }
        }
        return popupShown;
    }

    /**
     * Shows the user-mode dialog when more than 60 days have passed since the start of the first
     * start date, for example 61. The canShowPopup guard does not apply, nothing is saved, and it
     * repeats on every home check while the condition holds.
     */
    private boolean checkUserModePopup(String activeEmail){

        boolean popupShown = false;
        CycleDataManager cycleDataManager = CycleDataManager.getInstance( this.activity );
        Map<String, List<Date>> map =cycleDataManager.getCycleDates(this.activity,activeEmail);
        List<Date> startDates = (List) map.get("StartDate");

        if( (startDates != null) && (startDates.size() > 0) ){

            long diff = DateUtils.getDaysSince( DateUtils.getStartOfDay(startDates.get(0)) );

            if( diff > 60 ) {

                UserModeDialog dialog = new UserModeDialog();
                dialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "dialog");
                popupShown = true;

            }

        }

        return popupShown;
    }

    /**
     * Shows NPS when action_name is "NPS" and either the app opens reach condition.app_opens with
     * retry count 0, or shouldRetryNps allows a retry. A missing JSON key is caught and nothing is
     * shown.
     */
    private void checkNpsAction(PopupAction action, String activeEmail){
        try {
            JSONObject jsonObject   = new JSONObject(action.getActionData());
            if (jsonObject.getString("action_name").equals("NPS") && ((PreferenceStore.getInt(activity, "AppOpenedCount", 0) >= jsonObject.getJSONObject("condition").getInt("app_opens") && action.getRetryCount() == 0 )||(shouldRetryNps()))) {
                PopupInfo popupInfo = getProfilePopupInfo(activeEmail);
                if (canShowPopup(activity, popupInfo, false)) {
                    // ActionDate feeds the same-day guard in canShowPopup.
                    PreferenceStore.putLong(this.activity, "ActionDate", DateUtils.getTodayDate().getTime());
                    action.setLastShownDate(DateUtils.getDateFormat("yyyy-MM-dd", Locale.US).format(DateUtils.getTodayDate()));

                    ContentValues values = new ContentValues();
                    values.put("emailId", activeEmail);
                    values.put("actionId", action.getActionId());
                    values.put("updated_at", DateUtils.getDateFormat("yyyy-MM-dd", Locale.US).format(DateUtils.getTodayDate()));
                    values.put("last_shown_date", DateUtils.getDateFormat("yyyy-MM-dd", Locale.US).format(DateUtils.getTodayDate()));
                    // Each show raises retry_count by one, so the first-show branch above no
                    // longer matches and later shows depend on shouldRetryNps.
                    values.put("retry_count", action.getRetryCount() + 1);

                    // The record is saved before the dialog appears, so a skipped or dismissed
                    // survey still counts as shown.
                    saveNpsRecord(activeEmail, action.getActionId(), values);
                    showNpsDialog(action);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;

    }

    /**
     * Use this form on the calendar page, where the end-of-flow result is delivered only through
     * the listener.
     */
    public void setActivity(Activity activity, PopupListener popupListener) {
        this.activity = activity;
        this.popupListener = popupListener;

    }

    /**
     * Entry point; a page not covered by the switch does nothing.
     */
    public void checkPopups(PageName pageName, PopupType[] popups){
        switch (pageName){
            case HOME:
                checkHomePopups(popups);
                break;
            case CALENDAR:
                checkCalendarPopups(popups);
                break;
        }
    }

    /**
     * Called by ProfileDialog, the only dialog given this object as listener.
     */
    @Override
    public void onDialogConfirmed() {
        openProfile();
    }

    @Override
    public void onDialogCancelled() {

    }

    /**
     * The DataResponseListener callbacks here take no action.
     */
    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onMayaStatusReceived(MayaStatus mayaStatus) {

    }

    @Override
    public void onRequestStarted() {

    }

    @Override
    public void onDataReceived(IDataResponse response) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * True only when the current DateUtils.getTodayDate() time equals none of the stored profile,
     * rate and NPS times, compared as exact longs. With retry set, it must also differ from the
     * end-of-flow date. Example: AppRateDate equal to today returns false for every prompt.
     */
    private static boolean canShowPopup(Context context, PopupInfo popupInfo, boolean retry) {


        long profilePopupDate = 0;
        long endflowPopupDate = 0;
        try{
            // The profile date is stored as millisecond text, while the end-of-flow date is
            // dd-MMM-yyyy text; a parse failure leaves the remaining values at 0, which never
            // blocks.
            if (popupInfo != null && !TextUtils.isEmpty(popupInfo.getProfilePopupDate())) {
                profilePopupDate = Long.parseLong(popupInfo.getProfilePopupDate());
            }

            if (popupInfo != null && !TextUtils.isEmpty(popupInfo.getEndFlowDialogDate()) ) {
                DateFormat format = DateUtils.getDateFormat( "dd-MMM-yyyy", Locale.US );
                Date endFlow = format.parse( popupInfo.getEndFlowDialogDate() );
                if(endFlow != null){
                    endflowPopupDate = endFlow.getTime();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        
        long ratePopupDate = PreferenceStore.getLong(context, "AppRateDate", 0);
        long npsPopupDate = PreferenceStore.getLong(context, "ActionDate", 0);
        long currentDate = DateUtils.getTodayDate().getTime();

        AppLogger.log("ShowUserInteractionPopup","Profile ifNoDateConflict profilePopupDate = "+profilePopupDate);
        AppLogger.log("ShowUserInteractionPopup","Profile ifNoDateConflict ratePopupDate = "+ratePopupDate);
        AppLogger.log("ShowUserInteractionPopup","Profile ifNoDateConflict npsPopupDate = "+npsPopupDate);
        AppLogger.log("ShowUserInteractionPopup","Profile ifNoDateConflict currentDate = "+currentDate);


        if (currentDate != profilePopupDate && currentDate != ratePopupDate && currentDate != npsPopupDate){
            if(retry){
                // Only the rate path passes retry as true.
                return (currentDate != endflowPopupDate);
            }else {
                return true;
            }
        }

        return false;
    }

    /**
     * Stores the end-of-flow date as dd-MMM-yyyy text, the format both checkEndFlowDialog and
     * canShowPopup parse.
     */
    private void saveEndFlowDate( String emailID, String endFlowDate){
        PopupDatabase database = new PopupDatabase(activity);
        database.open();
        ContentValues values = new ContentValues();
        values.put("userEmailID", emailID);
        values.put("endFlowDialogDate", endFlowDate);
        database.updatePopupInfo( emailID, values );
        database.close();

    }

    /**
     * The timestamp is saved as a string of milliseconds, matching the Long.parseLong reads in
     * checkProfilePopup and canShowPopup.
     */
    private void saveProfilePopupCount( String emailID, int count ){

        ContentValues values = new ContentValues();
        values.put( "userEmailID", emailID );
        values.put( "profilePopupCount", (count + 1) );
        values.put( "profilePopupDate", ""+DateUtils.getTodayDate().getTime() );

        PopupDatabase database = new PopupDatabase(activity);
        database.open();
        database.updatePopupInfo( emailID, values );
        database.close();

    }

    /**
     * Ready means the stored flag equals 1; the caller must pass a non-null record.
     */
    private boolean isEndFlowReady(PopupInfo it){
        boolean recordCount = (it.getShowEndFlowDialog() == 1);

        return recordCount;
    }

    /**
     * A null record counts as unfilled, so a missing row still allows the profile prompt.
     */
    private static boolean profileFieldsFilled(PopupInfo it){
        boolean age = (it != null && it.getProfileAgeAdded() != 0);
        boolean mode = (it != null && it.getProfileUserModeAdded() != 0);

        return (age && mode);
    }

    /**
     * Computes whole days since AppRateDate, or 0 when it still holds the default date. The hours
     * are truncated, one is added, and the result is divided by 24 with flooring. Example: 1439
     * hours gives 1440 / 24 = 60 days.
     */
    private static boolean shouldShowRate(Context context){

        Date currentDate = Calendar.getInstance().getTime();
        long ratePopupDate = PreferenceStore.getLong(context, "AppRateDate", DateUtils.getDefaultDate().getTime());
        long appRateTimeDifference = 0;

        Date appRatePopupDate = new Date(ratePopupDate);
        if (appRatePopupDate.getTime() != DateUtils.getDefaultDate().getTime()) {
            long diff = currentDate.getTime() - appRatePopupDate.getTime();
            appRateTimeDifference = (1 + (diff / 3600000)) / 24; // hours to days
        }

        boolean rateOnLater = PreferenceStore.getBoolean(context, "IsRateLaterClicked", false);
        boolean rateOnNow = PreferenceStore.getBoolean(context, "IsRateNowClicked", false);
        int appRating = PreferenceStore.getInt(context, "AppRatingValue", 0);

        // "Later" wins over "now": later needs 60 days, while now needs 180 days and a stored
        // rating of at most 3.
        if (rateOnLater){

            return (appRateTimeDifference >= 60 );

        } else if (rateOnNow && appRateTimeDifference >= 180) {

            return (appRating <= 3);

        }
        return false;
    }

    /**
     * Reads the action again and allows a retry when more than condition.retry_duration days have
     * passed since last_shown_date and the retry count is below condition.retry_count. Example:
     * duration 7, limit 3, shown 8 days ago, count 1 gives true. Any failure returns false.
     */
    private boolean shouldRetryNps(){

        PopupAction npsActionResponse = getNpsAction(PreferenceStore.getString(this.activity, "ActiveAccount", ""));

        try {
            if(npsActionResponse != null){


                if(npsActionResponse.getLastShownDate() != null && !npsActionResponse.getLastShownDate().isEmpty()){

                    Date lastShownDate = DateUtils.getDateFormat("yyyy-MM-dd", Locale.US).parse(npsActionResponse.getLastShownDate());
                    JSONObject jsonObject   = new JSONObject(npsActionResponse.getActionData());
                    if ((lastShownDate != null && DateUtils.getDaysBetween(lastShownDate, DateUtils.getTodayDate()) > jsonObject.getJSONObject("condition").getInt("retry_duration"))&&(npsActionResponse.getRetryCount() < jsonObject.getJSONObject("condition").getInt("retry_count"))) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
