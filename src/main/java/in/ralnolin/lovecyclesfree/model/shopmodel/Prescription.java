/*
 * Links a MedicineList to a conversation id under the "prescription" and "conversation_id" keys;
 * the setters let code build one, and conversationId stays 0 unless setConversationId is called or
 * the key is present.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class Prescription implements IDataModel {
    @SerializedName("prescription")
    private MedicineList medicineList;
    @SerializedName("conversation_id")
    private int conversationId;
    private static final long serialVersionUID = 5719091713591089428L;

    public MedicineList getMedicineList() {
        return medicineList;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setMedicineList(MedicineList medicineList) {
        this.medicineList = medicineList;
    }
}
