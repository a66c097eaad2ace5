/*
 * Describes one medical speciality inside a DoctorSpeciality entry, filled by Gson from the
 * annotated keys. Only the id, name and cost details have getters, and only the name can be
 * replaced after parsing, through setSpecialityName.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class Speciality implements IDataModel
{
    @SerializedName("description")
    private String mSpecialityDesc;
    /**
     * mSpecialityId is an int, so a missing "id" reads as 0.
     */
    @SerializedName("id")
    private int mSpecialityId;
    @SerializedName("name")
    private String mSpecialityName;
    @SerializedName("cost")
    private double mSpecialistCost;
    @SerializedName("sku_id")
    private String mSkuId;
    @SerializedName("currency")
    private String currency;
    @SerializedName("cost_details")
    private CostDetails costDetails;
    private static final long serialVersionUID = -8229878164505470095L;

    public CostDetails getCostDetails() {
        return costDetails;
    }

    public int getSpecialityId()
    {
        return mSpecialityId;
    }

    public String getSpecialityName()
    {
        return mSpecialityName;
    }

    public void setSpecialityName(String mSpecialityName) {
        this.mSpecialityName = mSpecialityName;
    }
}
