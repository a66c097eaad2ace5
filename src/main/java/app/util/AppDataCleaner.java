/*
 * Wipes one account's data from the device, then points the app at whichever account is left.
 * clearAppData runs four private steps in a fixed order: account-keyed and device-wide
 * preferences, then calendar events, alarms and scheduler state, then the account's rows in each
 * table, and finally the choice of a new active account and the rescheduling of its reminders.
 * Most of the work sits in try blocks that log and carry on, so one failing part does not stop the
 * rest. The class keeps no fields; each step builds its own database, scheduler and facade objects
 * from the Context it is given.
 */
package app.util;

import android.content.Context;
import android.provider.CalendarContract;
import android.text.TextUtils;

import app.calendar2.CycleCalendarScheduler;
import app.calendar2.DailyNotificationScheduler;
import app.calendar2.PillReminderScheduler;
import app.calendar2.ReminderUtils;
import app.calendar2.VaginalRingAlarms;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.graph.GraphEnum;
import in.ralnolin.lovecyclesfree.model.CycleSummary;
import in.ralnolin.lovecyclesfree.model.reminder.VaginalRingReminder;
import prefs.PreferenceUtils;

import java.util.List;

/**
 * Clears the preferences, reminders and database rows kept for a user account.
 */
public class AppDataCleaner {

    /** Clear per-account and global SharedPreferences entries. */
    private void clearAccountPrefs(Context context, String activeAccountId) {
        // Per-account keys are built by putting the account id in place of the @activeAccount
        // placeholder, so for id abc the first key becomes abc_ForumUserID. Every write shares one
        // try block: a null id makes String.replace throw NullPointerException on the first write,
        // and then none of the entries below are reset.
        try {
            PreferenceUtils.putString(context, "@activeAccount_ForumUserID"
                    .replace("@activeAccount", activeAccountId), "");
            PreferenceUtils.putBoolean(context, "@activeAccount_IsSignUpComplete"
                    .replace("@activeAccount", activeAccountId), false);
            PreferenceUtils.putInt(context, "@activeAccount_MayaUserID"
                    .replace("@activeAccount", activeAccountId), -1);
            // Keys without the placeholder, such as this one, are shared by all accounts and are
            // reset whatever id is passed.
            PreferenceUtils.putString(context, "InCartOrder", "");
            PreferenceUtils.putString(context, "@activeAccount_AdsMetaDataJson"
                    .replace("@activeAccount", activeAccountId), "");
            PreferenceUtils.putBoolean(context, "@activeAccount_DCEnabledSet"
                    .replace("@activeAccount", activeAccountId), false);

            PreferenceUtils.putString(context, "InAppPriceKey", "");
            PreferenceUtils.putBoolean(context, "IsOpenFromDeepLink", false);
            PreferenceUtils.putString(context, "SyncedEmailId", "");
            PreferenceUtils.putBoolean(context, "ServerShowAds", false);
            PreferenceUtils.putInt(context, "LocalPromptCount", 0);
            PreferenceUtils.putInt(context, "ServerPromptCount", 0);
            PreferenceUtils.putInt(context, "LocalAdsCount", 0);
            PreferenceUtils.putInt(context, "ServerAdsCount", 0);
            PreferenceUtils.putString(context, "@activeAccount_PaymentOwnerResponse"
                    .replace("@activeAccount", activeAccountId), "");
        } catch (Exception ex) {
            // Any failure ends the whole block here and leaves the writes after it unreset;
            // AppLogger's methods have empty bodies, so the message is not kept.
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }
    }

    /**
     * Switch to the first remaining account, or reset global preferences when none
     * remains, then reschedule reminders for the active account.
     */
    private void clearGlobalPrefs(Context appContext) {
        try {
            // The remaining accounts are read once, and the database is closed before any
            // preference is written.
            LocalDatabase localDatabase = new LocalDatabase(appContext);
            localDatabase.openDatabase();
            // This runs after clearUserDatabase has already run deleteAppSettings for the cleared
            // account.
            List<CycleSummary> remainingAccounts = localDatabase.getAppSettingsList();
            localDatabase.close();

            if (!remainingAccounts.isEmpty()) {
                // When accounts remain, the first entry's getStartDate value becomes both the
                // active and the primary account, in whatever order getAppSettingsList returns
                // them.
                PreferenceUtils.putString(appContext, "ActiveAccount",
                        remainingAccounts.get(0).getStartDate());
                PreferenceUtils.putString(appContext, "PrimaryAccount",
                        remainingAccounts.get(0).getStartDate());
            } else {
                // With no account left, the lock value and both account keys are blanked, every
                // help flag is turned back on and ShowAppLock is turned off.
                PreferenceUtils.putString(appContext, "AppLock", "");
                PreferenceUtils.putString(appContext, "ActiveAccount", "");
                PreferenceUtils.putString(appContext, "PrimaryAccount", "");
                PreferenceUtils.putBoolean(appContext, "ShowHomeHelp", true);
                PreferenceUtils.putBoolean(appContext, "ShowCalendarHelp", true);
                PreferenceUtils.putBoolean(appContext, GraphEnum.SHOW_CYCLE_GRAPH_HELP.toString(), true);
                PreferenceUtils.putBoolean(appContext, GraphEnum.SHOW_WEIGHT_GRAPH_HELP.toString(), true);
                PreferenceUtils.putBoolean(appContext, GraphEnum.SHOW_TEMP_GRAPH_HELP.toString(), true);
                PreferenceUtils.putBoolean(appContext, "ShowAppLock", false);
            }
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        // A separate try means rescheduling is still attempted when the account switch above
        // fails.
        try {
            // ActiveAccount is read back rather than taken from the list, so when no account
            // remains the empty string skips rescheduling.
            String activeAccountId = PreferenceUtils.getString(appContext, "ActiveAccount", "");
            if (!TextUtils.isEmpty(activeAccountId)) {
                ReminderUtils.rescheduleAllReminders(appContext, activeAccountId, true);
            }
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }
    }

    /** Delete all local database rows for the given account. */
    private void clearUserDatabase(Context appContext, String activeAccountId) {
        // Construction and openDatabase sit outside any try, so an exception here leaves
        // clearAppData and clearGlobalPrefs never runs.
        LocalDatabase localDatabase = new LocalDatabase(appContext);
        localDatabase.openDatabase();

        // Each delete has its own try so one failing table does not stop the others.
        try {
            localDatabase.deleteAppSettings(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteReminderSettings(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteUserPreference(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteCycles(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteNotes(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteActions(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteTierInfo(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deletePayment(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("error", ex.getMessage());
        }

        try {
            localDatabase.deleteSplash(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("error", ex.getMessage());
        }

        try {
            localDatabase.deletePermissions(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteUserData(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deletePregnancyData(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteMetaData(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteReminders(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteCustomReminders(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            localDatabase.deleteVaginalRing(activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        // Reached after every delete because each one catches its own exception.
        localDatabase.close();
    }

    /** Remove calendar events, cancel alarms, and reset scheduler state. */
    private void clearCalendarAndReminders(Context context, String activeAccountId) {
        // getInstance is outside the try, so a failure here propagates to clearAppData and skips
        // the database and global-preference steps.
        CycleTracker cycleTracker = CycleTracker.getInstance(context);
        // This one scheduler instance supplies the stored event URIs and request ids and is later
        // reset and saved.
        CycleCalendarScheduler cycleCalendarScheduler = new CycleCalendarScheduler();
        try {
            // Events and alarms share a try: if deleting the calendar events throws, the cycle
            // alarms are not cancelled.
            ReminderUtils.deleteCalendarEvents(context, CalendarContract.Events.CONTENT_URI,
                    cycleCalendarScheduler.loadEventUris(context));
            ReminderUtils.cancelAlarms(context, cycleCalendarScheduler.loadRequestIds(context));
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        PillReminderScheduler pillReminderScheduler = new PillReminderScheduler();
        try {
            // Pill alarms are cancelled by the ids this scheduler loads from storage.
            ReminderUtils.cancelAlarms(context, pillReminderScheduler.loadAlarmIds(context));
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            DailyNotificationScheduler dailyNotificationScheduler = new DailyNotificationScheduler();
            // The three daily notification alarms are cancelled by fixed ids; a throw on one skips
            // the ones after it in this block.
            dailyNotificationScheduler.cancelAlarm(context, 1001);
            dailyNotificationScheduler.cancelAlarm(context, 1002);
            dailyNotificationScheduler.cancelAlarm(context, 1003);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            // Generic and custom reminder alarms are cancelled in separate tries, so either can
            // fail without stopping the other.
            ReminderUtils.deleteGenericReminderAlarms(context, activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            ReminderUtils.deleteCustomReminderAlarms(context, activeAccountId);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            // This lookup runs before clearUserDatabase calls deleteVaginalRing for the account;
            // when it returns null, no ring alarm is cancelled.
            VaginalRingReminder ring = new DatabaseFacade().getVaginalRingReminder(context, activeAccountId);
            if (ring != null) {
                VaginalRingAlarms vaginalRingAlarms = new VaginalRingAlarms();
                vaginalRingAlarms.cancelInsertReminder(context, ring.getInsertAlarmID());
                vaginalRingAlarms.cancelRemoveReminder(context, ring.getRemoveAlarmID());
            }
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }

        try {
            // In-memory state is reset first and only then saved, so the reset values are what
            // gets persisted; a throw from resetProfile skips both saves.
            cycleTracker.resetProfile();
            cycleCalendarScheduler.resetState();
            pillReminderScheduler.resetAlarmIds(28);
            cycleCalendarScheduler.saveState(context);
            pillReminderScheduler.saveAlarmIds(context);
        } catch (Exception ex) {
            AppLogger.logError("Clear App Data Helper", ex.getMessage());
        }
    }

    /**
     * The order matters: reminders are cancelled before the account's database rows are deleted,
     * and the new active account is chosen only after this account's settings delete has run.
     */
    public void clearAppData(Context context, String activeAccountId) {
        clearAccountPrefs(context, activeAccountId);
        clearCalendarAndReminders(context, activeAccountId);
        clearUserDatabase(context, activeAccountId);
        clearGlobalPrefs(context);
    }
}
