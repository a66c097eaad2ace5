/*
 * Lists the active account's user-generated reminders and reloads them from DatabaseHelper in
 * onCreate and again on every resume, so changes saved in GenericReminderActivity appear when the
 * user comes back. The list and divider are shown when at least one reminder exists; otherwise the
 * empty message is shown. The adapter calls back onListEmpty to switch to that empty state. The
 * addPressed flag, set when the add button launches the editor, picks which transition the next
 * resume plays and is then cleared.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.reminder.ReminderListAdapter;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.listener.reminder.EmptyStateListener;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.util.List;

public class GenericRemindersListActivity extends BaseActivity implements View.OnClickListener,
        EmptyStateListener {
    private ImageView pageImage;
    private ListView listView;
    private ImageView addButtonDivider;
    private boolean addPressed = false;
    private TextView emptyText;

    /**
     * Builds a new adapter from a fresh query on each call and toggles between the list and empty
     * views.
     */
    public void loadReminders() {
        String accountEmailId = PreferenceHelper.getString(this, "ActiveAccount", "");
        String tag = "User_Generated";
        DatabaseHelper databaseHelper = new DatabaseHelper();
        // Rows are filtered by the stored "ActiveAccount" value and the "User_Generated" tag, the
        // same tag GenericReminderActivity writes.
        List<GenericReminder> generalReminders = databaseHelper.getGenericReminders(this, accountEmailId, tag);
        // A null result is treated like an empty list.
        if(generalReminders!=null && generalReminders.size()>0){
            ReminderListAdapter reminderListAdapter =
                    new ReminderListAdapter(this, generalReminders, this);
            listView.setAdapter(reminderListAdapter);
            addButtonDivider.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        else {
            addButtonDivider.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the list and divider and shows the empty message, without querying the database again.
     */
    @Override
    public void onListEmpty() {
        addButtonDivider.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_title_left_button:
                closeActivity();
                break;
            case R.id.but_add_new:
                // Marks that the editor was opened, so the next onResume plays the slide-out
                // transition instead of the slide-in one.
                addPressed = true;
                ActivityNavigator.launchActivity(this, new Intent(this, GenericReminderActivity.class), true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_reminders_list);

        pageImage = (ImageView) findViewById(R.id.reminder_page_image_view);

        listView = (ListView) findViewById(R.id.generic_reminder_list_view);

        emptyText = (TextView) findViewById(R.id.txt_default_msg);
        emptyText.setTypeface(typeface);

        addButtonDivider = (ImageView) findViewById(R.id.add_button_image_divider);
        TextView footerText = (TextView) findViewById(R.id.footer_text);
        footerText.setTypeface(typeface);
        footerText.setVisibility(View.GONE);

        ImageView addButton = (ImageView) findViewById(R.id.but_add_new);
        addButton.setOnClickListener(this);

        ImageView doodleAddButtonLayout = (ImageView) findViewById(R.id.doodle_add_button_layout);
        doodleAddButtonLayout.setImageResource(R.drawable.doodle_coffee_grey);
        ImageView leftButton = (ImageView) findViewById(R.id.activity_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        loadReminders();
    }

    @Override
    public void onResume() {
        // The flag is cleared right after use, so only the first resume after pressing add uses
        // the slide-out animation.
        if(addPressed) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        }
        else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        }
        addPressed = false;
        TextView headerTextView = (TextView) findViewById(R.id.activity_header_text);
        headerTextView.setTypeface(headerTypeface);
        headerTextView.setText(getResources().getString(R.string.general_text));
        headerTextView.setPadding(0, 0, 0, 0);
        super.onResume();
        ImageViewHelper.updateImage(pageImage);
        // Reloads on every resume, which shows reminders that were added or edited while another
        // screen was in front.
        loadReminders();
    }
}
