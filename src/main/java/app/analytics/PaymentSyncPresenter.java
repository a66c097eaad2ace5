/*
 * Sends the payment stored for one user to the server and marks it synced locally. init sets the
 * context, the emailId and an optional listener. syncPayment reads the payment through
 * buildPaymentRequest and queues the request. On a successful response with a body, it writes the
 * SYNCED status and calls onSyncSuccess. Error responses, empty bodies and failures call
 * onSyncFailure, while a missing payment returns with no callback.
 */
package app.analytics;

import android.content.ContentValues;
import android.content.Context;

import app.database.DatabaseFacade;
import app.network2.DataRepository;
import in.ralnolin.lovecyclesfree.enums.PaymentEnum;
import in.ralnolin.lovecyclesfree.model.Payment;
import payment.PaymentRequest;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSyncPresenter extends BasePresenter {

    @Inject
    DataRepository apiService;

    @Inject
    public PaymentSyncPresenter() {
    }


    private Context context;
    private String emailId;
    /**
     * Optional; every use checks it for null first.
     */
    private PaymentSyncListener listener;

    public void init(Context context, String emailId, PaymentSyncListener listener) {
        this.context   = context;
        this.emailId   = emailId;
        this.listener  = listener;
    }

    public void syncPayment() {
        // With no stored payment, the method returns and the listener hears nothing.
        PaymentRequest request = buildPaymentRequest();
        if (request == null) {
            return;
        }
        apiService.makePayment(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            notifySyncFailed();
                            return;
                        }
                        // Only the presence of a body is checked, not its content;
                        // try-with-resources closes it.
                        try (ResponseBody body = (ResponseBody) response.body()) {
                            if (body == null) {
                                notifySyncFailed();
                                return;
                            }

                            ContentValues values = new ContentValues();
                            values.put("paymentStatus",
                                    PaymentEnum.SYNCED.getPaymentStatus());

                            // Status is written for this emailId's record; which row is chosen is
                            // up to updateRecordByEntry.
                            new DatabaseFacade().updateRecordByEntry(context, emailId, values);

                            if (listener != null) listener.onSyncSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        notifySyncFailed();
                    }
                });
    }

    private PaymentRequest buildPaymentRequest() {
        DatabaseFacade db = new DatabaseFacade();
        Payment payment = db.getPayment(context, emailId);

        if (payment == null) {
            return null;
        }

        // The platform is fixed to "GOOGLE" and the last argument is empty.
        PaymentRequest request = new PaymentRequest(
                payment.getPaymentToken(),
                "GOOGLE",
                payment.getPaymentKey(),
                ""
        );

        String orderId = payment.getPaymentOrderID();
        // The order id is optional and is set only when one is stored.
        if (orderId != null) {
            request.setOrderId(orderId);
        }
        return request;
    }

    private void notifySyncFailed() {
        if (listener != null) {
            listener.onSyncFailure();
        }
    }

    /**
     * At most one of these runs per syncPayment call, and none runs when no payment is found.
     */
    public interface PaymentSyncListener {
        void onSyncSuccess();
        void onSyncFailure();
    }

}
