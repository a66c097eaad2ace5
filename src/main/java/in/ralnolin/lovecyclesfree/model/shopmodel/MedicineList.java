/*
 * Groups a list of Medicine entries with free-text notes for a prescription; code builds it with
 * the constructor, and Gson maps it to the "medicines" and "additional_notes" keys.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Medicine;

import java.util.ArrayList;

public class MedicineList implements IDataModel {
    @SerializedName("medicines")
    private ArrayList<Medicine> medicines;
    @SerializedName("additional_notes")
    private String additionalNotes;

    /**
     * The list passed in is stored as the same reference, so later changes the caller makes to it
     * show through getMedicines.
     */
    public MedicineList(ArrayList<Medicine> medicines, String additionalNotes) {
        this.medicines = medicines;
        this.additionalNotes = additionalNotes;
    }

    public String getAdditionalNotes() {
        return additionalNotes;
    }

    public ArrayList<Medicine> getMedicines() {
        return medicines;
    }
}
