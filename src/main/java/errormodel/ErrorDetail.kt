package errormodel

import com.google.gson.annotations.SerializedName

/**
 * The server's reason for refusing a request; code tells the reasons apart.
 */
data class ErrorDetail(@SerializedName("code") val code: Int = 0,
                       @SerializedName("message") val message: String = "")
