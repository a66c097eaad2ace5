package app.action

import com.google.gson.annotations.SerializedName

/**
 * Body of POST v1/log-message. deviceInfo is set only when no one is signed in.
 */
data class LogMessageRequest(
    @SerializedName("log_content")
    var logContent: String? = null,
    @SerializedName("device_info")
    var deviceInfo: String? = null
)
