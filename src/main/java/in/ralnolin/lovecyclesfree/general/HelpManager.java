/*
 * Keeps process-wide session state (premium, data loaded, partner account, pending sync, account
 * added, internal navigation, start date) in one lazily created instance, together with helpers
 * for choosing the app language and for leaving the current screen for the start-cycle,
 * account-deleted or unauthorized page. The setters only change fields, so this state lives in
 * memory and is lost when the process ends. The one exception is partnerAccount, which
 * isPartnerAccount reloads from preferences. The language helpers share one path:
 * getSelectedLanguage picks a code, and getLocale, getLanguageDisplayName and the index-aligned
 * arrays of codes and names are built from it.
 */
package in.ralnolin.lovecyclesfree.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;

import app.database.LocalDatabase;
import prefs.PreferenceUtils;
import app.util.AppLogger;
import app.util.CycleAppUtils;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.ui.components.cycletracker.StartCycleActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountDeletedActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.UnauthorizedActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class HelpManager {

    /**
     * The one shared instance, created on the first getInstance call and never replaced.
     */
    private static HelpManager instance;

    private boolean premiumActive;
    private boolean dataLoaded;
    private boolean accountAdded;

    private boolean syncPending;
    private boolean partnerAccount = false;

    private boolean notificationsEnabled;
    // Set when the user opened the page for changing a wrongly typed account e-mail.
    private boolean emailUpdateRequested;
    private Date startDate;

    /**
     * The context is ignored, so every caller gets the same object. The method is synchronized so
     * that two threads calling it first at the same moment cannot each create an instance.
     */
    public static synchronized HelpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HelpManager();
        }
        return instance;
    }

    /**
     * The context must be an Activity, because it is cast so that the current screen can finish
     * after StartCycleActivity is launched.
     */
    public void checkStartCycle(Context context) {
        CycleTracker cycleTracker = CycleTracker.getInstance(context);
        // With no active account the lookup runs with an empty e-mail.
        String activeUserEmailID = PreferenceUtils.getString(context, "ActiveAccount", "");
        Map startAndEndDates = cycleTracker.getStartAndEndDates(context, activeUserEmailID);
        List startDates = (List) startAndEndDates.get("StartDate");
        // Only an existing, empty StartDate list redirects. A missing key gives null and leaves
        // the user on the current screen, as does user mode 3.
        if (startDates != null && startDates.isEmpty() && cycleTracker.getUserMode() != 3){
            Bundle bundle = new Bundle();
            bundle.putString("TriggeredFrom", "HomePage");
            Intent intent = new Intent(context, StartCycleActivity.class);
            intent.putExtras(bundle);
            NavigationIntents.startIntentWithAppLock(context, intent, true);
            ((Activity) context).finish();
        }
    }

    /**
     * A new array on each call, so callers may change it. Its order defines the index pairing with
     * getSupportedLanguageNames.
     */
    public String[] getSupportedLanguages() {
        return new String[]{"en", "de", "es", "fr", "it", "ja", "ko", "nl", "pt", "ru", "sv", "zh", "hi", "ta"};    }

    /**
     * Each name is written in its own language, at the same index as its code; for example "de"
     * gives "Deutsch" and "fr" gives "français".
     */
    public String[] getSupportedLanguageNames() {

        String[] supportedLanguagesName = getSupportedLanguages();
        Locale locale;
        String [] supportedLanguagesTitles = new String[supportedLanguagesName.length];
        for (int index = 0; index < supportedLanguagesName.length; index++){
            locale = new Locale(supportedLanguagesName[index], "", "");
            supportedLanguagesTitles[index] = locale.getDisplayLanguage(locale);
        }
        return supportedLanguagesTitles;
    }

    /**
     * A stored choice wins. With none stored, a supported device language is used, else "en":
     * device locale de_DE gives "de", and pl_PL gives "en".
     */
    public String getSelectedLanguage(Context context) {
        String selectedLangLocalName = PreferenceUtils.getString(context,"SelectedLanguageKey","");
        if (selectedLangLocalName != null && TextUtils.isEmpty(selectedLangLocalName)) {
            selectedLangLocalName = getDeviceLanguage();
            if (selectedLangLocalName == null) {
                selectedLangLocalName = "en";
            }
        }
        return selectedLangLocalName;
    }

    private String getDeviceLanguage() {
        String[] supportedLanguages = getSupportedLanguages();
        List<String> supportedLanguagesList = Arrays.asList(supportedLanguages);
        // Locale.toString gives forms such as "pt_BR". Splitting on "_" keeps "pt", so matching
        // uses the language only and ignores region.
        String deviceLanguageFullName = Locale.getDefault().toString();
        String[] languageNames = deviceLanguageFullName.split("_");
        String deviceLanguage = languageNames[0];

        return supportedLanguagesList.contains(deviceLanguage) ? deviceLanguage : null;
    }

    /**
     * Names the selected language in that language itself; for example a selection of "es" gives
     * "español".
     */
    public String getLanguageDisplayName(Context context){
        Locale locale = new Locale(getSelectedLanguage(context),"","");
        String languageCode = getSelectedLanguage(context);
        locale = new Locale(languageCode,"","");
        return locale.getDisplayLanguage(locale);
    }

    public Locale getLocale(Context context){
        String languageCode = getSelectedLanguage(context);
        Locale locale = new Locale(languageCode,"","");
        return locale;
    }

    /**
     * Only hands the tag to AppCompat's per-app locale list. It does not write
     * SelectedLanguageKey, so getSelectedLanguage changes only if the caller also stores that
     * preference.
     */
    public void setAppLocale(String selectedLanguageCode){
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(selectedLanguageCode));
    }

    /**
     * Only a true result is kept in the field. A false result is read again from preferences on
     * every call until it becomes true.
     */
    public boolean isPartnerAccount(Context context) {
        if (partnerAccount) {
            return true;
        }

        // With a null context nothing can be read, so the cached false is returned.
        if (context == null) {
            return false;
        }

        partnerAccount = PreferenceUtils.getBoolean(context, "IsPartnerAccount", false);
        return partnerAccount;
    }

    public void setPartnerAccount(boolean partnerAccount) {
        // Changes memory only. Setting false does not last while the IsPartnerAccount preference
        // is true, because the next isPartnerAccount call rereads it.
        this.partnerAccount = partnerAccount;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    /**
     * Syncing to the server is off for a partner account, which is read-only.
     */
    public boolean isSyncEnabled() {
        // Reads the field, not the preference, so it reflects only setPartnerAccount or an earlier
        // isPartnerAccount that found true.
        return !partnerAccount;
    }

    /**
     * Marks that local changes wait for a sync (set before a cycle sync starts).
     */
    public void setSyncPending(boolean syncPending) {
        this.syncPending = syncPending;
    }

    public void setEmailUpdateRequested(boolean emailUpdateRequested) {
        this.emailUpdateRequested = emailUpdateRequested;
    }

    public boolean hasPermission(Context context, String permission) {
        // True only when the permission is currently granted to this app.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Date getStartDate() {
        // The first read with no date set stores today's date, and later reads return that same
        // Date. Passing null to setStartDate makes the next read fall back to today again.
        if (startDate == null) {
            startDate = CycleAppUtils.getTodayCalendar().getTime();
        }

        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public boolean isPremiumActive() {
        return premiumActive;
    }

    public void setPremiumActive(boolean premiumActive) {
        this.premiumActive = premiumActive;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    /**
     * Set when the add-account flow has signed an account in, so that the add-account screen
     * closes on return.
     */
    public boolean isAccountAdded() {
        return accountAdded;
    }

    public void setAccountAdded(boolean accountAdded) {
        this.accountAdded = accountAdded;
    }

    /**
     * Runs on a new thread after a 500 ms pause. It finds the e-mail of the account that owns the
     * auth_token in the JSON, sends it to AccountDeletedActivity as DeleteEmailID (empty when the
     * JSON has no token), and finishes the caller, which must therefore be an Activity.
     */
    public void handleAccountDeleted(final JSONObject jsonObject, final Context context) {

        Thread thread = new Thread() {
            public void run() {
                try {
                    // The navigation sits in finally, so an interrupted pause only shortens the
                    // wait and the screen still changes.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    AppLogger.logError("HelpManager", e.getMessage());
                } finally {
                    try {
                        String activeEmailID;
                        if (jsonObject.has("auth_token")) {
                            String auth_token = jsonObject.get("auth_token").toString();
                            LocalDatabase localDatabase = new LocalDatabase(context);
                            localDatabase.openDatabase();
                            activeEmailID = localDatabase.getEmailByToken(auth_token);
                            localDatabase.closeDatabase();
                        } else {
                            activeEmailID = "";
                        }
                        final Bundle bundle = new Bundle();
                        bundle.putString("DeleteEmailID", activeEmailID);
                        Intent intent = new Intent(context, AccountDeletedActivity.class);
                        intent.putExtras(bundle);
                        NavigationIntents.startIntentWithAppLock(context, intent, true);
                        ((Activity) context).finish();
                    } catch (Exception e) {
                        AppLogger.logError("HelpManager", e.getMessage());
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Same delayed pattern as handleAccountDeleted. It passes the status message and the status
     * type's enum constant name to UnauthorizedActivity and finishes the caller, which must be an
     * Activity.
     */
    public void handleUnauthorized(final MayaStatus mayaStatus, final Context appContext) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    AppLogger.logError("HelpManager", e.getMessage());
                } finally {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("PageNavigate", "HelpManager");
                        bundle.putString("UnauthorizeErrorMessage",mayaStatus.getMessage());
                        bundle.putString("UnauthorizeErrorStatus",mayaStatus.getStatusType().name());
                        Intent intent = new Intent(appContext, UnauthorizedActivity.class);
                        intent.putExtras(bundle);
                        NavigationIntents.startIntentWithAppLock(appContext, intent, true);
                        ((Activity)appContext).finish();
                    } catch (Exception e) {
                        AppLogger.logError("HelpManager", e.getMessage());
                    }
                }
            }
        };
        thread.start();
    }


    /**
     * Records the installed versionCode under WhatsNewDisplayVersionCode. If the app's own package
     * cannot be found, only a stack trace is printed and nothing is stored.
     */
    public void saveWhatsNewDisplayVersion(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            PreferenceUtils.putInt(context,"WhatsNewDisplayVersionCode",packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns a new, empty list, whatever the mode, duration and context.
     */
    public ArrayList createEmptyList(int mode, int  duration, Context context){
        ArrayList arrayList = new ArrayList();
        return arrayList;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The class does not implement Cloneable, so Object.clone already throws here. Either way
        // no second instance can be made by cloning.
        super.clone();
        throw new CloneNotSupportedException();
    }

    /**
     * Another name for getInstance, returning the same shared instance.
     */
    public static HelpManager getSingletonObject(Context context) {
        return getInstance(context);
    }

    /**
     * Set by a screen just before it leaves for another screen of the app, so that its onPause
     * does not mark the app as sent to the background (ShowAppLock).
     */
    private boolean internalNavigation;

    public boolean isInternalNavigation() {
        return internalNavigation;
    }

    public void setInternalNavigation(boolean internalNavigation) {
        this.internalNavigation = internalNavigation;
    }

    /**
     * The what's-new entries of the versions after fromVersionCode up to toVersionCode. The
     * installed version's entry lists what the what's-new page shows: the new features and the
     * fixes.
     */
    public List<WhatsNew> getWhatsNewEntityList(int fromVersionCode, int toVersionCode, Context context) {
        // Holds at most one entry, for the installed version.
        List<WhatsNew> entries = new ArrayList<>();
        int installedCode = CycleAppUtils.getAppVersionCode(context);
        // The range excludes fromVersionCode and includes toVersionCode. With from 40 and to 42,
        // an installed 42 gives one entry, while an installed 40 or 43 gives an empty list.
        if (fromVersionCode < installedCode && installedCode <= toVersionCode) {
            String versionName = "";
            try {
                // If the lookup fails, the entry keeps an empty version name but is still added.
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.logError("HelpManager", e.getMessage());
            }
            // Three dash-led lines joined by HTML <br> breaks, so the text must be rendered as
            // HTML to show as separate lines.
            String text = "- " + context.getString(R.string.WhatsNewUiHeader) + "<br>- "
                    + context.getString(R.string.WhatsNewInsightsHeader) + "<br>- "
                    + context.getString(R.string.BugsFixPerformanceImp);
            entries.add(new WhatsNew(installedCode, versionName, text));
        }
        return entries;
    }
}
