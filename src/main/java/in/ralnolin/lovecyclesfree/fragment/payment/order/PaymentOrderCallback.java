package in.ralnolin.lovecyclesfree.fragment.payment.order;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.payments.PaymentOrderResponse;

/**
 * OrderGenerationTask's answer: the payment order made for a conversation.
 */
public interface PaymentOrderCallback {
    void onOrderGenerated(PaymentOrderResponse response);

    void onOrderFailed(MayaStatus status);
}
