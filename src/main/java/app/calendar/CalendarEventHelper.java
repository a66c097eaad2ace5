/*
 * Builds the day-list entries for a calendar screen from two sources: reminders stored in the app
 * database and instances from the device calendar provider. fetchDataFromRemindersTable decides
 * which reminders land on a given day, expanding daily, weekly, monthly and yearly repeats, and
 * turns each into a MessageItem whose text comes from getRepeatLabel and formatReminderTime.
 * readCalendarEvent queries the provider for one day and, through applyEventMatch, marks each
 * event that a same-day reminder points to by its device calendar id. sortByDate then orders
 * either list by the "HH:mm" text both methods store as the item description.
 */
package app.calendar;

import app.util.AppLogger;
import app.util.CycleAppUtils;
import app.database.DatabaseFacade;
import prefs.PreferenceUtils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.enums.ReminderRecurringEnum;
import in.ralnolin.lovecyclesfree.model.MessageItem;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import dagger.hilt.android.qualifiers.ActivityContext;

public class CalendarEventHelper
{
  /**
   * The activity context supplies every string resource, the active-account preference lookup and
   * the reminder database query.
   */
  private final Context context;
  
  @Inject
  public CalendarEventHelper(@ActivityContext Context context)
  {
    this.context = context;
  }
  
  /**
   * reminderTimeMillis is the reminder time in epoch milliseconds; "" is returned if it fails to
   * parse. The "dd MMM- h:mm aa" form is used only when the reminder falls on selectedDay's day and
   * the label holds the repeat prefix. Otherwise the result is "h:mm aa".
   */
  private String formatReminderTime(String reminderTimeMillis, Calendar selectedDay, String label)
  {
    try
    {
      Calendar reminderCalendar = CycleAppUtils.getTodayCalendar();
      reminderCalendar.setTimeInMillis(Long.parseLong(reminderTimeMillis));
      Date reminderDate = reminderCalendar.getTime();
      SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm aa", Locale.US);
      SimpleDateFormat dayAndTimeFormat = new SimpleDateFormat("dd MMM- h:mm aa", Locale.US);
      DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      // Both days are reduced to yyyy-MM-dd text so the comparison ignores the time of day; a
      // reminder at 21:00 and a selectedDay at midnight of the same day still match.
      String selectedDayText = dayFormat.format(selectedDay.getTime());
      String reminderDayText = dayFormat.format(reminderCalendar.getTime());
      if (reminderDayText.equals(selectedDayText))
      {
        // Only labels built with the RepeatColon text, as getRepeatLabel and the repeat loops
        // produce for recurring reminders, get the day prefix.
        if (label.contains(this.context.getString(R.string.RepeatColon)))
        {
          return dayAndTimeFormat.format(Long.valueOf(reminderDate.getTime()));
        }
        return timeFormat.format(Long.valueOf(reminderDate.getTime()));
      }
      // Days other than the reminder's own, which fetchDataFromRemindersTable reaches only through
      // repeat occurrences, show just the time.
      return timeFormat.format(Long.valueOf(reminderDate.getTime()));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "";
  }
  
  /**
   * Matches repeat case-insensitively against the four ReminderRecurringEnum types and returns the
   * RepeatColon text, a space and the matching frequency text; any other value gives a single
   * space.
   */
  private String getRepeatLabel(String repeat)
  {
    String label = " ";
    if (repeat.equalsIgnoreCase(ReminderRecurringEnum.DAILY.getReminderRecurringType())) {
      label = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderDailyText);
    } else if (repeat.equalsIgnoreCase(ReminderRecurringEnum.WEEKLY.getReminderRecurringType())) {
      label = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderWeeklyText);
    } else if (repeat.equalsIgnoreCase(ReminderRecurringEnum.MONTHLY.getReminderRecurringType())) {
      label = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderMonthlyText);
    } else if (repeat.equalsIgnoreCase(ReminderRecurringEnum.YEARLY.getReminderRecurringType())) {
      label = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderAnnuallyText);
    }
    return label;
  }
  
  /**
   * Marks the event selected when a same-day reminder's subtitle equals the event id, and copies
   * that reminder's priority and text; with several matches the last one wins. A clone is passed
   * because fetchDataFromRemindersTable moves the calendar to midnight.
   */
  private void applyEventMatch(Context context, Calendar selectedDay, String eventId, MessageItem eventItem)
  {
    // Each call re-reads all user reminders, so readCalendarEvent performs one reminders query per
    // event row.
    ArrayList<MessageItem> dayReminders = fetchDataFromRemindersTable((Calendar)selectedDay.clone());
    // Reset first, so the item is selected only if this call finds a match.
    eventItem.setSelected(false);
    if (!dayReminders.isEmpty())
    {
      for (MessageItem reminderItem : dayReminders)
      {
        // Reminders with a null subtitle are skipped; the id comparison ignores case.
        if ((reminderItem.getSubtitle() != null) && (reminderItem.getSubtitle().equalsIgnoreCase(eventId)))
        {
          eventItem.setPriority(reminderItem.getPriority());
          eventItem.setSelected(true);
          eventItem.setFormattedText(reminderItem.getFormattedText());
        }
      }
    }
  }
  
  /**
   * Descriptions hold zero-padded 24-hour "HH:mm" text, so string order equals time order: "09:05"
   * sorts before "14:30". A null description on either side counts as equal.
   */
  private static int compareByDate(MessageItem first, MessageItem second)
  {
    if ((first.getDescription() != null) && (second.getDescription() != null)) {
      return first.getDescription().compareTo(second.getDescription());
    }
    return 0;
  }
  
  /**
   * Returns the active account's user-created reminders that fall on selectedDay's day, either
   * directly or by repeat. This moves selectedDay to midnight, so callers that need its time
   * must pass a copy.
   */
  public ArrayList<MessageItem> fetchDataFromRemindersTable(Calendar selectedDay)
  {
    DatabaseFacade databaseFacade = new DatabaseFacade();
    // Reads reminders of type "User_Generated" for the account saved under the "ActiveAccount"
    // preference, with "" when none is saved; an empty result skips the loop and returns an empty
    // list.
    List reminderRecords = databaseFacade.getGenericReminders(this.context, PreferenceUtils.getString(this.context, "ActiveAccount", ""), "User_Generated");
    ArrayList<MessageItem> dayReminders = new ArrayList<>();
    if (reminderRecords.size() != 0)
    {
      for (Object record : reminderRecords)
      {
        GenericReminder reminder = (GenericReminder)record;
        DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date firstDate = new Date();
        Date selectedDate = new Date();
        boolean fallsOnSelectedDay = false;
        try
        {
          // Setting these fields is idempotent, so repeating it for each record changes nothing
          // after the first pass.
          selectedDay.set(Calendar.HOUR_OF_DAY, 0);
          selectedDay.set(Calendar.MINUTE, 0);
          selectedDay.set(Calendar.SECOND, 0);
          selectedDay.set(Calendar.MILLISECOND, 0);
          selectedDate = selectedDay.getTime();
          Calendar reminderCalendar = CycleAppUtils.getTodayCalendar();
          reminderCalendar.setTimeInMillis(Long.parseLong(reminder.getReminderTime()));
          // The reminder's own time is cut to midnight too, so firstDate and selectedDate compare
          // as whole days.
          reminderCalendar.set(Calendar.HOUR_OF_DAY, 0);
          reminderCalendar.set(Calendar.MINUTE, 0);
          reminderCalendar.set(Calendar.SECOND, 0);
          reminderCalendar.set(Calendar.MILLISECOND, 0);
          firstDate = reminderCalendar.getTime();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        String label = this.context.getString(R.string.TodayColonText);
        if (selectedDate.equals(firstDate))
        {
          // On the first day itself the label comes from getRepeatLabel, so a recurring reminder
          // shows its repeat text even there, and a non-recurring one gets a single space.
          label = getRepeatLabel(reminder.getRepeat());
          fallsOnSelectedDay = true;
        }
        else if (selectedDate.compareTo(firstDate) > 0)
        {
          // Step through the repeats of a recurring reminder until the selected day is reached
          if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.DAILY.getReminderRecurringType()))
          {
            // Every day after the first date counts for a daily reminder; days before the first
            // date never match, because this branch needs selectedDate to be later.
            label = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderDailyText);
            fallsOnSelectedDay = true;
          }
          else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.WEEKLY.getReminderRecurringType()))
          {
            // Occurrences start one week after the first date, since the first day itself was
            // handled by the equality branch.
            Calendar repeatCalendar = Calendar.getInstance();
            repeatCalendar.setTime(firstDate);
            repeatCalendar.add(Calendar.DATE, 7);
            try
            {
              // Each occurrence is formatted to yyyy-MM-dd and parsed back, giving midnight of
              // that day so it can equal selectedDate. The loop stops once an occurrence passes
              // the selected day: with a first date on day 1, selecting day 15 meets occurrences 8
              // and 15 and matches, while selecting day 10 stops at 15 without a match.
              for (Date repeatDate = dayFormat.parse(dayFormat.format(repeatCalendar.getTime())); (repeatDate == null) || (repeatDate.compareTo(selectedDate) <= 0); repeatDate = dayFormat.parse(dayFormat.format(repeatCalendar.getTime())))
              {
                if ((repeatDate != null) && (repeatDate.equals(selectedDate)))
                {
                  label = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderWeeklyText);
                  fallsOnSelectedDay = true;
                  break;
                }
                repeatCalendar.add(Calendar.DATE, 7);
              }
            }
            catch (ParseException e)
            {
              e.printStackTrace();
            }
          }
          else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.MONTHLY.getReminderRecurringType()))
          {
            Calendar repeatCalendar = Calendar.getInstance();
            repeatCalendar.setTime(firstDate);
            repeatCalendar.add(Calendar.MONTH, 1);
            try
            {
              // Months are added cumulatively to one calendar and Calendar.add clamps the day to
              // the month's length, so once a shorter month pulls a reminder set on the 31st back
              // to, say, the 30th, later occurrences stay on that day.
              for (Date repeatDate = dayFormat.parse(dayFormat.format(repeatCalendar.getTime())); (repeatDate == null) || (repeatDate.compareTo(selectedDate) <= 0); repeatDate = dayFormat.parse(dayFormat.format(repeatCalendar.getTime())))
              {
                if ((repeatDate != null) && (repeatDate.equals(selectedDate)))
                {
                  label = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderMonthlyText);
                  fallsOnSelectedDay = true;
                  break;
                }
                repeatCalendar.add(Calendar.MONTH, 1);
              }
            }
            catch (ParseException e)
            {
              e.printStackTrace();
            }
          }
          else if (reminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.YEARLY.getReminderRecurringType()))
          {
            Calendar repeatCalendar = Calendar.getInstance();
            repeatCalendar.setTime(firstDate);
            repeatCalendar.add(Calendar.YEAR, 1);
            try
            {
              // The same clamping applies to years: a reminder first set on 29 February falls on
              // 28 February the next year and stays there, leap years included.
              for (Date repeatDate = dayFormat.parse(dayFormat.format(repeatCalendar.getTime())); (repeatDate == null) || (repeatDate.compareTo(selectedDate) <= 0); repeatDate = dayFormat.parse(dayFormat.format(repeatCalendar.getTime())))
              {
                if ((repeatDate != null) && (repeatDate.equals(selectedDate)))
                {
                  label = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderAnnuallyText);
                  fallsOnSelectedDay = true;
                  break;
                }
                repeatCalendar.add(Calendar.YEAR, 1);
              }
            }
            catch (ParseException e)
            {
              e.printStackTrace();
            }
          }
        }
        if (fallsOnSelectedDay)
        {
          // The title holds the reminder description, priority holds the reminder id that
          // applyEventMatch copies onto a matched event, and the description gets the "HH:mm" time
          // used by sortByDate.
          MessageItem reminderItem = new MessageItem();
          reminderItem.setTitle(reminder.getDescription());
          reminderItem.setSelected(true);
          reminderItem.setPriority(reminder.getId());
          // The device calendar event id is the subtitle that applyEventMatch matches events by.
          reminderItem.setSubtitle(reminder.getReminderDeviceCalId());
          DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
          try
          {
            long reminderTimeMillis = Long.parseLong(reminder.getReminderTime());
            Calendar reminderCalendar = CycleAppUtils.getTodayCalendar();
            reminderCalendar.setTimeInMillis(reminderTimeMillis);
            reminderItem.setDescription(timeFormat.format(reminderCalendar.getTime()));
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          // The formatted text is the time from formatReminderTime, a line break, then the label,
          // rendered through fromHtml; selectedDay is already at midnight here, and
          // formatReminderTime uses only its day.
          reminderItem.setFormattedText(CycleAppUtils.fromHtml(formatReminderTime(reminder.getReminderTime(), selectedDay, label) + "</font><br>" + label + "</font>"));
          dayReminders.add(reminderItem);
        }
      }
    }
    return dayReminders;
  }
  
  /**
   * Lists device calendar instances for selectedDay's day in calendar calendarId, from that day's
   * midnight to the next midnight. The projection order fixes the cursor indexes below: 0 is
   * begin, 1 is title, 2 is event_id.
   */
  public ArrayList<MessageItem> readCalendarEvent(Context context, int calendarId, Calendar selectedDay)
  {
    ArrayList<MessageItem> eventItems = new ArrayList<>();
    String[] projection = new String[3];
    projection[0] = "begin";
    projection[1] = "title";
    projection[2] = "event_id";
    // Start boundary: a copy of selectedDay cut to midnight, so the caller's calendar is not
    // changed.
    Calendar boundaryCalendar = (Calendar)selectedDay.clone();
    boundaryCalendar.set(Calendar.HOUR_OF_DAY, 0);
    boundaryCalendar.set(Calendar.MINUTE, 0);
    boundaryCalendar.set(Calendar.SECOND, 0);
    boundaryCalendar.set(Calendar.MILLISECOND, 0);
    long dayStartMillis = boundaryCalendar.getTimeInMillis();
    // End boundary: a fresh copy moved forward one day before truncation, which lands on the next
    // midnight even when a day is not 24 hours long.
    boundaryCalendar = (Calendar)selectedDay.clone();
    boundaryCalendar.add(Calendar.DATE, 1);
    boundaryCalendar.set(Calendar.HOUR_OF_DAY, 0);
    boundaryCalendar.set(Calendar.MINUTE, 0);
    boundaryCalendar.set(Calendar.SECOND, 0);
    boundaryCalendar.set(Calendar.MILLISECOND, 0);
    long dayEndMillis = boundaryCalendar.getTimeInMillis();
    ContentResolver contentResolver = context.getContentResolver();
    String[] selectionArgs = new String[1];
    selectionArgs[0] = ("" + calendarId);
    Uri.Builder uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
    // The Instances URI takes the range's begin and end as two path segments, appended in this
    // order.
    ContentUris.appendId(uriBuilder, dayStartMillis);
    ContentUris.appendId(uriBuilder, dayEndMillis);
    Cursor eventCursor = contentResolver.query(uriBuilder.build(), projection, "calendar_id = ?", selectionArgs, null);
    // A null cursor gives an empty list.
    if (eventCursor != null)
    {
      try
      {
        while (eventCursor.moveToNext())
        {
          String title = eventCursor.getString(1);
          long beginMillis = eventCursor.getLong(0);
          String eventId = eventCursor.getString(2);
          MessageItem eventItem = new MessageItem();
          eventItem.setTitle(title);
          Calendar beginCalendar = Calendar.getInstance();
          beginCalendar.setTimeInMillis(beginMillis);
          DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
          try
          {
            eventItem.setDescription(timeFormat.format(beginCalendar.getTime()));
            AppLogger.logInfo("Cal", "TIME = " + timeFormat.format(beginCalendar.getTime()));
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
          // The description keeps "HH:mm" for sorting, while the formatted text shows the 12-hour
          // "h:mm a" form.
          eventItem.setFormattedText(CycleAppUtils.fromHtml(new SimpleDateFormat("h:mm a", Locale.US).format(beginCalendar.getTime())));
          // The original selectedDay is passed; applyEventMatch clones it itself before the
          // reminders lookup moves it to midnight.
          applyEventMatch(context, selectedDay, eventId, eventItem);
          eventItems.add(eventItem);
        }
      }
      catch (AssertionError e)
      {
        e.printStackTrace();
      }
      finally
      {
        eventCursor.close();
      }
    }
    return eventItems;
  }
  
  /**
   * Sorts in place; Collections.sort is stable, so items with equal descriptions keep their input
   * order.
   */
  public void sortByDate(ArrayList<MessageItem> items)
  {
    Collections.sort(items, (first, second) -> compareByDate(first, second));
  }
}
