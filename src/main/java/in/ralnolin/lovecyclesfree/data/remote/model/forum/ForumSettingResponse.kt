/*
 * Top-level forum settings reply: community_settings leads to CommunitySettings, then
 * ForumSettings, then the notification flags.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.forum

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

data class ForumSettingResponse(

    @SerializedName("community_settings")
    val communitySettings: CommunitySettings? = null

) : IDataResponse
