package `in`.ralnolin.lovecyclesfree.data.remote.model.analytic

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import t3.c_2

/**
 * Each no-argument instance gets its own new empty list of events.
 */
data class LogEventRequest(@c_2("events") val events: List<LogEventInfo> = ArrayList()) : IDataResponse
