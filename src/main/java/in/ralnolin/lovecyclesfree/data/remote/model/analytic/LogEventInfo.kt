package `in`.ralnolin.lovecyclesfree.data.remote.model.analytic

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import t3.c_2

/**
 * All fields have defaults, so an instance needs no arguments; logEventData may be null.
 */
data class LogEventInfo(@c_2("event") val event: String = "",
                       @c_2("timestamp") val timestamp: Long = 0L,
                       @c_2("data") val logEventData: LogEventData? = null): IDataResponse
