/*
 * Lists the active account's custom reminders and opens the editor to add one. Loading runs
 * through ReminderLoadTask on the serial executor, which reports back through
 * onReminderListLoaded. The list is reloaded after creation, on each new intent and whenever the
 * editor returns. onCreate passes its launch intent to onNewIntent, so the first launch and later
 * deliveries share one path; an "AlarmType" extra also refreshes the account's data and logs an
 * analytics event.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.reminder.ReminderAdapter;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.listener.reminder.ReminderLoadListener;
import in.ralnolin.lovecyclesfree.task.reminder.ReminderLoadTask;
import in.ralnolin.lovecyclesfree.model.reminder.CustomReminder;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class CustomReminderListActivity extends BaseActivity implements View.OnClickListener, ReminderLoadListener
{
    @BindView(R.id.custom_reminder_list_page_image_view) ImageView mCustomReminderListPageImageView;
    @BindView(R.id.activity_title_left_button) ImageView IvCloseButton;
    @BindView(R.id.activity_title_right_button) ImageView IvRightButton;
    @BindView(R.id.activity_header_text) TextView tvHeaderText;
    @BindView(R.id.custom_reminder_list_empty_message) CustomTextView mCustomReminderListEmptyMsg;
    @BindView(R.id.reminder_activity_footer_text) TextView mFooterText;
    @BindView(R.id.custom_reminder_recycler_view) RecyclerView mCustomReminderRecyclerView;
    @BindView(R.id.but_add_new) ImageView mAddButton;

    /**
     * A null or empty list shows the message. Any adapter set earlier is removed.
     */
    @Override
    public void onReminderListLoaded(List<CustomReminder> list)
    {
        if(list!=null && list.size()>0)
        {
            // A new adapter is built for each load rather than updating the old one.
            ReminderAdapter adapter=new ReminderAdapter(this,list);
            mCustomReminderRecyclerView.setAdapter(adapter);
            mCustomReminderListEmptyMsg.setVisibility(View.GONE);
        }
        else
        {
            mCustomReminderRecyclerView.setAdapter(null);
            mCustomReminderListEmptyMsg.setVisibility(View.VISIBLE);
        }
    }

    public void loadReminders()
    {
        // The activity is passed twice, as the context and as the listener that receives the
        // loaded list.
        ReminderLoadTask reminderLoadTask = new ReminderLoadTask(this,this);
        reminderLoadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[0]);
    }

    public void showEmptyMessage()
    {
        // Only shows the message; the recycler's adapter is left as it is.
        mCustomReminderListEmptyMsg.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        // Reloads whatever the result code is, so new or edited reminders show on return.
        loadReminders();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_title_left_button:
                navigateUp();
                break;
            case R.id.but_add_new:
                Intent nextActivityIntent = new Intent(this, CustomReminderActivity.class);
                // Request code 0; onActivityResult reloads without checking it.
                ActivityNavigator.startActivityForResult(this, 0, nextActivityIntent, true);
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_reminder_list);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        String  emailId= PreferenceHelper.getString(this, "ActiveAccount", "");
        // Loads this account's cycle data when the screen is created.
        cycleManager.loadCycleData(this,emailId);

        themeManager.applyPageImage(mCustomReminderListPageImageView);

        tvHeaderText.setTypeface(typeface);
        tvHeaderText.setText(getResources().getString(R.string.theme12_name_text));

        IvCloseButton.setVisibility(View.VISIBLE);
        IvCloseButton.setOnClickListener(this);
        IvCloseButton.setBackgroundResource(R.drawable.but_prev_selector);
        // Hidden with INVISIBLE, which keeps its space in the title bar.
        IvRightButton.setVisibility(View.INVISIBLE);
        IvRightButton.setOnClickListener(this);

        mAddButton.setOnClickListener(this);

        mFooterText.setTypeface(footerTypeface);
        // The footer is styled but hidden.
        mFooterText.setVisibility(View.GONE);

        // A vertical linear layout and the default item animator are set once here; each load only
        // swaps the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mCustomReminderRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        mCustomReminderRecyclerView.setItemAnimator(defaultItemAnimator);

        // Sends the launch intent through the same path as later intents, which also performs the
        // first load.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // Only intents carrying "AlarmType" refresh user and cycle data; the refresh happens even
        // if the value is null, but the event is then not logged.
        if (extras != null && extras.containsKey("AlarmType"))
        {
            String  emailId= PreferenceHelper.getString(this, "ActiveAccount", "");
            cycleManager.refreshUserData(this, emailId);
            cycleManager.refreshCycleData(this, emailId);
            String alarmType = extras.getString("AlarmType");
            if (alarmType != null)
            {
                HashMap<String,Object> params = new HashMap<String, Object>();
                params.put("Type", "Custom");
                params.put("Triggerd From", alarmType);
                AnalyticsTracker.logEvent(CustomReminderListActivity.this, "Screen Shown", params);
            }
        }

        // Runs for every delivered intent, with or without the alarm extra.
        loadReminders();

    }
}
