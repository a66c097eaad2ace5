/*
 * Wraps a list of birth-tracker records and the update timestamp that came with it, both filled by
 * Gson from the "birth_notes" and "updated_at" keys.
 */
package in.ralnolin.lovecyclesfree.model.pregnancytracker;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class BirthNotesList implements IDataModel
{
    private static final long serialVersionUID = -1106349888161057120L;
    @SerializedName("updated_at")
    private long mBirthDataUpdatedAt;

    @SerializedName("birth_notes")
    private ArrayList<BirthTracker> mBirthTrackerList;

    public BirthNotesList() {
    }

    public long getBirthDataUpdatedAt() {
        return this.mBirthDataUpdatedAt;
    }

    /**
     * Returns the raw list, so callers cast each element to BirthTracker; it is null when the JSON
     * had no "birth_notes" key.
     */
    public ArrayList getBirthTrackerList() {
        return this.mBirthTrackerList;
    }
}
