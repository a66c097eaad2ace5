/*
 * Gathers static helpers for a cycle-tracking Android app: calendar arithmetic, lookups from stage
 * to resource, share and support-mail intents, HTML and span formatting, animations and small view
 * setup. The class is abstract and declares no fields. Its state comes from elsewhere: the
 * ActiveAccount preference, the CycleTracker and HelpManager singletons, the local database and
 * system services. Several date helpers take a fresh Calendar from getTodayCalendar and then call
 * setTime, so the input's time of day survives and only day arithmetic is applied.
 * getCycleStageInfo, getStageColor, getHomepageBackground and both arrow lookups switch on the
 * same small stage integers.
 */
package app.util;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.community.ErrorDialogFragment;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import in.ralnolin.lovecyclesfree.model.DateNoteEntry;
import in.ralnolin.lovecyclesfree.model.ReportData;
import in.ralnolin.lovecyclesfree.model.ScoredText;
import in.ralnolin.lovecyclesfree.model.ShareItem;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumChannel;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.ui.components.forum.activity.ForumCreateUserProfileActivity;
import prefs.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class CycleAppUtils
{
    /**
     * Returns local midnight at the start of today in the default time zone. The steps match
     * getTodayCalendar, but the result is a Date rather than a Calendar.
     */
    public static Date todayMidnight() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The forum user ID is stored per account, under a key made by putting the active account name
     * in front of _ForumUserID. With account abc the key is abc_ForumUserID; with no account it is
     * just _ForumUserID. Any non-empty stored ID counts as having a profile.
     */
    public static boolean hasForumProfile(Context context) {
        String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
        return !TextUtils.isEmpty(PreferenceUtils.getString(context, "@activeAccount_ForumUserID".replace("@activeAccount", activeAccount), ""));
    }

    /**
     * Returns the current instant in whole seconds since the epoch. Nothing is truncated to
     * midnight, and Locale.US does not change the instant. Integer division drops the
     * milliseconds, so 1,700,000,123,456 ms gives 1,700,000,123.
     */
    public static long todayEpochSeconds() {
        Calendar instance = Calendar.getInstance(Locale.US);
        return new Date(instance.getTimeInMillis()).getTime() / 1000L;
    }

    /**
     * The stored profile is read only when hasForumProfile passes, because the && chain stops at
     * the first false step. The profile is assigned inside the condition and then checked at two
     * levels. A missing outer or inner profile gives false rather than throwing.
     */
    public static boolean hasFlaggedForumProfile(Context context) {
        ForumUserProfile forumUserProfile;
        if (CycleAppUtils.hasForumProfile(context) && (forumUserProfile = new DatabaseFacade().getForumUserProfile(context, PreferenceUtils.getString(context, "ActiveAccount", ""))) != null && forumUserProfile.getProfile() != null) {
            return forumUserProfile.getProfile().isReportAbuse();
        }
        return false;
    }

    /**
     * Any failure, including an unknown package name, is logged and yields 0. A caller cannot tell
     * a failed lookup from a real version code of 0.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (Exception ex) {
            AppLogger.logError("Utils Error", ex.getMessage());
        }
        return versionCode;
    }

    /**
     * Returns true after launching the profile-creation screen with request code 0, with
     * triggerFrom passed under ForumProfilePageTriggerFrom. Returns false when a profile already
     * exists, and then nothing is started.
     */
    public static boolean openForumProfileIfMissing(Context context, String triggerFrom) {
        if (!CycleAppUtils.hasForumProfile(context)) {
            Intent intent = new Intent(context, ForumCreateUserProfileActivity.class);
            intent.putExtra("ForumProfilePageTriggerFrom", triggerFrom);
            NavigationIntents.startIntentForResult(context, 0, intent, true);
            return true;
        }
        return false;
    }

    private static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Compares against the ID stored under the same per-account key that hasForumProfile reads. A
     * null forumUserId gives false. An empty one gives true when no ID is stored, because both
     * sides are then empty strings.
     */
    public static boolean isActiveForumUser(Context context, String forumUserId) {
        String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
        return forumUserId != null && forumUserId.equals(PreferenceUtils.getString(context, "@activeAccount_ForumUserID".replace("@activeAccount", activeAccount), ""));
    }

    /**
     * Counts whole hours from to up to from, adds one hour, then divides by 24 with truncation. A
     * 48-hour gap gives 49 / 24 = 2. A 47-hour gap across a daylight-saving change also gives 48 /
     * 24 = 2, so the extra hour absorbs the short day. When from is earlier than to, the result
     * truncates toward zero: a gap of -30 hours gives -29 / 24 = -1.
     */
    public static long daysBetween(Date from, Date to) {
        return ((from.getTime() - to.getTime()) / 3600000L + 1L) / 24L;
    }

    /**
     * A null context, a missing connectivity service and no active network each give false.
     * Otherwise the result is whether the active network is fully connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Expects a two-digit day, an English three-letter month abbreviation and a four-digit year,
     * joined by hyphens. The parsed Date falls at local midnight. Null or empty input and
     * unparsable text return null, and parse failures are logged. A new formatter is built per
     * call because SimpleDateFormat keeps mutable state and is not thread-safe.
     */
    public static Date parseDate(final String source) {
        if (!TextUtils.isEmpty(source)) {
            try {
                return createDateFormat("dd-MMM-yyyy", Locale.US).parse(source);
            }
            catch (ParseException ex) {
                AppLogger.logError("Utils Error", ex.getMessage());
            }
        }
        return null;
    }

    /**
     * Unlike isNetworkAvailable, this also returns true while the active network is still being
     * brought up.
     */
    public static boolean isNetworkConnecting(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves by whole calendar days, and Calendar.add handles month and year boundaries and
     * negative counts. Adding 3 to the 30th of a 31-day month lands on the 2nd of the next month.
     */
    public static Date addDays(final Date date, final int days) {
        final Calendar calendar = getTodayCalendar();
        // setTime overwrites the midnight from getTodayCalendar, so the input's time of day is kept.
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * Accepts birth years from 60 to 10 years before the current year, with both ends included. If
     * the current year is Y, the range is Y - 60 through Y - 10.
     */
    public static boolean isValidBirthYear(int year) {
        int minYear = currentYear() - 60;
        int maxYear = currentYear() - 10;
        return year >= minYear && year <= maxYear;
    }

    /**
     * Returns today at 08:00:00.000 local time. The US locale sets calendar conventions such as
     * the first day of the week, not the time zone.
     */
    public static Calendar eightAmCalendar() {
        Calendar instance = Calendar.getInstance(Locale.US);
        instance.set(Calendar.HOUR_OF_DAY, 8);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance;
    }

    /**
     * Measures from today's midnight back to the given moment and truncates to whole days. A
     * calendar at 10:00 two days ago is 1 day 14 hours away, which gives 1. A moment later today
     * gives a negative span shorter than a day, which truncates to 0.
     */
    public static long daysSince(final Calendar calendar) {
        return TimeUnit.MILLISECONDS.toDays(getTodayCalendar().getTimeInMillis() - calendar.getTimeInMillis());
    }

    /**
     * The year, month and day fields are set one by one on the current instance, and the time
     * fields are zeroed. Calendar resolves them together when getTime is called, giving local
     * midnight on that far-future day.
     */
    public static Date farFutureDate() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, 9999);
        instance.set(Calendar.MONTH, Calendar.DECEMBER);
        instance.set(Calendar.DATE, 31);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTime();
    }

    /**
     * Opens the system details screen for this app's own package. NEW_TASK lets the call work from
     * a non-activity context. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of
     * the back stack and the recent-apps list once the user leaves it. A null context does
     * nothing.
     */
    public static void openAppSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        NavigationIntents.startIntent(context, intent);
    }

    /**
     * Returns the start of 1971 in the default time zone, in whole seconds since the epoch. In UTC
     * that is 365 * 86,400 = 31,536,000; in other zones it shifts by the zone offset.
     */
    public static long epoch1971Seconds() {
        Calendar instance = Calendar.getInstance(Locale.US);
        instance.set(Calendar.YEAR, 1971);
        instance.set(Calendar.MONTH, Calendar.JANUARY);
        instance.set(Calendar.DATE, 1);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return new Date(instance.getTimeInMillis()).getTime() / 1000L;
    }

    public static void shareViaPackage(Activity context, String packageName, Intent intent) {
        boolean matched = false;
        // Matching is a substring test on the lowercased package name or activity name, so the
        // packageName must be lowercase. Every matching entry opens its own chooser. The caller's
        // intent stays pinned to the last matched package.
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (null != packageName) {
                if (resolveInfo.activityInfo.packageName.toLowerCase(Locale.US).contains(packageName) || resolveInfo.activityInfo.name.toLowerCase(Locale.US).contains(packageName)) {
                    matched = true;
                    intent.setPackage(resolveInfo.activityInfo.packageName);
                    NavigationIntents.startIntentWithAppLock(context, Intent.createChooser(intent, context.getResources().getString(R.string.ShareSendText)), true);
                }
            }
        }
        // A null packageName never matches, so it always ends in this toast.
        if (!matched) {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.AppNotInstalledError), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds an HTML footer from the Android API level, the device model, the app's version name
     * and the account details, separated by <br>. Five leading breaks put blank lines above the
     * separator. An unknown package leaves the version empty. When activeAccount is empty, the
     * account line reads None and the account type is forced to None, overriding the premium
     * check.
     */
    private static String buildSupportEmailBody(Context context, String activeAccount) {
        String version = Build.VERSION.SDK_INT + "";
        String mayaVersion = "";
        try {
            mayaVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logError("Utils Error", e.getMessage());
        }
        String deviceModel = getDeviceModel();
        String userType = CycleTracker.getInstance(context).isPremium() ? "Premium" : "Free";
        String accountLine;
        if (!activeAccount.equals("")) {
            accountLine = "Account: " + activeAccount;
        } else {
            accountLine = "Account: None";
            userType = "None";
        }
        return "<br><br><br><br><br>" +
                "----------------------------------------------<br>" +
                "OS Version: Android " + version + "<br>" +
                "Device Model: " + deviceModel + "<br>" +
                "Maya Version: LC " + mayaVersion + "<br>" +
                accountLine + "<br>" +
                "Account Type: " + userType;
    }

    /**
     * Returns five ShareItem entries in a fixed order, each pairing a label, a package identifier
     * and an icon. The mail entry's identifier is a lowercase fragment rather than a full package
     * name. Such a fragment still matches under the substring test in shareViaPackage and
     * hasMatchingShareApp.
     */
    public static List getShareTargets(Context context) {
        ArrayList<ShareItem> shareTargets = new ArrayList<>();

        // WhatsApp
        String whatsAppName = context.getString(R.string.WhatsAppText);
        shareTargets.add(new ShareItem(whatsAppName, "com.whatsapp", R.drawable.but_share_whatsapp));

        // WeChat
        String weChatName = context.getString(R.string.WeChatText);
        shareTargets.add(new ShareItem(weChatName, "com.tencent.mm", R.drawable.but_share_wechat));

        // Gmail
        String gmailName = context.getString(R.string.GmailText);
        shareTargets.add(new ShareItem(gmailName, "gmail", R.drawable.but_share_email));

        // Facebook
        String facebookName = context.getString(R.string.FacebookText);
        shareTargets.add(new ShareItem(facebookName, "com.facebook.katana", R.drawable.icn_facebook));

        // Messenger
        String messengerName = context.getString(R.string.FacebookMessengerText);
        shareTargets.add(new ShareItem(messengerName, "com.facebook.orca", R.drawable.but_share_messenger));

        return shareTargets;
    }

    /**
     * Maps the selected two-letter language code to a name, and some names carry a regional suffix
     * such as Spanish_Spain. English and any code not listed map to English.
     */
    public static String getLanguageName(Context context) {
        String language = HelpManager.getInstance(context).getSelectedLanguage(context);

        if (language.equals("de")) {
            language = "German";
        } else if (language.equals("ja")) {
            language = "Japanese";
        } else if (language.equals("ko")) {
            language = "Korean";
        } else if (language.equals("en")) {
            language = "English";
        } else if (language.equals("nl")) {
            language = "Dutch";
        } else if (language.equals("fr")) {
            language = "French";
        } else if (language.equals("it")) {
            language = "Italian";
        } else if (language.equals("ru")) {
            language = "Russian";
        } else if (language.equals("es")) {
            language = "Spanish_Spain";
        } else if (language.equals("ta")) {
            language = "Tamil";
        } else if (language.equals("zh")) {
            language = "Chinese_Simplified";
        } else if (language.equals("pt")) {
            language = "Portuguese_Portugal";
        } else if (language.equals("sv")) {
            language = "Swedish";
        } else if (language.equals("hi")) {
            language = "Hindi";
        } else {
            language = "English";
        }

        return language;
    }

    /**
     * Slides the view from its place to one full parent width to the left over 300 ms, speeding up
     * as it goes. The vertical position does not change.
     */
    public static Animation slideOutToLeft() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    /**
     * Avoids printing the manufacturer twice when the model already starts with it. With
     * manufacturer maker and model maker Z9, the result is Maker Z9; with model Z9 it is also
     * Maker Z9. The test is case-sensitive, so manufacturer Maker with model maker Z9 gives Maker
     * maker Z9.
     */
    public static String getDeviceModel() {
        String manufacturer  = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {
            return capitalizeFirst(model);
        } else {
            return capitalizeFirst(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first character and leaves the rest as it is. Null or empty input gives an
     * empty string.
     */
    private static String capitalizeFirst(String s) {
        if (s == null || s.length() == 0) return "";

        char first = s.charAt(0);

        return Character.isUpperCase(first) ? s :
                Character.toUpperCase(first) + s.substring(1);
    }

    /**
     * Mirrors slideOutToLeft, moving one parent width to the right over 300 ms while accelerating.
     */
    public static Animation slideOutToRight() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    /**
     * getDimensionPixelSize rounds the dimension to whole pixels, and a non-zero size becomes at
     * least one pixel.
     */
    public static int getDimensionPixels(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Sends to the one address given, with the body converted from HTML to styled text. Each
     * resolved handler whose package or activity name contains gmail opens its own chooser, and
     * the intent stays pinned to the last match. With no match, nothing is shown.
     */
    public static void sendGmailEmail(Activity activity, String email, String subject, String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("email/gmail");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, fromHtml(body));

        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(emailIntent, 0);
        for (ResolveInfo resInfo : list) {
            if (resInfo.activityInfo.packageName.toLowerCase(Locale.US).contains("gmail")
                    || resInfo.activityInfo.name.toLowerCase(Locale.US).contains("gmail")) {
                emailIntent.setPackage(resInfo.activityInfo.packageName);
                NavigationIntents.startIntentWithAppLock(activity, Intent.createChooser(emailIntent, activity.getResources().getString(R.string.ShareSendText)), true);
            }
        }
    }

    public static Date dateForCycleDay(final int cycleLength, final Date startDate, final Date targetDate) {
        // The span is measured from startDate forward to targetDate and then passed through
        // adjustCycleDay. With a cycle length of 28 and a span of 15 days, the offset is capped at
        // 12, so the result is startDate plus 12 days. A span of 0 becomes 4.
        final int dayOffset = (int)daysBetween(targetDate, startDate);
        final Calendar calendar = getTodayCalendar();
        calendar.setTime(startDate);
        calendar.add(Calendar.DATE, adjustCycleDay(cycleLength, dayOffset));
        return calendar.getTime();
    }

    /**
     * Fills in the recipient, the subject and a body built by buildSupportEmailBody for the active
     * account. From API 33 the query uses the ResolveInfoFlags overload with MATCH_DEFAULT_ONLY,
     * which lists only activities in the default category. Older versions pass 0, which applies no
     * such filter. Matching and launching then follow the same gmail substring loop as
     * sendGmailEmail.
     */
    public static void sendSupportEmail(Activity context, String mimeType, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", fromHtml(CycleAppUtils.buildSupportEmailBody(context, PreferenceUtils.getString(context, "ActiveAccount", ""))));
        for (ResolveInfo resolveInfo : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? context.getPackageManager().queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY)) : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.packageName.toLowerCase(Locale.US).contains("gmail") || resolveInfo.activityInfo.name.toLowerCase(Locale.US).contains("gmail")) {
                intent.setPackage(resolveInfo.activityInfo.packageName);
                NavigationIntents.startIntentWithAppLock(context, Intent.createChooser(intent, context.getResources().getString(R.string.ShareSendText)), true);
            }
        }
    }

    /**
     * Returns the stage label, its background drawable and a tag. Stages 1 and 2 share the flow
     * entry, and stages 0 and 7 share the not-tracking entry. For stages 3 and 4 the label depends
     * on user mode: modes 0 and 1 get the fertility wording and other modes the safe or unsafe
     * wording. The tag stays SAFE or UNSAFE in both cases. Any other stage returns empty text, an
     * empty tag and drawable 0.
     */
    public static ScoredText getCycleStageInfo(Context context, final int stage) {
        String stageName = "";
        String tag = "";
        int drawableId = 0;
        switch (stage) {
            case 1:
            case 2:
                stageName = context.getResources().getString(R.string.CycleStageFlow);
                tag = "FLOW";
                drawableId = R.drawable.rounded_edges_flow;
                break;
            case 3:
                if (CycleTracker.getInstance(context).getUserMode() == 1 || CycleTracker.getInstance(context).getUserMode() == 0) {
                    stageName = context.getResources().getString(R.string.CycleStageNotFertile);
                }
                else {
                    stageName = context.getResources().getString(R.string.CycleStageSafe);
                }
                tag = "SAFE";
                drawableId = R.drawable.rounded_edges_safe;
                break;
            case 4:
                if (CycleTracker.getInstance(context).getUserMode() == 1 || CycleTracker.getInstance(context).getUserMode() == 0) {
                    stageName = context.getResources().getString(R.string.CycleStageMayBeFertile);
                }
                else {
                    stageName = context.getResources().getString(R.string.CycleStageUnsafe);
                }
                tag = "UNSAFE";
                drawableId = R.drawable.rounded_edges_unsafe;
                break;
            case 5:
                stageName = context.getResources().getString(R.string.CycleStageFertile);
                tag = "FERTILE";
                drawableId = R.drawable.rounded_edges_fertile;
                break;
            case 6:
                stageName = context.getResources().getString(R.string.Pregnancy);
                tag = "PREGNANCY";
                drawableId = R.drawable.rounded_edges_purple;
                break;
            case 0:
            case 7:
                stageName = context.getResources().getString(R.string.CycleStageNotTracking);
                drawableId = R.drawable.rounded_edges_null;
                tag = "NOT TRACKING";
                break;
        }
        return new ScoredText(stageName, drawableId, tag);
    }

    public static void setColoredError(TextView textView, String message) {
        // Opaque white, applied over the whole message.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, message.length(), 0);
        textView.setError(spannableStringBuilder);
    }

    /**
     * Returns eleven question strings in a fixed order.
     */
    public static String[] getFaqQuestions(Context context) {
        return new String[]{ context.getResources().getString(R.string.FaqQuestionTrackingMyCycle), context.getResources().getString(R.string.FaqQuestionEnterEndFlow), context.getResources().getString(R.string.FaqQuestionColorsInDates), context.getResources().getString(R.string.FaqQuestionStartDateOfCycle), context.getResources().getString(R.string.FaqQuestionAddNotes), context.getResources().getString(R.string.FaqQuestionDefaultCycleLength), context.getResources().getString(R.string.FaqQuestionCyclesOfAnyLength), context.getResources().getString(R.string.FaqQuestionReminders), context.getResources().getString(R.string.FaqQuestionSetAppLock), context.getResources().getString(R.string.FaqQuestionRelyOnMaya), context.getResources().getString(R.string.FaqQuestionPrettyGirlName) };
    }

    public static void setHighlightedText(final Context context, final TextView textView, final String filter, final String text) {
        textView.setText(text);
        // The filter is compared against a lowercased copy of text but is not lowercased itself,
        // so only a lowercase filter can match. Only the first occurrence is coloured. A null
        // filter sets the plain text only.
        if (null != filter && text.toLowerCase(Locale.US).contains(filter)) {
            final int index = text.toLowerCase(Locale.US).indexOf(filter);
            final int end = index + filter.length();
            final Spannable editable = Spannable.Factory.getInstance().newSpannable(textView.getText());
            // Text inserted at either edge of the match does not take the colour.
            editable.setSpan(new ForegroundColorSpan(Color.parseColor("#d48383")), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(editable, TextView.BufferType.SPANNABLE);
        }
        // Typeface style 2 is applied whether or not the filter matched, after any span has been
        // set.
        textView.setTypeface(TypefaceManager.getInstance().getTypeface(context, 2));
    }

    // Caps the day offset by cycle length; an offset of 0 falls back to 4.
    public static int adjustCycleDay(final double cycleLength, int dayOffset) {
        // Cycle lengths 21 to 28 cap the offset at the length minus 16, so a length of 25 with an
        // offset of 14 gives 9. Other lengths, such as 30, pass the offset through unchanged, and
        // so do negative offsets. The comparisons are exact, so a length of 25.5 matches no cap.
        if (dayOffset == 0) {
            dayOffset = 4;
        }
        if (cycleLength == 21.0 && dayOffset > 5) {
            dayOffset = 5;
        }
        if (cycleLength == 22.0 && dayOffset > 6) {
            dayOffset = 6;
        }
        if (cycleLength == 23.0 && dayOffset > 7) {
            dayOffset = 7;
        }
        if (cycleLength == 24.0 && dayOffset > 8) {
            dayOffset = 8;
        }
        if (cycleLength == 25.0 && dayOffset > 9) {
            dayOffset = 9;
        }
        if (cycleLength == 26.0 && dayOffset > 10) {
            dayOffset = 10;
        }
        if (cycleLength == 27.0 && dayOffset > 11) {
            dayOffset = 11;
        }
        if (cycleLength == 28.0 && dayOffset > 12) {
            dayOffset = 12;
        }
        return dayOffset;
    }

    /**
     * Appends the link text after the given text as a bold, underlined, white anchor that points
     * at getTermsUrl. Both strings are read as HTML. The link responds to taps only if the caller
     * gives the TextView a link movement method; this method sets only the text.
     */
    public static void setTermsText(String text, final String linkText, final TextView textView) {
        final Spanned fromHtml = fromHtml(text + " <font color=#ffffff><u><b><a href='" + getTermsUrl(textView.getContext()) + "'>" + linkText + "</a></b></u></font>");
        textView.setText(fromHtml);
    }

    /**
     * Levels 1 to 5 map to spotting, trickle, low, medium and heavy. Any other level, including 0,
     * keeps the spotting label set at the start.
     */
    public static String getSymptomLabel(final Context context, final int level) {
        String label = context.getResources().getString(R.string.SymptomSpotting);
        if (level == 1) {
            label = context.getResources().getString(R.string.SymptomSpotting);
        }
        else if (level == 2) {
            label = context.getResources().getString(R.string.TrickleText);
        }
        else if (level == 3) {
            label = context.getResources().getString(R.string.LowText);
        }
        else if (level == 4) {
            label = context.getResources().getString(R.string.MediumText);
        }
        else if (level == 5) {
            label = context.getResources().getString(R.string.HeavyText);
        }
        return label;
    }

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException. The message
     * travels in the fragment arguments under ErrorMessage, and the fragment is shown with the tag
     * dialog.
     */
    public static void showErrorDialog(final Context context, final String message) {
        final ErrorDialogFragment fragment = new ErrorDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("ErrorMessage", message);
        fragment.setArguments(arguments);
        fragment.show(((FragmentActivity)context).getSupportFragmentManager(), "dialog");
    }

    /**
     * The parameter is reused to hold the result. Stages 1 and 2 give the pink background, 3 blue,
     * 4 yellow, 5 green and 6 the pregnancy background. Stages 0 and 7 and any other value fall to
     * the grey default.
     */
    public static int getHomepageBackground(int n) {
        switch (n) {
            default: {
                n = R.drawable.roundgrey_homepage;
                break;
            }
            case 2:
            case 1: {
                n = R.drawable.roundpink_homepage;
                break;
            }
            case 3: {
                n = R.drawable.roundblue_homepage;
                break;
            }
            case 4: {
                n = R.drawable.roundyellow_homepage;
                break;
            }
            case 5: {
                n = R.drawable.roundgreen_homepage;
                break;
            }
            case 6: {
                n = R.drawable.roundpregnancy_homepage;
                break;
            }
        }
        return n;
    }

    public static void showNoInternetToast(final Context context) {
        Toast.makeText(context, context.getString(R.string.NoInternetErrorMessage), Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the same stage grouping as getHomepageBackground: 1 and 2 pink, 3 blue, 4 yellow, 5
     * green, 6 pregnancy and anything else grey. The default label is written first in the switch
     * but is reached only when no case matches.
     */
    public static int getRightArrowDrawable(final int stage) {
        switch (stage) {
            default: {
                return R.drawable.img_rightarrow_grey;
            }
            case 1:
            case 2: {
                return R.drawable.img_rightarrow_pink;
            }
            case 3: {
                return R.drawable.img_rightarrow_blue;
            }
            case 4: {
                return R.drawable.img_rightarrow_yellow;
            }
            case 5: {
                return R.drawable.img_rightarrow_green;
            }
            case 6: {
                return R.drawable.img_rightarrow_pregnancy;
            }
        }
    }

    /**
     * getTodayCalendar supplies a fresh instance in the default zone. setTime then replaces its
     * midnight, so the result holds exactly the given moment.
     */
    public static Calendar toCalendar(final Date time) {
        final Calendar calendar = getTodayCalendar();
        calendar.setTime(time);
        return calendar;
    }

    /**
     * Left-arrow counterpart of getRightArrowDrawable, with the same stage mapping.
     */
    public static int getLeftArrowDrawable(final int stage) {
        switch (stage) {
            default: {
                return R.drawable.img_leftarrow_grey;
            }
            case 1:
            case 2: {
                return R.drawable.img_leftarrow_pink;
            }
            case 3: {
                return R.drawable.img_leftarrow_blue;
            }
            case 4: {
                return R.drawable.img_leftarrow_yellow;
            }
            case 5: {
                return R.drawable.img_leftarrow_green;
            }
            case 6: {
                return R.drawable.img_leftarrow_pregnancy;
            }
        }
    }

    /**
     * Progress counts quarters, so 3 shows 75% over the seventy-five image. Values outside 1 to 4
     * get the zero image, but the text still multiplies by 25, so 0 shows 0% and 5 shows 125%.
     */
    public static void setProgressBackground(Context context, int progress, TextView progressText) {
        CycleTracker.getInstance(context);
        progressText.setBackgroundResource(getProfileImageForPercent(progress));
        progressText.setText(progress * 25 + "%");
    }

    /**
     * Builds a send intent with the image under EXTRA_STREAM. The text is the subject string
     * followed by the site address on a new line.
     */
    public static Intent buildGraphShareIntent(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpg");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.GraphTextEmailSubject));
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.GraphTextEmailSubject) + "\nhttps://www.app.example/");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }

    /**
     * Builds a plain-text send intent with no chooser and no package set, so the caller decides
     * how to launch it.
     */
    public static Intent buildTextShareIntent(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * Adds the selected language code as the final path segment, so the address changes with the
     * app language.
     */
    public static String getTermsUrl(Context context) {
        return "https://www.app.example/terms/" +
                HelpManager.getInstance(context).getSelectedLanguage(context);
    }

    /**
     * Applies the same caps as adjustCycleDay as a lookup: lengths 21 to 27 give the length minus
     * 16, 28 and above give 12, and anything below 21 gives 4. Unlike adjustCycleDay it takes no
     * offset, and it caps lengths above 28 instead of passing them through.
     */
    public static int getCycleDayBucket(int cycleLength) {
        if (cycleLength == 21) return 5;
        if (cycleLength == 22) return 6;
        if (cycleLength == 23) return 7;
        if (cycleLength == 24) return 8;
        if (cycleLength == 25) return 9;
        if (cycleLength == 26) return 10;
        if (cycleLength == 27) return 11;
        if (cycleLength >= 28) return 12;
        return 4;
    }

    /**
     * Runs Euclid's algorithm by recursion: gcd(28, 21) calls gcd(21, 7), then gcd(7, 0), and
     * returns 7. gcd(0, 0) is 0. Java's remainder keeps the dividend's sign, so negative input can
     * give a negative result: gcd(4, -6) returns -2.
     */
    public static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    public static double getDefaultPeriodDays() {
        return 5.0;
    }

    /**
     * Renders the text into a bitmap sized to fit it. The text size is 20 dp in pixels and the
     * padding is a ninth of that. Width is the measured text plus padding on both sides, and
     * height is the size divided by 0.75, one third taller. At density 2 that gives 40 px text, 4
     * px padding and a 53 px tall bitmap, with the baseline at y = 40 leaving room below for
     * descenders. ARGB_4444 stores 16 bits per pixel.
     */
    public static Bitmap createTextBitmap(Context context, String text, int color) {
        int textSize = getDefaultTextSizePx(context);
        int padding = textSize / 9;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(TypefaceManager.getInstance().getTypeface(context, 2));
        paint.setColor(color);
        paint.setTextSize(textSize);

        int width  = (int) (padding * 2 + paint.measureText(text));
        int height = (int) ((double) textSize / 0.75);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, padding, textSize, paint);
        return bitmap;
    }

    /**
     * Starts from the first note's value and scans every note with Math.max, skipping blank notes
     * and logging ones that do not parse; notes 3, x and 7 give 7. A blank first note returns 0
     * without scanning. An unparsable first note is caught by the outer handler and also gives 0.
     * An empty list throws IndexOutOfBoundsException from notes.get(0), and nothing here catches
     * it.
     */
    public static double getMaxValue(ArrayList<DateNoteEntry> notes) {
        double maxValue = 0;

        try {
            String firstValue = notes.get(0).getNote();
            if (firstValue == null || firstValue.isEmpty()) return maxValue;

            maxValue = Double.parseDouble(notes.get(0).getNote());

            for (DateNoteEntry note : notes) {
                try {
                    String value = note.getNote();
                    if (value != null && !value.isEmpty()) {
                        maxValue = Math.max(maxValue, Double.parseDouble(value));
                    }
                } catch (NumberFormatException e) {
                    AppLogger.logError("Utils Error", e.getMessage());
                }
            }
        } catch (NumberFormatException e) {
            AppLogger.logError("Utils Error", e.getMessage());
        }

        return maxValue;
    }

    public static double getMinimumValue() {
        return 1.0;
    }

    /**
     * mutate gives this drawable its own state, so the colour filter does not spread to other
     * drawables loaded from the same resource. SRC_IN paints the colour wherever the drawable is
     * opaque, keeping its shape. The tinted drawable goes to the left of the text, and the text
     * takes the same colour. A missing resource leaves the view unchanged.
     */
    public static void setTintedDrawableText(Context context, TextView view, int id, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable == null) return;

        drawable = drawable.mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        view.setTextColor(color);
    }

    /**
     * Mirrors getMaxValue with Math.min, so notes 3, x and 7 give 3. The same edge cases hold: a
     * blank or unparsable first note gives 0, and an empty list throws from notes.get(0).
     */
    public static double getMinValue(ArrayList<DateNoteEntry> notes) {
        double minValue = 0;
        try {
            String firstValue = notes.get(0).getNote();
            if (firstValue == null || firstValue.isEmpty()) return minValue;

            minValue = Double.parseDouble(notes.get(0).getNote());

            for (DateNoteEntry note : notes) {
                try {
                    String value = note.getNote();
                    if (value != null && !value.isEmpty()) {
                        minValue = Math.min(minValue, Double.parseDouble(value));
                    }
                } catch (NumberFormatException e) {
                    AppLogger.logError("Utils Error", e.getMessage());
                }
            }
        } catch (NumberFormatException e) {
            AppLogger.logError("Utils Error", e.getMessage());
        }
        return minValue;
    }

    /**
     * Applies the same mutate-and-tint steps as setTintedDrawableText, but sets the result as the
     * view background.
     */
    public static void setTintedBackground(Context context, View view, int id, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable == null) return;
        drawable = drawable.mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        view.setBackground(drawable);
    }

    /**
     * Opens a LocalDatabase handle, counts the entries returned by getAppSettingsList, and closes
     * the handle before returning the count.
     */
    public static int getStoredItemCount(Context context) {
        LocalDatabase dbHandler = new LocalDatabase(context);
        dbHandler.openDatabase();
        int count = dbHandler.getAppSettingsList().size();
        dbHandler.close();
        return count;
    }

    /**
     * Converts 20 dp to pixels for the current display and truncates, so density 2.75 gives 55 px.
     */
    private static int getDefaultTextSizePx(Context context) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Returns days + 1 labels, oldest first and ending with today. For example, days = 2 gives the
     * day before yesterday, yesterday and today. The value 11 switches to month steps and the
     * MMM-yyyy pattern, giving twelve month labels that end with the current month. A negative
     * value gives an empty list.
     */
    public static ArrayList<String> getDateLabels(int days) {
        ArrayList<String> labels = new ArrayList<>();
        SimpleDateFormat dateFormat = createDateFormat("dd-MMM-yyyy", Locale.US);
        int field = Calendar.DATE;
        if (days == 11) {
            dateFormat = createDateFormat("MMM-yyyy", Locale.US);
            field = Calendar.MONTH;
        }
        for (int i = days; i >= 0; i--) {
            Calendar calendar = getTodayCalendar();
            if (i != 0) calendar.add(field, -i);
            labels.add(dateFormat.format(calendar.getTime()));
        }
        return labels;
    }

    /**
     * Null or empty text is ignored, and no toast is shown. The clip label is an empty string, and
     * the confirmation toast follows setting the clip.
     */
    public static void copyToClipboard(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", text));
            Toast.makeText(context, context.getString(R.string.TextCopied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the date forward by the stored period length minus one, which lands on the last day of
     * a period starting on date. A length of 5 gives date + 4. The result is formatted as
     * dd-MMM-yyyy in the US locale.
     */
    public static String formatDatePlusCycle(Context context, Date date) {
        Calendar calendar = getTodayCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, CycleTracker.getInstance(context).getPeriodLength() - 1);
        Date newDate = calendar.getTime();

        SimpleDateFormat dateFormat = createDateFormat("dd-MMM-yyyy", Locale.US);
        return dateFormat.format(newDate);
    }

    /**
     * Clears the container, then adds one horizontal row per tag: the icon at the same index in
     * the values array, followed by the tag text highlighted by setHighlightedText. The two arrays
     * are read in parallel, so values needs at least as many entries as tags, or icons[index]
     * throws ArrayIndexOutOfBoundsException.
     */
    public static void populateItemList(Activity activity, ReportData reportData, LinearLayout container, String filter) {
        container.removeAllViews();

        String[] names = reportData.getTags();
        int[] icons = reportData.getValues();

        int index = 0;
        for (String name : names) {
            TextView tv = new TextView(activity);
            TypefaceManager typefaceManager = TypefaceManager.getInstance();
            tv.setTypeface(typefaceManager.getTypeface(activity, 2));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) activity.getResources().getDimension(R.dimen.dp_size_phone_15_tablet_22));
            tv.setPadding((int) activity.getResources().getDimension(R.dimen.dp_size_left_padding), (int) activity.getResources().getDimension(R.dimen.dp_size_top_padding), (int) activity.getResources().getDimension(R.dimen.dp_size_left_padding), 0);
            setHighlightedText(activity, tv, filter, name);

            ImageView iv = new ImageView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) activity.getResources().getDimension(R.dimen.dp_size_imageWidth),
                    (int) activity.getResources().getDimension(R.dimen.dp_size_imageHeight));

            iv.setLayoutParams(layoutParams);
            iv.setBackgroundResource(icons[index]);

            LinearLayout linearLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearParams);
            linearLayout.addView(iv);
            linearLayout.addView(tv);
            linearLayout.setPadding(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.dp_size_padding));

            container.addView(linearLayout);

            index++;
        }
    }

    /**
     * Builds a full-screen dialog that back presses and outside taps cannot dismiss; showing and
     * dismissing it is left to the caller. requestWindowFeature must run before setContentView, as
     * the platform requires. If the window or the inflater is missing, the dialog is returned
     * without the remaining setup.
     */
    public static Dialog createProgressDialog(final Activity activity) {
        Dialog dialog = new Dialog(activity);
        if (dialog.getWindow() == null) {
            return dialog;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final LayoutInflater layoutInflater = (LayoutInflater)activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return dialog;
        }
        dialog.setContentView(layoutInflater.inflate(R.layout.progress_bar_dialog, activity.findViewById(R.id.layout_progress_bar)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * From API 31 the platform requires a mutability flag on every PendingIntent, so
     * FLAG_IMMUTABLE is added to the caller's flags there. Older versions get the flags unchanged.
     */
    public static PendingIntent getActivityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    /**
     * Maps a quarter count to a profile image: 1 to 4 give the 25 to 100 percent images, and any
     * other value gives the zero image.
     */
    private static int getProfileImageForPercent(int progress) {
        int percent = progress * 25;

        if (percent == 25) return R.drawable.profile_twentyfive;
        if (percent == 50) return R.drawable.profile_fifty;
        if (percent == 75) return R.drawable.profile_seventyfive;
        if (percent == 100) return R.drawable.profile_hundred;
        return R.drawable.profile_zero;
    }

    /**
     * Broadcast counterpart of getActivityPendingIntent, with the same FLAG_IMMUTABLE rule from
     * API 31.
     */
    public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    public static String getAppName(final Context context) {
        return context.getResources().getString(R.string.ApplicationName);
    }

    /**
     * Returns the same five entries as getShareTargets, with the com.facebook.katana entry moved
     * to the front.
     */
    public static List getShareTargetsOrdered(Context context) {
        ArrayList<ShareItem> shareTargets = new ArrayList<>();

        // Facebook
        String facebookName = context.getString(R.string.FacebookText);
        shareTargets.add(new ShareItem(facebookName, "com.facebook.katana", R.drawable.icn_facebook));

        // WhatsApp
        String whatsAppName = context.getString(R.string.WhatsAppText);
        shareTargets.add(new ShareItem(whatsAppName, "com.whatsapp", R.drawable.but_share_whatsapp));

        // WeChat
        String weChatName = context.getString(R.string.WeChatText);
        shareTargets.add(new ShareItem(weChatName, "com.tencent.mm", R.drawable.but_share_wechat));

        // Gmail
        String gmailName = context.getString(R.string.GmailText);
        shareTargets.add(new ShareItem(gmailName, "gmail", R.drawable.but_share_email));

        // Messenger
        String messengerName = context.getString(R.string.FacebookMessengerText);
        shareTargets.add(new ShareItem(messengerName, "com.facebook.orca", R.drawable.but_share_messenger));

        return shareTargets;
    }

    /**
     * Returns a new instance per call, so callers never share one mutable formatter.
     */
    public static SimpleDateFormat createDateFormat(final String pattern, final Locale locale) {
        return new SimpleDateFormat(pattern, locale);
    }

    /**
     * From API 24 the two-argument overload is used with FROM_HTML_MODE_LEGACY, which parses the
     * same way as the one-argument call used on older versions.
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * The total is fixed at four, so step 2 gives the StepText label followed by 2/4.
     */
    public static String getStepLabel(Context context, int step) {
        return context.getString(R.string.StepText)   + " " + step + "/" + "4";
    }

    /**
     * true loads slide_in_up and false loads slide_out_bottom.
     */
    public static Animation getSlideAnimation(Context context, boolean outAnim) {
        Animation anim;
        if (outAnim) {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_up);
        } else {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        }

        return anim;
    }

    /**
     * Returns twelve theme labels in a fixed order, ending with the custom theme.
     */
    public static String[] getThemeNames(Context context) {
        String[] themeNames = {context.getResources().getString(R.string.ThemeOriginal),
                context.getResources().getString(R.string.ThemeExplore),
                context.getResources().getString(R.string.ThemeSprig),
                context.getResources().getString(R.string.ThemeFlakes),
                context.getResources().getString(R.string.ThemeAzure),
                context.getResources().getString(R.string.ThemeSunshine),
                context.getResources().getString(R.string.ThemeBlush),
                context.getResources().getString(R.string.ThemeFlutter),
                context.getResources().getString(R.string.ThemeCanvas),
                context.getResources().getString(R.string.ThemeSpring),
                context.getResources().getString(R.string.ThemeDotted),
                context.getResources().getString(R.string.ThemeCustom)};
        return themeNames;
    }

    /**
     * Makes the same choice as getSlideAnimation, using the medium variants.
     */
    public static Animation getSlideAnimationMedium(Context context, boolean outAnim) {
        Animation anim;
        if (outAnim) {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_up_medium);
        } else {
            anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom_medium);
        }
        return anim;
    }

    /**
     * Reads the system 12/24-hour setting: 24 gives HH:mm, while 12, any other value or an unset
     * setting gives hh:mm a. The US locale keeps the AM and PM markers in English.
     */
    public static SimpleDateFormat getTimeFormat(Context context) {
        String timeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        SimpleDateFormat output;

        if (timeFormat != null) {
            if (timeFormat.equals("24")) {
                output = new SimpleDateFormat("HH:mm", Locale.US);
            } else {
                output = new SimpleDateFormat("hh:mm a", Locale.US);
            }
        } else {
            output = new SimpleDateFormat("hh:mm a", Locale.US);
        }

        return output;
    }

    /**
     * The long variant keeps large block counts from overflowing an int.
     */
    private static long getAvailableBlocks(StatFs statFs) {
        return statFs.getAvailableBlocksLong();
    }

    public static SpannableString underlineText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * Computes free space on the data partition as block size times available blocks, in long
     * arithmetic. 4096-byte blocks with 1,000,000 free give 4,096,000,000 bytes, which is past the
     * int range.
     */
    public static long getAvailableStorageBytes() {
        StatFs statsFs = new StatFs(Environment.getDataDirectory().getPath());
        return getBlockSize(statsFs) * getAvailableBlocks(statsFs);
    }

    /**
     * Joins two message lines with a break, wraps them in a dark font colour, and parses the
     * result with fromHtml.
     */
    public static Spanned getInvalidUserNameMessage(Context context) {
        return fromHtml("<font color=#121212>" + context.getResources().getString(R.string.InvalidUserNameErrorMessage1) + "<br>" + context.getResources().getString(R.string.InvalidUserNameErrorMessage2) +"</font>");
    }

    public static Date dateForDayOffset(final int day, final Date date) {
        final Calendar calendar = getTodayCalendar();
        // setTime replaces the midnight set by getTodayCalendar, so the time of day of the input
        // date is kept. The offset is 1-based: day = 1 returns date itself and day = 3 returns date
        // plus 2 days.
        calendar.setTime(date);
        calendar.add(Calendar.DATE, day - 1);
        return calendar.getTime();
    }

    /**
     * A stored IsWeekStartOnMonday of 1 puts Monday first. The default 0 and any other value put
     * Sunday first. Both orders hold seven labels.
     */
    public static String[] getWeekDayNames(Context context) {
        String[] weekDays;

        if (PreferenceUtils.getInt(context, "IsWeekStartOnMonday", 0) == 1) {
            weekDays = new String[] {
                    context.getResources().getString(R.string.WeekDayMon), context.getResources().getString(R.string.WeekDayTue),
                    context.getResources().getString(R.string.WeekDayWed), context.getResources().getString(R.string.WeekDayThu),
                    context.getResources().getString(R.string.WeekDayFri), context.getResources().getString(R.string.WeekDaySat),
                    context.getResources().getString(R.string.WeekDaySun)};
        } else {
            weekDays = new String[] {
                    context.getResources().getString(R.string.WeekDaySun), context.getResources().getString(R.string.WeekDayMon),
                    context.getResources().getString(R.string.WeekDayTue), context.getResources().getString(R.string.WeekDayWed),
                    context.getResources().getString(R.string.WeekDayThu), context.getResources().getString(R.string.WeekDayFri),
                    context.getResources().getString(R.string.WeekDaySat)};
        }

        return weekDays;
    }

    private static long getBlockSize(StatFs statFs) {
        return statFs.getBlockSizeLong();
    }

    /**
     * Starts from the not-tracking colour and overrides it per stage. Unlike getHomepageBackground
     * and the arrow lookups, stage 6 has no colour of its own and shares the not-tracking colour
     * with 0, 7 and unknown stages.
     */
    public static int getStageColor(Context context, int cycleStage) {
        int color = ContextCompat.getColor(context, R.color.not_tracking_color);

        switch (cycleStage) {
            case 1:
            case 2:
                // PERIOD
                color = ContextCompat.getColor(context, R.color.pink_color_highlight);
                break;

            case 3:
                // SAFE
                color = ContextCompat.getColor(context, R.color.safe_tracking_color);
                break;

            case 4:
                // UNSAFE
                color = ContextCompat.getColor(context, R.color.unsafe_tracking_color);
                break;

            case 5:
                // FERTILE
                color = ContextCompat.getColor(context, R.color.fertile_tracking_color);
                break;

            case 6:
                // PREGNANCY
                color = ContextCompat.getColor(context, R.color.not_tracking_color);
                break;

            case 0:
            case 7:
                // NOT TRACKING
                color = ContextCompat.getColor(context, R.color.not_tracking_color);
                break;

            default:
                break;
        }

        return color;
    }

    /**
     * A later setTime call on the returned instance discards this midnight, leaving only the zone
     * and calendar system.
     */
    public static Calendar getTodayCalendar() {
        final Calendar instance = Calendar.getInstance();
        // Local midnight today in the default time zone.
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance;
    }

    /**
     * Returns six entries: the five from getShareTargets, with this app's own package inserted
     * fourth using the launcher icon.
     */
    public static List getDefaultShareTargets(Context context) {
        ArrayList<ShareItem> shareTargets = new ArrayList<>();

        // WhatsApp
        String whatsAppName = context.getString(R.string.WhatsAppText);
        shareTargets.add(new ShareItem(whatsAppName, "com.whatsapp", R.drawable.but_share_whatsapp));

        // WeChat
        String weChatName = context.getString(R.string.WeChatText);
        shareTargets.add(new ShareItem(weChatName, "com.tencent.mm", R.drawable.but_share_wechat));

        // Gmail
        String gmailName = context.getString(R.string.GmailText);
        shareTargets.add(new ShareItem(gmailName, "gmail", R.drawable.but_share_email));

        // Maya
        String mayaName = context.getString(R.string.MayaText);
        shareTargets.add(new ShareItem(mayaName, "in.ralnolin.lovecyclesfree", R.mipmap.icon_launcher));

        // Facebook
        String facebookName = context.getString(R.string.FacebookText);
        shareTargets.add(new ShareItem(facebookName, "com.facebook.katana", R.drawable.icn_facebook));

        // Messenger
        String messengerName = context.getString(R.string.FacebookMessengerText);
        shareTargets.add(new ShareItem(messengerName, "com.facebook.orca", R.drawable.but_share_messenger));

        return shareTargets;
    }

    /**
     * The object returned by findActivity is cast to Activity, and the cast throws
     * ClassCastException if it is not one.
     */
    public static Activity getActivityFromContext(Context context) {
        Activity activity = (Activity) FragmentComponentManager.findActivity(context);
        return activity;
    }

    /**
     * Clears any error popup on the field, then asks the input method service to hide the keyboard
     * for the field's window.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        editText.setError(null);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Same lookup as getActivityFromContext, but cast to FragmentActivity.
     */
    public static FragmentActivity getFragmentActivity(Context context) {
        FragmentActivity activity = (FragmentActivity) FragmentComponentManager.findActivity(context);
        return activity;
    }

    /**
     * Brings a view in from one parent width to the left to its place over 300 ms, accelerating.
     */
    public static Animation slideInFromLeft() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    /**
     * User mode 1 is the mode that getGoalLabel names Get Pregnant.
     */
    public static boolean isGetPregnantMode(int userMode) {
        return userMode == 1;
    }

    /**
     * Right-hand counterpart of slideInFromLeft.
     */
    public static Animation slideInFromRight() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    public static String getLocationStatusLabel(int locationEnabled) {
        // 1 is on; 0 (never turned on) and -1 (turned off on the profile page) are both off.
        return locationEnabled == 1 ? "Enabled" : "Disabled";
    }

    /**
     * Modes 0 to 3 map to Track, Get Pregnant, Avoid Pregnancy and Pregnant. Any other value gives
     * Not set.
     */
    public static String getGoalLabel(int userMode) {
        String label = "Not set";

        if (userMode == 0) {
            label = "Track";
        } else if (userMode == 1) {
            label = "Get Pregnant";
        } else if (userMode == 2) {
            label = "Avoid Pregnancy";
        } else if (userMode == 3) {
            label = "Pregnant";
        }

        return label;
    }

    /**
     * Uses the same lowercase substring test as shareViaPackage but neither launches nor changes
     * the intent. A null packageName gives false, and the loop keeps scanning after the first
     * match.
     */
    public static boolean hasMatchingShareApp(Activity context, String packageName, Intent intent) {
        boolean found = false;

        List<ResolveInfo> infoList = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resInfo : infoList) {
            if (null != packageName) {
                if (resInfo.activityInfo.packageName.toLowerCase(Locale.US).contains(packageName)
                        || resInfo.activityInfo.name.toLowerCase(Locale.US).contains(packageName)) {
                    found = true;
                }
            }
        }

        return found;
    }

    /**
     * Returns nine drawable ids in a fixed order.
     */
    public static int[] getBitmapResIds() {
        int[] ids = {
                R.drawable.bitmap_active, R.drawable.bitmap_start, R.drawable.bitmap_cycle,
                R.drawable.bitmap_safe, R.drawable.bitmap_unsafe, R.drawable.bitmap_fertile,
                R.drawable.bitmap_active_notes, R.drawable.bitmap_active_love,
                R.drawable.bitmap_cycle_clicked };
        return  ids;
    }

    /**
     * Includes both ends and compares times in milliseconds, so a target equal to startDate or
     * endDate counts as inside. A null in any of the three dates gives false.
     */
    public static boolean isDateInRange(Date targetDate, Date startDate, Date endDate) {
        return null != targetDate && null != endDate && null != startDate
                && (targetDate.before(endDate) || targetDate.getTime() == endDate.getTime())
                && (targetDate.after(startDate) || targetDate.getTime() == startDate.getTime());
    }

    /**
     * Returns nine answer strings, and the first reuses the not-tracking stage label. The fourth
     * and fifth depend on user mode, split as in getCycleStageInfo. Modes 0 and 1 get the
     * not-fertile and may-be-fertile labels; other modes get the safe and unsafe answers.
     */
    public static String[] getFaqAnswers(Context context) {
        String strAnswer6 = "";
        String strAnswer7 = "";

        if (!(CycleTracker.getInstance(context).getUserMode() == 1) && !(CycleTracker.getInstance(context).getUserMode() == 0)) {
            strAnswer6 = context.getResources().getString(R.string.FaqAnswerSafeCycle);
            strAnswer7 = context.getResources().getString(R.string.FaqAnswerUnSafeCycle);
        } else {
            strAnswer6 = context.getResources().getString(R.string.CycleStageNotFertile);
            strAnswer7 = context.getResources().getString(R.string.CycleStageMayBeFertile);
        }

        return new String[]
        { context.getResources().getString(R.string.CycleStageNotTracking),
                context.getResources().getString(R.string.FaqAnswerStartDate),
                context.getResources().getString(R.string.FaqAnswerFlowCycle),
                strAnswer6, strAnswer7,
                context.getResources().getString(R.string.FaqAnswerFertileCycle),
                context.getResources().getString(R.string.FaqAnswerHasNote),
                context.getResources().getString(R.string.FaqAnswerZenreNix),
                context.getResources().getString(R.string.FaqAnswerSelectedDate) };
    }

    /**
     * The window runs from startDate + 1 day to startDate + 5 days, with both ends included,
     * keeping startDate's time of day. With startDate at midnight, a target at midnight five days
     * later is inside, but 09:00 on that same day is outside.
     */
    public static boolean isDateWithinFertileWindow(Date targetDate, Date startDate) {
        Date fertileStart = addDays(startDate, 1);
        Date fertileEnd = addDays(startDate, 5);
        return targetDate.getTime() >= fertileStart.getTime() && targetDate.getTime() <= fertileEnd.getTime();
    }

    /**
     * Returns HTML rather than styled text: the label and a trailing space are coloured and the
     * value is left plain. Pass the result through fromHtml to display it.
     */
    public static String formatColoredLabel(String label, String value) {
        return "<font color=#8faad6>"
                + label
                + " " + "</font>"
                + value;
    }

    /**
     * Returns true only when the selected language code is en and the stored channel list for the
     * active account is non-empty. The database read happens before the language check, so it runs
     * for every language.
     */
    public static boolean hasForumChannelsInEnglish(Context context) {
        String activeAccount = PreferenceUtils.getString(context, "ActiveAccount", "");
        ForumChannel[] forumChannels = new DatabaseFacade().getForumChannels(context, activeAccount);
        boolean isEnglish = HelpManager.getInstance(context).getSelectedLanguage(context).equals("en");
        return isEnglish && forumChannels != null && forumChannels.length > 0;
    }
}
