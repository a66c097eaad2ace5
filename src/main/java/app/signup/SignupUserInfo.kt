package app.signup

import com.google.gson.annotations.SerializedName

/**
 * User information for sign up request
 */
data class SignupUserInfo(
        @SerializedName("password")
        var password: String,
        @SerializedName("email")
        var email: String,
        @SerializedName("locale")
        var locale: String
)
