/*
 * Top-level response whose "countries" array Gson reads into ShopCountry objects, the root of the
 * country, group and city hierarchy; the getter returns null when the key is absent.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class ShopCountryResponse implements IDataModel
{
    @SerializedName("countries")
    private ArrayList<ShopCountry> countryList;
    private static final long serialVersionUID = 5937793392975486759L;

    public ArrayList<ShopCountry> getCountryList()
    {
        return countryList;
    }
}
