/*
 * Top-level response for a doctor listing: Gson reads the "doctor_list" array into
 * DoctorSpeciality entries, each pairing a Doctor with a Speciality, and the getter returns null
 * if the key is absent.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class DoctorListResponse implements IDataModel {
    @SerializedName("doctor_list")
    private ArrayList<DoctorSpeciality> doctorSpecialityList;
    private static final long serialVersionUID = 5938251836058872765L;

    public ArrayList<DoctorSpeciality> getDoctorSpecialityList() {
        return doctorSpecialityList;
    }
}
