package app.tier

import com.google.gson.annotations.SerializedName

/**
 * A class to represent the tier info for a user.
 */
data class TierDetail(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("name")
        var name: String = "BASIC",
        @SerializedName("expiry_date")
        var expiryDate: String = "",
        @SerializedName("method")
        var method: String = "",
        @SerializedName("updated_at")
        var updatedAt: Long = 0,
        @SerializedName("payment")
        var payment: TierPayment? = null
)
