/*
 * Top-level response whose "shop_items" array Gson reads into ShopItem objects; the getter returns
 * the stored list itself, or null when the key is absent.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class ShopItemList implements IDataModel
{
    @SerializedName("shop_items")
    private ArrayList<ShopItem> mShopItemList;
    private static final long serialVersionUID = -9190008065238697808L;

    public ArrayList<ShopItem> getShopItemList()
    {
        return mShopItemList;
    }
}
