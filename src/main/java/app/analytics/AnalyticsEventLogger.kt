/*
 * Builds analytics event batches and posts them through DataRepository without waiting for the
 * result. Each public log method stamps its events with CycleAppUtils.todayEpochSeconds() and
 * wraps them in a list of LogEventInfo. It then hands the list to sendLogEvents, which picks the
 * endpoint and enqueues the call with a SendCallback that only writes a log line. logHistoryDates
 * and logAuthTokenMissing read the active account from preferences, and logHistoryDates also reads
 * the local database. dataRepository is field-injected and must be set before any log method runs.
 */
package app.analytics

import android.content.Context
import app.database.LocalDatabase
import app.network2.DataRepository
import prefs.PreferenceUtils
import app.util.AppLogger
import app.util.CycleAppUtils
import `in`.ralnolin.lovecyclesfree.data.remote.model.analytic.LogEventData
import `in`.ralnolin.lovecyclesfree.data.remote.model.analytic.LogEventInfo
import `in`.ralnolin.lovecyclesfree.data.remote.model.analytic.LogEventRequest
import `in`.ralnolin.lovecyclesfree.model.ContentItem
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AnalyticsEventLogger @Inject constructor() : BasePresenter() {
    @Inject
    lateinit var dataRepository: DataRepository

    // Analytic events and plain log events go to different endpoints
    private fun sendLogEvents(logEventInfoList: List<LogEventInfo>, isAnalytic: Boolean? = true) {
        val request = LogEventRequest(logEventInfoList)
        // Only an explicit true selects logAnalyticEvent, so both false and null go to logEvent.
        val call = if(isAnalytic == true) {
            dataRepository.logAnalyticEvent(request)
        } else {
            dataRepository.logEvent(request)
        }
        // The call runs asynchronously and this method returns at once, so callers never see
        // whether the send succeeded.
        call.enqueue(SendCallback())
    }

    /**
     * Sends two events in one request: history_dates_count carries the counts, and
     * history_date_added carries no data.
     */
    fun logHistoryDates(context: Context) {
        val activeAccount = PreferenceUtils.getValue(
            context,
            "ActiveAccount",
            ""
        )
        val currentEpoch = CycleAppUtils.todayEpochSeconds()
        // The database is opened only for this single read and closed straight after it.
        val database = LocalDatabase(context)
        database.openDatabase()
        // filterIsInstance keeps only ContentItem entries, so anything else returned is left out
        // of both counts.
        val dataList = database.getAllCycleDataFromDatabase(activeAccount, false).filterIsInstance<ContentItem>()
        database.close()
        val syncedDataList = ArrayList<ContentItem>()
        for(data in dataList) {
            // For example, 5 records with 3 subtitled "Synced" give cyclesTotalCount 5 and
            // cyclesSyncedCount 3.
            if(data.subtitle == "Synced") {
                syncedDataList.add(data)
            }
        }
        val logEventInfoList = ArrayList<LogEventInfo>()
        val logEventData = LogEventData(
            cyclesTotalCount = dataList.size,
            cyclesSyncedCount = syncedDataList.size
        )
        logEventInfoList.add(
            LogEventInfo(
                "history_dates_count",
                currentEpoch,
                logEventData
            )
        )
        logEventInfoList.add(
            LogEventInfo(
                "history_date_added",
                currentEpoch
            )
        )
        sendLogEvents(logEventInfoList)
    }

    /**
     * Unlike the other events, this one goes to the plain log endpoint.
     */
    fun logAuthTokenMissing(context: Context) {
        val activeAccount = PreferenceUtils.getValue(
            context,
            "ActiveAccount",
            ""
        )
        // Per-account preference key
        val userIdKey = "@activeAccount_MayaUserID".replace(
            "@activeAccount",
            activeAccount,
            ignoreCase = false
        )
        // When no ID is stored under the per-account key, mayaUserId is sent as -1.
        val userId = PreferenceUtils.getIntValue(context, userIdKey, -1)
        val currentEpoch = CycleAppUtils.todayEpochSeconds()
        val logEventInfoList = ArrayList<LogEventInfo>()
        val logEventData = LogEventData(mayaUserId = userId)
        logEventInfoList.add(
            LogEventInfo(
                "auth_token_missing",
                currentEpoch,
                logEventData
            )
        )
        sendLogEvents(logEventInfoList, isAnalytic = false)
    }

    fun logPaymentFlowFailed(paymentFlowFailedReason: String) {
        val currentEpoch = CycleAppUtils.todayEpochSeconds()
        val logEventInfoList = ArrayList<LogEventInfo>()
        // The reason string is sent exactly as the caller passes it.
        val logEventData = LogEventData(paymentFlowFailedReason = paymentFlowFailedReason)
        logEventInfoList.add(
            LogEventInfo(
                "payment_flow_failed",
                currentEpoch,
                logEventData
            )
        )
        sendLogEvents(logEventInfoList)
    }

    /**
     * The caller builds the whole payload, and only the event name and time are set here.
     */
    fun logTimestamps(logEventData: LogEventData) {
        val currentEpoch = CycleAppUtils.todayEpochSeconds()
        val logEventInfoList = ArrayList<LogEventInfo>()
        logEventInfoList.add(
            LogEventInfo(
                "timestamps_log",
                currentEpoch,
                logEventData
            )
        )
        sendLogEvents(logEventInfoList)
    }

    /**
     * Retrofit calls onResponse for any HTTP reply, error statuses included, so "Success" means
     * only that a response arrived.
     */
    class SendCallback : Callback<Any?> {
        override fun onFailure(call: Call<Any?>, t: Throwable) {
            AppLogger.logWarning("call back failure", "Failed")
        }

        override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
            AppLogger.logWarning("call back response", "Success")
        }
    }
}
