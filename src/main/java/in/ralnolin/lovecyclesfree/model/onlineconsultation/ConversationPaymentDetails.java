/*
 * Holds a payment breakdown that Gson reads from JSON, filling each field from the key in its
 * @SerializedName annotation; some keys contain spaces and a plus sign, so they must match the
 * JSON exactly. The class has getters only, so its values are set when Gson builds it.
 */
package in.ralnolin.lovecyclesfree.model.onlineconsultation;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ConversationPaymentDetails implements IDataModel
{
    @SerializedName("CGST")
    private double mCGST;
    @SerializedName("Consultation Cost")
    private double mConsultationCost;
    /**
     * Discount is kept as a String, unlike the other amounts, so callers get the raw text and must
     * parse it themselves if they need a number.
     */
    @SerializedName("Discount")
    private String mDiscount;
    @SerializedName("Discounted Price")
    private double mDiscountedPrice;
    @SerializedName("GST")
    private double mGST;
    @SerializedName("GST + Handling")
    private double mGSTHandlingCharges;
    @SerializedName("Handling Charges")
    private double mHandlingCharges;
    @SerializedName("IGST")
    private double mIGST;
    @SerializedName("SGST")
    private double mSGST;
    /**
     * Any key missing from the JSON leaves its double at 0.0, so a zero total can mean an absent
     * key as well as a zero amount.
     */
    @SerializedName("Total Payable Amount")
    private double mTotalAmount;
    private static final long serialVersionUID = -413266864699922278L;

    public double getCGST()
    {
        return mCGST;
    }

    public double getConsultationCost()
    {
        return mConsultationCost;
    }

    public String getDiscount()
    {
        return mDiscount;
    }

    public double getDiscountedPrice()
    {
        return mDiscountedPrice;
    }

    public double getGST()
    {
        return mGST;
    }

    public double getGSTHandlingCharges()
    {
        return mGSTHandlingCharges;
    }

    public double getHandlingCharges()
    {
        return mHandlingCharges;
    }

    public double getIGST()
    {
        return mIGST;
    }

    public double getSGST()
    {
        return mSGST;
    }

    public double getTotalAmount()
    {
        return mTotalAmount;
    }
}
