/*
 * Carries the nested payload object of a payment reply. Gson fills its only field from the JSON
 * key checksum.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class PaymentPayload implements IDataModel {
    private static final long serialVersionUID = -6857970897256196139L;
    @SerializedName("checksum")
    private String checksum;

    public String getChecksum() {
        return checksum;
    }
}
