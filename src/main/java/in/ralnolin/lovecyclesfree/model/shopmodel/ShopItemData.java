/*
 * Extra detail for a shop item, read from "item_data" in ShopItem or from "data" in
 * ShopChildOrder; getTests returns the parsed array itself, so edits to it change this object.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ShopItemData implements IDataModel
{
    @SerializedName("tests")
    private String[] tests;
    @SerializedName("test_restrictions")
    private String testRestrictions;
    @SerializedName("report_availability")
    private String reportAvailability;
    private static final long serialVersionUID = 1456464426393480521L;

    public String[] getTests() {
        return tests;
    }
}
