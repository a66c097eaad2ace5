/*
 * Wraps a list of LogEventInfo under the JSON key "events", which defaults to an empty list when
 * omitted.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.analytic

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

data class LogEventRequest(@SerializedName("events") val events: List<LogEventInfo> = ArrayList()) : IDataResponse
