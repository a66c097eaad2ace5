package `in`.ralnolin.lovecyclesfree.data.remote.model.common

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import t3.c_2

/**
 * Unlike the other models here, no field has a default, so every argument is required.
 */
data class RegResponse(@c_2("email") var email: String,
                  @c_2("auth_token") var authToken: String,
                  @c_2("type") var type: String,
                  @c_2("id") var id: Int,
                  @c_2("roles") var roles: List<String>): IDataResponse
