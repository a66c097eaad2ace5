/*
 * One country from ShopCountryResponse that holds its groups, each a ShopGroups with its own city
 * list, forming the country, group and city tree Gson builds from nested JSON.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class ShopCountry implements IDataModel
{
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("groups")
    private ArrayList<ShopGroups> groupsList;
    private static final long serialVersionUID = -3544078154300226591L;

    public ArrayList<ShopGroups> getGroupsList()
    {
        return groupsList;
    }
}
