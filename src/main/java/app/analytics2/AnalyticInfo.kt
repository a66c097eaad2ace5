/*
 * Carries device and app details as strings, each bound by Gson's SerializedName to a snake_case
 * JSON key for serializing or parsing.
 */
package app.analytics2

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has an empty-string default, so the class also has a no-argument constructor and
 * unset fields stay empty.
 */
data class AnalyticInfo(
    @SerializedName("no_of_devices")
    val deviceNo: String = "",

    @SerializedName("app_version_code")
    val appVersionCode: String = "",

    @SerializedName("app_version")
    val appVersion: String = "",

    @SerializedName("device_model")
    val deviceModel: String = "",

    @SerializedName("device_os_version")
    val deviceOsVersion: String = "",

    @SerializedName("device_language")
    val deviceLanguage: String = "",

    @SerializedName("device_country")
    val deviceCountry: String = "",

    @SerializedName("device_id")
    val deviceId: String = "",

    @SerializedName("clevertap_id")
    val clevertapId: String = "",

    @SerializedName("user_location")
    val userLocation: String = "",

    @SerializedName("timezone")
    val timezone: String = "",
)
