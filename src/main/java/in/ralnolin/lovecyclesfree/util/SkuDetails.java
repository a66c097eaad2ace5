/*
 * Parses one product's JSON into string fields and keeps the raw text for toString; only the
 * product id has a getter.
 */
package in.ralnolin.lovecyclesfree.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails
{
    String itemType;
    String json;
    String productId;
    String type;
    String price;
    String title;
    String description;

    public SkuDetails(String itemType, String jsonSkuDetails)
        throws JSONException
    {
        this.itemType = itemType;
        json = jsonSkuDetails;
        // Malformed JSON makes this constructor throw JSONException before any field is set.
        JSONObject object = new JSONObject(json);
        // optString gives an empty string for a missing key, so absent fields never throw.
        productId = object.optString("productId");
        type = object.optString("type");
        price = object.optString("price");
        title = object.optString("title");
        description = object.optString("description");
    }

    public String getProductId()
    {
        return productId;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append("SkuDetails:").append(json).toString();
    }
}
