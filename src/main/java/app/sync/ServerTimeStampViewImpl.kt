/*
 * Reconciles local data with the server after a timestamp response. For each data kind it compares
 * the server's update time with a time stored locally under a key, then starts push or fetch work
 * on injected sync components. onServerTimeStampReceived is the entry point. It fills the shared
 * fields accountId, context, activity, localStore and timeStamps, which every sync helper then
 * reads, so the helpers only work after it has run. Each helper writes both timestamps into one
 * shared logEventData, which is sent once at the end. Pregnancy and birth data may push first and
 * fetch later through the callback methods this class implements.
 */
package app.sync

import android.app.Activity
import android.content.Context

import app.analytics.AnalyticsEventLogger
import app.analytics.LogMessagePresenter
import app.analytics.PaymentSyncPresenter
import app.analytics.TierUpdateTask
import app.analytics.UserSettingPresenter

import callbacks.DataModelCallback
import callbacks.MayaStatusCallback

import app.database.DatabaseFacade
import app.database.LocalDatabase

import app.forum.api.ForumMetadataSyncTask
import app.forum.api.ForumSettingsPresenter

import app.metadata.MetaDataPresenter
import app.metadata.UserMetaDataPresenter

import app.reminder.presenter.ReminderPresenter

import app.sync2.CycleDataSyncer

import app.sync3.FlowStrengthPresenter
import app.sync3.LovePresenter
import app.sync3.MoodSync
import app.sync3.MucusSync
import app.sync3.NoteSync
import app.sync3.PillSync
import app.sync3.SymptomSync
import app.sync3.TemperatureSync
import app.sync3.WeightSync

import app.sync4.BirthDataSync
import app.sync4.PregnancyDataSync

import app.util.AppLogger

import prefs.PreferenceUtils

import `in`.ralnolin.lovecyclesfree.data.remote.model.analytic.LogEventData
import `in`.ralnolin.lovecyclesfree.data.remote.model.common.ServerTimeStampResponse
import `in`.ralnolin.lovecyclesfree.enums.PaymentEnum
import `in`.ralnolin.lovecyclesfree.general.CycleTracker
import `in`.ralnolin.lovecyclesfree.general.HelpManager
import `in`.ralnolin.lovecyclesfree.model.MayaStatus
import `in`.ralnolin.lovecyclesfree.model.forummodel.IDataModel
import `in`.ralnolin.lovecyclesfree.model.pregnancytracker.BirthNotesList
import `in`.ralnolin.lovecyclesfree.type.ErrorStatusType

import org.json.JSONObject
import javax.inject.Inject

/**
 * Fields whose names end in Put are started with request type 2, and those ending in Get with type
 * 0. Each is configured by its own init, initialize or initWithRetry call right before start or
 * sync. Of the callback methods, onSyncError, onError and onRequestComplete have empty bodies, so
 * errors reported through them are ignored here.
 */
class ServerTimeStampViewImpl @Inject constructor() : MayaStatusCallback, DataModelCallback {
    private var appSettings: CycleTracker? = null
    /**
     * One instance lives as long as this object and is reused across calls. A field that a run
     * does not write keeps the value from an earlier run, as in the birth and pregnancy push
     * branches.
     */
    private val logEventData = LogEventData()
    @Inject
    lateinit var cyclePresenterPut: CycleDataSyncer
    @Inject
    lateinit var cyclePresenterGet: CycleDataSyncer
    @Inject
    lateinit var forumMetaDataPresenter: ForumMetadataSyncTask
    @Inject
    lateinit var flowStrengthPresenterGet: FlowStrengthPresenter
    @Inject
    lateinit var lovePresenterPut: LovePresenter
    @Inject
    lateinit var lovePresenterGet: LovePresenter
    @Inject
    lateinit var pillPresenterPut: PillSync
    @Inject
    lateinit var pillPresenterGet: PillSync
    @Inject
    lateinit var temperaturePresenterPut: TemperatureSync
    @Inject
    lateinit var temperaturePresenterGet: TemperatureSync
    @Inject
    lateinit var weightPresenterPut: WeightSync
    @Inject
    lateinit var weightPresenterGet: WeightSync
    @Inject
    lateinit var notePresenterPut: NoteSync
    @Inject
    lateinit var notePresenterGet: NoteSync
    @Inject
    lateinit var moodsPresenterPut: MoodSync
    @Inject
    lateinit var moodsPresenterGet: MoodSync
    @Inject
    lateinit var symptomPresenterPut: SymptomSync
    @Inject
    lateinit var symptomPresenterGet: SymptomSync
    @Inject
    lateinit var flowStrengthPresenterPut: FlowStrengthPresenter
    @Inject
    lateinit var mucusDataPresenterPut: MucusSync
    @Inject
    lateinit var mucusDataPresenterGet: MucusSync
    @Inject
    lateinit var logMessagePresenter: LogMessagePresenter
    @Inject
    lateinit var paymentPresenter: PaymentSyncPresenter
    @Inject
    lateinit var logEventPresenter: AnalyticsEventLogger
    @Inject
    lateinit var userSettingPresenter: UserSettingPresenter
    @Inject
    lateinit var forumSettingsPresenter: ForumSettingsPresenter
    @Inject
    lateinit var tierPresenter: TierUpdateTask
    @Inject
    lateinit var userMetaDataPresenter: UserMetaDataPresenter
    @Inject
    lateinit var pregnancyDataPresenter: PregnancyDataSync
    @Inject
    lateinit var birthDetailsPresenter: BirthDataSync


    /**
     * Stays empty until a token lookup sets it. If a later call gets an empty auth token, the
     * value from the previous call is reused.
     */
    private var accountId = ""
    private var localStore: DatabaseFacade? = null
    private var context: Context? = null
    private var activity: Activity? = null
    /**
     * Filled once per entry call from the local store. It is read only through getStoredTimeStamp,
     * using keys such as "CycleTS" or "MoodTS".
     */
    private var timeStamps: Map<String, Any>? = null

    // Pushes local changes (request type 2) and fetches from the server (request type 0) where the server timestamp is newer than the stored one.
    fun onServerTimeStampReceived(response: ServerTimeStampResponse, serverTimeStampView: ServerTimeStampView, isNotLoggedIn: Boolean, activity: Activity?) {
        try {
            // Every helper and presenter init below uses this context, so it must be set before
            // any sync runs.
            context = serverTimeStampView.getContext()
            this.activity = activity
            val authToken = response.authToken
            // With an empty token the account lookup and the preference write are skipped, and
            // accountId keeps its current value.
            if (authToken.isNotEmpty()) {
                val dbHelper = LocalDatabase(context)
                dbHelper.openDatabase()
                try {
                    accountId = dbHelper.getEmailByToken(authToken)
                    val name = "@activeAccount_AuthToken".replace("@activeAccount", accountId)
                    PreferenceUtils.putString(context, name, authToken)
                } finally {
                    // Runs in finally, so the database is closed even when the lookup throws. That
                    // exception then reaches the outer catch and onFailure.
                    dbHelper.close()
                }
            }

            // localStore, appSettings and timeStamps must be set before the sync calls, because
            // syncPayment, syncTier, syncPregnancyData, syncBirthData and getStoredTimeStamp read
            // them.
            localStore = DatabaseFacade()
            appSettings = CycleTracker.getInstance(context)
            // If the store yields null, timeStamps is null and every getStoredTimeStamp lookup
            // returns 0. A server time above 0 then counts as newer for every kind.
            timeStamps = localStore?.getTimeStamps(accountId, context) as Map<String, Any>?

            syncCycle(response)
            syncLove(response)
            syncMucus(response)
            syncPill(response)
            syncTemperature(response)
            syncWeight(response)
            syncNote(response)
            syncMood(response)
            syncSymptom(response)
            syncFlowStrength(response)
            syncSettings(response, isNotLoggedIn)
            syncTier(response)
            // Payment is the only step not gated by a timestamp. It depends only on the locally
            // stored payment status.
            syncPayment()
            syncForumMetaData(response)
            syncForumSettings(response)
            syncPregnancyData(response)
            syncBirthData(response)
            syncMetaData(response)
            syncUserMetaData(response)
            syncReminder(response)
            // Sends the server and local times gathered by the helpers above. It is reached only
            // when none of them threw.
            logEventPresenter.logTimestamps(logEventData)
        } catch (e: Exception) {
            AppLogger.logError("ServerTimeStampViewImpl", e.message)
            // The view is told of the failure only through this path. Errors reported later to
            // this object's callbacks do not reach it.
            serverTimeStampView.onFailure()
        }

    }

    private fun syncReminder(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.reminders
        val storedTimeStamp = getStoredTimeStamp("ReminderTS")
        logEventData.reminderTsServer = responseTimeStamp
        logEventData.reminderTsLocal = storedTimeStamp
        // Equal times do nothing. For example, server 500 and stored 400 fetch with type 0, while
        // server 400 and stored 500 push with type 2.
        if (responseTimeStamp != storedTimeStamp) {
            if (responseTimeStamp > storedTimeStamp) {
                val presenter = ReminderPresenter(this.context, 0, accountId)
                presenter.refreshReminders()
            } else {
                val presenter = ReminderPresenter(this.context, 2, accountId)
                presenter.refreshReminders()
            }
        }
    }

    private fun syncUserMetaData(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.userMetadataUpdatedAt
        val storedTimeStamp = getStoredTimeStamp("UserMetaDataTS")
        logEventData.userMetaDataTsServer = responseTimeStamp
        logEventData.userMetaDataTsLocal = storedTimeStamp
        // Only the fetch direction exists here, and it needs a strictly newer server time. This
        // presenter is initialised with the activity rather than the context.
        if (responseTimeStamp > storedTimeStamp) {
            userMetaDataPresenter.init(activity, accountId)
            userMetaDataPresenter.sync()
        }
    }

    private fun syncMetaData(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.genericMetadataUpdatedAt
        val storedTimeStamp = getStoredTimeStamp("MetaDataTS")
        logEventData.genericMetaDataTsServer = responseTimeStamp
        logEventData.genericMetaDataTsLocal = storedTimeStamp
        if (responseTimeStamp > storedTimeStamp) {
            MetaDataPresenter(this.context, accountId).start()
        }
    }

    private fun syncBirthData(serverTimeStampResponse: ServerTimeStampResponse) {
        // When local custom records exist, they are pushed first with this object as callback.
        // onBirthNotesReceived then fetches. In that branch the timestamps are not recorded, so
        // logEventData keeps whatever values it already held.
        val birthNotesList = localStore?.getBirthTrackers(context, accountId)
        // A null list and an empty list both take the timestamp path. Any stored record instead
        // forces a push, regardless of the times.
        if (birthNotesList == null || birthNotesList.isEmpty()) {
            val responseTimeStamp = serverTimeStampResponse.birthNoteUpdatedAt
            val storedTimeStamp = getStoredTimeStamp("BirthDataTS")
            logEventData.birthNoteTsServer = responseTimeStamp
            logEventData.birthNoteTsLocal = storedTimeStamp
            // Strictly greater is required, so server 300 against stored 300 fetches nothing.
            if (responseTimeStamp > storedTimeStamp)
                fetchBirthDetails()
        } else {
            // Passing this object as the callback lets onBirthNotesReceived start the fetch once
            // the push reports back.
            birthDetailsPresenter.init(activity, 2, accountId, this)
            birthDetailsPresenter.execute()
        }
    }

    private fun syncPregnancyData(serverTimeStampResponse: ServerTimeStampResponse) {
        // This follows the same pattern as birth data, gated on the local pregnancy list. A
        // non-empty list pushes with this object as callback, and onSyncResult then fetches.
        val pregnancies = localStore?.getPregnancies(context, accountId)
        if (pregnancies == null || pregnancies.isEmpty()) {
            val responseTimeStamp = serverTimeStampResponse.pregnancyTrackerUpdatedAt
            val storedTimeStamp = getStoredTimeStamp("PregnancyDataTS")
            logEventData.pregnancyTrackerTsServer = responseTimeStamp
            logEventData.pregnancyTrackerTsLocal = storedTimeStamp
            if (responseTimeStamp > storedTimeStamp)
                fetchPregnancyData()
        } else {
            // This object is passed as the callback, so onSyncResult later runs
            // fetchPregnancyData.
            pregnancyDataPresenter.init(context, 2, accountId, this)
            pregnancyDataPresenter.execute()
        }
    }

    private fun syncForumSettings(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.communitySettingUpdatedAt
        val storedTimeStamp = getStoredTimeStamp("ForumSettingsTs")
        logEventData.communitySettingTsServer = responseTimeStamp
        logEventData.communitySettingLocal = storedTimeStamp
        // Same two-way rule as reminders: a newer server time fetches with type 0, an older one
        // pushes with type 2, and equal times skip. Both branches call fetch, and only the request
        // type differs.
        if (responseTimeStamp != storedTimeStamp) {
            if (responseTimeStamp > storedTimeStamp) {
                forumSettingsPresenter.init(context, 0, accountId)
                forumSettingsPresenter.fetch()
            } else {
                forumSettingsPresenter.init(context, 2, accountId)
                forumSettingsPresenter.fetch()
            }
        }
    }

    private fun syncForumMetaData(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.metadataUpdatedAt
        val storedTimeStamp = getStoredTimeStamp("ForumMetaDataTs")
        logEventData.forumMetadataTsServer = responseTimeStamp
        logEventData.forumMetadataTsLocal = storedTimeStamp
        // Fetch only, as with the generic metadata. An older or equal server time starts nothing.
        if (responseTimeStamp > storedTimeStamp) {
            forumMetaDataPresenter.init(context, accountId)
            forumMetaDataPresenter.sync()
        }
    }

    private fun syncCycle(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.historyDates
        val storedTimeStamp = getStoredTimeStamp("CycleTS")
        // Computed once and shared. The push receives it as its last init argument, and the same
        // value decides whether the fetch runs.
        val isGreater = responseTimeStamp > storedTimeStamp
        logEventData.histDateTsServer = responseTimeStamp
        logEventData.histDateTsLocal = storedTimeStamp
        // The push is started on every call, whatever the timestamps say. Only the fetch below
        // depends on the comparison.
        cyclePresenterPut.initWithRetry(context, accountId, 2, isGreater)
        cyclePresenterPut.start()
        if (isGreater) {
            cyclePresenterGet.initWithRetry(context, accountId, 0, true)
            cyclePresenterGet.start()
        }
    }

    private fun syncLove(serverTimeStampResponse: ServerTimeStampResponse) {

        val responseTimeStamp = serverTimeStampResponse.notesLove
        val storedTimeStamp = getStoredTimeStamp("LoveTS")
        logEventData.notesLoveTsServer = responseTimeStamp
        logEventData.notesLoveTsLocal = storedTimeStamp
        // Pushes unconditionally. The timestamps only decide whether a fetch follows, so with
        // stored 0 for a missing key and server 10, both push and fetch start.
        lovePresenterPut.init(context, accountId, 2, null)
        lovePresenterPut.start()
        if (responseTimeStamp > storedTimeStamp) {
            lovePresenterGet.init(context, accountId, 0, null)
            lovePresenterGet.start()
        }
    }

    private fun syncMucus(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.cevicalMucus
        val storedTimeStamp = getStoredTimeStamp("MucusTS")
        logEventData.cervicalMucusTsServer = responseTimeStamp
        logEventData.cervicalMucusTsLocal = storedTimeStamp
        // Same push-always, fetch-if-newer pattern as love notes. The response field is named
        // cevicalMucus.
        mucusDataPresenterPut.init(context, accountId, 2, null)
        mucusDataPresenterPut.start()
        if (responseTimeStamp > storedTimeStamp) {
            mucusDataPresenterGet.init(context, accountId, 0, null)
            mucusDataPresenterGet.start()

        }
    }

    private fun syncPill(serverTimeStampResponse: ServerTimeStampResponse) {
        // The push starts before the timestamps are read, which makes no difference because it is
        // unconditional.
        pillPresenterPut.init(context, accountId, 2, null)
        pillPresenterPut.start()
        val responseTimeStamp = serverTimeStampResponse.notesPill
        val storedTimeStamp = getStoredTimeStamp("PillTS")
        logEventData.notesPillTsServer = responseTimeStamp
        logEventData.notesPillTsLocal = storedTimeStamp
        if (responseTimeStamp > storedTimeStamp) {
            pillPresenterGet.init(context, accountId, 0, null)
            pillPresenterGet.start()
        }
    }

    private fun syncTemperature(serverTimeStampResponse: ServerTimeStampResponse) {
        // Uses initialize instead of init. Otherwise it follows the push-always, fetch-if-newer
        // rule.
        temperaturePresenterPut.initialize(context, accountId, 2, null)
        temperaturePresenterPut.start()
        val responseTimeStamp = serverTimeStampResponse.notesTemperature
        val storedTimeStamp = getStoredTimeStamp("TemperatureTS")
        logEventData.notesTempTsServer = responseTimeStamp
        logEventData.notesTempTsLocal = storedTimeStamp
        if (responseTimeStamp > storedTimeStamp) {
            temperaturePresenterGet.initialize(context, accountId, 0, null)
            temperaturePresenterGet.start()
        }
    }

    private fun syncWeight(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.notesWeight
        val storedTimeStamp = getStoredTimeStamp("WeightTS")
        logEventData.notesWeightTsServer = responseTimeStamp
        logEventData.notesWeightTsLocal = storedTimeStamp
        // The push runs after the timestamps are recorded. Both orders are equivalent, since the
        // push does not depend on them.
        weightPresenterPut.initialize(context, accountId, 2, null)
        weightPresenterPut.start()
        if (responseTimeStamp > storedTimeStamp) {
            weightPresenterGet.initialize(context, accountId, 0, null)
            weightPresenterGet.start()
        }
    }

    private fun syncNote(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.notesNote
        val storedTimeStamp = getStoredTimeStamp("NoteTS")
        logEventData.notesNoteTsServer = responseTimeStamp
        logEventData.notesNoteTsLocal = storedTimeStamp
        // Same unconditional push with a fetch only when server notes are strictly newer.
        notePresenterPut.init(context, accountId, 2, null)
        notePresenterPut.start()
        if (responseTimeStamp > storedTimeStamp) {
            notePresenterGet.init(context, accountId, 0, null)
            notePresenterGet.start()
        }
    }

    private fun syncMood(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.notesMood
        val storedTimeStamp = getStoredTimeStamp("MoodTS")
        logEventData.notesMoodTsServer = responseTimeStamp
        logEventData.notesMoodTsLocal = storedTimeStamp
        // The mood push always runs, and the mood fetch needs server 11 over stored 10, not equal
        // values.
        moodsPresenterPut.init(context, accountId, 2, null)
        moodsPresenterPut.start()
        if (responseTimeStamp > storedTimeStamp) {
            moodsPresenterGet.init(context, accountId, 0, null)
            moodsPresenterGet.start()
        }
    }

    private fun syncSymptom(serverTimeStampResponse: ServerTimeStampResponse) {
        // The symptom push uses initialize and starts before the comparison. The fetch follows
        // only for a strictly newer server time.
        symptomPresenterPut.initialize(context, accountId, 2, null)
        symptomPresenterPut.start()
        val responseTimeStamp = serverTimeStampResponse.notesSymptoms
        val storedTimeStamp = getStoredTimeStamp("SymptomTS")
        logEventData.notesSymptomsTsServer = responseTimeStamp
        logEventData.notesSymptomsTsLocal = storedTimeStamp
        if (responseTimeStamp > storedTimeStamp) {
            symptomPresenterGet.initialize(context, accountId, 0, null)
            symptomPresenterGet.start()
        }
    }

    private fun syncFlowStrength(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.notesFlowStrength
        val storedTimeStamp = getStoredTimeStamp("FlowStrengthTS")
        logEventData.notesFlowStrengthTsServer = responseTimeStamp
        logEventData.notesFlowStrengthTsLocal = storedTimeStamp
        // The push and the fetch are held in two separate FlowStrengthPresenter fields, each
        // initialised with its own request type.
        flowStrengthPresenterPut.init(context, accountId, 2, null)
        flowStrengthPresenterPut.start()
        if (responseTimeStamp > storedTimeStamp) {
            flowStrengthPresenterGet.init(context, accountId, 0, null)
            flowStrengthPresenterGet.start()
        }
    }

    private fun syncPayment() {
        val payment = localStore?.getPayment(context, accountId)
        // Sync happens only when a local payment exists and its status equals the ADDED status. A
        // null payment or any other status does nothing.
        if (payment != null && payment.paymentStatus == PaymentEnum.ADDED.paymentStatus) {
            // A failure while sending the log message is caught here, so the payment sync below
            // still runs.
            try {
                logMessagePresenter.init(context, accountId + ":: App open Payment API called")
                logMessagePresenter.sendLog()
            } catch (e: Exception) {
                AppLogger.logError("ServerTimeStampViewImpl", e.message)
            }
            paymentPresenter.init(context, accountId, null)
            paymentPresenter.syncPayment()
        }
    }

    private fun syncSettings(serverTimeStampResponse: ServerTimeStampResponse, isNotLoggedIn: Boolean) {
        val responseTimeStamp = serverTimeStampResponse.userSettings
        val storedTimeStamp = getStoredTimeStamp("SettingsTS")
        logEventData.userSettingsTsServer = responseTimeStamp
        logEventData.userSettingsTsLocal = storedTimeStamp
        // Two-way like reminders: a newer server settings time fetches with type 0, an older one
        // pushes with type 2, and equal times do nothing. isNotLoggedIn is passed through in both
        // cases.
        if (responseTimeStamp != storedTimeStamp) {
            if (responseTimeStamp > storedTimeStamp) {
                userSettingPresenter.init(activity, accountId, 0, isNotLoggedIn)
                userSettingPresenter.sync()
            } else {
                userSettingPresenter.init(activity, accountId, 2, isNotLoggedIn)
                userSettingPresenter.sync()
            }
        }
    }

    private fun syncTier(serverTimeStampResponse: ServerTimeStampResponse) {
        val responseTimeStamp = serverTimeStampResponse.tierUpdatedAt
        val tier = localStore?.getUserTier(context,  accountId)
        val tierResponse = tier?.getTierResponse()
        // The stored time comes from the saved tier object, not the timestamps map. A missing tier
        // gives -1, so a server time of 0 or more still triggers a refresh.
        val storedTimeStamp: Long= tierResponse?.lastUpdatedAt ?: -1L

        logEventData.tierTsServer = responseTimeStamp
        logEventData.tierTsLocal = storedTimeStamp
        val tierObj = tierResponse?.activePlan

        // An active plan with no payment refreshes the tier regardless of the timestamps.
        // Otherwise a strictly newer server time is required.
        if (tierObj != null && tierObj.payment == null) {
            tierPresenter.setup(activity, accountId, null)
            tierPresenter.start()
        } else if (responseTimeStamp > storedTimeStamp) {
            tierPresenter.setup(activity, accountId, null)
            tierPresenter.start()
        }
    }

    /**
     * Returns 0 when the map is null, the key is absent, or the cast fails, since the catch logs
     * the error and falls through. A present numeric value is returned from inside let, so the
     * final return is skipped.
     */
    private fun getStoredTimeStamp(key: String): Long {
        try {
            timeStamps?.takeIf { it.containsKey(key) }?.let {
                return (it[key] as Number).toInt().toLong()
            }
        } catch (e: Exception) {
            AppLogger.logError("ServerTimeStampViewImpl", e.message)
        }
        return 0
    }

    override fun onSyncError(status: MayaStatus) {}

    override fun onError(status: MayaStatus) {}

    override fun onRequestComplete() {}

    /**
     * Overwrites the shared context field. A null status, or any status type other than the three
     * checked, does nothing.
     */
    fun handleAuthError(mayaStatus: MayaStatus?, responseJson: JSONObject?, context: Context?) {
        this.context = context
        val helpManager = HelpManager.getInstance(context)
        if (mayaStatus?.statusType == ErrorStatusType.AUTH_FAILURE_ERROR || mayaStatus?.statusType == ErrorStatusType.STOP_PARTNER_SYNC) {
            helpManager.handleUnauthorized(mayaStatus, this.context)
        } else if (mayaStatus?.statusType == ErrorStatusType.DELETE_ACCOUNT_ERROR) {
            helpManager.handleAccountDeleted(responseJson, this.context)
        }
    }

    /**
     * Reached through the callback given to the pregnancy push, so the fetch only starts after the
     * push has reported a result.
     */
    override fun onSyncResult(response: IDataModel) {
        fetchPregnancyData()
    }

    private fun fetchPregnancyData() {
        // The fetch passes no callback, so it does not re-enter onSyncResult and loop.
        pregnancyDataPresenter.init(context, 0, accountId, null)
        pregnancyDataPresenter.execute()
    }

    private fun fetchBirthDetails() {
        // No callback is passed here, so onBirthNotesReceived is not triggered again by this fetch.
        birthDetailsPresenter.init(context, 0, accountId, null)
        birthDetailsPresenter.execute()
    }

    /**
     * Reached through the callback given to the birth push. The fetch it starts passes no
     * callback, so this method is not called again by it.
     */
    override fun onBirthNotesReceived(birthNotesList: BirthNotesList) {
        fetchBirthDetails()
    }
}
