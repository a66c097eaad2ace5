/*
 * Holds one baby's birth record as Gson reads it from JSON, with each @SerializedName key mapped
 * onto a field. Every value except the id stays as text, so weight and length are strings beside
 * their own unit strings. Only the birth date has a typed view: getBirthDate parses the stored
 * text on each call and never caches a Date. The class has getters only, so all of its state comes
 * from deserialization.
 */
package in.ralnolin.lovecyclesfree.model.pregnancytracker;

import app.util.CycleAppUtils;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class BirthDetail implements IDataModel
{
    private static final long serialVersionUID = -1229879164605470095L;

    @SerializedName("baby_gender")
    private String babyGender;

    @SerializedName("baby_name")
    private String babyName = "";

    @SerializedName("baby_weight" )
    private String babyWeight;

    @SerializedName("weight_unit")
    private String weightUnit = "";

    @SerializedName("baby_length")
    private String babyLength;

    @SerializedName("length_unit")
    private String lengthUnit = "";

    @SerializedName("birth_date")
    private String birthDate = "";

    @SerializedName("birth_type")
    private String birthType;

    @SerializedName("baby_blood_group")

    private String babyBGroup;

    @SerializedName("notes")
    private String babyNotes;

    @SerializedName("id")
    private int id;

    public BirthDetail() {
    }

    public String getBabyBloodGroup() {
        return babyBGroup;
    }

    public String getBabyGender() {
        return babyGender;
    }

    public String getBabyLength() {
        return babyLength;
    }

    public String getBabyName() {
        return babyName;
    }

    public String getBabyNotes() {
        return babyNotes;
    }

    public String getBabyWeight() {
        return babyWeight;
    }

    public Date getBirthDate()
    {
        // Returns null for a null or empty string and also when the text does not parse as
        // yyyy-MM-dd, so callers must null-check; the parse failure is only printed, never
        // rethrown.
        Date birthDate = null;
        if(!TextUtils.isEmpty(getBirthDateString())) {
            try {
                birthDate = CycleAppUtils.createDateFormat("yyyy-MM-dd", Locale.US).parse(getBirthDateString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return birthDate;
    }

    public String getBirthDateString()
    {
        return this.birthDate;
    }

    public String getBirthType() {
        return birthType;
    }

    public int getId() {
        return id;
    }

    public String getLengthUnit() {
        return lengthUnit;
    }

    public String getWeightUnit() {
        return weightUnit;
    }
}
