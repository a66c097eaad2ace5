/*
 * Links CommunitySettings to ForumSettingNotification through a single nullable notification field
 * read from JSON.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.forum

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

data class ForumSettings(

    @SerializedName("notification")
    var notification: ForumSettingNotification? = null

) : IDataResponse
