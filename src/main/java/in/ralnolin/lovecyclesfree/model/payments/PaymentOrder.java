/*
 * Holds a payment order returned inside PaymentOrderResponse, filled by Gson from the annotated
 * keys; only orderId has a getter, so the status codes and link are held but not exposed by this
 * class.
 */
package in.ralnolin.lovecyclesfree.model.payments;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class PaymentOrder implements IDataModel {
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("pg")
    private String pg;

    @SerializedName("status_id")
    private int orderStatusId;

    @SerializedName("pg_status_id")
    private int pgStatusId;

    @SerializedName("payment_link")
    private String paymentLink;

    private static final long serialVersionUID = -413006874699911278L;

    public String getOrderId() {
        return orderId;
    }

}
