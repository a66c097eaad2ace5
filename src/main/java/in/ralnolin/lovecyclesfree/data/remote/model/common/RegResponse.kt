/*
 * Carries email, auth_token, type, a numeric id and a roles list as mutable fields mapped by Gson
 * from the shown JSON keys.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.common

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Kotlin creates no no-arg constructor and code building one must
 * pass all five values.
 */
data class RegResponse(@SerializedName("email") var email: String,
                  @SerializedName("auth_token") var authToken: String,
                  @SerializedName("type") var type: String,
                  @SerializedName("id") var id: Int,
                  @SerializedName("roles") var roles: List<String>): IDataResponse
