/*
 * Shows a cycle reminder menu with a back button and two options, phase reminders and custom
 * reminders. The phase option opens the phases screen directly. The custom option first runs
 * ReminderLoadTask. That task reports back through onReminderListLoaded, which opens the custom
 * reminder list when any reminders exist and the single reminder editor when none do. The entry
 * animation is set in onCreate and the return animation in onActivityResult.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.commonviews.CustomButtonView;
import in.ralnolin.lovecyclesfree.helper.ActivityNavigator;
import in.ralnolin.lovecyclesfree.listener.reminder.ReminderLoadListener;
import in.ralnolin.lovecyclesfree.task.reminder.ReminderLoadTask;
import in.ralnolin.lovecyclesfree.model.reminder.CustomReminder;

import java.net.URL;
import java.util.List;

public class CycleReminderActivity extends BaseActivity implements View.OnClickListener, ReminderLoadListener {

    @BindView(R.id.cycle_reminder_page_image_view)
    ImageView mCycleReminderPageImageView;
    @BindView(R.id.activity_header_text)
    TextView tvHeaderText;
    @BindView(R.id.activity_title_left_button)
    ImageView IvCloseButton;
    @BindView(R.id.activity_title_right_button)
    ImageView IvRightButton;
    @BindView(R.id.phase_button)
    CustomButtonView mPhaseButton;
    @BindView(R.id.custom_button)
    CustomButtonView mCustomReminderButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycle_reminder);
        ButterKnife.bind(this);
        // The screen slides in from the left while the previous one stays put; onActivityResult
        // plays the opposite slide.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        mThemeHelper.applyPageBackground(mCycleReminderPageImageView);
        tvHeaderText.setTypeface(mHeaderTypeface);
        tvHeaderText.setText(getResources().getString(R.string.GraphTextCycle));
        IvCloseButton.setVisibility(View.VISIBLE);
        IvCloseButton.setBackgroundResource(R.drawable.but_prev_selector);
        IvCloseButton.setOnClickListener(this);
        // The right title button is unused here; INVISIBLE hides it but keeps its space in the
        // header, so the title stays in place.
        IvRightButton.setVisibility(View.INVISIBLE);
        mPhaseButton.setOnClickListener(this);
        mCustomReminderButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the three ids that get this listener in onCreate are handled, and any other id
        // falls through to the empty default.
        switch (view.getId()) {
            case R.id.activity_title_left_button:
                closeActivity();
                break;
            case R.id.phase_button:
                ActivityNavigator.launchActivity(CycleReminderActivity.this, 0, new Intent(CycleReminderActivity.this, PhasesRemindersActivity.class), true);
                break;
            case R.id.custom_button:
                // Custom reminders are loaded first so that onReminderListLoaded can choose
                // which screen to open.
                ReminderLoadTask reminderLoadTask = new ReminderLoadTask(CycleReminderActivity.this, CycleReminderActivity.this);
                // The task takes URL parameters, so an empty array is passed. The serial executor
                // queues it behind any other task already on that executor.
                reminderLoadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new URL[]{});
                break;
            default:
                break;
        }
    }

    @Override
    public void onReminderListLoaded(List<CustomReminder> customReminders) {
        // A null list and an empty list both lead to CustomReminderActivity; for example, a user
        // with zero saved reminders goes straight to creating one.
        if (null != customReminders && customReminders.size() > 0) {
            ActivityNavigator.launchActivity(CycleReminderActivity.this, 0, new Intent(CycleReminderActivity.this, CustomReminderListActivity.class), true);
        }
        else {
            ActivityNavigator.launchActivity(CycleReminderActivity.this, 0, new Intent(CycleReminderActivity.this, CustomReminderActivity.class), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sets the transition used when coming back to this screen from one it launched.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }
}
