/*
 * Offers two ways to enter a pregnancy: by due date or by last-period (LMP) date. Each choice
 * opens PregnancyDueDateActivity with a key: 2 or 0 in the normal flow, and 3 or 1 when the
 * "IsEdit" extra is true. The sign-up flag received here is passed on, and in sign-up it also
 * records which option screen was chosen.
 */
package in.ralnolin.lovecyclesfree.ui.components.pregnancy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import analytics.AnalyticsEvents;
import app.ui.base.BaseActivity;
import app.util.CycleAppUtils;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.R;

import java.util.HashMap;

public class DueDateLMPOptionActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView backButton;
    /**
     * True only when the "IsThruSignUpFlow" extra is true; it is forwarded to the date screen and
     * enables sign-up analytics.
     */
    private boolean fromSignUp = false;
    /**
     * Set from the "IsEdit" extra, which ChangeDueDateUserModeActivity passes when it opens this
     * screen.
     */
    private boolean isEdit = false;

    private void openPregnancyDueDate(int pregKey)
    {
        Intent pregDueActivity = new Intent(this, PregnancyDueDateActivity.class);
        pregDueActivity.putExtra("PregnancyKey", pregKey);
        pregDueActivity.putExtra("IsThruSignUpFlow", fromSignUp);
        // The flag is sent even when false, so the date screen always receives the extra.
        NavigationIntents.startIntentForResult(this, 0, pregDueActivity, true);
        // The sign-up event is recorded after the date screen is started, once per tap on either
        // option.
        if(fromSignUp)
            trackSignupChoice();
    }

    private void trackSignupChoice()
    {
        HashMap<String, Object> type = new HashMap<String, Object>();
        type.put("Type", "DueDateLMPOption");
        AnalyticsEvents.sendEventWithParams(this, "Signup", type);
        AnalyticsEvents.logFirebaseEvent(this, "SignUp_Choose_LMPDueDate", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exit animation of the returning date screen is set; the result is ignored.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finishWithAnimation();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.text_due_date:
                // Editing keys (3 and 1) preselect the stored pregnancy dates
                int keyForDueDate = (isEdit) ? 3:2;
                openPregnancyDueDate(keyForDueDate);
                break;
            case R.id.text_lmp:
                int keyForLMP = (isEdit) ? 1:0;
                openPregnancyDueDate(keyForLMP);
                break;
            case R.id.activity_title_left_button:
                // Tints the arrow to the page text colour before closing; onCreate had tinted it
                // white.
                CycleAppUtils.setTintedBackground(this, backButton, R.drawable.but_previous_month, ContextCompat.getColor(this, R.color.page_text_color));
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duedate_lmp_option);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        Bundle dataBundle;
        // A missing intent or missing extras leaves both flags false, which gives the non-edit
        // keys 2 and 0.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            dataBundle = getIntent().getExtras();
            if (dataBundle.containsKey("IsThruSignUpFlow")) {
                if (dataBundle.getBoolean("IsThruSignUpFlow"))
                    fromSignUp = true;
            }
            if(dataBundle.containsKey("IsEdit")){
                if(dataBundle.getBoolean("IsEdit"))
                    isEdit = true;
            }
        }

        TextView headerText = (TextView) findViewById(R.id.activity_header_text);
        headerText.setTextColor(Color.WHITE);
        headerText.setText(CycleAppUtils.getStepLabel(this, 2));
        backButton = (ImageView) findViewById(R.id.activity_title_left_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        CycleAppUtils.setTintedBackground(this, backButton, R.drawable.but_previous_month, Color.WHITE);
        ImageView activityDividerView = (ImageView) findViewById(R.id.activity_image_divider);
        activityDividerView.setVisibility(View.GONE);


        TextView dueDateText = (TextView) findViewById(R.id.text_due_date);
        dueDateText.setVisibility(View.VISIBLE);
        dueDateText.setOnClickListener(this);

        TextView lmpText = (TextView) findViewById(R.id.text_lmp);
        lmpText.setVisibility(View.VISIBLE);
        lmpText.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        themeManager.applyBackground(imageView);
    }
}
