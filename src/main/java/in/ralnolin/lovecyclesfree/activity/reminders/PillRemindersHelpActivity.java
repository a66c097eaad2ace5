/*
 * Shows the pill reminder help screen with a slide-in entrance and a header bar whose left button
 * closes the screen and whose right button is hidden.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;

public class PillRemindersHelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only the left header button is given this listener, so clicks with any other id do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_title_left_button) {
            closeActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pill_reminders_help);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ImageView imageView = findViewById(R.id.activity_title_left_button);
        imageView.setVisibility(View.VISIBLE);
        imageView.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        imageView.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the right button's space in the header, so the title
        // stays in place while no action is offered.
        ImageView imageView2 = findViewById(R.id.activity_title_right_button);
        imageView2.setVisibility(View.INVISIBLE);
        TextView tvHeaderText=findViewById(R.id.activity_header_text);
        tvHeaderText.setTypeface(headerTypeface);
        tvHeaderText.setText(getResources().getString(R.string.help_header_text));
        ImageView imageDiv = findViewById(R.id.activity_image_divider);
        imageDiv.setBackgroundResource(R.drawable.img_pink_divider);
    }
}
