/*
 * Turns NavigationTarget types and a few screen requests into explicit Activity intents, and
 * launches them. Several launch paths first call applyAppLock. When the AppLock preference is
 * non-empty, it passes a navigation flag to the calling BaseActivity or HomeParentActivity and
 * resets the ShowAppLock preference. Methods that need an Activity cast the Context and, if the
 * cast throws, fall back to CycleAppUtils.getActivityFromContext. getIntentForTarget only builds
 * an intent; the caller then launches it with startIntent, startIntentWithAppLock or
 * startIntentForResult.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.NavigationTarget;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.ProfileActivity;
import in.ralnolin.lovecyclesfree.ui.components.calendar.CalendarActivity;
import in.ralnolin.lovecyclesfree.ui.components.cycletracker.UserModeActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumCreateUserProfileActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumSettingsActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumTopicDetailViewActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserMyProfileActivity;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumUserOtherProfileActivity;
import in.ralnolin.lovecyclesfree.ui.components.home.HomeParentActivity;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.CycleGraphActivity;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.TemperatureGraphActivity;
import in.ralnolin.lovecyclesfree.ui.components.insights.activity.WeightGraphActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.activity.WebViewActivity;
import in.ralnolin.lovecyclesfree.ui.components.notes.AddAllNotesActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.DailyReminderActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.GenericRemindersListActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.PhasesRemindersActivity;
import in.ralnolin.lovecyclesfree.ui.components.reminders.PillRemindersActivity;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;

import app.ui.base.BaseActivity;
import prefs.PreferenceUtils;

import java.util.Locale;

public abstract class NavigationIntents {

    /**
     * Used for WEB_VIEW targets: the header is the VerifiedText string resource, the link is the
     * target's URL and no selected page is passed (null).
     */
    private static Intent buildVerifiedWebIntent(Context context, String url) {
        return buildWebViewIntent(context, context.getString(R.string.VerifiedText), url, null);
    }

    /**
     * Sets resultCode with a new empty Intent, so the receiving onActivityResult gets no extras.
     */
    public static void setActivityResult(Context context, int resultCode) {
        Intent intent = new Intent();
        // The cast throws ClassCastException when context is not itself an Activity, such as a
        // ContextWrapper; the catch then resolves the Activity through CycleAppUtils and sets the
        // same result on it.
        try {
            ((Activity) context).setResult(resultCode, intent);
        } catch (Exception e) {
            Activity activity = CycleAppUtils.getActivityFromContext(context);
            activity.setResult(resultCode, intent);
        }
    }

    /**
     * When an app lock is set, passes the flag on to the calling activity and clears
     * the ShowAppLock preference.
     */
    public static void applyAppLock(Context context, boolean isLocked) {
        // A missing AppLock preference reads as the empty string, which counts as no lock; in that
        // case no flag is passed and ShowAppLock is left as it was.
        String appLock = PreferenceUtils.getString(context, "AppLock", "");
        if (!TextUtils.isEmpty(appLock)) {
            // The BaseActivity branch needs isLocked to be true; when isLocked is false, only a
            // HomeParentActivity context is updated, and it receives false.
            if ((context instanceof BaseActivity) && isLocked) {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.setPageNavigated(isLocked);
            } else if (context instanceof HomeParentActivity) {
                HomeParentActivity parentActivity = (HomeParentActivity) context;
                parentActivity.setPendingForumNavigation(isLocked);
            }
            // Reset whenever AppLock is set, even when the context matched neither type and got no
            // flag.
            PreferenceUtils.putBoolean(context, "ShowAppLock", false);
        }
    }

    /**
     * Opens a forum user's profile. An id that CycleAppUtils.isActiveForumUser accepts leads to
     * ForumUserMyProfileActivity with a blank name; any other id leads to
     * ForumUserOtherProfileActivity. When called from either profile screen, that screen is
     * finished first, so profile pages replace each other instead of stacking. The launch then
     * applies the app lock. It uses startActivityForResult with reqCode when isStartFromResult is
     * true, and otherwise a plain start in which reqCode is ignored.
     */
    public static void openForumUserProfile(Context context, String forumUserId, String forumUserName,
                                             boolean isNavigated, boolean isStartFromResult, int reqCode) {
        Intent profileIntent = new Intent(context, ForumUserOtherProfileActivity.class);
        if (CycleAppUtils.isActiveForumUser(context, forumUserId)) {
            profileIntent = new Intent(context, ForumUserMyProfileActivity.class);
            forumUserName = "";
        }
        profileIntent.putExtra("ForumsUserIDIntentValue", forumUserId);
        profileIntent.putExtra("ForumsUserNameIntentValue", forumUserName);
        profileIntent.putExtra("NavigateFromSearch", isNavigated);
        if ((context instanceof ForumUserOtherProfileActivity)
                || (context instanceof ForumUserMyProfileActivity)) {
            // Same cast-then-fallback pattern as setActivityResult, here used to finish the
            // current profile screen.
            try {
                ((Activity) context).finish();
            } catch (Exception e) {
                Activity activity = CycleAppUtils.getActivityFromContext(context);
                activity.finish();
            }
        }
        if (isStartFromResult) {
            startIntentForResult(context, reqCode, profileIntent, true);
        } else {
            startIntentWithAppLock(context, profileIntent, true);
        }
    }

    /**
     * Both branches apply the app lock with pendingNavigation true; isAppLock only chooses between
     * a for-result launch with request code 0 and a plain startActivity.
     */
    public static void openWebView(Context context, String headerText, String selectedLink,
                                    String selectedPage, boolean isAppLock) {
        Intent webViewIntent = buildWebViewIntent(context, headerText, selectedLink, selectedPage);
        if (isAppLock) {
            startIntentForResult(context, 0, webViewIntent, true);
        } else {
            startIntentWithAppLock(context, webViewIntent, true);
        }
    }

    /**
     * Builds a notes screen intent for today without launching it. The date is today's midnight
     * formatted as dd-MMM-yyyy in Locale.US. NEW_TASK together with CLEAR_TASK lets the intent
     * start from a non-Activity context and clears any existing task of that activity before it
     * starts. The fragment name and alarm type are passed as given, next to the fixed
     * TriggeredFrom and Triggerd From extras.
     */
    public static Intent createAlarnNotesIntent(Context context, String fragmnetSelceted, String mAlarmType) {
        String selectedDate = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US).format(CycleAppUtils.todayMidnight().getTime());
        Intent notesIntent = new Intent(context, AddAllNotesActivity.class);
        notesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notesIntent.putExtra("FragmentSelected", fragmnetSelceted);
        notesIntent.putExtra("NotesDateSelected", selectedDate);
        notesIntent.putExtra("TriggeredFrom", "TriggerFromAlarmPage");
        notesIntent.putExtra("AlarmType", mAlarmType);
        notesIntent.putExtra("Triggerd From", "MayaAlarmReceiver");
        return notesIntent;
    }

    /**
     * Builds the intent for the given target, or null when there is no target
     * or its type is not handled.
     */
    public static Intent getIntentForTarget(NavigationTarget target, Context context) {
        return buildTargetIntent(target, context);
    }

    /**
     * Each handled target type maps to exactly one builder. Only FORUM_TOPIC_DETAIL,
     * FORUM_USER_PROFILE and WEB_VIEW read data from the target itself; the other builders use
     * only the context.
     */
    private static Intent buildTargetIntent(NavigationTarget target, Context context) {
        if (target == null) {
            return null;
        }

        Intent intent;
        switch (target.getTargetType()) {
            case HOME:
                intent = buildHomeIntent(context);
                break;
            case FORUM_TOPIC_DETAIL:
                intent = buildForumTopicIntent(target, context);
                break;
            case FORUM_USER_PROFILE:
                intent = buildForumUserProfileIntent(target, context);
                break;
            case FORUM_HOME:
                intent = buildForumHomeIntent(context);
                break;
            case WEB_VIEW:
                intent = buildVerifiedWebIntent(context, target.getDeepLinkUrl());
                break;
            case INSIGHT_CYCLE:
                intent = buildCycleGraphIntent(context);
                break;
            case INSIGHT_TEMPERATURE:
                intent = buildTemperatureGraphIntent(context);
                break;
            case INSIGHT_WEIGHT:
                intent = buildWeightGraphIntent(context);
                break;
            case REMINDER_CYCLE:
                intent = buildPhasesRemindersIntent(context);
                break;
            case REMINDER_PILL:
                intent = buildPillRemindersIntent(context);
                break;
            case REMINDER_GENERAL:
                intent = buildGenericRemindersIntent(context);
                break;
            case REMINDER_DAILY:
                intent = buildDailyReminderIntent(context);
                break;
            case GO_PREMIUM:
                intent = buildGoPremiumIntent(context);
                break;
            case FORUM_SETTINGS:
                intent = buildForumSettingsIntent(context);
                break;
            case CALENDAR:
                intent = buildCalendarIntent(context);
                break;
            case PROFILE:
                intent = buildProfileIntent(context);
                break;
            case USER_MODE:
                intent = buildUserModeIntent(context);
                break;
            case SPLASH:
                intent = buildSplashIntent(context);
                break;
            // Types not listed above yield null, the same result as a null target, so callers must
            // check before launching.
            default:
                intent = null;
                break;
        }
        return intent;
    }

    // ---- Intent builders (one per target type) ----------------------------

    private static Intent buildWebViewIntent(Context context, String headerText,
                                             String selectedLink, String selectedPage) {
        // Packs the three strings into a Bundle under SelectedPage, SelectedLink and HeaderText; a
        // null argument is stored as a null value under its key.
        Bundle bundle = new Bundle();
        bundle.putString("SelectedPage", selectedPage);
        bundle.putString("SelectedLink", selectedLink);
        bundle.putString("HeaderText", headerText);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    private static Intent buildForumTopicIntent(NavigationTarget target, Context context) {
        Intent intent = new Intent(context, ForumTopicDetailViewActivity.class);
        // The target's entity id becomes the Topic_Id extra.
        intent.putExtra("Topic_Id", target.getEntityId());
        return intent;
    }

    private static Intent buildHomeIntent(Context context) {
        return new Intent(context, HomeParentActivity.class);
    }

    /**
     * Starts home directly, with no app lock step and no task flags.
     */
    public static void startHome(Context context) {
        context.startActivity(buildHomeIntent(context));
    }

    private static Intent buildSplashIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    /**
     * Always opens ForumUserOtherProfileActivity with only the user id extra. Unlike
     * openForumUserProfile, it does not consult CycleAppUtils.isActiveForumUser and sets no name
     * or NavigateFromSearch extra.
     */
    private static Intent buildForumUserProfileIntent(NavigationTarget target, Context context) {
        Intent intent = new Intent(context, ForumUserOtherProfileActivity.class);
        if (target != null) {
            intent.putExtra("ForumsUserIDIntentValue", target.getEntityId());
        }
        return intent;
    }

    private static Intent buildUserModeIntent(Context context) {
        return new Intent(context, UserModeActivity.class);
    }

    private static Intent buildCalendarIntent(Context context) {
        return new Intent(context, CalendarActivity.class);
    }

    private static Intent buildForumSettingsIntent(Context context) {
        return new Intent(context, ForumSettingsActivity.class);
    }

    private static Intent buildGoPremiumIntent(Context context) {
        return new Intent(context, GoPremiumActivity.class);
    }

    /**
     * Both branches open HomeParentActivity. Only when CycleAppUtils.hasForumChannelsInEnglish is
     * true does the intent carry ScreenName set to Forum; otherwise it carries no extras.
     */
    private static Intent buildForumHomeIntent(Context context) {
        Intent forumIntent = null;
        if (CycleAppUtils.hasForumChannelsInEnglish(context)) {
            forumIntent = new Intent(context, HomeParentActivity.class);
            forumIntent.putExtra("ScreenName", "Forum");
        } else {
            forumIntent = new Intent(context, HomeParentActivity.class);
        }
        return forumIntent;
    }

    private static Intent buildWeightGraphIntent(Context context) {
        return new Intent(context, WeightGraphActivity.class);
    }

    private static Intent buildTemperatureGraphIntent(Context context) {
        return new Intent(context, TemperatureGraphActivity.class);
    }

    private static Intent buildCycleGraphIntent(Context context) {
        return new Intent(context, CycleGraphActivity.class);
    }

    private static Intent buildProfileIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    private static Intent buildPhasesRemindersIntent(Context context) {
        return new Intent(context, PhasesRemindersActivity.class);
    }

    private static Intent buildDailyReminderIntent(Context context) {
        return new Intent(context, DailyReminderActivity.class);
    }

    private static Intent buildPillRemindersIntent(Context context) {
        return new Intent(context, PillRemindersActivity.class);
    }

    private static Intent buildGenericRemindersIntent(Context context) {
        return new Intent(context, GenericRemindersListActivity.class);
    }

    // ---- launch methods ---------------------------------------------------

    /** Starts an intent directly, without touching the app lock. */
    public static void startIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /** Starts an intent with app lock applied. */
    public static void startIntentWithAppLock(Context context, Intent intent, boolean pendingNavigation) {
        // applyAppLock runs before startActivity, so the flag and the ShowAppLock reset are
        // already in place when the new screen is requested.
        applyAppLock(context, pendingNavigation);
        context.startActivity(intent);
    }

    /** Starts an intent for result with app lock applied. */
    public static void startIntentForResult(Context context, int requestCode, Intent intent, boolean pendingNavigation) {
        // Applies the lock before launching; the Activity cast falls back to
        // CycleAppUtils.getActivityFromContext when context is not an Activity.
        applyAppLock(context, pendingNavigation);
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Activity activity = CycleAppUtils.getActivityFromContext(context);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Repeats startIntentForResult's steps inline for ForumCreateUserProfileActivity and adds the
     * ForumProfilePageTriggerFrom extra; the result returns to the resolved Activity under
     * reqCode.
     */
    public static void openCreateForumProfile(Context context, int reqCode, boolean isNavigated,
                                               String forumProfilePageTriggerFrom) {
        applyAppLock(context, isNavigated);
        Intent createForumProfileIntent = new Intent(context, ForumCreateUserProfileActivity.class);
        createForumProfileIntent.putExtra("ForumProfilePageTriggerFrom", forumProfilePageTriggerFrom);
        try {
            ((Activity) context).startActivityForResult(createForumProfileIntent, reqCode);
        } catch (Exception e) {
            Activity activity = CycleAppUtils.getActivityFromContext(context);
            activity.startActivityForResult(createForumProfileIntent, reqCode);
        }
    }
}
