/*
 * Carries user settings parsed by Gson from the updated_at and settings keys; a missing timestamp
 * reads as zero and missing settings as null.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.usersettings

import app.model.UserAppSetting
import com.google.gson.annotations.SerializedName
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse

data class UserSettingResponse(
    @SerializedName("updated_at")
    val updatedAt: Long = 0,
    @SerializedName("settings")
    val settings: UserAppSetting? = null
) : IDataResponse
