/*
 * Displays the fee breakdown for a doctor consultation and starts the payment order for it.
 * onCreate wires the header and price views, reads the serialized ConversationDetails from
 * "ConversationKey" and the "TriggeredFrom" tag, and then displayConversationFees fills the prices
 * or shows a server error. Tapping the pay area runs generateOrder2, whose OrderGenerationTask
 * reports back through the PaymentOrderCallback methods here: onOrderGenerated keeps the order id,
 * and onOrderFailed shows an error dialog carrying an error code. The caller gets result 135 when
 * the page closes after being opened from the conversation form, and 132 when a screen started
 * with request 136 returns 137.
 */
package in.ralnolin.lovecyclesfree.activity.onlineconsultation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import in.ralnolin.lovecyclesfree.commonviews.onlineconsultation.DoctorProfileView;
import in.ralnolin.lovecyclesfree.fragment.payment.order.PaymentOrderCallback;
import in.ralnolin.lovecyclesfree.general.ThemeManager;
import in.ralnolin.lovecyclesfree.requests.payment.OrderGenerationTask;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationPaymentDetails;
import in.ralnolin.lovecyclesfree.model.payments.PaymentOrderResponse;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.Logger;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.util.consultation.ConversationNavigator;

import java.util.HashMap;

public class ConversationPaymentActivity extends AppCompatActivity implements View.OnClickListener,
        PaymentOrderCallback
{
    /**
     * Conversation from the "ConversationKey" extra. It stays null when the extra is missing; then
     * no fees are drawn and the support button passes -1 instead of an id.
     */
    private ConversationDetails mConversation;
    private DoctorProfileView mDoctorProfileView;
    private TextView mConsultationFeesPriceTextView;
    private TextView mGstTextView, mGstPriceTextView;
    private TextView mGstHandlingTextView, mGstHandlingPriceTextView;
    private TextView mIgstTextView, mIgstPriceTextView;
    private TextView mCgstTextView, mCgstPriceTextView;
    private TextView mSgstTextView, mSgstPriceTextView;
    private TextView mHandlingChargesTextView, mHandlingChargesPriceTextView;
    private TextView mTotalPriceTextView;
    /**
     * Replaced on every showLoadingDialog call, so dismissLoadingDialog only closes the most
     * recently created dialog.
     */
    private Dialog mProgressDialog;
    private ErrorView mErrorView;
    private CommonPassiveDialogView mPassiveDialogView;
    /**
     * Set from the generated order in onOrderGenerated and written into the failure email body.
     */
    private String mOrderId;
    /**
     * Stays null when the intent has no non-null "TriggeredFrom" extra; trackPaymentEvent then
     * leaves out the Trigger key.
     */
    private String mTriggeredFrom;
    
    /**
     * These two ids go into the failure email only while they are non-null.
     */
    private Integer mOrderStatusId = null;
    private Integer mPgStatusId = null;
    private static String sLogTag = "ConversationPaymentActivity";
    private static String sErrorCodePrefix = "Error Code: ";
    /**
     * Starts empty and becomes "01" when order generation fails. The same code is shown in the
     * error dialog and ends the failure email.
     */
    private String mErrorCode = "";
    
    
    private void showLoadingDialog()
    {
        mProgressDialog = CycleAppUtils.createProgressDialog(this);
        mProgressDialog.show();
    }
    
    private void dismissLoadingDialog()
    {
        // Guards a dismiss that comes before any dialog has been created.
        if(mProgressDialog != null)
            mProgressDialog.dismiss();
    }
    
    /**
     * Without a "TriggeredFrom" value of exactly "ConvFormPage", no result is set, so the caller
     * sees the default RESULT_CANCELED when the page finishes.
     */
    private void closeScreen()
    {
        // Report back to the conversation form when it opened this page
        if(getIntent().getExtras() != null && getIntent().hasExtra("TriggeredFrom")
                && getIntent().getStringExtra("TriggeredFrom").equals("ConvFormPage"))
            setResult(135);
        finish();
    }
    
    /**
     * Null or empty arguments are left out of the params. So trackPaymentEvent(null,
     * "ConvFormPage") sends "DC Payment" with only Trigger=ConvFormPage, and
     * trackPaymentEvent("Generate Order", null) sends only Type.
     */
    private void trackPaymentEvent(String pType, String pTriggeredFrom)
    {
        HashMap<String,Object> params = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(pType))
            params.put("Type", pType);
        if(!TextUtils.isEmpty(pTriggeredFrom))
            params.put("Trigger", pTriggeredFrom);
        AnalyticsEvents.sendEventWithParams(this, "DC Payment", params);
    }
    
    /**
     * The consultation line is written up to three times, and each later source wins: first the
     * conversation's total amount, then the payment details' consultation cost, then the
     * discounted price when a discount string is present. Each charge row (GST, GST handling,
     * IGST, CGST, SGST, handling) shows its amount only when it is above zero; otherwise both
     * label and value are hidden. The total line is set only when payment details exist.
     */
    private void displayConversationFees()
    {
        if(mConversation != null)
        {
            // Display Doctor Info
            mDoctorProfileView.bindDoctorWithSpeciality(mConversation.getDoctor(),
                    mConversation.getSpeciality());
       
            // Display Consultation Fees
            double veFees = mConversation.getTotalAmount();
            // An empty or missing currency code gives an empty prefix, so a total of 500.0 shows
            // as "500.0". %s on a double prints its Java string form, including the ".0".
            final String veCurrencySymbol = !TextUtils.isEmpty(mConversation.getCurrencyCode()) ?
                    ConversationNavigator.getCurrencySymbol(mConversation.getCurrencyCode()) : "";
            mConsultationFeesPriceTextView.setText(String.format("%s%s", veCurrencySymbol, veFees));
            
            // Without payment details, the fallback total stays on the consultation line, and the
            // breakdown rows and total are left as the layout defines them.
            if(mConversation.getPaymentDetails() != null)
            {
                ConversationPaymentDetails veConversationPaymentDetails = mConversation.getPaymentDetails();
                mConsultationFeesPriceTextView.setText(String.format("%s%s", veCurrencySymbol,
                        veConversationPaymentDetails.getConsultationCost()));
                
                // A discount counts as present when its string is non-empty, whatever its numeric
                // value.
                if (!TextUtils.isEmpty(veConversationPaymentDetails.getDiscount()))
                    mConsultationFeesPriceTextView.setText(String.format("%s%s", veCurrencySymbol,
                        veConversationPaymentDetails.getDiscountedPrice()));
                
                // A value of zero or below hides the row entirely rather than showing a zero
                // amount.
                if(veConversationPaymentDetails.getGST() > 0)
                    mGstPriceTextView.setText(String.format("%s%s", veCurrencySymbol,
                            veConversationPaymentDetails.getGST()));
                else
                {
                    mGstTextView.setVisibility(View.GONE);
                    mGstPriceTextView.setVisibility(View.GONE);
                }
                
                if(veConversationPaymentDetails.getGSTHandlingCharges() > 0)
                    mGstHandlingPriceTextView.setText(String.format("%s%s", veCurrencySymbol,
                            veConversationPaymentDetails.getGSTHandlingCharges()));
                else
                {
                    mGstHandlingTextView.setVisibility(View.GONE);
                    mGstHandlingPriceTextView.setVisibility(View.GONE);
                }
                
                if(veConversationPaymentDetails.getIGST() > 0)
                    mIgstPriceTextView.setText(String.format("%s%s", veCurrencySymbol,
                            veConversationPaymentDetails.getIGST()));
                else
                {
                    mIgstTextView.setVisibility(View.GONE);
                    mIgstPriceTextView.setVisibility(View.GONE);
                }
                
                if(veConversationPaymentDetails.getCGST() > 0)
                    mCgstPriceTextView.setText(String.format("%s%s", veCurrencySymbol,
                            veConversationPaymentDetails.getCGST()));
                else
                {
                    mCgstTextView.setVisibility(View.GONE);
                    mCgstPriceTextView.setVisibility(View.GONE);
                }
                
                if(veConversationPaymentDetails.getSGST() > 0)
                    mSgstPriceTextView.setText(String.format("%s%s", veCurrencySymbol,
                            veConversationPaymentDetails.getSGST()));
                else
                {
                    mSgstTextView.setVisibility(View.GONE);
                    mSgstPriceTextView.setVisibility(View.GONE);
                }
                
                if(veConversationPaymentDetails.getHandlingCharges() > 0)
                    mHandlingChargesPriceTextView.setText(String.format("%s%s", veCurrencySymbol, veConversationPaymentDetails.getHandlingCharges()));
                else
                {
                    mHandlingChargesTextView.setVisibility(View.GONE);
                    mHandlingChargesPriceTextView.setVisibility(View.GONE);
                }
                
                // The total comes ready-made from the payment details; it is not summed from the
                // rows above.
                mTotalPriceTextView.setText(String.format("%s%s", veCurrencySymbol, veConversationPaymentDetails.getTotalAmount()));
            }
        }
        else
        {
            mErrorView.showServerError();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Runs for every returning screen, before the request and result codes are checked.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        // Pass the result of the follow-up screen on to the caller
        if(requestCode == 136 && resultCode == 137)
        {
            // The follow-up's 137 is translated into 132 for this page's own caller before the
            // page finishes.
            setResult(132);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed()
    {
        // closeScreen sets the result before anything finishes the page, so the form receives it.
        closeScreen();
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View pView)
    {
        switch (pView.getId())
        {
            case R.id.forum_title_left_button:
                closeScreen();
                break;
            
            case R.id.forum_title_right_button:
                // Handle Support Option
                ConversationNavigator.contactSupport(this,
                        mConversation != null ? mConversation.getConversationId() : -1);
                break;
            
            case R.id.pay_consultation_layout:
                generateOrder2();
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle pSavedInstanceState)
    {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_conversation_payment);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        
        // The right header button becomes the support entry, with the support icon drawn at its
        // end.
        TextView veRightTitleTextView = (TextView) findViewById(R.id.forum_title_right_button);
        veRightTitleTextView.setVisibility(View.VISIBLE);
        Drawable veSupportDrawable = getResources().getDrawable(R.drawable.icn_support);
        veRightTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, veSupportDrawable,
                null);
        veRightTitleTextView.setOnClickListener(this);
        
        TextView veLeftTitleTextView = (TextView) findViewById(R.id.forum_title_left_button);
        veLeftTitleTextView.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, veLeftTitleTextView,
                R.drawable.but_prev_selector, -1);
        veLeftTitleTextView.setOnClickListener(this);
        
        TextView veHeaderText = (TextView) findViewById(R.id.forum_title_header_text);
        veHeaderText.setText(getString(R.string.MakePayment));
        
        RelativeLayout veHeaderLayout = (RelativeLayout) findViewById(R.id.forum_title_layout);
        veHeaderLayout
                .setBackgroundColor(ContextCompat.getColor(this, R.color.color_violet));
        
        // Every price view must be found before displayConversationFees runs further down, because
        // that method writes into these views and hides them.
        mDoctorProfileView = findViewById(R.id.common_view_doctor_profile);
        mConsultationFeesPriceTextView = findViewById(R.id.text_consultation_fees_price);
        mGstTextView = findViewById(R.id.text_gst);
        mGstHandlingTextView = findViewById(R.id.text_gst_handling);
        mIgstTextView = findViewById(R.id.text_igst);
        mCgstTextView = findViewById(R.id.text_cgst);
        mSgstTextView = findViewById(R.id.text_sgst);
        mHandlingChargesTextView = findViewById(R.id.text_handling_charges);
        mGstPriceTextView = findViewById(R.id.gst_price);
        mGstHandlingPriceTextView = findViewById(R.id.gst_handling_price);
        mIgstPriceTextView = findViewById(R.id.igst_price);
        mCgstPriceTextView = findViewById(R.id.cgst_price);
        mSgstPriceTextView = findViewById(R.id.sgst_price);
        mHandlingChargesPriceTextView = findViewById(R.id.handlingcharges_price);
        mTotalPriceTextView = findViewById(R.id.text_total_price);
        FrameLayout veConsultationPayView = (FrameLayout) findViewById(R.id.pay_consultation_layout);
        veConsultationPayView.setOnClickListener(this);
        
        mErrorView = (ErrorView) findViewById(R.id.ErrorView);
        
        mPassiveDialogView = findViewById(R.id.common_passive_dialog_view);
        
        Intent intent = getIntent();
        // The extra is read twice, and any non-null value is cast to ConversationDetails.
        if(intent.getSerializableExtra("ConversationKey") != null)
        {
            mConversation = (ConversationDetails) intent.getSerializableExtra("ConversationKey");
            displayConversationFees();
        }
        else
            mErrorView.showServerError();
        
        if(intent.hasExtra("TriggeredFrom") && (intent.getStringExtra("TriggeredFrom") != null))
            mTriggeredFrom = intent.getStringExtra("TriggeredFrom");
        // The opening event carries no Type, only the trigger when one was given.
        trackPaymentEvent(null, mTriggeredFrom);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, not only on creation, so the background is applied again each time
        // the page returns to the front.
        ImageView paymentPageImageView = (ImageView) findViewById(
                R.id.consultant_payment_page_image_view);
        ThemeManager.getInstance().applyBackground(paymentPageImageView);
    }
    
    /**
     * Any exception from building or starting the task is printed and swallowed, including the one
     * thrown when mConversation is null, and the screen stays as it was. The "Generate Order"
     * analytics event has already been sent by then.
     */
    public void generateOrder2()
    {
        try
        {
            trackPaymentEvent("Generate Order", null);
            Logger.log(sLogTag, "generateOrder() called");
            OrderGenerationTask orderGenerationTask = new OrderGenerationTask(this,
                    mConversation.getConversationId(), this);
            // The outcome arrives through onOrderGenerated or onOrderFailed on this activity,
            // which was passed as the callback above.
            orderGenerationTask.requestOrder();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
            
    }
    
    private void startPayment()
    {
    
    }
    
    /**
     * onPaymentStarted and onPaymentSucceeded work as a pair: one shows a fresh loading dialog and
     * the other dismisses it.
     */
    public void onPaymentStarted()
    {
        showLoadingDialog();
    }
    
    public void onPaymentSucceeded()
    {
        dismissLoadingDialog();
    }
    
    @Override
    public void onOrderGenerated(PaymentOrderResponse pPaymentOrderDetails)
    {
        // A null response is ignored without any message; a non-null one is expected to carry a
        // payment order.
        if(pPaymentOrderDetails != null)
        {
            mOrderId = pPaymentOrderDetails
                    .getPaymentOrder().getOrderId();
            startPayment();
        }
    }
    
    @Override
    public void onOrderFailed(MayaStatus pErrorStatus)
    {
        trackPaymentEvent("Generate Order Failed", null);
        mErrorCode = "01";
        // The dialog text is the StartPaymentAPIError string followed by " (Error Code: 01)".
        mPassiveDialogView.showMessage(getString(R.string.StartPaymentAPIError) +
                " ("+sErrorCodePrefix+mErrorCode+")");
    }
    
    /**
     * The body is HTML with <br> line breaks. It holds blank lines, a dashed separator, then the
     * active account from the "ActiveAccount" preference (empty when unset), the order id, the
     * optional status ids and the error code.
     */
    public void sendPaymentFailureEmail()
    {
        StringBuilder veEmailMsg = new StringBuilder();
        veEmailMsg.append("<br><br><br><br><br>----------------------------------------------<br>");
        veEmailMsg.append("Email: ").append(PreferenceUtils.getString(this, "ActiveAccount", ""))
                .append("<br>");
        veEmailMsg.append("Order Id: ").append(mOrderId).append("<br>");
        if(mOrderStatusId != null)
            veEmailMsg.append("Order Status Id: ").append(mOrderStatusId).append("<br>");
        if(mPgStatusId != null)
            veEmailMsg.append("PG Status Id: ").append(mPgStatusId).append("<br>");
        veEmailMsg.append(sErrorCodePrefix).append(mErrorCode);
        CycleAppUtils.sendGmailEmail(this, "support@mail.example",
                getString(R.string.PaymentFailedSubject),
                veEmailMsg.toString());
    }
}
