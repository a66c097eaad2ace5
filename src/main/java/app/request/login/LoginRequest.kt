package app.request.login

import com.google.gson.annotations.SerializedName

/**
 * Body of POST v2/login, shaped like SignupRequest: the credentials under "user".
 */
data class LoginRequest(
    @SerializedName("user")
    var user: LoginCredentials
)

data class LoginCredentials(
    @SerializedName("password")
    var password: String,
    @SerializedName("email")
    var email: String
)
