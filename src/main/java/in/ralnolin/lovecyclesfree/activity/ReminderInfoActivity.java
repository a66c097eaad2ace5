/*
 * Info screen for the reminder pages: it picks its text from the SelectedFragment extra, with one
 * long multi-paragraph text for the cycle reminders and a single paragraph for the pill reminder.
 * It slides in from the bottom and offers a back button plus a tappable support address that opens
 * an email client.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.util.AppUtils;

public class ReminderInfoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_info);
        // Slides up over the caller, which plays the matching slide-out when it resumes.
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

        //Text
        TextView txtHeader = (TextView) findViewById(R.id.txt_header);
        txtHeader.setTypeface(FontProvider.getTypeface(this,1));

        //Text
        TextView txtInfo = (TextView) findViewById(R.id.rem_info_text);
        txtInfo.setTypeface(FontProvider.getTypeface(this,2));

        //ImageButton
        ImageView but = (ImageView) findViewById(R.id.back_button);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // Without the extra, or with an unknown value, neither branch runs and the info text keeps
        // its layout default.
        String selectedFragment = "";
        if(getIntent().hasExtra("SelectedFragment")) {
            selectedFragment = getIntent().getStringExtra("SelectedFragment");
        }

        //Text
        if (selectedFragment.equals("CycleFragment")) {
            String text = getResources().getString(R.string.reminder_info_text1) + "<br><br>" +
                    getResources().getString(R.string.reminder_info_text2) + "<br><br>";
            int cycleMode = cycleStore.getCycleMode();
            // Cycle mode 1 swaps paragraphs 3 and 4 for paragraphs 8 and 9; the paragraphs around
            // them stay the same.
            if (cycleMode == 1) {
                text = text + getResources().getString(R.string.reminder_info_text8) + "<br><br>"
                        + getResources().getString(R.string.reminder_info_text9) + "<br><br>";
            } else {
                text = text + getResources().getString(R.string.reminder_info_text3) + "<br><br>"
                        + getResources().getString(R.string.reminder_info_text4) + "<br><br>";
            }

            // Paragraphs are joined with double HTML line breaks, so the text must pass through
            // fromHtml to show as separate blocks.
            text = text +
                    getResources().getString(R.string.reminder_info_text5) + "<br><br>" +
                    getResources().getString(R.string.reminder_info_text6) + "<br><br>" +
                    getResources().getString(R.string.reminder_info_text7);

            txtInfo.setText(AppUtils.fromHtml(text));

        } else if (selectedFragment.equals("PillFragment")) {
            String text = "" + getResources().getString(R.string.reminder_info_pilltxt);
            txtInfo.setText(AppUtils.fromHtml(text));
        }

        //Text
        TextView txtQuery = (TextView) findViewById(R.id.rem_info_query_text);
        txtQuery.setTypeface(FontProvider.getTypeface(this,2));

        //Text
        TextView emailText = (TextView) findViewById(R.id.rem_info_email_text);
        String text1 = "support@app.example";
        // The address is shown underlined to mark it as tappable.
        emailText.setText(AppUtils.getUnderlinedText(text1));
        emailText.setTypeface(FontProvider.getTypeface(this,2));

        emailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap opens an email client with plain text as the type and the help header
                // text passed along.
                AppUtils.openEmailClient(ReminderInfoActivity.this,"text/plain", getResources().getString(R.string.help_header_text));
            }
        });
    }
}
