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

/**
 * Builds the list items for one day from the app's own reminders and from device calendar events.
 */
public class CalendarEventHelper
{
  private final Context context;
  
  @Inject
  public CalendarEventHelper(@ActivityContext Context paramContext)
  {
    this.context = paramContext;
  }
  
  /**
   * paramString is the reminder time in epoch milliseconds; "" is returned if it fails to parse.
   * The "dd MMM- h:mm aa" form is used only when the reminder falls on paramCalendar's day and the
   * label holds the repeat prefix. Otherwise the result is "h:mm aa".
   */
  private String formatReminderTime(String paramString, Calendar paramCalendar, String paramString2)
  {
    String str = "";
    try
    {
      Calendar localCalendar = CycleAppUtils.getTodayCalendar();
      localCalendar.setTimeInMillis(Long.parseLong(paramString));
      Date localDate = localCalendar.getTime();
      SimpleDateFormat localSimpleDateFormat1 = new SimpleDateFormat("h:mm aa", Locale.US);
      SimpleDateFormat localSimpleDateFormat2 = new SimpleDateFormat("dd MMM- h:mm aa", Locale.US);
      DateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      String str1 = localDateFormat.format(paramCalendar.getTime());
      String str2 = localDateFormat.format(localCalendar.getTime());
      if (str2.equals(str1))
      {
        if (paramString2.contains(this.context.getString(R.string.RepeatColon)))
        {
          return localSimpleDateFormat2.format(Long.valueOf(localDate.getTime()));
        }
        return localSimpleDateFormat1.format(Long.valueOf(localDate.getTime()));
      }
      return localSimpleDateFormat1.format(Long.valueOf(localDate.getTime()));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return str;
  }
  
  private String getRepeatLabel(String paramString)
  {
    // An unknown repeat value yields a single space, not an empty string. Matching ignores case.
    String str = " ";
    if (paramString.equalsIgnoreCase(ReminderRecurringEnum.DAILY.getReminderRecurringType())) {
      str = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderDailyText);
    } else if (paramString.equalsIgnoreCase(ReminderRecurringEnum.WEEKLY.getReminderRecurringType())) {
      str = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderWeeklyText);
    } else if (paramString.equalsIgnoreCase(ReminderRecurringEnum.MONTHLY.getReminderRecurringType())) {
      str = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderMonthlyText);
    } else if (paramString.equalsIgnoreCase(ReminderRecurringEnum.YEARLY.getReminderRecurringType())) {
      str = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderAnnuallyText);
    }
    return str;
  }
  
  /**
   * Marks the event selected when a same-day reminder's subtitle equals the event id, and copies
   * that reminder's priority and text; with several matches the last one wins. A clone is passed
   * because fetchDataFromRemindersTable moves the calendar to midnight.
   */
  private void applyEventMatch(Context paramContext, Calendar paramCalendar, String paramString, MessageItem paramMessageItem)
  {
    ArrayList localArrayList = fetchDataFromRemindersTable((Calendar)paramCalendar.clone());
    paramMessageItem.setSelected(false);
    if (!localArrayList.isEmpty())
    {
      for (Object localObject : localArrayList)
      {
        MessageItem localMessageItem = (MessageItem)localObject;
        if ((localMessageItem.getSubtitle() != null) && (localMessageItem.getSubtitle().equalsIgnoreCase(paramString)))
        {
          paramMessageItem.setPriority(localMessageItem.getPriority());
          paramMessageItem.setSelected(true);
          paramMessageItem.setFormattedText(localMessageItem.getFormattedText());
        }
      }
    }
  }
  
  /**
   * Descriptions are zero-padded "HH:mm", so string order is time order, e.g. "09:30" sorts before
   * "14:05". A null on either side counts as equal.
   */
  private static int compareByDate(MessageItem paramMessageItem1, MessageItem paramMessageItem2)
  {
    if ((paramMessageItem1.getDescription() != null) && (paramMessageItem2.getDescription() != null)) {
      return paramMessageItem1.getDescription().compareTo(paramMessageItem2.getDescription());
    }
    return 0;
  }
  
  /**
   * Returns the active account's user-created reminders that fall on paramCalendar's day, either
   * directly or by repeat. This moves paramCalendar to midnight, so callers that need its time
   * must pass a copy.
   */
  public ArrayList<MessageItem> fetchDataFromRemindersTable(Calendar paramCalendar)
  {
    DatabaseFacade localDatabaseFacade = new DatabaseFacade();
    Context localContext = this.context;
    List localList = localDatabaseFacade.getGenericReminders(localContext, PreferenceUtils.getString(localContext, "ActiveAccount", ""), "User_Generated");
    ArrayList localArrayList = new ArrayList();
    if (localList.size() != 0)
    {
      for (Object localObject : localList)
      {
        GenericReminder localGenericReminder = (GenericReminder)localObject;
        DateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date localDate = new Date();
        Date localSelectedDate = new Date();
        boolean bool = false;
        try
        {
          // Both dates are set to midnight so that equals compares days only.
          paramCalendar.set(Calendar.HOUR_OF_DAY, 0);
          paramCalendar.set(Calendar.MINUTE, 0);
          paramCalendar.set(Calendar.SECOND, 0);
          paramCalendar.set(Calendar.MILLISECOND, 0);
          localSelectedDate = paramCalendar.getTime();
          Calendar localCalendar = CycleAppUtils.getTodayCalendar();
          localCalendar.setTimeInMillis(Long.parseLong(localGenericReminder.getReminderTime()));
          localCalendar.set(Calendar.HOUR_OF_DAY, 0);
          localCalendar.set(Calendar.MINUTE, 0);
          localCalendar.set(Calendar.SECOND, 0);
          localCalendar.set(Calendar.MILLISECOND, 0);
          localDate = localCalendar.getTime();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        String str = this.context.getString(R.string.TodayColonText);
        if (localSelectedDate.equals(localDate))
        {
          str = getRepeatLabel(localGenericReminder.getRepeat());
          bool = true;
        }
        else if (localSelectedDate.compareTo(localDate) > 0)
        {
          // Step through the repeats of a recurring reminder until the selected day is reached
          if (localGenericReminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.DAILY.getReminderRecurringType()))
          {
            // A daily reminder matches every day after its first.
            str = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderDailyText);
            bool = true;
          }
          else if (localGenericReminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.WEEKLY.getReminderRecurringType()))
          {
            Calendar localCalendar = Calendar.getInstance();
            localCalendar.setTime(localDate);
            // Stepping starts one week after the first day, because the first day itself is
            // handled above. Example: first day the 1st, selected day the 15th: the 8th misses,
            // then the 15th matches.
            localCalendar.add(Calendar.DATE, 7);
            try
            {
              // Formatting and then parsing keeps only the date, so equals compares days. A null
              // parse result keeps the loop going.
              for (Date localRepeatDate = localDateFormat.parse(localDateFormat.format(localCalendar.getTime())); (localRepeatDate == null) || (localRepeatDate.compareTo(localSelectedDate) <= 0); localRepeatDate = localDateFormat.parse(localDateFormat.format(localCalendar.getTime())))
              {
                if ((localRepeatDate != null) && (localRepeatDate.equals(localSelectedDate)))
                {
                  str = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderWeeklyText);
                  bool = true;
                  break;
                }
                localCalendar.add(Calendar.DATE, 7);
              }
            }
            catch (ParseException localParseException)
            {
              localParseException.printStackTrace();
            }
          }
          else if (localGenericReminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.MONTHLY.getReminderRecurringType()))
          {
            Calendar localCalendar = Calendar.getInstance();
            localCalendar.setTime(localDate);
            // Months are added cumulatively, so a clamped day carries forward. Starting on the
            // 31st of January, the steps land on February 28 or 29 and then March 28, so March 31
            // never matches.
            localCalendar.add(Calendar.MONTH, 1);
            try
            {
              for (Date localRepeatDate = localDateFormat.parse(localDateFormat.format(localCalendar.getTime())); (localRepeatDate == null) || (localRepeatDate.compareTo(localSelectedDate) <= 0); localRepeatDate = localDateFormat.parse(localDateFormat.format(localCalendar.getTime())))
              {
                if ((localRepeatDate != null) && (localRepeatDate.equals(localSelectedDate)))
                {
                  str = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderMonthlyText);
                  bool = true;
                  break;
                }
                localCalendar.add(Calendar.MONTH, 1);
              }
            }
            catch (ParseException localParseException)
            {
              localParseException.printStackTrace();
            }
          }
          else if (localGenericReminder.getRepeat().equalsIgnoreCase(ReminderRecurringEnum.YEARLY.getReminderRecurringType()))
          {
            Calendar localCalendar = Calendar.getInstance();
            localCalendar.setTime(localDate);
            // The same applies to years: a reminder first set on 29 February steps to 28 February
            // and stays on the 28th.
            localCalendar.add(Calendar.YEAR, 1);
            try
            {
              for (Date localRepeatDate = localDateFormat.parse(localDateFormat.format(localCalendar.getTime())); (localRepeatDate == null) || (localRepeatDate.compareTo(localSelectedDate) <= 0); localRepeatDate = localDateFormat.parse(localDateFormat.format(localCalendar.getTime())))
              {
                if ((localRepeatDate != null) && (localRepeatDate.equals(localSelectedDate)))
                {
                  str = this.context.getString(R.string.RepeatColon) + " " + this.context.getString(R.string.ReminderAnnuallyText);
                  bool = true;
                  break;
                }
                localCalendar.add(Calendar.YEAR, 1);
              }
            }
            catch (ParseException localParseException)
            {
              localParseException.printStackTrace();
            }
          }
        }
        if (bool)
        {
          MessageItem localMessageItem = new MessageItem();
          localMessageItem.setTitle(localGenericReminder.getDescription());
          localMessageItem.setSelected(true);
          // The reminder id is stored as the priority, which applyEventMatch copies onto matched
          // events.
          localMessageItem.setPriority(localGenericReminder.getId());
          DateFormat localTimeFormat = new SimpleDateFormat("HH:mm", Locale.US);
          try
          {
            long l = Long.parseLong(localGenericReminder.getReminderTime());
            Calendar localCalendar = CycleAppUtils.getTodayCalendar();
            localCalendar.setTimeInMillis(l);
            // This "HH:mm" text is the key used by sortByDate. If the time fails to parse, the
            // description stays unset and the item sorts as equal to the others.
            localMessageItem.setDescription(localTimeFormat.format(localCalendar.getTime()));
          }
          catch (Exception localException1)
          {
            localException1.printStackTrace();
          }
          localMessageItem.setFormattedText(CycleAppUtils.fromHtml(formatReminderTime(localGenericReminder.getReminderTime(), paramCalendar, str) + "</font><br>" + str + "</font>"));
          localArrayList.add(localMessageItem);
        }
      }
    }
    return localArrayList;
  }
  
  /**
   * Lists device calendar instances for paramCalendar's day in calendar paramInt, from that day's
   * midnight to the next midnight. The projection order fixes the cursor indexes below: 0 is
   * begin, 1 is title, 2 is event_id.
   */
  public ArrayList<MessageItem> readCalendarEvent(Context paramContext, int paramInt, Calendar paramCalendar)
  {
    ArrayList localArrayList = new ArrayList();
    String[] arrayOfString1 = new String[3];
    arrayOfString1[0] = "begin";
    arrayOfString1[1] = "title";
    arrayOfString1[2] = "event_id";
    Object localObject = (Calendar)paramCalendar.clone();
    ((Calendar)localObject).set(Calendar.HOUR_OF_DAY, 0);
    ((Calendar)localObject).set(Calendar.MINUTE, 0);
    ((Calendar)localObject).set(Calendar.SECOND, 0);
    ((Calendar)localObject).set(Calendar.MILLISECOND, 0);
    long l1 = ((Calendar)localObject).getTimeInMillis();
    localObject = (Calendar)paramCalendar.clone();
    ((Calendar)localObject).add(Calendar.DATE, 1);
    ((Calendar)localObject).set(Calendar.HOUR_OF_DAY, 0);
    ((Calendar)localObject).set(Calendar.MINUTE, 0);
    ((Calendar)localObject).set(Calendar.SECOND, 0);
    ((Calendar)localObject).set(Calendar.MILLISECOND, 0);
    long l2 = ((Calendar)localObject).getTimeInMillis();
    ContentResolver localContentResolver = paramContext.getContentResolver();
    String[] arrayOfString2 = new String[1];
    arrayOfString2[0] = ("" + paramInt);
    Uri.Builder localBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
    ContentUris.appendId(localBuilder, l1);
    ContentUris.appendId(localBuilder, l2);
    // The Instances URI takes the window start and end in milliseconds as appended path segments,
    // start first.
    Cursor localCursor = localContentResolver.query(localBuilder.build(), arrayOfString1, "calendar_id = ?", arrayOfString2, null);
    if (localCursor != null)
    {
      try
      {
        while (localCursor.moveToNext())
        {
          String str1 = localCursor.getString(1);
          long l3 = localCursor.getLong(0);
          String str2 = localCursor.getString(2);
          MessageItem localMessageItem = new MessageItem();
          localMessageItem.setTitle(str1);
          Calendar localCalendar = Calendar.getInstance();
          localCalendar.setTimeInMillis(l3);
          DateFormat localDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
          try
          {
            localMessageItem.setDescription(localDateFormat.format(localCalendar.getTime()));
            AppLogger.logInfo("Cal", "TIME = " + localDateFormat.format(localCalendar.getTime()));
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          localMessageItem.setFormattedText(CycleAppUtils.fromHtml(new SimpleDateFormat("h:mm a", Locale.US).format(localCalendar.getTime())));
          // Runs the reminder query again for every event row.
          applyEventMatch(paramContext, paramCalendar, str2, localMessageItem);
          localArrayList.add(localMessageItem);
        }
      }
      catch (AssertionError localAssertionError)
      {
        localAssertionError.printStackTrace();
      }
      finally
      {
        // Closing in finally releases the cursor on every exit. Only AssertionError is caught;
        // other exceptions propagate after the close.
        localCursor.close();
      }
    }
    return localArrayList;
  }
  
  /**
   * Sorts in place by time text. Collections.sort is stable, so items with null times keep their
   * relative order.
   */
  public void sortByDate(ArrayList<MessageItem> paramArrayList)
  {
    Collections.sort(paramArrayList, (paramMessageItem1, paramMessageItem2) -> compareByDate(paramMessageItem1, paramMessageItem2));
  }
}
