/*
 * Metadata reply combining the nested GymPassUser, an ads switch, the ads display logic object and
 * an update time.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.metadata

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import ads.AdsDisplayData
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON leave objects null, showAds false
 * and updatedAt 0.
 */
data class MetaDataResponse(

    @SerializedName("gympass_user")
    val gymPassUser: GymPassUser? = null,

    @SerializedName("show_ads")
    val showAds: Boolean = false,

    @SerializedName("ads_display_logic")
    val adsDisplayData: AdsDisplayData?= null,

    @SerializedName("updated_at")
    val updatedAt: Int = 0

) : IDataResponse
