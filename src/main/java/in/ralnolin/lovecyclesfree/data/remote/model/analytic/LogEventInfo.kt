/*
 * Holds one logged event for Gson: its event name, a Long timestamp and optional LogEventData
 * under the key "data", each defaulting when absent.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.analytic

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

data class LogEventInfo(@SerializedName("event") val event: String = "",
                       @SerializedName("timestamp") val timestamp: Long = 0L,
                       @SerializedName("data") val logEventData: LogEventData? = null): IDataResponse
