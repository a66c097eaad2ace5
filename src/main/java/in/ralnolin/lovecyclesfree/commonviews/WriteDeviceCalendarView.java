/*
 * Provides the settings row that turns writing reminders into the device calendar on or off for
 * the active account. Checking the box goes through enableCalendarSync, which requires a premium
 * user and both calendar permissions before opening CalendarSelectionActivity. Unchecking writes
 * the flag as 0 to the reminder settings, removes the calendar events and marks the write
 * permission as disabled in the database. bindSettings copies stored settings into the checkbox
 * and account details. The view fields it uses are looked up in onFinishInflate, so bindSettings
 * must run after inflation.
 */
package in.ralnolin.lovecyclesfree.commonviews;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.CalendarSelectionActivity;
import in.ralnolin.lovecyclesfree.activity.reminders.PhasesRemindersActivity;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.helper.calendar.CalendarEventHelper;
import in.ralnolin.lovecyclesfree.general.AppSettings;
import in.ralnolin.lovecyclesfree.model.reminder.ReminderSettings;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.content.ContentInserter;

import java.util.HashMap;

public class WriteDeviceCalendarView extends RelativeLayout implements View.OnClickListener {
  private CheckBox writeCalendarCheckBox;
  private CustomTextView accountTypeText;
  private CustomTextView accountIdText;
  private RelativeLayout accountInfoLayout;
  private CustomTextView hintText;

  public WriteDeviceCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  private void initViews() {
    // An absent ActiveAccount preference yields an empty id, which is passed unchanged to the
    // database helpers here and in the methods below.
    String currentUserID = PreferenceHelper.getString(getContext(), "ActiveAccount", "");
    DatabaseHelper dbHelper = new DatabaseHelper();
    dbHelper.loadReminderSettings(getContext(),currentUserID);

    findViewById(R.id.device_cal_edit_button).setOnClickListener(this);
    writeCalendarCheckBox = findViewById(R.id.write_device_calendar_checkbox);
    writeCalendarCheckBox.setOnClickListener(this);
    hintText = findViewById(R.id.write_device_calendar_hint_text);
    hintText.setText(getContext().getString(R.string.ReminderDisclaimer));

    accountInfoLayout = findViewById(R.id.device_cal_account_info_layout);
    accountTypeText = findViewById(R.id.device_cal_account_type);
    accountIdText = findViewById(R.id.device_cal_account_id);
  }

  private void disableCalendarSync() {
    resetCheckBox();
    String currentUserID = PreferenceHelper.getString(getContext(), "ActiveAccount", "");
    ContentValues contentValues = new ContentValues();
    contentValues.put("EmailID",currentUserID);
    contentValues.put("FlagWriteToDeviceCalendar",0);
    DatabaseHelper dbHelper = new DatabaseHelper();
    dbHelper.updateReminderSettings(getContext(),currentUserID,contentValues);
    // Events matching the helper's selection are deleted from the system calendar provider before
    // the saved-event record is cleared.
    ContentInserter.removeEvents(getContext(), CalendarContract.Events.CONTENT_URI, new CalendarEventHelper().getEventSelection(getContext()));
    new CalendarEventHelper().clearSavedEvents(getContext());
  }

  private void trackWriteCalendar(int status) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("WriteCalendar", status);
    AnalyticsTracker.trackEvent(getContext(), "Settings", map);
  }

  /**
   * Records WRITE_CALENDAR as Disabled for the active account in the app's own database; the
   * system permission grant itself is not changed here.
   */
  private void revokeCalendarPermission() {
    ContentValues contentValues = new ContentValues();
    contentValues.put("emailId", PreferenceHelper.getString(getContext(), "ActiveAccount", ""));
    contentValues.put("PermissionName", Manifest.permission.WRITE_CALENDAR);
    contentValues.put("PemissionStatus", "Disabled");
    DatabaseHelper dbClass = new DatabaseHelper();
    dbClass.updatePermissionStatus(getContext(), PreferenceHelper.getString(getContext(), "ActiveAccount", ""), Manifest.permission.WRITE_CALENDAR, contentValues);
  }

  private void inflateLayout(Context context) {
    LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (mInflater != null) {
      mInflater.inflate(R.layout.common_view_write_device_calendar, this, true);
      ButterKnife.bind(this);
    }
  }

  public void enableCalendarSync() {
    // Non-premium users get the box unchecked and a dialog instead. The cast requires the hosting
    // context to be a PhasesRemindersActivity.
    if(!AppSettings.getInstance(getContext()).isPremiumUser()) {
      resetCheckBox();
      ((PhasesRemindersActivity)getContext()).showPassiveDialog(getResources().getString(R.string.ReferTextPremium));
      return;
    }
    int readCalendarPermissionStatus = ContextCompat.checkSelfPermission(getContext(),Manifest.permission.READ_CALENDAR);
    int writeCalendarPermissionStatus = ContextCompat.checkSelfPermission(getContext(),Manifest.permission.WRITE_CALENDAR);
    // READ_CALENDAR and WRITE_CALENDAR must both be granted, and analytics records status 1 only
    // on this path.
    if(readCalendarPermissionStatus == PackageManager.PERMISSION_GRANTED && writeCalendarPermissionStatus == PackageManager.PERMISSION_GRANTED) {
      trackWriteCalendar(1);
      openCalendarSelection();
    } else {
      // The box is unchecked before the request, so a denied or pending request leaves it off. The
      // request uses code 102 and is made only on API 23 or later, where runtime permissions
      // exist.
      resetCheckBox();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR}, 102);
      }
    }
  }

  public void bindSettings(ReminderSettings settings){
    // Only a flag of exactly 1 counts as enabled. The disabled branch resets only the checkbox,
    // leaving hint and account info visibility as earlier binding or clicks set them.
    if(settings!=null && settings.getWriteToCalendarFlag()==1/*true*/){
      writeCalendarCheckBox.setChecked(true);
      hintText.setVisibility(GONE);
      writeCalendarCheckBox.setBackgroundResource(R.drawable.but_checkbox_checked);
      accountInfoLayout.setVisibility(VISIBLE);
      accountTypeText.setText(settings.getAccountType());
      accountIdText.setText(settings.getAccountId());
    }else{
      writeCalendarCheckBox.setChecked(false);
      writeCalendarCheckBox.setBackgroundResource(R.drawable.but_checkbox);
    }
  }

  public void openCalendarSelection() {
    Intent calendarSelectionIntent = new Intent(getContext(), CalendarSelectionActivity.class);
    // Request code 0 identifies this result to the hosting activity.
    ActivityNavigator.startActivityForResult(getContext(), 0, calendarSelectionIntent, true);
  }

  public void resetCheckBox() {
    writeCalendarCheckBox.setChecked(false);
    writeCalendarCheckBox.setBackgroundResource(R.drawable.but_checkbox);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.device_cal_edit_button:
        openCalendarSelection();
        break;
      case R.id.write_device_calendar_checkbox:
        // By the time onClick runs, the CheckBox has already toggled its state, so isChecked
        // reports the state the user just chose.
        if (writeCalendarCheckBox.isChecked()) {
          enableCalendarSync();
        }
        else if (!writeCalendarCheckBox.isChecked()) {
          // Unchecking updates the view first, then disables sync in storage and the calendar,
          // then records the permission as disabled.
          accountInfoLayout.setVisibility(GONE);
          hintText.setVisibility(VISIBLE);
          disableCalendarSync();
          revokeCalendarPermission();
        }
      default:
        break;
    }
  }
}
