package `in`.ralnolin.lovecyclesfree.data.remote.model.common

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import t3.c_2

/**
 * splashExpiry is held as a raw String; this class does no date parsing.
 */
data class SplashResponse(@c_2("splash_string") val splashString: String = "",
                     @c_2("splash_img_android") val splashImgAndroid: String = "",
                     @c_2("splash_expiry") val splashExpiry: String = ""): IDataResponse
