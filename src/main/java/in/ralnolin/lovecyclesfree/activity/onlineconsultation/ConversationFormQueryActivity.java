/*
 * Collects a free-text description of the user's issue and passes it on to
 * ConversationFormActivity. onCreate sets up the title bar and views, reads the doctor profile,
 * conversation details and trigger source from the launching intent, and then sends a "DC Form
 * Shown" analytics event. On submit, a blank description shows an error message and the screen
 * stays put. Otherwise the trimmed text is stored on the conversation details, which are created
 * if none arrived, and all three values are forwarded under request code 134. When that screen
 * returns, result 135 is handed up to this activity's caller and closes it, while result 142
 * re-reads the extras from the returned intent.
 */
package in.ralnolin.lovecyclesfree.activity.onlineconsultation;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUser;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;

import java.util.HashMap;

public class ConversationFormQueryActivity extends BaseActivity implements View.OnClickListener {
    private TextView issueDescriptionView;
    private CommonPassiveDialogView passiveDialogView;

    /**
     * These three fields come from the launching intent or a returned result, and each submit
     * forwards them to the next screen under the same extra keys.
     */
    private ConversationDetails conversationDetails;
    private ForumUser doctorForumUser;
    private String triggerSource;

    /**
     * Each field is overwritten only when its extra is present and non-null. An intent that lacks
     * an extra therefore keeps the value read earlier.
     */
    private void readIntentExtras(final Intent intent) {
        if (intent.getExtras() != null) {
            if (intent.hasExtra("IntentValueDoctorForumProfile") &&
                    intent.getSerializableExtra("IntentValueDoctorForumProfile") != null) {
                doctorForumUser = (ForumUser) intent.getSerializableExtra("IntentValueDoctorForumProfile");
            }
            if (intent.hasExtra("ConversationKey") && intent.getSerializableExtra("ConversationKey") != null) {
                conversationDetails = (ConversationDetails) intent.getSerializableExtra("ConversationKey");
            }
            // The trigger source is read with the untyped get and turned into a string with
            // toString, so an extra of any type is accepted.
            if (intent.hasExtra("PageTriggerFrom") && intent.getExtras().get("PageTriggerFrom") != null) {
                triggerSource = intent.getExtras().get("PageTriggerFrom").toString();
            }
        }
    }

    private void trackFormShown() {
        HashMap<String, Object> properties = new HashMap<>();
        // A null or empty trigger source leaves out the "Triggered From" property, but "Type" is
        // always sent.
        if (!TextUtils.isEmpty(triggerSource)) {
            properties.put("Triggered From", triggerSource);
        }
        properties.put("Type", "Form Query");
        AnalyticsEvents.sendEventWithParams(this, "DC Form Shown", properties);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        // Setting the same result code before closing passes result 135 back to whichever screen
        // started this one.
        if (requestCode == 134 && resultCode == 135) {
            setResult(resultCode);
            closeActivity();
        } else if (requestCode == 134 && resultCode == 142) {
            readIntentExtras(data);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.patient_issue_desc:
                // Tapping the description field clears any error shown on it.
                issueDescriptionView.setError(null);
                break;

            case R.id.forum_title_left_button:
                closeActivity();
                break;
            case R.id.conv_form_detail_submit_button:
                // Text made only of spaces trims to an empty string and is rejected the same way
                // as an empty field.
                if (TextUtils.isEmpty(issueDescriptionView.getText().toString().trim())) {
                    passiveDialogView.showMessage(getResources().getString(R.string.EmptyFieldErrorMessage));
                    issueDescriptionView.requestFocus();
                    return;
                }
                // Details received through the intent are reused, so their other values survive
                // and only the message is replaced.
                if (conversationDetails == null) {
                    conversationDetails = new ConversationDetails();
                }
                conversationDetails.setMessage(issueDescriptionView.getText().toString().trim());

                final Intent formActivityIntent = new Intent(this, ConversationFormActivity.class);
                formActivityIntent.putExtra("PageTriggerFrom", triggerSource);
                formActivityIntent.putExtra("ConversationKey", conversationDetails);
                formActivityIntent.putExtra("IntentValueDoctorForumProfile", doctorForumUser);
                // Request code 134 is the one that onActivityResult checks for.
                NavigationIntents.startIntentForResult(this, 134, formActivityIntent, true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_form_detail);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        final ImageView imageView = (ImageView) findViewById(R.id.conv_form_detail_image_view);
        themeManager.applyBackground(imageView);

        final TextView rightButton = (TextView) findViewById(R.id.forum_title_right_button);
        // The right title button is hidden and gets no click listener here; only its tinted
        // background is set.
        rightButton.setVisibility(View.INVISIBLE);
        CycleAppUtils.setTintedBackground(this, rightButton, R.drawable.but_date_picker_yes_selector, Color.WHITE);

        final TextView leftButton = (TextView) findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, leftButton, R.drawable.but_prev_selector, Color.WHITE);
        leftButton.setOnClickListener(this);

        TextView titleTextView = (TextView) findViewById(R.id.forum_title_header_text);
        titleTextView.setText(getString(R.string.AddDetails));

        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.forum_title_layout);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_violet));

        issueDescriptionView = (TextView) findViewById(R.id.patient_issue_desc);
        issueDescriptionView.setOnClickListener(this);

        final Button submitButton = (Button) findViewById(R.id.conv_form_detail_submit_button);
        submitButton.setOnClickListener(this);

        passiveDialogView = (CommonPassiveDialogView) findViewById(R.id.common_passive_dialog_view);
        // Extras are read before the event is sent, so the trigger source from the intent can go
        // into the event.
        readIntentExtras(getIntent());
        trackFormShown();
    }
}
