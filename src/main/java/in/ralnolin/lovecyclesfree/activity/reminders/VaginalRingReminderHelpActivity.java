/*
 * Shows a fixed help page for the vaginal ring reminder. onCreate inflates the layout and styles
 * the shared title bar with a visible close button, a hidden right button, the help header text
 * and a divider. onClick closes the screen when the left title button is tapped.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;

public class VaginalRingReminderHelpActivity extends BaseActivity implements View.OnClickListener
{
    @Override
    public void onClick(View view) {
        // Only the left title button is given this listener, so any other view id falls through
        // with no action.
        if (view.getId() == R.id.activity_title_left_button) {
            closeActivity();
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_vaginal_ring_reminders_help);
        // Slides the page in from the left while the previous screen stays where it is.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        ImageView IvCloseButton = (ImageView) findViewById(R.id.activity_title_left_button);
        IvCloseButton.setVisibility(View.VISIBLE);
        IvCloseButton.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        IvCloseButton.setOnClickListener(this);
        ImageView IvRightButton = (ImageView) findViewById(R.id.activity_title_right_button);
        // INVISIBLE rather than GONE keeps the right button's space in the title layout.
        IvRightButton.setVisibility(View.INVISIBLE);
        TextView tvHeader=(TextView)findViewById(R.id.activity_header_text);
        // The typeface comes from BaseActivity and is set before the header text.
        tvHeader.setTypeface(typeface);
        tvHeader.setText(getResources().getString(R.string.help_header_text));

        ImageView IvDivider = (ImageView) findViewById(R.id.activity_image_divider);
        IvDivider.setBackgroundResource(R.drawable.img_pink_divider);
        }
}
