/*
 * Gson model for the change-email reply, filled from the JSON fields initialed and public_id.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.emailverification

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse

import com.google.gson.annotations.SerializedName

data class ChangeEmailResponse(
    @SerializedName("initialed") val initialed: Boolean,
    @SerializedName("public_id") val publicId: String
) : IDataResponse
