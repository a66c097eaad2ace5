package `in`.ralnolin.lovecyclesfree.data.remote.model.forum

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import json.JsonName

/**
 * Both timestamps default to 0 and forumSettings to null, and every field is var, so they can be
 * set in place.
 */
data class CommunitySettings(

    @JsonName("settings")
    var forumSettings: ForumSettings? = null,

    @JsonName("created_at")
    var createdAt: Int = 0,

    @JsonName("updated_at")
    var updatedAt: Int = 0

) : IDataResponse
