/*
 * Holds one saved user and address record for the shop, as Gson reads it from the "user_details"
 * array of ShopUserDetailList: contact fields, a postal address split into parts, age and a phone
 * verification flag.
 */
package in.ralnolin.lovecyclesfree.model.shopmodel;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

public class ShopUserDetail implements IDataModel
{
    /**
     * addressType and age are ints, so missing keys give 0, while the missing String fields give
     * null.
     */
    @SerializedName("address_type")
    private int addressType;
    @SerializedName("age")
    private int age;
    @SerializedName("building_details")
    private String buildingDetails;
    @SerializedName("city")
    private String city;
    @SerializedName("email")
    private String email;
    @SerializedName("id")
    private int id;
    @SerializedName("is_phone_verified")
    private boolean isPhoneVerified;
    @SerializedName("locality")
    private String locality;
    @SerializedName("name")
    private String name;
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * pincode and phoneNumber are kept as Strings, so leading zeros and any formatting in the JSON
     * are preserved.
     */
    @SerializedName("pincode")
    private String pincode;
    /**
     * The field is named gender but maps to the JSON key "sex"; it, id and state have no getters
     * here.
     */
    @SerializedName("sex")
    private String gender;
    @SerializedName("state")
    private String state;
    @SerializedName("street")
    private String street;
    private static final long serialVersionUID = 3451404225222917808L;

    public int getAddressType() {
        return addressType;
    }

    public int getAge() {
        return age;
    }

    public String getBuildingDetails() {
        return buildingDetails;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getLocality() {
        return locality;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPincode() {
        return pincode;
    }

    public String getStreet() {
        return street;
    }
    public boolean isPhoneVerified()
    {
        return isPhoneVerified;
    }
}
