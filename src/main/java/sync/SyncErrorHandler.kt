package sync

import android.content.Context
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType

/**
 * Errors every sync screen answers the same way: a rejected session or a stopped partner sync
 * opens the session-expired screen. Other errors are left to the screen (requestTag tells which
 * request failed).
 */
object SyncErrorHandler {
    fun handle(context: Context, status: MayaStatus?, requestTag: Int) {
        if (status?.statusType == ErrorStatusType.AUTH_FAILURE_ERROR ||
            status?.statusType == ErrorStatusType.STOP_PARTNER_SYNC
        ) {
            HelpManager.getInstance(context).handleUnauthorized(status, context)
        }
    }
}
