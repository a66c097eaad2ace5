/*
 * Keeps the "pregnancy_tips" array as an untyped Gson JsonArray tree rather than mapping it to
 * classes, so callers must walk the elements themselves; the getter returns null if the key is
 * missing.
 */
package in.ralnolin.lovecyclesfree.model.pregnancytracker;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class PregnancyTipsResponse implements IDataModel
{

    @SerializedName("pregnancy_tips")
    private JsonArray mPregnancyTipsJsonArray;
    private static final long serialVersionUID = -2356909073824580870L;

    public JsonArray getPregnancyTipsJsonArray()
    {
        return mPregnancyTipsJsonArray;
    }
}
