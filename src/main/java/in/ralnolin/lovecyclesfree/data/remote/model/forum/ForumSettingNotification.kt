/*
 * Five Boolean forum notification switches, each tied by @SerializedName to a snake_case JSON key.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.forum

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

/**
 * Every flag defaults to false, so a key absent from the JSON leaves that notification off.
 */
data class ForumSettingNotification(

    @SerializedName("my_posts")
    var myPosts: Boolean = false,

    @SerializedName("other_posts")
    var otherPosts: Boolean = false,

    @SerializedName("my_posts_daily")
    var myPostsDaily: Boolean = false,

    @SerializedName("other_posts_daily")
    var otherPostsDaily: Boolean = false,

    @SerializedName("featured_posts")
    var featuredPosts: Boolean = false

) : IDataResponse
