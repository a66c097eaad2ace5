/*
 * Lists the active account's user-generated reminders and lets the user open
 * GenericReminderActivity to add one. loadReminders queries ReminderDatabase and switches between
 * the list and an empty-state message. It runs in onCreate and again on every onResume, so a
 * reminder saved on the add screen appears on return. The adapter calls back through
 * ReminderListListener to show the same empty state.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.adapter.ReminderListAdapter;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.listener.ReminderListListener;
import in.ralnolin.lovecyclesfree.model.Reminder;
import in.ralnolin.lovecyclesfree.util.ReminderDatabase;
import in.ralnolin.lovecyclesfree.util.PreferenceUtils;

import java.util.List;

public class GenericRemindersListActivity extends BaseActivity implements View.OnClickListener, ReminderListListener {
  private ListView reminderListView;
  private TextView emptyMessageText;
  private ImageView headerImageView, addButtonDivider;
  /**
   * Set when the add screen is launched, so the next onResume plays the slide-out transition
   * instead of slide-in. It is reset on every resume.
   */
  private boolean returningFromAdd = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_generic_reminders_list);
    headerImageView = (ImageView) findViewById(R.id.reminder_page_image_view);
    reminderListView = (ListView) findViewById(R.id.generic_reminder_list_view);
    emptyMessageText = (TextView) findViewById(R.id.txt_default_msg);
    emptyMessageText.setTypeface(typeface);
    addButtonDivider = (ImageView) findViewById(R.id.add_button_image_divider);
    ImageView addButton = (ImageView) findViewById(R.id.but_add_new);
    addButton.setOnClickListener(this);

    TextView titleText = (TextView) findViewById(R.id.footer_text);
    titleText.setTypeface(typeface);

    titleText.setVisibility(View.GONE);

    ImageView image2 = (ImageView) findViewById(R.id.doodle_add_button_layout);
    image2.setImageResource(R.drawable.doodle_coffee_grey);

    ImageView backButton = (ImageView) findViewById(R.id.activity_title_left_button);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(this);

    loadReminders();
  }

  public void loadReminders() {
    String emailId = PreferenceUtils.getString(this, "ActiveAccount", "");
    // The User_Generated tag matches the Tag that GenericReminderActivity writes, so only those
    // reminders are listed. A null or empty result hides the list and divider and shows the empty
    // message.
    List<Reminder> reminders = new ReminderDatabase().getReminders(this, emailId, "User_Generated");
    if ((reminders != null) && (reminders.size() > 0)) {
      // The activity is passed as both the context and the ReminderListListener.
      ReminderListAdapter reminderListAdapter = new ReminderListAdapter(this, reminders, this);
      reminderListView.setAdapter(reminderListAdapter);
      addButtonDivider.setVisibility(View.VISIBLE);
      reminderListView.setVisibility(View.VISIBLE);
      emptyMessageText.setVisibility(View.GONE);
    } else {
      addButtonDivider.setVisibility(View.GONE);
      reminderListView.setVisibility(View.GONE);
      emptyMessageText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Called by the adapter through ReminderListListener; produces the same empty state that
   * loadReminders shows when it finds nothing.
   */
  @Override public void showEmptyMessage() {
    addButtonDivider.setVisibility(View.GONE);
    reminderListView.setVisibility(View.GONE);
    emptyMessageText.setVisibility(View.VISIBLE);
  }

  @Override public void onClick(View view) {
    int viewId = view.getId();
    switch (viewId) {
    case R.id.activity_title_left_button:
      goBack();
      break;
    case R.id.but_add_new:
      // Marks that the add screen is being opened, so the next onResume picks the matching
      // transition.
      returningFromAdd = true;
      ActivityNavigator.startActivity(this, new Intent(this, GenericReminderActivity.class), true);
      break;
    default:
      break;
    }
  }

  @Override public void onResume() {
    if (returningFromAdd) {
      overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    } else {
      overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    }
    returningFromAdd = false;

    TextView titleText = (TextView) findViewById(R.id.activity_header_text);
    titleText.setTypeface(headerTypeface);
    String textToDisplay = getResources().getString(R.string.general_text);
    titleText.setText(textToDisplay);
    titleText.setPadding(0, 0, 0, 0);
    super.onResume();
    ReminderImageAnimator.animate(headerImageView);
    // Re-queried on every resume, so the list reflects reminders added or edited since it was last
    // shown.
    loadReminders();
  }
}
