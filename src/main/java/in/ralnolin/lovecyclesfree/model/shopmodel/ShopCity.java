/*
 * One city inside a ShopGroups entry, read by Gson from "city" and "id"; only the city name has a
 * getter.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ShopCity implements IDataModel
{
    @SerializedName("city")
    private String city;
    @SerializedName("id")
    private int id;
    private static final long serialVersionUID = -4126858130922934140L;

    public String getCity()
    {
        return city;
    }
}
