/*
 * Holds three Gson-mapped strings: a splash text, an Android image reference and an expiry kept as
 * a raw String, not a parsed date.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.common

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

/**
 * Each value defaults to empty when its key is absent.
 */
data class SplashResponse(@SerializedName("splash_string") val splashString: String = "",
                     @SerializedName("splash_img_android") val splashImgAndroid: String = "",
                     @SerializedName("splash_expiry") val splashExpiry: String = ""): IDataResponse
