package app.request.forum

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT and PATCH v1/forums/users/profile.
 */
data class ForumProfileRequest(
    @SerializedName("profile")
    var profile: ForumUserProfileBuilder
)
