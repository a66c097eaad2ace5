/*
 * Shows two ad-removal subscription choices, monthly and annual, and greys out any the user
 * already owns. onCreate wires the views and starts two billing helpers: IabHelper for the
 * one-time lifetime item and SubsHelper for subscriptions. When a helper's setup succeeds, it
 * queries its inventory asynchronously, and the matching listener disables the owned options.
 * Tapping an option launches a SubsHelper purchase, and onActivityResult hands the returning
 * result to both helpers. A successful purchase stores the user type and a timestamp on the shared
 * CycleManager singleton, and onPause writes both to file; the flags on that singleton also decide
 * whether the screen finishes itself when paused.
 */
package in.ralnolin.lovecyclesfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.ralnolin.lovecyclesfree.util.IabHelper;
import in.ralnolin.lovecyclesfree.util.IabResult;
import in.ralnolin.lovecyclesfree.util.Inventory;
import in.ralnolin.lovecyclesfree.util.Purchase;
import in.ralnolin.lovecyclesfree.util.SubsHelper;
import in.ralnolin.lovecyclesfree.util.SubsResult;
import in.ralnolin.lovecyclesfree.general.FontManager;

public class GoAddFreeActivity extends Activity implements View.OnClickListener, Utilities
{
    /**
     * Request code sent with every purchase launch, so the helpers can recognise the matching
     * result in onActivityResult.
     */
    static final int RC_REQUEST = 10001;
    /**
     * Static and filled from a string resource in onIntialization, so it stays null until this
     * activity has been created at least once.
     */
    public static String ITEM_ALREADY_PURCHASED_TEXT;
    private ImageView m_BackButton;
    private TextView m_AnnualTextView, m_MonthlyTextView;
    private LinearLayout m_AnnualButtonLayout, m_MonthlyButtonLayout;
    private FontManager m_FontManagerInstance;
    private ImageView m_AnnualIcon, m_MonthlyIcon;
    /**
     * Released and set to null in onDestroy; the setup callbacks test for null before they query
     * inventory.
     */
    private IabHelper m_IabHelper;
    /**
     * Handles both purchasable SKUs, monthly and annual; IabHelper only queries.
     */
    private SubsHelper m_SubsHelper;
    private CycleManager m_CycleManagerInstance;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.go_add_free_page);

        // Singleton shared with other screens; it carries the back-press, help-link, show-password
        // and user-type state used below.
        m_CycleManagerInstance = CycleManager.getSingletonObject();
        m_FontManagerInstance = FontManager.getSingletonObject();
        onIntialization();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Set on every start; onClick clears it just before a purchase opens the billing screen,
        // so the onPause caused by that screen does not finish this activity when an app lock is
        // set.
        m_CycleManagerInstance.setClickHelpLink(true);

        // Google Analytics
        Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
        t.setScreenName("GoAddFree");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    public void onIntialization()
    {
        // Start out as "not leaving by back press"; only onExit sets it true again.
        m_CycleManagerInstance.setBackPressed(false);

        TextView txtHeader = (TextView) findViewById(R.id.txt_add_free_header);
        // Font 1 is used for the header and font 2 for the option labels; FontManager defines what
        // each index means.
        txtHeader.setTypeface(m_FontManagerInstance.getCustomFont(GoAddFreeActivity.this,                1));

        m_BackButton = (ImageView) findViewById(R.id.back_button);
        m_BackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onExit();
            }
        });

        m_AnnualIcon = (ImageView) findViewById(R.id.annual_icon);
        m_MonthlyIcon = (ImageView) findViewById(R.id.monthly_icon);
        m_AnnualTextView = (TextView) findViewById(R.id.annual_text_view);
        m_AnnualTextView.setTypeface(m_FontManagerInstance.getCustomFont(GoAddFreeActivity.this,                2));
        m_MonthlyTextView = (TextView) findViewById(R.id.monthly_txt_view);
        m_MonthlyTextView.setTypeface(m_FontManagerInstance.getCustomFont(GoAddFreeActivity.this, 2));
        m_AnnualButtonLayout = (LinearLayout) findViewById(R.id.annual_button_layout);
        m_AnnualButtonLayout.setOnClickListener(this);
        m_MonthlyButtonLayout = (LinearLayout) findViewById(R.id.monthly_button_layout);
        m_MonthlyButtonLayout.setOnClickListener(this);

        ITEM_ALREADY_PURCHASED_TEXT = this.getResources().getString(R.string.item_already_purchase_error_text);

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        m_IabHelper = new IabHelper(this, base64EncodedPublicKey);

        // Setup completes asynchronously, so the query runs only if setup succeeded and the helper
        // has not been disposed and nulled by onDestroy in the meantime.
        m_IabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {
            @Override
            public void onIabSetupFinished(IabResult result)
            {
                if(result.isSuccess() && m_IabHelper != null)
                    {m_IabHelper.queryInventoryAsync(mIabInventoryListener);}
            }
        });

        // Second helper built with the same key, for the subscription items.
        m_SubsHelper = new SubsHelper(this, base64EncodedPublicKey);

        m_SubsHelper.startSetup(new SubsHelper.OnIabSetupFinishedListener()
        {
            @Override
            public void onIabSetupFinished(SubsResult result)
            {
                if(result.isSuccess() && m_SubsHelper != null)
                    {m_SubsHelper.queryInventoryAsync(mSubsInventoryListener);}
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Both option layouts share this listener; the view id chooses the SKU that is sent to the
        // purchase flow.
        switch (v.getId())
        {
            case R.id.monthly_button_layout:
            {

                // Cleared before launching so the pause that the purchase screen triggers is not
                // treated as leaving the page.
                m_CycleManagerInstance.setClickHelpLink(false);
                // Google Analytics
                Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
                t.send(new HitBuilders.EventBuilder().setCategory("ui_purchase").setAction("button_press")
                        .setLabel("For_a_month").build());

                m_SubsHelper.launchPurchaseFlow(this, "lovecycles_dismiss_ads_monthly", RC_REQUEST,
                        mSubsPurchaseFinishedListener);
                m_SubsHelper.flagEndAsync();
                break;
            }
            case R.id.annual_button_layout:
            {
                m_CycleManagerInstance.setClickHelpLink(false);
                // Google Analytics
                Tracker t = ((AnalyticsApplication) getApplication()).getAnalyticTracker();
                t.send(new HitBuilders.EventBuilder().setCategory("ui_purchase").setAction("button_press")
                        .setLabel("For_a_year").build());
                m_SubsHelper.launchPurchaseFlow(this, "lovecycles_dismiss_ads_annually_2",RC_REQUEST,

                        mSubsPurchaseFinishedListener);
                m_SubsHelper.flagEndAsync();
                break;
            }
        }
    }

    /**
     * Callback for when a purchase is finished
     */
    SubsHelper.OnIabPurchaseFinishedListener mSubsPurchaseFinishedListener = new SubsHelper.OnIabPurchaseFinishedListener() {


        @Override
        public void onIabPurchaseFinished(SubsResult result, Purchase purchase) {

            // On failure only a toast is shown; the user type, timestamp and buttons stay as they
            // were.
            if (result.isFailure())
            {
                Toast toast = Toast.makeText(getApplicationContext(),
                        R.string.transaction_error_text,
                        Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            else
            {


                // Reached only on success, where purchase is dereferenced to read the SKU that was
                // bought.
                String itemId  = purchase.getSku();

                // A monthly purchase disables only the monthly option and leaves the annual one
                // enabled.
                if (itemId.equals("lovecycles_dismiss_ads_monthly"))
                {
                    // Google Analytics
                    Tracker t = ((AnalyticsApplication) getApplication())
                            .getAnalyticTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("ui_purchase_done")
                            .setAction("button_press")
                            .setLabel("For_a_month").build());
                    m_MonthlyButtonLayout.setEnabled(false);
                    m_MonthlyTextView.setTextColor(Color.parseColor("#a5a5a5"));
                    m_MonthlyButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
                    m_MonthlyIcon.setBackgroundResource(R.drawable.icon_monthly_disabled);
                    // User type and current timestamp are kept on the singleton; onPause persists
                    // both to file.
                    m_CycleManagerInstance.setUserType("user_type_monthly");
                    m_CycleManagerInstance.setUserTypeTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
                }
                else if (itemId.equals("lovecycles_dismiss_ads_annually_2"))
                {
                    // Google Analytics
                    Tracker t = ((AnalyticsApplication) getApplication())
                            .getAnalyticTracker();
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("ui_purchase_done")
                            .setAction("button_press")
                            .setLabel("For_a_year").build());
                    // An annual purchase disables both options, since the same monthly steps are
                    // repeated before the annual ones.
                    m_MonthlyButtonLayout.setEnabled(false);
                    m_MonthlyTextView.setTextColor(Color.parseColor("#a5a5a5"));
                    m_MonthlyButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
                    m_MonthlyIcon.setBackgroundResource(R.drawable.icon_monthly_disabled);
                    m_AnnualButtonLayout.setEnabled(false);
                    m_AnnualTextView.setTextColor(Color.parseColor("#a5a5a5"));
                    m_AnnualButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
                    m_AnnualIcon.setBackgroundResource(R.drawable.icon_annually_disabled);
                    m_CycleManagerInstance.setUserType("user_type_annual");
                    m_CycleManagerInstance.setUserTypeTimeStamp(m_CycleManagerInstance.getCurrentTimeStamp());
                }

                // Shown after every successful purchase, even for an SKU that matches neither
                // branch, in which case nothing else changes.
                Toast toast = Toast.makeText(getApplicationContext(),
                        R.string.feature_activate_text,
                        Toast.LENGTH_SHORT);
                toast.show();
            }


        }
    };

    IabHelper.QueryInventoryFinishedListener mIabInventoryListener = new IabHelper.QueryInventoryFinishedListener()
    {
        @Override
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory)
        {

            // A failed query leaves both options enabled.
            if (result.isFailure())
            {
            }
            else if (inventory.hasPurchase("lovecycles_dismiss_ads_lifetime")||(m_CycleManagerInstance.getUserType().equals("user_type_paid")))
            {

                // Owning the lifetime item, or a stored user type of "user_type_paid", disables
                // both options.
                m_MonthlyButtonLayout.setEnabled(false);
                m_MonthlyTextView.setTextColor(Color.parseColor("#a5a5a5"));
                m_MonthlyButtonLayout
                        .setBackgroundResource(R.drawable.img_button_disable);
                m_MonthlyIcon.setBackgroundResource(R.drawable.icon_monthly_disabled);
                m_AnnualButtonLayout.setEnabled(false);
                m_AnnualTextView.setTextColor(Color.parseColor("#a5a5a5"));
                m_AnnualButtonLayout
                        .setBackgroundResource(R.drawable.img_button_disable);
                m_AnnualIcon.setBackgroundResource(R.drawable.icon_annually_disabled);
            }
        }
    };

    SubsHelper.QueryInventoryFinishedListener mSubsInventoryListener = new SubsHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(SubsResult result,
                                             Inventory inventory)
        {

            if (result.isFailure()) {
            }
            else
            {
                // The two checks run independently. Owning monthly disables only monthly; owning
                // either annual SKU disables both; "user_type_paid" satisfies both. Example: an
                // inventory holding only "lovecycles_dismiss_ads_annually" skips the first block,
                // and the second block greys out both options.
                if(inventory.hasPurchase("lovecycles_dismiss_ads_monthly") || (m_CycleManagerInstance.getUserType().equals("user_type_paid")))
                {
                    m_MonthlyButtonLayout.setEnabled(false);
                    m_MonthlyTextView.setTextColor(Color.parseColor("#a5a5a5"));
                    m_MonthlyButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
                    m_MonthlyIcon.setBackgroundResource(R.drawable.icon_monthly_disabled);

                }
                if(inventory.hasPurchase("lovecycles_dismiss_ads_annually")||(inventory.hasPurchase("lovecycles_dismiss_ads_annually_2"))|| (m_CycleManagerInstance.getUserType().equals("user_type_paid")))
                {
                    m_MonthlyButtonLayout.setEnabled(false);
                    m_MonthlyTextView.setTextColor(Color.parseColor("#a5a5a5"));
                    m_MonthlyButtonLayout.setBackgroundResource(R.drawable.img_button_disable);
                    m_MonthlyIcon.setBackgroundResource(R.drawable.icon_monthly_disabled);
                    m_AnnualButtonLayout.setEnabled(false);
                    m_AnnualTextView.setTextColor(Color.parseColor("#a5a5a5"));
                    m_AnnualButtonLayout
                            .setBackgroundResource(R.drawable.img_button_disable);
                    m_AnnualIcon.setBackgroundResource(R.drawable.icon_annually_disabled);
                }
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The result is offered to each billing helper in turn; whenever a helper does not handle
        // it, the result is passed to the base class.
        if (!m_IabHelper.handleActivityResult(requestCode, resultCode, data))
        {
            // not handled by in-app billing, so pass it on
            super.onActivityResult(requestCode, resultCode, data);
        }

        if(!m_SubsHelper.handleActivityResult(requestCode,resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Show-password ends up false only after onExit; any other pause, such as the app going to
        // the background, sets it true.
        if(m_CycleManagerInstance.getBackPressed())
        {
            m_CycleManagerInstance.setShowPassword(false);
        }
        else
        {
            m_CycleManagerInstance.setShowPassword(true);
        }
        // With an app lock string set, the page finishes on pause unless a purchase click has
        // cleared the help-link flag since onStart.
        if(!m_CycleManagerInstance.getAppLockString().equals("") && m_CycleManagerInstance.getClickHelpLink())
        {
            finish();
        }

        // User type and timestamp are written on every pause, so a purchase made here is persisted
        // before the screen goes away.
        m_CycleManagerInstance.writeUserTypeToFile(GoAddFreeActivity.this);
        m_CycleManagerInstance.writeTimeStampToFile(GoAddFreeActivity.this);
    }

    @Override
    public void onBackPressed()
    {
        onExit();
    }

    public void onExit()
    {
        // Set before finish so the following onPause sees a back press and leaves show-password
        // false.
        m_CycleManagerInstance.setBackPressed(true);
        finish();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Both helpers are disposed and nulled, so setup callbacks that arrive later skip the
        // inventory query.
        if (m_IabHelper != null)
        {
            m_IabHelper.dispose();
        }
        m_IabHelper = null;

        if (m_SubsHelper != null)
            m_SubsHelper.dispose();
        m_SubsHelper = null;
    }
}
