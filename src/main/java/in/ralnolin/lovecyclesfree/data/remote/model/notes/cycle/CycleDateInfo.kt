/*
 * Maps one cycle period from JSON: start and end date strings, a status string, and an Int flag
 * for whether the end date is predicted, kept as sent.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.notes.cycle

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class CycleDateInfo(
    @SerializedName("start_date")
    val startDate: String = "",

    @SerializedName("status")
    val status: String = "",

    @SerializedName("end_date")
    val endDate: String = "",

    @SerializedName("is_predicted_end_date")
    val isPredictedEndDate: Int = 0
) : IDataResponse
