/*
 * Pairs a pregnancy day with tip content stored as a JSON string; the class has no annotations,
 * offers setters for both strings and a getter only for the JSON text.
 */
package in.ralnolin.lovecyclesfree.model.pregnancytracker;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class PregnancyTip implements IDataModel
{
    private String mPregnancyDay,mPregnancyJson;

    private static final long serialVersionUID = 3152881294670373443L;

    public String getPregnancyJson()
    {
        return mPregnancyJson;
    }

    public void setPregnancyDay(String mPregnancyDay)
    {
        this.mPregnancyDay = mPregnancyDay;
    }

    public void setPregnancyJson(String mPregnancyJson)
    {
        this.mPregnancyJson = mPregnancyJson;
    }
}
