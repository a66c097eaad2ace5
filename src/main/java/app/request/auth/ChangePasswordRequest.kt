package app.request.auth

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT v2/change-password: the passwords and the account's email under "user".
 */
data class ChangePasswordRequest(
    @SerializedName("user")
    var user: ChangePasswordData
)

data class ChangePasswordData(
    @SerializedName("current_password")
    var currentPassword: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("email")
    var email: String
)
