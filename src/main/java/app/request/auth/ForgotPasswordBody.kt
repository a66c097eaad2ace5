package app.request.auth

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT forgot-password.
 */
data class ForgotPasswordBody(
    @SerializedName("user")
    var user: ForgotPasswordRequest
)
