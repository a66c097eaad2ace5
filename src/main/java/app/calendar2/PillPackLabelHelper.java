/*
 * Builds the pill pack day label, such as "(5/21)", for a date from the active account's pill
 * reminder. It returns null when the settings or reminder are missing, the alert flag is not 1,
 * the date is before the intake date, or the pack length is not 21 or 24. It also returns null
 * when the day falls outside the pill days of the 28-day cycle.
 */
package app.calendar2;

import app.util.CycleAppUtils;

import android.content.Context;

import in.ralnolin.lovecyclesfree.model.reminder.PillReminder;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import app.database.DatabaseFacade;
import prefs.PreferenceUtils;

import java.util.Date;

public abstract class PillPackLabelHelper {

    public static String getPillPackLabel(Context context, Date currentDate) {
        String label = null;
        String email = PreferenceUtils.getString(context, "ActiveAccount", "");
        DatabaseFacade databaseFacade = new DatabaseFacade();
        ReminderSettings settings = databaseFacade.getReminderSettings(context, email);
        if (settings != null) {
            PillReminder reminder = settings.getPillReminder();
            if (reminder != null) {
                if (reminder.getPillReminderAlert() == 1 && currentDate.getTime() >= reminder.getPillIntakeDate().getTime() && (reminder.getPillDurationAsString().equals("21") || reminder.getPillDurationAsString().equals("24"))) {
                    // The day count from CycleAppUtils.daysBetween is taken modulo 28 and shown
                    // one-based. For example, 30 gives 2, shown as "(3/21)", while 21 on a 21-pill
                    // pack exceeds 20 and yields null.
                    int packDay = (int) CycleAppUtils.daysBetween(currentDate, reminder.getPillIntakeDate()) % 28;
                    if (packDay <= 20 && reminder.getPillDurationAsString().equals("21")) {
                        label = "(" + (packDay + 1) + "/21)";
                    } else if (packDay <= 23 && reminder.getPillDurationAsString().equals("24")) {
                        label = "(" + (packDay + 1) + "/24)";
                    }
                }
            }
        }
        return label;
    }

}
