package errormodel

import com.google.gson.annotations.SerializedName

/**
 * Body of a refused request: {"error": {"code": 108, "message": "..."}}.
 */
data class ErrorResponse(@SerializedName("error") val error: ErrorDetail? = null)
