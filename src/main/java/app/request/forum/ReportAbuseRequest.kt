package app.request.forum

import com.google.gson.annotations.SerializedName

/**
 * Body of the three report-abuse calls (topic, comment, user).
 */
data class ReportAbuseRequest(
    @SerializedName("abuse")
    var abuse: ReportAbuseData
)

data class ReportAbuseData(
    @SerializedName("reason_id")
    var reasonId: String?,
    @SerializedName("reason")
    var reason: String?
)
