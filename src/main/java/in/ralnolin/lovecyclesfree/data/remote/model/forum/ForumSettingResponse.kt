package `in`.ralnolin.lovecyclesfree.data.remote.model.forum

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import json.JsonName

/**
 * The only field is nullable, so reaching the flags takes null checks on communitySettings,
 * forumSettings and notification.
 */
data class ForumSettingResponse(

    @JsonName("community_settings")
    val communitySettings: CommunitySettings? = null

) : IDataResponse
