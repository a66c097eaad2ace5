/*
 * Top-level response whose "orders" array Gson reads into ShopOrder objects; getShopOrders returns
 * the stored list itself, or null when the key is missing.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class ShopOrderList implements IDataModel
{
    @SerializedName("orders")
    private ArrayList<ShopOrder> shopOrders;
    private static final long serialVersionUID = -5170365999036178770L;

    public ArrayList<ShopOrder> getShopOrders()
    {
        return shopOrders;
    }
}
