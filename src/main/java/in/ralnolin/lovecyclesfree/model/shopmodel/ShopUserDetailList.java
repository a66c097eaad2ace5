/*
 * Top-level response whose "user_details" array Gson reads into ShopUserDetail objects; the getter
 * returns the stored list itself, or null when the key is absent.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class ShopUserDetailList implements IDataModel
{
    @SerializedName("user_details")
    private ArrayList<ShopUserDetail> mShopUserDetailsList;
    private static final long serialVersionUID = 686609748253518262L;

    public ArrayList<ShopUserDetail> getShopUserDetailsList() {
        return mShopUserDetailsList;
    }
}
