package app.signup

import t3.c_2

/**
 * request structure for sign up
 */
data class SignupRequest(
        @c_2("user")
        var user: SignupUserInfo,
        @c_2("add_credits")
        var addCredit: Boolean
)
