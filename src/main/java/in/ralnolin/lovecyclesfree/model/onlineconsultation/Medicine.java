/*
 * Represents one prescribed medicine with its dosage, instructions and duration, all as free text.
 * Code can build it through the constructor and setters, Gson maps it to the annotated keys, and
 * MedicineList groups several of them.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class Medicine implements IDataModel {
    @SerializedName("medicine")
    private String medicineName;
    @SerializedName("dosage")
    private String dosage;
    @SerializedName("instruction")
    private String instructions;
    /**
     * The field is named durations but maps to the singular JSON key "duration"; likewise
     * instructions maps to "instruction".
     */
    @SerializedName("duration")
    private String durations;
    private static final long serialVersionUID = -57308283696165224L;

    /**
     * Stores the four strings as given without checks, so a null passed in is kept and later
     * returned as null by its getter.
     */
    public Medicine(String medicineName, String dosage, String instructions, String durations) {
        this.medicineName = medicineName;
        this.dosage = dosage;
        this.instructions = instructions;
        this.durations = durations;
    }

    public String getDosage() {
        return dosage;
    }

    public String getDurations() {
        return durations;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }
}
