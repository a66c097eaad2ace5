/*
 * Describes one doctor inside a DoctorSpeciality entry of a doctor list; Gson fills the fields
 * from the annotated JSON keys, and the class offers getters only, so instances are read-only once
 * built.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class Doctor implements IDataModel {
    @SerializedName("about")
    private String about;
    /**
     * The doctor's display name comes from the JSON key "alias", not from a key called name.
     */
    @SerializedName("alias")
    private String doctorName;
    /**
     * doctorUserID is an int, so a missing "user_id" yields 0 rather than null, while
     * practitionerId is a String and yields null.
     */
    @SerializedName("user_id")
    private int doctorUserID;
    @SerializedName("education")
    private String education;
    @SerializedName("experience")
    private String experience;
    @SerializedName("image_key")
    private String mImageKey;
    @SerializedName("practitioner_id")
    private String practitionerId;
    @SerializedName("speciality")
    private String speciality;

    @SerializedName("profession")
    private String profession;

    /**
     * doctorCost is a flat double, separate from the nested costDetails object read from
     * "cost_details".
     */
    @SerializedName("cost")
    private double doctorCost;

    @SerializedName("currency")
    private String currency;

    @SerializedName("cost_details")
    private CostDetails costDetails;

    private static final long serialVersionUID = 7303986478367370484L;

    public String getAbout() {
        return about;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getDoctorUserID() {
        return doctorUserID;
    }

    public String getEducation() {
        return education;
    }

    public String getExperience() {
        return experience;
    }

    public String getImageKey() {
        return mImageKey;
    }

    public String getPractitionerId() {
        return practitionerId;
    }

    public String getSpeciality() {
        return speciality;
    }

    public double getDoctorCost() {
        return doctorCost;
    }
}
