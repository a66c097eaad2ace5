package app.tier

import t3.c_2

/**
 * A class to represent the tier info for a user.
 */
data class TierDetail(
        @c_2("id")
        var id: Int = 0,
        @c_2("name")
        var name: String = "BASIC",
        @c_2("expiry_date")
        var expiryDate: String = "",
        @c_2("method")
        var method: String = "",
        @c_2("updated_at")
        var updatedAt: Long = 0,
        @c_2("payment")
        var tierPayment: TierPayment? = null
)
