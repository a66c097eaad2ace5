/*
 * Groups the birth details for one pregnancy tracker id. Gson fills the id and the "birth_array"
 * list, and the JSON text field and the id can also be set after parsing.
 */
package in.ralnolin.lovecyclesfree.model.pregnancytracker;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class BirthTracker implements IDataModel
{
    private static final long serialVersionUID = 6032020715937718150L;

    @SerializedName("pregnancy_tracker_id")
    private String pregnancy_tracker_id;

    private String birthJSONString;

    @SerializedName("birth_array")
    private ArrayList<BirthDetail> birthDetailList;

    public BirthTracker() {
    }

    /**
     * Raw list whose elements are BirthDetail; it is null when "birth_array" was absent.
     */
    public ArrayList getBirthDetailList() {
        return birthDetailList;
    }

    public String getBirthJSONString() {
        return this.birthJSONString;
    }

    public String getPregnancyTrackerId() {
        return pregnancy_tracker_id;
    }

    public void setBirthJSONString(String birthJSONString) {
        this.birthJSONString = birthJSONString;
    }

    public void setPregnancyTrackerId(String pregTrackerId) {
        this.pregnancy_tracker_id = pregTrackerId;
    }
}
