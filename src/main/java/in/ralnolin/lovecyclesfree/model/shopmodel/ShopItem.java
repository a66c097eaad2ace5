/*
 * Describes one shop product that Gson reads from the "shop_items" array of ShopItemList: prices,
 * descriptions, an image key, nested ShopItemData test details and a ShopItemPartnerDetail. The
 * class has getters only, so items are read-only after parsing.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ShopItem implements IDataModel
{
    /**
     * discountPrice and originalPrice are ints while discount is a double; a price such as 12.0
     * reads as 12, but 12.5 makes Gson throw rather than round.
     */
    @SerializedName("discount_price")
    private int discountPrice;
    @SerializedName("brief_description")
    private String briefDescription;
    @SerializedName("discount")
    private double discount;
    @SerializedName("id")
    private int id;
    @SerializedName("image_key")
    private String imageKey;
    @SerializedName("instruction")
    private String instructions;
    @SerializedName("long_description")
    private String longDescription;
    @SerializedName("name")
    private String name;
    @SerializedName("original_price")
    private int originalPrice;
    /**
     * shopItemData is read from "item_data" here, while ShopChildOrder reads the same type from
     * "data".
     */
    @SerializedName("item_data")
    private ShopItemData shopItemData;
    @SerializedName("partner")
    private ShopItemPartnerDetail shopItemPartnerDetail;
    /**
     * cancellationPolicy, refundPolicy, itemType, expiry and rating are read from the JSON but
     * have no getters in this class.
     */
    @SerializedName("cancellation_policy")
    private String cancellationPolicy;
    @SerializedName("refund_policy")
    private String refundPolicy;
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("expiry")
    private String expiry;
    @SerializedName("rating")
    private double rating;
    private static final long serialVersionUID = 2223648386492064182L;

    public String getBriefDescription() {
        return briefDescription;
    }

    public double getDiscount()
    {
        return discount;
    }

    public int getDiscountPrice()
    {
        return discountPrice;
    }

    public int getId()
    {
        return id;
    }

    public String getImageKey()
    {
        return imageKey;
    }

    public String getInstructions()
    {
        return instructions;
    }

    public String getLongDescription()
    {
        return longDescription;
    }

    public String getName()
    {
        return name;
    }

    public int getOriginalPrice()
    {
        return originalPrice;
    }

    public ShopItemData getShopItemData()
    {
        return shopItemData;
    }

    public ShopItemPartnerDetail getShopItemPartnerDetail()
    {
        return shopItemPartnerDetail;
    }

}
