package in.ralnolin.lovecyclesfree.listener.payment;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationPaymentResponse;

/**
 * PaymentRequestTask's progress and answers: a started payment (its gateway and payload), or
 * the finished one (the order confirmed, or failed).
 */
public interface PaymentListener {
    void showProgress();

    void hideProgress();

    void onPaymentStatusError(MayaStatus status);

    void handlePaymentResponse(ConversationPaymentResponse response);

    void onOrderSuccess(ConversationPaymentResponse response);

    void onOrderFailed(MayaStatus status);
}
