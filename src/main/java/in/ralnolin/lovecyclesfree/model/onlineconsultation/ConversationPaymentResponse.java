/*
 * Maps a conversation payment reply from JSON through Gson, with the order_id, pg_type,
 * conversation_id and nested payload keys bound to fields by their @SerializedName names. The
 * paymentJson field has no annotation, so Gson matches it only to a key literally named
 * paymentJson; otherwise it stays null until setPaymentJson is called.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ConversationPaymentResponse implements IDataModel {
    private static final long serialVersionUID = -413266864699911278L;
    @SerializedName("order_id")
    private int orderId;
    @SerializedName("pg_type")
    private String pgType;
    @SerializedName("conversation_id")
    private int conversationId;
    /**
     * This field has no setter, so only deserialization fills it.
     */
    @SerializedName("payload")
    private PaymentPayload paymentPayload;

    private String paymentJson;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPgType() {
        return pgType;
    }

    public void setPgType(String pgType) {
        this.pgType = pgType;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public PaymentPayload getPaymentPayload() {
        return paymentPayload;
    }

    public String getPaymentJson() {
        return paymentJson;
    }

    public void setPaymentJson(String paymentJson) {
        this.paymentJson = paymentJson;
    }
}
