/*
 * A named group within a ShopCountry that holds the ShopCity entries read from its "cities" array;
 * the id is read but has no getter, and getCityList returns null if the key is missing.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class ShopGroups implements IDataModel
{
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("cities")
    private ArrayList<ShopCity> cityList;
    private static final long serialVersionUID = -5170364999036178770L;

    public ArrayList<ShopCity> getCityList()
    {
        return cityList;
    }

    public String getName()
    {
        return name;
    }
}
