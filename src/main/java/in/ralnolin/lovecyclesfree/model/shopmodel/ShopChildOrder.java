/*
 * Describes one child order, an entry in a ShopOrder's "child_orders" array, with its name,
 * partner, rate, tracking id and display text as Gson reads them from the annotated keys; the
 * class has getters only.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ShopChildOrder implements IDataModel {
    /**
     * code, id, status, type and shopItemData have no getters here, so they are kept from the JSON
     * but not exposed by this class.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("display_message")
    private String displayMessage;
    @SerializedName("image")
    private String image;
    /**
     * instructions maps to the singular key "instruction", as it does in ShopItem.
     */
    @SerializedName("instruction")
    private String instructions;
    @SerializedName("item_id")
    private int itemId;
    @SerializedName("name")
    private String name;
    @SerializedName("partner")
    private String partner;
    @SerializedName("rate")
    private int rate;
    @SerializedName("id")
    private int id;
    @SerializedName("status")
    private int status;
    @SerializedName("tracking_id")
    private String trackingId;
    @SerializedName("type")
    private int type;
    @SerializedName("data")
    private ShopItemData shopItemData;
    private static final long serialVersionUID = -5565133657041472029L;

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getImage() {
        return image;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getPartner() {
        return partner;
    }

    public int getRate() {
        return rate;
    }

    public String getTrackingId() {
        return trackingId;
    }
}
