/*
 * Top-level response whose "order" key Gson turns into a PaymentOrder; getPaymentOrder returns
 * null when the key is absent.
 */
package in.ralnolin.lovecyclesfree.model.payments;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class PaymentOrderResponse implements IDataModel {
    @SerializedName("order")
    private PaymentOrder paymentOrder;
    private static final long serialVersionUID = -413266874699911278L;

    public PaymentOrder getPaymentOrder() {
        return paymentOrder;
    }
}
