/*
 * Shows a fixed help screen about how chat consultations work. onCreate fills in the header and
 * divider and joins two help strings with an HTML line break. It also wires the done button to
 * close the activity and underlines the "know more" link. Tapping that link is the only click
 * handled in onClick: it opens the terms page in an in-app web view with "AboutPage" as its
 * trigger.
 */
package in.ralnolin.lovecyclesfree.activity.onlineconsultation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import app.util.NavigationIntents;
import app.util.CycleAppUtils;

public class ConversationHelpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Plays the slide-out animation when a screen opened from here, such as the web view,
        // returns.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.conversation_link_text:
                final String title = getResources().getString(R.string.terms_header_text);
                final String url = "http://app.example/terms-and-privacy-policy/";
                final String trigger = "AboutPage";
                // The title comes from a string resource and the address is fixed. The final flag
                // is passed through unchanged to NavigationIntents.
                NavigationIntents.openWebView(this, title, url, trigger, true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_help);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        final TextView activityTextView = (TextView) findViewById(R.id.activity_header_text);
        activityTextView.setTypeface(titleTypeface);
        activityTextView.setText(getResources().getString(R.string.HowItWorks));

        final ImageView imageDividerImageView = (ImageView) findViewById(R.id.activity_image_divider);
        imageDividerImageView.setBackgroundResource(R.drawable.img_pink_divider);

        final ImageView donebuttonImageView = (ImageView) findViewById(R.id.activity_title_right_button);
        donebuttonImageView.setVisibility(View.VISIBLE);
        donebuttonImageView.setBackgroundResource(R.drawable.but_date_picker_no_selector);
        // The done button closes the activity through a lambda and does not go through onClick.
        donebuttonImageView.setOnClickListener(view -> closeActivity());

        final TextView chatHelpBottomTextView = (TextView) findViewById(R.id.conversation_help_bottom_text);
        // The two strings are joined with an HTML break tag, so they must be parsed with fromHtml
        // to show as two lines.
        final String helptext = getString(R.string.ConversationHelpBottomText1) + "<br>" + getString(R.string.ConversationHelpBottomText2);
        chatHelpBottomTextView.setText(CycleAppUtils.fromHtml(helptext));

        final TextView linkTextView = (TextView) findViewById(R.id.conversation_link_text);
        linkTextView.setText(CycleAppUtils.underlineText(getString(R.string.KnowMore)));
        linkTextView.setOnClickListener(this);
    }
}
