package app.signup

import t3.c_2

/**
 * User information for sign up request
 */
data class SignupUserInfo(
        @c_2("password")
        var password: String,
        @c_2("email")
        var email: String,
        @c_2("locale")
        var locale: String
)
