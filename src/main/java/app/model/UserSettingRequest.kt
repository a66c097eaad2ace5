package app.model

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT v1/user/settings; UserSettingResponse answers with the same "settings".
 */
data class UserSettingRequest(
    @SerializedName("settings")
    var settings: UserAppSetting
)
