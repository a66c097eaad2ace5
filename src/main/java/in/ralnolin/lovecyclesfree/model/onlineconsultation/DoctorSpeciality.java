/*
 * Pairs one Doctor with one Speciality as a single element of the doctor list array; either getter
 * returns null when its JSON key is missing from that element.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class DoctorSpeciality implements IDataModel {
    @SerializedName("doctor")
    private Doctor doctor;
    @SerializedName("speciality")
    private Speciality speciality;
    private static final long serialVersionUID = -4251635827798664837L;

    public Doctor getDoctor() {
        return doctor;
    }

    public Speciality getSpeciality() {
        return speciality;
    }
}
