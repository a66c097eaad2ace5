package in.ralnolin.lovecyclesfree.util.consultation;

import android.app.Activity;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import in.ralnolin.lovecyclesfree.R;
import app.util.CycleAppUtils;

/**
 * Helpers of the online consultation screens: the support mail, the fee's currency sign, the
 * answer check of a chat question, and the times the chat and history show. The server's times are
 * whole seconds since the epoch.
 */
public class ConversationNavigator {

    private static final String SUPPORT_EMAIL = "support@mail.example";

    /**
     * Opens a mail to support about the consultation; a conversation id of 0 or less (none chosen)
     * is left out of the mail.
     */
    public static void contactSupport(Activity activity, int conversationId) {
        String body = conversationId > 0 ? "<br><br>Conversation Id: " + conversationId : "";
        CycleAppUtils.sendGmailEmail(activity, SUPPORT_EMAIL,
                activity.getString(R.string.ConsultationSupportSubject), body);
    }

    /** The sign of an ISO 4217 code (INR gives ₹); an unknown code is shown as it is. */
    public static String getCurrencySymbol(String currencyCode) {
        try {
            return Currency.getInstance(currencyCode).getSymbol(new Locale("en", "IN"));
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
    }

    /** True when the whole answer matches the question's pattern. */
    public static boolean matchesPattern(String text, String regex) {
        return !TextUtils.isEmpty(text) && Pattern.compile(regex).matcher(text).matches();
    }

    /** The time of day, e.g. "4:05 PM". */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    public static String getFormattedTime(long seconds) {
        return formatTime(seconds);
    }

    /** The day, e.g. "17 Dec 2026". */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** The time for a moment of today, the day otherwise. */
    public static String formatTimestamp(long seconds) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(seconds * 1000);
        Calendar today = Calendar.getInstance();
        boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        return isToday ? formatTime(seconds) : formatDate(seconds);
    }
}
