package `in`.ralnolin.lovecyclesfree.data.remote.model.forum

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import json.JsonName

/**
 * Every flag defaults to false, so a no-argument instance has all five switched off; equality
 * compares all five.
 */
data class ForumSettingNotification(

    @JsonName("my_posts")
    var myPosts: Boolean = false,

    @JsonName("other_posts")
    var otherPosts: Boolean = false,

    @JsonName("my_posts_daily")
    var myPostsDaily: Boolean = false,

    @JsonName("other_posts_daily")
    var otherPostsDaily: Boolean = false,

    @JsonName("featured_posts")
    var featuredPosts: Boolean = false

) : IDataResponse
