package app.request.auth

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT forgot-applock.
 */
data class ForgotAppLockRequest(
    @SerializedName("user")
    var user: ForgotPasswordRequest
)
