package app.signup

import com.google.gson.annotations.SerializedName

/**
 * request structure for sign up
 */
data class SignupRequest(
        @SerializedName("user")
        var user: SignupUserInfo,
        @SerializedName("add_credits")
        var addCredit: Boolean
)
