package app.model

import t3.c_2

/**
 * Every setting except accountState is held as a string. Cycle length defaults to "28" and the
 * flags default to "0".
 */
data class UserAppSetting(
    @field:c_2("user_cycle_length") val userCycleLength: String = "28",
    @field:c_2("conception_mode") val conceptionMode: String = "0",
    @field:c_2("user_mode") val userMode: String = "0",
    @field:c_2("nick_name") val nickName: String = "",
    @field:c_2("birth_year") val birthYear: String = "0",
    @field:c_2("is_location_enabled") val isLocationEnabled: String = "0",
    @field:c_2("fcm_token") val fcmToken: String = "",
    @field:c_2("user_location") val user_location: String = "",
    @field:c_2("account_state") val accountState: Int = 0
)
