/*
 * Shows the premium purchase screen. onCreate loads the active account through CycleCalculator,
 * labels it premium or free, sets the fonts, and disables or hides the purchase buttons according
 * to the user type string from accountManager.n(). Tapping the monthly or annual layout hands a
 * product id with the "subs" type to BillingHelper, and onActivityResult gives billing results to
 * the helper first. The navigatingInternally flag, set by each case onClick handles, picks the
 * resume transition and stops onPause from finishing the screen when an app lock is stored.
 * onDestroy releases the helper and nulls it, and onClick and onActivityResult check for that
 * null.
 */
package in.ralnolin.lovecyclesfree.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.db.DatabaseOps;
import in.ralnolin.lovecyclesfree.general.AppHelper;
import in.ralnolin.lovecyclesfree.general.CycleCalculator;
import in.ralnolin.lovecyclesfree.general.FontManager;
import in.ralnolin.lovecyclesfree.util.AnalyticsTracker;
import in.ralnolin.lovecyclesfree.util.AppUtils;
import in.ralnolin.lovecyclesfree.util.BillingHelper;
import in.ralnolin.lovecyclesfree.util.BillingListener;
import in.ralnolin.lovecyclesfree.util.OnPurchaseListener;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

public class GoPremiumActivity extends Activity implements View.OnClickListener
{
    private TextView accountTypeText;
    private TextView annualText;
    private TextView monthlyText;
    private TextView foreverText;
    private TextView creditText;
    private TextView whyGoPremiumText;
    CycleCalculator accountManager;
    private FontManager fontManager;
    private ImageView annualIcon;
    private ImageView monthlyIcon;
    private LinearLayout foreverButtonLayout;
    private LinearLayout annualButtonLayout;
    private LinearLayout monthlyButtonLayout;
    private LinearLayout creditButtonLayout;
    private String activeAccount;
    private ImageView backButton;
    // Set when another screen of the app is opened, so the app lock does not close this one
    private boolean navigatingInternally = false;
    /**
     * Filled in onCreate from a string resource. Being static, it can be read without a reference
     * to this activity, and it stays null until onCreate has run once.
     */
    public static String purchaseErrorText;
    private AppHelper appLockManager;
    BillingHelper billingHelper;
    /**
     * Both listeners are built when the activity is constructed, before onCreate has bound any
     * views, and each holds a reference to this activity.
     */
    BillingListener billingListener = new GoPremiumInventoryListener(this);
    OnPurchaseListener purchaseListener = new GoPremiumPurchaseListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.go_premium_page);
        accountManager = CycleCalculator.a(this);
        fontManager = FontManager.a();
        appLockManager = AppHelper.a(this);
        appLockManager.f(false);
        // The stored active account name is passed here, or "" when none has been stored.
        accountManager.t(this, SharedPrefs.b(this, "ActiveAccount", ""));
        accountManager.j(this);

        TextView headerTextViews = (TextView) findViewById(R.id.txt_add_free_header);
        headerTextViews.setTypeface(fontManager.a(this, 1));
        accountTypeText = (TextView) findViewById(R.id.account_type_text_view);
        accountTypeText.setTypeface(fontManager.a(this, 2));
        // This sets the first label, but a(), a(boolean) and b() below overwrite it with the
        // premium text for the matching user types.
        if(accountManager.k(this))
        {
            accountTypeText.setText(getResources().getString(R.string.account_type_text) + " " + getResources().getString(R.string.account_type_premium_text));
        }
        else
        {
            accountTypeText.setText(getResources().getString(R.string.account_type_text) + " " + getResources().getString(R.string.account_type_free_text));
        }
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new GoPremiumClickListener(this));
        annualIcon = (ImageView) findViewById(R.id.annual_icon);
        monthlyIcon = (ImageView) findViewById(R.id.monthly_icon);
        annualText = (TextView) findViewById(R.id.annual_text_view);
        annualText.setTypeface(fontManager.a(this, 2));
        monthlyText = (TextView) findViewById(R.id.monthly_txt_view);
        monthlyText.setTypeface(fontManager.a(this, 2));
        foreverText = (TextView) findViewById(R.id.forever_text_view);
        foreverText.setTypeface(fontManager.a(this, 2));
        creditText = (TextView) findViewById(R.id.credit_text_view);
        creditText.setTypeface(fontManager.a(this, 2));
        whyGoPremiumText = (TextView) findViewById(R.id.why_go_premium_txt_view);
        whyGoPremiumText.setTypeface(fontManager.a(this, 2));
        whyGoPremiumText.setText(AppUtils.a(getResources().getString(R.string.why_go_premium_text)));
        whyGoPremiumText.setOnClickListener(this);
        annualButtonLayout = (LinearLayout) findViewById(R.id.annual_button_layout);
        annualButtonLayout.setOnClickListener(this);
        monthlyButtonLayout = (LinearLayout) findViewById(R.id.monthly_button_layout);
        monthlyButtonLayout.setOnClickListener(this);
        foreverButtonLayout = (LinearLayout) findViewById(R.id.forever_button_layout);
        // Hidden by default, and only a(true) makes it visible, already disabled.
        foreverButtonLayout.setVisibility(View.GONE);
        creditButtonLayout = (LinearLayout) findViewById(R.id.credit_button_layout);
        creditButtonLayout.setOnClickListener(this);
        // The user type picks which buttons stay usable. "user_type_paid" and "user_type_annual"
        // disable both monthly and annual, "user_type_forever" also hides them and shows a
        // disabled forever button, and "user_type_monthly" disables only monthly. Any other string
        // leaves every button enabled.
        String userType = accountManager.n();
        if (userType.equals("user_type_paid")) {
            a(false);
        } else if (userType.equals("user_type_forever")) {
            a(true);
        } else if (userType.equals("user_type_annual")) {
            a();
        } else if(userType.equals("user_type_monthly")){
            b();
        }
        purchaseErrorText = getResources().getString(R.string.item_already_purchase_error_text);
        String mBase64EncodeKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Setup starts here, and its outcome reaches GoPremiumIabSetupListener rather than this
        // method.
        billingHelper = new BillingHelper(GoPremiumActivity.this, mBase64EncodeKey);
        billingHelper.a(new GoPremiumIabSetupListener(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(navigatingInternally)
        {
            overridePendingTransition(R.anim.stay,R.anim.slide_out_right);
        }
        else
        {
            overridePendingTransition(R.anim.slide_in_up,R.anim.stay);
        }
        navigatingInternally = false;
        // databaseAccess.a() runs before the read and b() after it, bracketing the lookup. Because
        // this happens in onResume, the count is read again each time the screen comes back to the
        // front, for example after CreditActivity closes.
        DatabaseOps databaseAccess = new DatabaseOps(this);
        databaseAccess.a();
        // activeAccount gets its value here. c() later passes it to accountManager.i, so before
        // the first onResume it is still null.
        activeAccount = SharedPrefs.b(this, "ActiveAccount", "");
        int creditPoint = databaseAccess.f(activeAccount);
        // With creditPoint 5 the label reads the credit_text string followed by " - 5".
        creditText.setText(getResources().getString(R.string.credit_text)+ " - " + (((Integer)creditPoint).toString()));
        databaseAccess.b();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AnalyticsTracker.a("GoPremiumPage",this);
    }

    /**
     * Disables and restyles the monthly and annual buttons exactly as a() does. With true it also
     * shows the forever button in its disabled state and removes the other two from the layout, so
     * a lifetime buyer sees only that one.
     */
    public void a(boolean isLifeTimePurchase)
    {
        accountTypeText.setText(getResources().getString(R.string.account_type_text) + " " + getResources().getString(R.string.account_type_premium_text));
        monthlyButtonLayout.setEnabled(false);
        monthlyText.setTextColor(Color.parseColor("#a5a5a5"));
        monthlyButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
        monthlyIcon.setBackgroundResource(R.drawable.icon_monthly_disabled);
        annualButtonLayout.setEnabled(false);
        annualText.setTextColor(Color.parseColor("#a5a5a5"));
        annualButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
        annualIcon.setBackgroundResource(R.drawable.icon_annually_disabled);
        if(isLifeTimePurchase)
        {
            foreverButtonLayout.setVisibility(View.VISIBLE);
            foreverButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
            foreverButtonLayout.setEnabled(false);
            monthlyButtonLayout.setVisibility(View.GONE);
            annualButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same result as a(false): both subscription buttons become disabled with their disabled
     * drawables, and the account label switches to premium.
     */
    public void a()
    {
        accountTypeText.setText(getResources().getString(R.string.account_type_text) + " " + getResources().getString(R.string.account_type_premium_text));
        monthlyButtonLayout.setEnabled(false);
        monthlyText.setTextColor(Color.parseColor("#a5a5a5"));
        monthlyButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
        monthlyIcon.setBackgroundResource(R.drawable.icon_monthly_disabled);
        annualButtonLayout.setEnabled(false);
        annualText.setTextColor(Color.parseColor("#a5a5a5"));
        annualButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
        annualIcon.setBackgroundResource(R.drawable.icon_annually_disabled);
    }

    /**
     * Disables only the monthly button, so a monthly subscriber can still tap the annual one.
     */
    public void b()
    {
        accountTypeText.setText(getResources().getString(R.string.account_type_text) + " " + getResources().getString(R.string.account_type_premium_text));
        monthlyButtonLayout.setEnabled(false);
        monthlyText.setTextColor(Color.parseColor("#a5a5a5"));
        monthlyButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
        monthlyIcon.setBackgroundResource(R.drawable.icon_monthly_disabled);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.monthly_button_layout:
                navigatingInternally = true;
                AnalyticsTracker.a("ui_purchase", "button_press", "For_a_month", this);
                if(billingHelper != null)
                {
                    // Both subscription buttons use request code 10001, so onActivityResult cannot
                    // tell them apart by that code. billingHelper.b() is called right after each
                    // request.
                    billingHelper.a(GoPremiumActivity.this, "lovecycles_dismiss_ads_monthly","subs",10001, purchaseListener, "");
                    billingHelper.b();
                }
                break;
            case R.id.annual_button_layout:
                navigatingInternally = true;
                AnalyticsTracker.a("ui_purchase", "button_press", "For_a_year", this);
                if(billingHelper != null)
                {
                    billingHelper.a(GoPremiumActivity.this, "lovecycles_dismiss_ads_annually_2","subs",10001, purchaseListener, "");
                    billingHelper.b();
                }
                break;
            case R.id.credit_button_layout:
                navigatingInternally = true;
                Intent creditIntent = new Intent(GoPremiumActivity.this, CreditActivity.class);
                startActivity(creditIntent);
                break;
            case R.id.why_go_premium_txt_view:
                navigatingInternally = true;
                Intent faqIntent = new Intent(GoPremiumActivity.this, WhyGoPremiumActivity.class);
                startActivity(faqIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result goes to the Activity default only when billingHelper exists and its a(...)
        // returns false for it. When the helper is null, the result is not passed on at all.
        if (billingHelper != null && !billingHelper.a(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // e receives the opposite of what h() returns.
        if(appLockManager.h())
        {
            appLockManager.e(false);
        }
        else
        {
            appLockManager.e(true);
        }
        // With an app lock set, leaving the app closes this screen
        if(!TextUtils.isEmpty(SharedPrefs.b(this, "AppLock", "")) && navigatingInternally == false)
        {
            finish();
        }
    }

    @Override
    public void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        c();
    }

    @Override
    public void onBackPressed()
    {
        // c() runs before finish so the app helper and account calls happen while the activity is
        // still valid.
        c();
        finish();
    }

    /**
     * Shared by the back key and onUserLeaveHint. It is the counterpart to the f(false) call in
     * onCreate, and it passes accountManager the account read in onResume.
     */
    public void c()
    {
        appLockManager.f(true);
        accountManager.i(this, activeAccount);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (billingHelper != null)
        {
            billingHelper.a();
            // Nulling the helper makes later clicks skip the purchase calls instead of using a
            // released helper.
            billingHelper = null;
        }
    }
}
