/*
 * Menu screen that opens the pill reminder or the vaginal ring reminder screen. ButterKnife fills
 * the view fields in onCreate, and the back button and both option buttons share the activity's
 * onClick. Both screens are started for a result with request code 0. When either returns,
 * onActivityResult only plays the slide-out animation; the result code and data are not read.
 */
package in.ralnolin.lovecyclesfree.activity.reminders;

import android.content.Intent;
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

public class ContraceptiveActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.contraceptives_page_image_view) ImageView mContraceptivePageImageView;
    @BindView(R.id.activity_header_text) TextView tvHeaderText;
    @BindView(R.id.activity_title_left_button) ImageView IvCloseButton;
    @BindView(R.id.activity_title_right_button) ImageView IvRightButton;
    @BindView(R.id.pill_button) CustomButtonView mPillButton;
    @BindView(R.id.vaginal_ring_button) CustomButtonView mVaginalRingButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v)
    {
        // Set only in the two launch cases; the back case navigates away directly.
        Intent nextActivityIntent=null;
        switch (v.getId())
        {
            case R.id.activity_title_left_button:
                navigateBack();
                break;

            case R.id.pill_button:
                nextActivityIntent=new Intent(this,PillRemindersActivity.class);
                // Both screens use request code 0, which is fine because onActivityResult does not
                // tell them apart.
                ActivityNavigator.startActivityForResult(this, 0, nextActivityIntent, true);
                break;

            case R.id.vaginal_ring_button:
                nextActivityIntent=new Intent(this,VaginalRingReminderActivity.class);
                ActivityNavigator.startActivityForResult(this,0,nextActivityIntent,true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contraceptives);
        // Must follow setContentView, since binding looks the views up in the inflated layout;
        // until it runs every @BindView field is null.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        themeManager.applyPageImage(mContraceptivePageImageView);

        tvHeaderText.setTypeface(typeface);
        tvHeaderText.setText(getResources().getString(R.string.ContraceptiveText));

        IvCloseButton.setVisibility(View.VISIBLE);
        IvCloseButton.setBackgroundResource(R.drawable.but_prev_selector);
        IvCloseButton.setOnClickListener(this);
        // INVISIBLE keeps the right button's space in the title bar; it gets no click listener.
        IvRightButton.setVisibility(View.INVISIBLE);

        mPillButton.setOnClickListener(this);
        mVaginalRingButton.setOnClickListener(this);
    }
}
