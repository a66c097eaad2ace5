package `in`.ralnolin.lovecyclesfree.data.remote.model.metadata

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import ads.AdsDisplayData
import json.JsonName

/**
 * showAds defaults to false and adsDisplayData to null; they are separate fields, so either can be
 * present without the other.
 */
data class MetaDataResponse(

    @JsonName("gympass_user")
    val gymPassUser: GymPassUser? = null,

    @JsonName("show_ads")
    val showAds: Boolean = false,

    @JsonName("ads_display_logic")
    val adsDisplayData: AdsDisplayData?= null,

    @JsonName("updated_at")
    val updatedAt: Int = 0

) : IDataResponse
