package callback

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import `in`.ralnolin.lovecyclesfree.model.MayaStatus

/**
 * Hears how a request of the change-email flow ended: its answer, the status the server refused
 * it with, or a failure to reach the server.
 */
interface ResponseCallback {
    fun onSuccessResponse(response: IDataResponse?)

    fun onErrorResponse(status: MayaStatus?)

    fun onServerError(errorText: String?)
}
