/*
 * Partner data nested under a ShopItem's "partner" key; Gson also reads the id and logo image key,
 * but only the name has a getter.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ShopItemPartnerDetail implements IDataModel
{
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private int id;
    @SerializedName("logo_image_key")
    private String logoImageKey;
    private static final long serialVersionUID = -5473720015067573482L;

    public String getName() {
        return name;
    }
}
