/*
 * Gson model for the email-verification reply, filled from the JSON fields result and new_email.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.emailverification

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse

import com.google.gson.annotations.SerializedName

data class VerifyEmailResponse(
    @SerializedName("result") val result: String,
    @SerializedName("new_email") val newEmail: String
) : IDataResponse
