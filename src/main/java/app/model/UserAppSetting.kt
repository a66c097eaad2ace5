/*
 * Gson model of the user's app settings, mapping snake_case JSON keys onto fields and carrying
 * numeric flags as strings. Because every parameter has a default, Kotlin emits a no-arg
 * constructor, and Gson keeps these defaults for keys missing from the JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class UserAppSetting(
    @field:SerializedName("user_cycle_length") val userCycleLength: String = "28",
    @field:SerializedName("conception_mode") val conceptionMode: String = "0",
    @field:SerializedName("user_mode") val userMode: String = "0",
    @field:SerializedName("nick_name") val nickName: String = "",
    @field:SerializedName("birth_year") val birthYear: String = "0",
    @field:SerializedName("is_location_enabled") val isLocationEnabled: String = "0",
    @field:SerializedName("fcm_token") val fcmToken: String = "",
    @field:SerializedName("user_location") val user_location: String = "",
    @field:SerializedName("account_state") val accountState: Int = 0
)
