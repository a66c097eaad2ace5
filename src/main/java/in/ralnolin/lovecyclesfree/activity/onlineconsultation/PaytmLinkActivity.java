/*
 * Takes a phone number, asks the backend to start a payment for a consultation conversation, and
 * runs the Paytm checkout with the payload the backend returns. A submit click picks the amount
 * and sends a POST start request through PaymentRequestTask, which gets this activity as its
 * PaymentListener. handlePaymentResponse starts the Paytm transaction for a "PayTM" response. A
 * successful transaction saves a pending-payment record and sends a second request with the finish
 * body. onOrderSuccess deletes the matching pending record and opens the chat, while onOrderFailed
 * shows a dialog whose first stage opens the history screen. conversation, paymentAmount and the
 * phone field are shared between the submit step and the transaction step.
 */
package in.ralnolin.lovecyclesfree.activity.onlineconsultation;

import in.ralnolin.lovecyclesfree.model.Payment;
import app.database.LocalDatabase;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.paytm.pgsdk.e;
import com.paytm.pgsdk.f;
import com.paytm.pgsdk.g;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import calendar.dialogs.ConfirmationDialogFragment;
import app.callbacks.TwoStageListener;
import in.ralnolin.lovecyclesfree.listener.payment.PaymentListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationPaymentResponse;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Doctor;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.network.payment.PaymentRequestTask;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import app.util.CycleAppUtils;
import analytics.AnalyticsEvents;
import in.ralnolin.lovecyclesfree.util.Logger;
import in.ralnolin.lovecyclesfree.util.PrefixEditText;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.util.payment.PaymentUtils;

import java.util.HashMap;
import java.util.Map;

public class PaytmLinkActivity extends BaseActivity implements View.OnClickListener, PaymentListener, TwoStageListener {

    /**
     * Its text is read twice: for the start request body and again as MOBILE_NO in the transaction
     * parameters.
     */
    private PrefixEditText phoneInput;
    /**
     * Holds only the most recent dialog; showProgress creates a new one on each call, and
     * hideProgress dismisses only that one.
     */
    private Dialog progressDialog;
    /**
     * Boxed so that null means no amount has been found yet; it is set on submit and later sent as
     * TXN_AMOUNT.
     */
    private Double paymentAmount;
    /**
     * Filled from the "ConversationKey" extra; while it is null, submit only tracks the phone step
     * and sends nothing.
     */
    private ConversationDetails conversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_link);
        ImageView actImageView = (ImageView) findViewById(R.id.paytm_link_page_image_view);
        themeManager.applyBackground(actImageView);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        TextView headerRightView = (TextView) findViewById(R.id.forum_title_right_button);
        headerRightView.setVisibility(View.INVISIBLE);
        CycleAppUtils.setTintedBackground(PaytmLinkActivity.this, headerRightView, R.drawable.but_date_picker_yes_selector, -1);
        TextView headerLeftView = (TextView) findViewById(R.id.forum_title_left_button);
        headerLeftView.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(PaytmLinkActivity.this, headerLeftView, R.drawable.but_prev_selector, -1);
        headerLeftView.setOnClickListener(this);
        TextView headerTextView = (TextView) findViewById(R.id.forum_title_header_text);
        headerTextView.setText(getString(R.string.PaytmLinkText));
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.forum_title_layout);
        titleLayout.setBackgroundColor(
                ContextCompat.getColor(this, R.color.color_violet));
        phoneInput = (PrefixEditText) findViewById(R.id.paytm_link_phone_no);
        phoneInput.setOnClickListener(this);
        // Moves the cursor to the end of any text already in the field.
        phoneInput.setSelection(phoneInput.length());
        FrameLayout submitBut = (FrameLayout) findViewById(R.id.paytm_link_submit_button);
        submitBut.setOnClickListener(this);
        if (this.getIntent().getSerializableExtra("ConversationKey") != null)
            conversation = (ConversationDetails) this.getIntent().getSerializableExtra("ConversationKey");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_title_left_button: {
                closeActivity();
            }
            break;

            case R.id.paytm_link_submit_button: {
                // The check is on the raw field text; an empty field shows a coloured error
                // instead of sending anything.
                if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                    trackOrderState("Phone Number added");
                    if (conversation != null) {
                        String doctorCode = null;
                        Doctor doctor = conversation.getDoctor();
                        // A doctor fee is used only when it is positive; otherwise the
                        // conversation pricing fee is used. A request is sent once either branch
                        // has set the amount; doctorCode stays null on the pricing branch.
                        if (doctor != null && doctor.getDoctorCost() > 0) {
                            paymentAmount = doctor.getDoctorCost();
                            doctorCode = String.valueOf(doctor.getDoctorUserID());
                        } else if (conversation.getPaymentDetails() != null){
                            paymentAmount = conversation.getPaymentDetails().getTotalAmount();
                        }
                        // paymentAmount is a field, so a value set by an earlier submit remains if
                        // neither branch sets it this time.
                        if (paymentAmount != null) {
                            String reqBody = PaymentUtils.buildPaymentStartBody(conversation.getConversationId(), doctorCode, paymentAmount, phoneInput.getText().toString());
                            String paymentUrl = "https://api.example/v1/pg/payment_start";
                            // true marks the start request as a POST.
                            startPaymentRequest(true, paymentUrl, reqBody);
                        }
                    }
                } else {
                    CycleAppUtils.setColoredError(phoneInput, getString(R.string.EmptyFieldErrorMessage));
                }
            }
            break;

            case R.id.paytm_link_phone_no: {
                phoneInput.setError(null);
            }

        }
    }

    private void startPaymentRequest(boolean isPost, String paymentUrl, String reqBody){
        // This activity is passed both as the context and as the listener that receives the
        // payment callbacks.
        PaymentRequestTask paymentRequestTask = new PaymentRequestTask(PaytmLinkActivity.this, isPost, 1, paymentUrl, reqBody, PaytmLinkActivity.this);
        paymentRequestTask.sendRequest();
    }

    @Override
    public void showProgress(){
        progressDialog = CycleAppUtils.createProgressDialog(PaytmLinkActivity.this);
        progressDialog.show();
    }

    @Override
    public void hideProgress(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPaymentStatusError(MayaStatus status){
        // Only network errors get their own message; every other status type gets the generic
        // error text.
        if (status.getStatusType() == ErrorStatusType.NETWORK_ERROR) {
            Toast.makeText(PaytmLinkActivity.this, getString(R.string.NetworkErrorMessage), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(PaytmLinkActivity.this, getString(R.string.ErrorViewHeaderDesc), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handlePaymentResponse(ConversationPaymentResponse paymentResponse){
        if (paymentResponse != null && paymentResponse.getPgType() != null) {
            // Only the exact string "PayTM" is handled; other gateway types, or a missing payload,
            // end here with no message.
            switch (paymentResponse.getPgType()) {
                case "PayTM":
                    if (paymentResponse.getPaymentPayload() != null) {
                        startPaytmTransaction(paymentResponse);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the transaction parameters from the backend response, the conversation, the stored
     * account and the phone field, then starts the checkout. Values are turned into strings by
     * concatenation: order ID 42 becomes "42", and an amount of 250.0 becomes "250.0".
     */
    public void startPaytmTransaction(ConversationPaymentResponse paymentResponse){
        f paytmService;
        String buildType="RELEASE";
        // Production gateway for release builds, staging otherwise
        if("RELEASE".equals(buildType)){
            paytmService = f.c();
        }else{
            paytmService = f.b();
        }

        // Kept in final locals so the anonymous callback below can use them after this method
        // returns.
        final int conversationId = paymentResponse.getConversationId();
        final int orderId = paymentResponse.getOrderId();
        int customerId = conversation.getFromId();
        String checkSum = paymentResponse.getPaymentPayload().getChecksum();
        Map paramMap = new HashMap();
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", ""+orderId);
        paramMap.put("CUST_ID", ""+customerId);
        paramMap.put("INDUSTRY_TYPE_ID", "Retail109");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("TXN_AMOUNT", ""+paymentAmount);
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback");
        // EMAIL is the stored "ActiveAccount" preference, or "" when none is stored.
        paramMap.put("EMAIL", PreferenceUtils.getString(PaytmLinkActivity.this,"ActiveAccount", ""));
        paramMap.put("MOBILE_NO", phoneInput.getText().toString());
        // The checksum comes from the backend's payment payload, not from anything computed here.
        paramMap.put("CHECKSUMHASH", checkSum);

        e order = new e(paramMap);
        paytmService.a(order,null);
        // Of the callback methods, only a(Bundle) and b(String) do anything; the others are empty.
        paytmService.a(PaytmLinkActivity.this,true,true, new g() {
            @Override
            public void a() {
            }
            @Override
            public void a(Bundle inResponse) {
                // Success requires STATUS to equal "TXN_SUCCESS" exactly; a null bundle or any
                // other status is treated as a failure.
                if(inResponse != null && "TXN_SUCCESS".equals(inResponse.get("STATUS"))){
                    trackOrderState("Payment success");
                    // This local string shadows the method's paymentResponse parameter and holds
                    // the finish body built from the order ID, the TXNID value and the whole
                    // bundle.
                    String paymentResponse = PaymentUtils.buildPaymentFinishBody(orderId, inResponse.getString("TXNID"), inResponse);
                    String userAccount = PreferenceUtils.getString(PaytmLinkActivity.this, "ActiveAccount","");
                    // The pending record is saved before the finish request is sent;
                    // onOrderSuccess deletes it only when its stored order ID matches the
                    // response's.
                    PaymentUtils.savePendingPayment(PaytmLinkActivity.this, userAccount, conversationId, orderId, paymentResponse);
                    String paymentUrl = "https://api.example/v1/pg/payment_finish";
                    // false sends the finish request as a non-POST.
                    startPaymentRequest(false, paymentUrl, paymentResponse);
                }else{
                    trackOrderState("Payment failed");
                    Toast.makeText(getApplicationContext(), getString(R.string.PaymentTransactionFailed), Toast.LENGTH_LONG).show();
                }
                // Logs the STATUS value, or "null" when there is no bundle.
                Logger.log("Payment Transaction : ", String.valueOf(inResponse != null ? inResponse.get("STATUS") : null));
            }
            @Override
            public void a(String inProgressBarStatus) {
            }
            @Override
            public void b(String inErrorMessage) {
                // Tracks the failure only; unlike the bundle path, no toast is shown.
                trackOrderState("Payment failed");
            }
            @Override
            public void a(int inErrorCode, String inErrorMessage, String inFailingUrl) {
            }
            @Override
            public void b() {
            }
        });
    }

    @Override
    public void onOrderFailed(MayaStatus status) {
        // The order failure is tracked before the dialog opens.
        trackOrderState("order failed");
        ConfirmationDialogFragment infoDialog = new ConfirmationDialogFragment();
        Bundle dialogArgs = new Bundle();
        dialogArgs.putString("DialogTitleKey", "");
        dialogArgs.putString("DialogDescKey", getString(R.string.FinishPaymentAPIError));
        // The dialog has an empty title and no cancel button; its listener calls onFirstStage and
        // onSecondStage on this activity.
        dialogArgs.putBoolean("IsHideDialogCancelButton", true);
        infoDialog.setArguments(dialogArgs);
        infoDialog.show(this.getSupportFragmentManager(), "dialog");
        infoDialog.setListener(this);
    }

    @Override
    public void onOrderSuccess(ConversationPaymentResponse paymentResponse) {
        // The chat is opened even when paymentResponse is null; only the pending-record cleanup is
        // skipped.
        trackOrderState("order success");
        if (paymentResponse != null) {
            String userAccount = PreferenceUtils.getString(PaytmLinkActivity.this, "ActiveAccount", "");
            LocalDatabase db = new LocalDatabase(PaytmLinkActivity.this);
            db.open();
            Payment payment = db.getPayment(userAccount);
            // The response's numeric order ID is compared as a string, so 42 matches a stored
            // "42"; a pending record for another order is left in place.
            if (payment != null && String.valueOf(paymentResponse.getOrderId()).equals(payment.getPaymentOrderID())) {
                db.deletePayment(userAccount);
            }
            db.close();
        }
        openChatAndFinish();
    }

    private void openChatAndFinish() {
        Intent intentChat = new Intent(PaytmLinkActivity.this, ConversationChatActivity.class);
        intentChat.putExtra("ConversationKey", conversation );
        // Request code 0; setResult(132) is set before closeActivity, so the caller of this screen
        // receives 132.
        NavigationIntents.startIntentForResult(this, 0, intentChat, true);
        this.setResult(132);
        closeActivity();
    }

    public void openHistoryAndFinish() {
        Intent intentHistory = new Intent(PaytmLinkActivity.this, ConversationHistoryActivity.class);
        // Also sets result 132 before closing, so the caller sees the same code whether chat or
        // history was opened.
        NavigationIntents.startIntentWithAppLock(PaytmLinkActivity.this, intentHistory, true);
        this.setResult(132);
        closeActivity();
    }

    /**
     * Intentionally empty; the dialog's second stage routes here.
     */
    public void onPaymentDialogCancel() { }

    private void trackOrderState(String orderState){
        // Sends one "Order State" parameter per call, so each step of the flow becomes a separate
        // analytics event.
        HashMap<String, Object> paramMap = new HashMap();
        paramMap.put("Order State", orderState);
        AnalyticsEvents.sendEventWithParams(PaytmLinkActivity.this,"Google play store",paramMap);
    }

    @Override
    public void onFirstStage() {
        openHistoryAndFinish();
    }

    @Override
    public void onSecondStage() {
        onPaymentDialogCancel();
    }
}
