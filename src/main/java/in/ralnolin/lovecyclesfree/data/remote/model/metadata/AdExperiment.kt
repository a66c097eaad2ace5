/*
 * Holds the ad experiment value that Gson reads from the "AdExp" JSON key, returned as an
 * IDataResponse.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.metadata

import com.google.gson.annotations.SerializedName
import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.enums.AdExpEnum

/**
 * Kotlin callers that omit the argument get AdExpEnum.EXP1_1's value.
 */
data class AdExperiment(
    @SerializedName("AdExp")
    val AdExp: String = AdExpEnum.EXP1_1.adExp
) : IDataResponse
