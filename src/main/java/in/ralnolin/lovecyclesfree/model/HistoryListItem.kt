/*
 * Pairs an optional start date with a duration string for one history row.
 */
package `in`.ralnolin.lovecyclesfree.model

import java.util.Date

data class HistoryListItem(var startDate: Date? = null, var durationValue: String? = null)
