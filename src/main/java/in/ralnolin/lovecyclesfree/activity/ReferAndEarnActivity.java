/*
 * Shows the user's referral points and code, lets them share the code, and opens the karma and
 * premium pages. On every resume, refreshPoints loads the user tier for the active account from
 * the database, fills the points and code texts, and shows the sunshine layout when the stored
 * karma action is invite or invite-shown. `launchingExternal` is set before another page is
 * opened, read in onResume to choose the return animation, and then cleared. `userTier` is filled
 * on resume and read by the share button and createShareIntent.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.CustomTextView;
import in.ralnolin.lovecyclesfree.commonviews.ExitDialogHelper;
import in.ralnolin.lovecyclesfree.enums.KarmaEnum;
import in.ralnolin.lovecyclesfree.fragment.ShareDialogFragment;
import in.ralnolin.lovecyclesfree.navigation.ActivityNavigator;
import in.ralnolin.lovecyclesfree.model.UserTier;
import in.ralnolin.lovecyclesfree.model.KarmaResult;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.PreferenceHelper;
import in.ralnolin.lovecyclesfree.util.AppUtils;

import java.util.HashMap;

public class ReferAndEarnActivity extends BaseActivity implements View.OnClickListener
{
    private TextView referralCodeText;
    private LinearLayout sunshineLayout;
    private CustomTextView pointsText;
    private UserTier userTier;

    /**
     * True while this page is opening another screen. Note that openRedeemPremium does not set it
     * itself; the redeem click case sets it before calling.
     */
    private boolean launchingExternal = false;

    /**
     * Builds the message as the greeting, a blank line, share_text1, a blank line, share_text2
     * followed by the code, a blank line, and share_text3. Its only caller first checks that
     * `userTier` is non-null.
     */
    private Intent createShareIntent()
    {
        String referralCode = userTier.getReferralCode();
        String share = getResources().getString(R.string.share_text1) + "\n\n" + getResources().getString(R.string.share_text2) + " " + referralCode + "\n\n" + getResources().getString(R.string.share_text3);
        share = getResources().getString(R.string.hi_text) + "\n\n" + share;
        String shareTitle = getResources().getString(R.string.application_name);
        return AppUtils.buildShareIntent(shareTitle, share);
    }

    /**
     * When no karma row is found, or the action is anything else, the layout is made INVISIBLE. It
     * still keeps its space, so the page height does not change.
     */
    private void updateInviteVisibility(String userId){
        KarmaResult karmaResult = new DatabaseHelper().fetchKarma(this, userId);
        if(karmaResult != null && (karmaResult.getAction().equalsIgnoreCase(KarmaEnum.INVITE.getKarmaAction()) || karmaResult.getAction().equalsIgnoreCase(KarmaEnum.INVITE_SHOWN.getKarmaAction())))
            sunshineLayout.setVisibility(View.VISIBLE);
        else
            sunshineLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs on every resume, so points earned on other pages appear when the user comes back.
     */
    private void refreshPoints()
    {
        String userId = PreferenceHelper.getString(this, "ActiveAccount", "");
        userTier = new DatabaseHelper().getUserTier(this, userId);

        // Defaults of 50 points and an empty code are shown when no tier is found for the account,
        // including when no active account id is stored.
        int points = 50;
        String referralCode = "";
        if(userTier != null) {
            points = userTier.getPoints();
            referralCode = userTier.getReferralCode();
        }

        // For example, a tier with 120 points gives the YourPoints string, then ": 120".
        pointsText.setText(String.format("%s: %s", getString(R.string.YourPoints), points));
        referralCodeText.setText(String.format("%s %s", getString(R.string.ReferralCodeText), referralCode));

        updateInviteVisibility(userId);
    }

    private void openKarma(){
        launchingExternal = true;
        Intent i = new Intent(this, KarmaActivity.class);
        ActivityNavigator.navigateTo(this, i, true);
    }

    private void openRedeemPremium(){
        Intent cIntent = new Intent(this, PremiumActivity.class);
        cIntent.putExtra("property_value", "ReferAndEarn");
        ActivityNavigator.navigateTo(this, cIntent, true);
    }

    /**
     * The exit dialog is shown and then the page finishes right away; the finish does not wait for
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        new ExitDialogHelper().show(this);
        finishWithTransition();
    }

    @Override
    public void onClick(View view) {
        // A new map is built per click, and only the back and share cases send "ReferEarn
        // Clicked", each with its own Transition value.
        HashMap<String, Object> attributes = new HashMap<>();
        switch (view.getId()) {
            case R.id.activity_title_left_button:
                attributes.put("Transition", "Cancelled");
                AnalyticsTracker.trackEvent(this, "ReferEarn Clicked", attributes);
                onBackPressed();
                break;

            case R.id.buttonShare:
                attributes.put("Transition", "Share");
                AnalyticsTracker.trackEvent(this, "ReferEarn Clicked", attributes);

                // The flag is set before the code check, so it is set even when no dialog opens.
                launchingExternal = true;
                // The share dialog opens only when a tier was loaded and its referral code is
                // non-empty; otherwise the tap only logs analytics.
                if(userTier != null && !userTier.getReferralCode().isEmpty()) {
                    HashMap<String, Object> shareAttributes = new HashMap<>();
                    shareAttributes.put("Item", "ReferralCode");
                    ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ShareTitle", getResources().getString(R.string.share_title_text));
                    bundle.putString("Share", "MayaOthers");
                    shareDialogFragment.setArguments(bundle);
                    shareDialogFragment.show(getFragmentManager(), "dialog");
                    // The share data and intent are handed to the fragment after show() is called
                    // on the same instance.
                    shareDialogFragment.setShareData(shareAttributes, createShareIntent());
                }
                break;

            case R.id.moreText:
                openKarma();
                break;

            case R.id.redeemPointsText:
                launchingExternal = true;
                openRedeemPremium();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refer_earn_activity);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        TextView headerText = (TextView) findViewById(R.id.activity_header_text);
        headerText.setTypeface(headerTypeface);
        headerText.setText(R.string.ReferText);

        ImageView leftButton = (ImageView)findViewById(R.id.activity_title_left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);

        ImageView dividerImage = (ImageView) findViewById(R.id.activity_image_divider);
        dividerImage.setBackgroundResource(R.drawable.img_pink_divider);

        pointsText = (CustomTextView) findViewById(R.id.pointText);
        referralCodeText = (TextView) findViewById(R.id.referralCode);
        sunshineLayout = (LinearLayout) findViewById(R.id.projectSunshine);

        CustomTextView referDescAndEarnText = (CustomTextView)findViewById(R.id.refer_earn_desc_text);
        String descAndEarnFreeText = getString(R.string.ReferEarnPremiumFree);
        String referText7 = getString(R.string.ReferText7);
        // Joins the two strings with a single space.
        descAndEarnFreeText = String.format("%s %s", descAndEarnFreeText, referText7);
        referDescAndEarnText.setText(descAndEarnFreeText);

        CustomTextView redeemText = (CustomTextView) findViewById(R.id.redeemPointsText);
        redeemText.setText(AppUtils.fromHtml(getString(R.string.ReferTextRedeem2)));
        redeemText.setOnClickListener(this);

        TextView moreText = (CustomTextView) findViewById(R.id.moreText);
        moreText.setText(AppUtils.fromHtml(getString(R.string.more_text)));
        moreText.setOnClickListener(this);

        Button shareButton = (Button) findViewById(R.id.buttonShare);
        shareButton.setTypeface(bodyTypeface);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back from a page this screen launched plays the slide-out-right exit; otherwise
        // the slide-in-left entry plays.
        if(launchingExternal)
            overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        else
            overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

        ImageView shareImage = (ImageView) findViewById(R.id.goPremiumImage);
        ViewUtils.loadImage(shareImage);

        refreshPoints();

        // Cleared last, so the next resume uses the entry animation unless a new launch sets the
        // flag again.
        launchingExternal = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("ReferAndEarnPage", this);
    }
}
