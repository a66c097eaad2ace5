/*
 * Lets the user turn on writing reminder events to the device calendar and shows which synced
 * calendars are available. The feature is gated twice: non-premium users get a slide-in passive
 * dialog with a go-premium link, and premium users without both calendar permissions get a
 * permission request. When both gates pass, loadCalendars reads synced calendars from
 * CalendarContract into aligned lists that feed CalendarListAdapter and seed default calendar
 * settings. All settings go to the active account's reminder row through DatabaseFacade.
 * onCreateView must run before any other method, because it sets up the views and the analytics
 * map they use.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.content.ContentValues;
import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import androidx.core.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.general.TypefaceManager;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarSelectionFragment extends Fragment
{
	private ListView calendarListView;
	CheckBox writeEventCheckbox;
	RelativeLayout passiveDialogLayout;
	private TextView passiveDialogMessage;
	/**
	 * Ids, account names and account types of the listed calendars, rebuilt on every loadCalendars
	 * call and kept index-aligned with the adapter's rows; saveDefaultCalendar reads entry 0 of
	 * each.
	 */
	ArrayList calendarIds;
	ArrayList accountNames;
	ArrayList accountTypes;
	CalendarListAdapter calendarAdapter;
	TypefaceManager fontManager;
	CycleTracker preferences;
	View.OnClickListener checkboxClickListener;
	/**
	 * One reused map whose "Calendar" key is overwritten with 1 or 0, so each analytics event
	 * carries only the latest on/off state.
	 */
	private HashMap reminderValues;

	public CalendarSelectionFragment()
	{
		super();
		// The listener is built once here and attached to the checkbox in every onCreateView.
		checkboxClickListener = new WriteCalendarClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View calendarSelectionView;
		// Inflated with no parent, so the root layout params from the XML are not applied.
		calendarSelectionView = inflater.inflate(R.layout.calendar_selection_fragment, null);
		preferences = CycleTracker.getInstance(getActivity());
		fontManager = TypefaceManager.getInstance();
		TextView headerText = calendarSelectionView.findViewById(R.id.calendar_selection_header_text);
		headerText.setTypeface(fontManager.getTypeface(getActivity(), 2));
		writeEventCheckbox = calendarSelectionView.findViewById(R.id.write_calendar_event_checkbox);
		writeEventCheckbox.setOnClickListener(checkboxClickListener);
		calendarListView = calendarSelectionView.findViewById(R.id.calendar_selection_list_view);
		passiveDialogLayout = calendarSelectionView.findViewById(R.id.passive_dialog_layout);
		// Hidden until showPassiveDialog makes it visible and slides it in.
		passiveDialogLayout.setVisibility(View.GONE);
		ImageView closeButton = calendarSelectionView.findViewById(R.id.passive_dialog_close_button);
		closeButton.setOnClickListener(new PassiveDialogCloseListener(this));
		RelativeLayout passiveDialogContainer = calendarSelectionView.findViewById(R.id.passive_dialog_container);
		View passiveDialogInflateView = LayoutInflater.from(getActivity()).inflate(R.layout.common_passive_dialog_content, (ViewGroup) getActivity().findViewById(R.id.common_passive_dialog_layout));
		passiveDialogMessage = passiveDialogInflateView.findViewById(R.id.common_passive_dialog_bottom_message);
		passiveDialogMessage.setTypeface(fontManager.getTypeface(getActivity(), 2));
		TextView goPremiumText = passiveDialogInflateView.findViewById(R.id.go_premium_text_link);
		goPremiumText.setVisibility(View.VISIBLE);
		goPremiumText.setTypeface(fontManager.getTypeface(getActivity(), 2));
		goPremiumText.setText(CycleAppUtils.underlineText(getResources().getString(R.string.go_premium_text)));
		goPremiumText.setOnClickListener(new GoPremiumClickListener(this));
		passiveDialogContainer.addView(passiveDialogInflateView);
		// Created here rather than in the constructor, so enableCalendarSync and
		// disableCalendarSync work only after the view exists.
		reminderValues = new HashMap();
		return calendarSelectionView;
	}



	/**
	 * Runs after the premium check and then the permission check. Only when both pass are the
	 * calendars listed and sync switched on; otherwise sync is switched off and stored as 0 before
	 * the prompt.
	 */
	public void loadCalendars() {
	    if (preferences.isPremium()) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {

                Cursor cursor;
                String[] projection = new String[]{
                        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars._ID,
                        CalendarContract.Calendars.CALENDAR_COLOR, CalendarContract.Calendars
                        .ACCOUNT_NAME, CalendarContract.Calendars.ACCOUNT_TYPE
                };
                ArrayList calendarNames = new ArrayList();
                calendarIds = new ArrayList();
                ArrayList calendarColors = new ArrayList();
                accountNames = new ArrayList();
                accountTypes = new ArrayList();
                Uri uri = CalendarContract.Calendars.CONTENT_URI;
                // Limits the query to calendars whose SYNC_EVENTS is 1, so calendars that are not
                // synced to the device are left out.
                String selection = "((" + (CalendarContract.Calendars.SYNC_EVENTS) + " = ?))";
                String[] selectionArgs = new String[]{"1"};
                cursor = getActivity().getContentResolver().query(uri, projection, selection, selectionArgs, null);
                while (cursor != null && cursor.moveToNext()) {
                    // Columns are read by their position in the projection (0 to 4), so reordering
                    // the projection means changing these indexes.
                    // Each row with an id adds one entry to every list, an empty string for a
                    // missing value, so the lists stay aligned.
                    if (cursor.getString(1) == null)
                        continue;
                    calendarNames.add(cursor.getString(0) != null ? cursor.getString(0) : "");
                    calendarIds.add(cursor.getString(1));
                    // The first character of the colour string is dropped
                    if (cursor.getString(2) != null && !cursor.getString(2).equals(""))
                        calendarColors.add(cursor.getString(2).substring(1));
                    else
                        calendarColors.add("");
                    accountNames.add(cursor.getString(3) != null ? cursor.getString(3) : "");
                    accountTypes.add(cursor.getString(4) != null ? cursor.getString(4) : "");
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Column order matters: the adapter takes names, ids, colours, account names and
                // types as parallel lists of equal length.
                calendarAdapter = new CalendarListAdapter(this, getActivity(), calendarNames, calendarIds, calendarColors, accountNames, accountTypes);
                calendarListView.setAdapter(calendarAdapter);
                // The defaults need calendarIds and the account lists filled above, and
                // enableCalendarSync needs calendarAdapter, so both calls must stay after the
                // adapter is set.
                saveDefaultCalendar();
                enableCalendarSync();
            } else {
                disableCalendarSync();
                // Sync stays off until the user grants access. The grant result goes to the
                // activity's permission callback with request code 102, and loadCalendars must
                // then be called again to list the calendars.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 102);
            }
        } else {
	        disableCalendarSync();
            // Non-premium users get the checkbox cleared and the stored flag reset to 0, even if
            // it was 1 before.
            showPassiveDialog(getResources().getString(R.string.ReferTextPremium));
        }
    }

    /**
     * Stores the flag as 1 and refreshes the list so rows can reflect the enabled state.
     */
    public void enableCalendarSync(){
        reminderValues.put("Calendar", 1);
        AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", reminderValues);
        saveCalendarSetting("FlagWriteToDeviceCalendar", 1);
        writeEventCheckbox.setChecked(true);
        writeEventCheckbox.setBackgroundResource(R.drawable.but_checkbox_checked);
        // Throws if called before loadCalendars has created the adapter.
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves the adapter alone, so it can run before any calendar list exists.
     */
    public void disableCalendarSync(){
        reminderValues.put("Calendar", 0);
        AnalyticsEvents.sendEventWithParams(getActivity(), "Reminders", reminderValues);
        saveCalendarSetting("FlagWriteToDeviceCalendar", 0);
        writeEventCheckbox.setChecked(false);
        writeEventCheckbox.setBackgroundResource(R.drawable.but_checkbox);
    }

    /**
     * Syncs the checkbox with the stored flag. When the flag is 1 it also reloads calendars, which
     * repeats the premium and permission checks and may turn the flag back off.
     */
    public void restoreCheckboxState() {
        ReminderSettings settings = loadReminderSettings();
        if (settings != null && settings.getIsFlagWriteToDeviceCalendar() == 1) {
            writeEventCheckbox.setChecked(true);
            writeEventCheckbox.setBackgroundResource(R.drawable.but_checkbox_checked);
            loadCalendars();
        } else {
            writeEventCheckbox.setChecked(false);
            writeEventCheckbox.setBackgroundResource(R.drawable.but_checkbox);
        }
    }

    /**
     * Fills device-calendar settings from the first listed calendar, but only fields still at
     * their unset values, so a user's earlier choice is not overwritten.
     */
    public void saveDefaultCalendar() {
		ReminderSettings settings = loadReminderSettings();
		if (settings == null) {
			settings = new ReminderSettings();
		}
		// The id is replaced only when the stored id equals 1. For example, a stored 1 and a first
		// id of "7" store 7, while a stored 4 is kept. parseInt throws on a non-numeric id string.
		if (calendarIds.size() > 0 && settings.getDeviceCalId() == 1) {
			saveCalendarSetting("DeviceCalID", Integer.parseInt((String)calendarIds.get(0)));
		}
		// An account name or type counts as unset when it is null or empty. Each of the three
		// fields is checked and saved on its own.
		if (accountNames.size() > 0 && ("".equals(settings.getDeviceCalAccountName()) || settings.getDeviceCalAccountName() == null)) {
			saveCalendarSetting("DeviceCalAccountName", accountNames.get(0));
		}
		if (accountTypes.size() > 0 && ("".equals(settings.getDeviceCalAccountType()) || settings.getDeviceCalAccountType() ==  null)) {
			saveCalendarSetting("DeviceCalAccountType", accountTypes.get(0));
		}
    }
	public void showPassiveDialog(String passiveDialogMsg){
		passiveDialogMessage.setText(passiveDialogMsg);
		passiveDialogLayout.setVisibility(View.VISIBLE);
		passiveDialogLayout.startAnimation(CycleAppUtils.getSlideAnimation(getActivity(), true));
	}

	/**
	 * The device-calendar settings of the active account (null while none are stored).
	 */
	ReminderSettings loadReminderSettings() {
		return new DatabaseFacade().getReminderSettings(getActivity(), PreferenceUtils.getString(getActivity(), "ActiveAccount", ""));
	}

	/**
	 * Stores one device-calendar column of the active account's reminder settings.
	 */
	void saveCalendarSetting(String column, Object value) {
		String account = PreferenceUtils.getString(getActivity(), "ActiveAccount", "");
		ContentValues values = new ContentValues();
		values.put("EmailID", account);
		// Integers keep their integer column type, as the 0/1 flag and DeviceCalID need. Any other
		// value, such as an account name, is stored as its string form. Each call writes one
		// column plus the EmailID key.
		if (value instanceof Integer) {
			values.put(column, (Integer) value);
		} else {
			values.put(column, String.valueOf(value));
		}
		new DatabaseFacade().saveReminderSettings(getActivity(), account, values);
	}
}
