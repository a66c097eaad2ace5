/*
 * Shows the forum help screen with a back button and two links, FAQ and guidelines, each opened in
 * the in-app web page viewer through openWebPage. onCreate wires the views and onClick routes taps
 * by view id.
 */
package in.ralnolin.lovecyclesfree.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.activity.BaseActivity;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.util.AppUtils;

public class ForumHelpActivity extends BaseActivity implements View.OnClickListener {

    /*********************************************************
     * Custom Methods
     *********************************************************
     */

    private void openWebPage(String url, String title) {
        // Passes "ForumTopicView" as the source screen and true as the last flag.
        ActivityNavigator.openWebPage(this, title, url, "ForumTopicView", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from a web page plays the stay and slide-out-right transition.
        this.overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    /*********************************************************
     * Listeners
     *********************************************************
     */

    @Override
    public void onClick(View view) {
        // Back closes through closeActivity; FAQ and guidelines open fixed forum URLs, with page
        // titles from string resources.
        switch (view.getId()) {
            case R.id.forum_title_left_button:
                closeActivity();
                break;
            case R.id.forum_faq_text:
                openWebPage("https://forum.example/forums/faq", getResources().getString(R.string.FAQSText));
                break;
            case R.id.forum_guideline_text:
                openWebPage("https://forum.example/forums/guidelines", getResources().getString(R.string.GuidelinesText));
                break;
            default:
                break;
        }
    }

    /*********************************************************
     * Lifecycle Methods
     *********************************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forum_help);
        // Enters sliding in from the left while the previous screen stays put.
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        ImageView imageView = (ImageView) findViewById(R.id.forum_image_view);
        themeManager.setPageBackground(imageView);

        TextView titleTextView = (TextView) findViewById(R.id.forum_title_header_text);
        titleTextView.setText(getString(R.string.ForumHelp));

        TextView rightButton = (TextView) findViewById(R.id.forum_title_right_button);
        // Only gets a drawable here, with no listener, so onClick handles just back, FAQ and
        // guidelines.
        AppUtils.setButtonDrawable(this,rightButton, R.drawable.but_date_picker_yes_selector,-1);

        TextView leftButton = (TextView) findViewById(R.id.forum_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        AppUtils.setButtonDrawable(this,leftButton,R.drawable.but_prev_selector,-1);
        leftButton.setOnClickListener(this);

        TextView fAQTextView = (TextView)findViewById(R.id.forum_faq_text);
        fAQTextView.setOnClickListener(this);

        TextView guideLineTextView = (TextView)findViewById(R.id.forum_guideline_text);
        guideLineTextView.setOnClickListener(this);

    }
}
