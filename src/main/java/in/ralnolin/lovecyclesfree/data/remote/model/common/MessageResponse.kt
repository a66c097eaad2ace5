package `in`.ralnolin.lovecyclesfree.data.remote.model.common

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

/**
 * A reply that carries only a message, for requests whose answer body is not read.
 */
data class MessageResponse(@SerializedName("message") val message: String = ""): IDataResponse
