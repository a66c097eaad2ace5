/*
 * Describes one placed shop order that Gson reads from the "orders" array of ShopOrderList, with
 * prices, item ids, status, payment instructions and a nested list of ShopChildOrder entries; it
 * exposes getters only.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import java.util.ArrayList;

public class ShopOrder implements IDataModel
{
    /**
     * finalPrice and totalPrice are separate ints taken as given; nothing here derives one from
     * the other or from couponCode, which has no getter.
     */
    @SerializedName("final_price")
    private int finalPrice;
    @SerializedName("id")
    private int id;
    @SerializedName("item_ids")
    private Integer[] itemIds;
    /**
     * orderDate is stored as a long, so the JSON value must be numeric rather than a formatted
     * date string.
     */
    @SerializedName("order_date")
    private long orderDate;
    @SerializedName("status")
    private int status;
    @SerializedName("total_price")
    private int totalPrice;
    @SerializedName("coupon_code")
    private String couponCode;
    @SerializedName("payment_instruction")
    private String paymentInstructions;
    @SerializedName("child_orders")
    private ArrayList<ShopChildOrder> childOrdersList;
    private static final long serialVersionUID = 8673098276999969345L;

    public ArrayList<ShopChildOrder> getChildOrdersList() {
        return childOrdersList;
    }

    public int getFinalPrice()
    {
        return finalPrice;
    }

    public int getId()
    {
        return id;
    }

    public Integer[] getItemIds()
    {
        return itemIds;
    }

    public long getOrderDate()
    {
        return orderDate;
    }

    public String getPaymentInstructions()
    {
        return paymentInstructions;
    }

    public int getStatus()
    {
        return status;
    }

    public int getTotalPrice()
    {
        return totalPrice;
    }
}
