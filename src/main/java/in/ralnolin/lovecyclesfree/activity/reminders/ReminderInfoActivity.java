/*
 * Shows reminder help text chosen by the "SelectedFragment" intent extra. For "CycleFragment" it
 * joins several string resources into one HTML string, choosing two of its paragraphs by the user
 * goal in cycleSettings. For "PillFragment" it shows a single resource, and any other or missing
 * value leaves the info text as the layout sets it. A back button closes the screen, and tapping
 * the email line starts an email through AppUtils.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.util.AppUtils;

public class ReminderInfoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_info);
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        TextView headerTextView = findViewById(R.id.txt_header);
        headerTextView.setTypeface(fontHelper.getTypeface(this, 1));
        TextView infoTextView = findViewById(R.id.rem_info_text);
        infoTextView.setTypeface(fontHelper.getTypeface(this, 2));
        ImageView backButton=findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> closeActivity());
        // Starts empty rather than null so that without the extra neither branch matches;
        // getStringExtra can still return null when the extra holds a non-String value, hence the
        // null checks below.
        String ImportantFrom = "";
        if(getIntent().hasExtra("SelectedFragment"))
            ImportantFrom = getIntent().getStringExtra("SelectedFragment");
        if (ImportantFrom != null && ImportantFrom.equals("CycleFragment")) {
            String reminderFullString;
            StringBuilder fullCycleString = new StringBuilder();
            reminderFullString = getResources().getString(R.string.reminder_info_text1);
            fullCycleString.append(reminderFullString);
            // Each paragraph except the last is followed by two br tags, so paragraphs are
            // separated once the text is parsed as HTML.
            fullCycleString.append("<br><br>");
            reminderFullString = getResources().getString(R.string.reminder_info_text2);
            fullCycleString.append(reminderFullString);
            fullCycleString.append("<br><br>");
            int userGoal = cycleSettings.getUserGoal();
            // Goals 0 and 1 get texts 8 and 9, and any other goal gets texts 3 and 4; both
            // branches add exactly two paragraphs, so texts 5 to 7 always follow in the same
            // order.
            if (userGoal != 1 && userGoal != 0) {
                reminderFullString = getResources().getString(R.string.reminder_info_text3);
                fullCycleString.append(reminderFullString);
                fullCycleString.append("<br><br>");
                reminderFullString = getResources().getString(R.string.reminder_info_text4);
                fullCycleString.append(reminderFullString);
                fullCycleString.append("<br><br>");
            } else {
                reminderFullString = getResources().getString(R.string.reminder_info_text8);
                fullCycleString.append(reminderFullString);
                fullCycleString.append("<br><br>");
                reminderFullString = getResources().getString(R.string.reminder_info_text9);
                fullCycleString.append(reminderFullString);
                fullCycleString.append("<br><br>");
            }
            reminderFullString = getResources().getString(R.string.reminder_info_text5);
            fullCycleString.append(reminderFullString);
            fullCycleString.append("<br><br>");
            reminderFullString = getResources().getString(R.string.reminder_info_text6);
            fullCycleString.append(reminderFullString);
            fullCycleString.append("<br><br>");
            // The last paragraph has no trailing breaks, so the text ends without empty lines.
            reminderFullString = getResources().getString(R.string.reminder_info_text7);
            fullCycleString.append(reminderFullString);
            String infoText = fullCycleString.toString();
            infoTextView.setText(AppUtils.fromHtml(infoText));
        } else if(ImportantFrom != null && ImportantFrom.equals("PillFragment")){
            String infoText = getResources().getString(R.string.reminder_info_pilltxt);
            infoTextView.setText(AppUtils.fromHtml(infoText));
        }
        TextView queryTextView = findViewById(R.id.rem_info_query_text);
        queryTextView.setTypeface(fontHelper.getTypeface(this, 2));
        TextView emailTextView = findViewById(R.id.rem_info_email_text);
        String emailText = "help@app.example";
        emailTextView.setText(AppUtils.formatEmailText(emailText));
        emailTextView.setTypeface(fontHelper.getTypeface(this, 2));
        emailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes a plain-text type and the help header string to
                // AppUtils.sendEmail; emailText is used only for the displayed line.
                AppUtils.sendEmail(ReminderInfoActivity.this, "text/plain", getString(R.string.help_header_text));
            }
        });
    }
}
