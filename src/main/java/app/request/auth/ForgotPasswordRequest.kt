package app.request.auth

import com.google.gson.annotations.SerializedName

/**
 * The email a password or app-lock reset is sent to.
 */
data class ForgotPasswordRequest(
    @SerializedName("email")
    var email: String
)
