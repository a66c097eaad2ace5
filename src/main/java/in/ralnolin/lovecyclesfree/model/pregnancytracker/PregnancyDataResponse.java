/*
 * Carries the list of pregnancy entries and its "updated_at" timestamp as Gson deserializes them.
 * The list getter returns a raw ArrayList whose elements are PregnancyData, or null when the key
 * is missing.
 */
package in.ralnolin.lovecyclesfree.model.pregnancytracker;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class PregnancyDataResponse implements IDataModel
{
    private static final long serialVersionUID = -2356909573824580070L;

    @SerializedName("updated_at")
    private long mPregnancyDataTS ;

    @SerializedName("pregnancy_trackers")
    private ArrayList<PregnancyData> mPregnancyDataList;

    public PregnancyDataResponse() {
    }

    public ArrayList getPregnancyDataList() {
        return this.mPregnancyDataList;
    }

    public long getPregnancyDataTs() {
        return this.mPregnancyDataTS;
    }
}
