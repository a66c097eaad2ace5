package `in`.ralnolin.lovecyclesfree.data.remote.model.forum

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import json.JsonName

/**
 * notification defaults to null, so callers must handle its absence.
 */
data class ForumSettings(

    @JsonName("notification")
    var notification: ForumSettingNotification? = null

) : IDataResponse
