/*
 * Carries a price with its currency and discount as Gson reads it from JSON; Speciality and Doctor
 * each nest one under their "cost_details" key.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class CostDetails implements IDataModel {
    @SerializedName("currency")
    private String currency;
    /**
     * discountPercent and the two costs are stored as given, and nothing here checks that
     * discountedCost equals originalCost less discountPercent.
     */
    @SerializedName("discount_percent")
    private double discountPercent;
    @SerializedName("discounted_cost")
    private double discountedCost;
    @SerializedName("offer_string")
    private String offerString;
    @SerializedName("original_cost")
    private double originalCost;

    private static final long serialVersionUID = 2987338409347894132L;

    public String getCurrency() {
        return currency;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public double getDiscountedCost() {
        return discountedCost;
    }

    public double getOriginalCost() {
        return originalCost;
    }
}
