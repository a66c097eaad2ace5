/*
 * Uploads unsynced local data through one syncer per category, then runs an email presenter,
 * tracking outstanding work with a shared AtomicInteger. Callers call init with a context and a
 * mode, then countPendingSyncs. They pass the returned counter to setRemainingCount and the
 * returned flags to startSync. Each syncer reports back through the SyncCallback methods and the
 * email presenter reports through onDataAdded, and both paths decrement the counter and start the
 * email presenter again. Mode 1 also drives the optional SyncView.
 */
package app.util

import android.content.Context
import app.sync2.CycleDataSyncer
import app.database.DatabaseFacade
import app.email.EmailDataPresenter
import app.model.UnSyncedUserData
import app.sync.SyncCallback
import syncview.SyncView
import app.sync3.FlowStrengthPresenter
import app.sync3.LovePresenter
import app.sync3.MoodSync
import app.sync3.MucusSync
import app.sync3.NoteSync
import app.sync3.PillSync
import app.sync3.SymptomSync
import app.sync3.TemperatureSync
import app.sync3.WeightSync
import prefs.PreferenceUtils
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class SyncManager @Inject constructor() : SyncCallback, EmailDataPresenter.EmailSyncListener {
    private var unSyncedUserData: UnSyncedUserData? = null
    @Inject lateinit var cyclePresenter: CycleDataSyncer
    @Inject lateinit var lovePresenter: LovePresenter
    @Inject lateinit var pillPresenter: PillSync
    @Inject lateinit var temperaturePresenter: TemperatureSync
    @Inject lateinit var weightPresenter: WeightSync
    @Inject lateinit var notePresenter: NoteSync
    @Inject lateinit var moodsPresenter: MoodSync
    @Inject lateinit var symptomPresenter: SymptomSync
    @Inject lateinit var mucusDataPresenter: MucusSync
    @Inject lateinit var flowStrengthPresenter: FlowStrengthPresenter
    @Inject lateinit var emailDataPresenter: EmailDataPresenter
    private var context: Context? = null
    /**
     * This list is created empty by init and filled by onDataAdded; before init it is null and any
     * additions are dropped.
     */
    private var pendingEmailData: MutableList<String>? = null
    private var syncView: SyncView? = null
    /**
     * This is replaced on each startSync call. It receives true whenever a syncer reports that it
     * started and false whenever one fails, so it can fire several times in one run.
     */
    private var onSyncComplete: ((Boolean) -> Unit)? = null
    private val syncCounter = AtomicInteger(0)
    /**
     * This starts as its own zero counter but is replaced by whatever setRemainingCount passes. If
     * that is the counter from countPendingSyncs, both fields point at one object, so a later
     * count also resets the remaining total.
     */
    private var remainingSyncs = AtomicInteger(0)
    /**
     * The mode is -1 until init is called; with any mode other than 0 or 1, startSync only stores
     * the callback.
     */
    private var mode = -1

    /**
     * The started and failed events go straight to the caller's callback and leave the remaining
     * count unchanged.
     */
    override fun onSyncStarted() {
        onSyncComplete?.invoke(true)
    }

    override fun onSyncFinished() {
        onPresenterDone()
    }

    override fun onSyncFailed() {
        onSyncComplete?.invoke(false)
    }

    /**
     * Each item the email presenter hands back is queued and counted as one finished task, which
     * starts the email presenter once more.
     */
    override fun onDataAdded(unSyncedData: String) {
        pendingEmailData?.add(unSyncedData)
        onPresenterDone()
    }

    /**
     * The flags passed in decide which syncers start, not the flags stored by countPendingSyncs.
     * In mode 0 with nothing remaining, the email presenter runs directly.
     */
    fun startSync(unSyncedUserData: UnSyncedUserData, onComplete: ((Boolean) -> Unit)? = null) {
        onSyncComplete = onComplete
        if (mode == 0) {
            if (this.remainingSyncs.get() > 0) {
                syncPending(unSyncedUserData)
            } else {
                syncEmail()
            }
        } else if (mode == 1) {
            // In this mode the sync view is told whether anything is left to sync
            if (this.remainingSyncs.get() > 0) {
                syncPending(unSyncedUserData)
                syncView?.showSyncProgress()
                return
            }
            syncView?.onNoPendingSync()
        }
    }

    /**
     * Queries the database for the active account in ten categories, setting each flag whose count
     * is above zero and adding one to the counter. For example, unsynced cycles and notes alone
     * give a counter of 2 with cycleUnSynced and noteUnSynced set. Every call resets the same
     * AtomicInteger instance to 0 and returns it.
     */
    fun countPendingSyncs(): Pair<AtomicInteger, UnSyncedUserData?> {
        val activeAccount = PreferenceUtils.getValue(context, "ActiveAccount", "")
        this.unSyncedUserData = UnSyncedUserData()
        syncCounter.set(0)
        val databaseFacade = DatabaseFacade()
        if (databaseFacade.countUnsyncedCycles(context, activeAccount) > 0) {
            unSyncedUserData?.cycleUnSynced = true
            syncCounter.incrementAndGet()
        }
        if (databaseFacade.countUnsyncedNotes(activeAccount, "loveSyncStatus", context) > 0) {
            unSyncedUserData?.loveUnSynced = true
            syncCounter.incrementAndGet()
        }
        if (databaseFacade.countUnsyncedNotes(activeAccount, "pillSyncStatus", context) > 0) {
            unSyncedUserData?.pillUnSynced = true
            syncCounter.incrementAndGet()
        }
        if (databaseFacade.countUnsyncedNotes(activeAccount, "mucusSyncStatus", context) > 0) {
            unSyncedUserData?.mucusUnSynced = true
            syncCounter.incrementAndGet()
        }
        if (databaseFacade.countUnsyncedNotes(activeAccount, "noteSyncStatus", context) > 0) {
            unSyncedUserData?.noteUnSynced = true
            syncCounter.incrementAndGet()
        }
        if (databaseFacade.countUnsyncedNotes(activeAccount, "weightSyncStatus", context) > 0) {
            unSyncedUserData?.weightUnSynced = true
            syncCounter.incrementAndGet()
        }
        if (databaseFacade.countUnsyncedNotes(activeAccount, "tempSyncStatus", context) > 0) {
            unSyncedUserData?.temperatureUnSynced = true
            syncCounter.incrementAndGet()
        }
        if (databaseFacade.countUnsyncedNotes(activeAccount, "moodSyncStatus", context) > 0) {
            unSyncedUserData?.moodUnSynced = true
            syncCounter.incrementAndGet()
        }
        if (databaseFacade.countUnsyncedNotes(activeAccount, "symptomSyncStatus", context) > 0) {
            unSyncedUserData?.symptomUnSynced = true
            syncCounter.incrementAndGet()
        }
        if (databaseFacade.countUnsyncedNotes(activeAccount, "flowStrengthSyncStatus", context) > 0) {
            unSyncedUserData?.flowStrengthUnSynced = true
            syncCounter.incrementAndGet()
        }
        return Pair(syncCounter, unSyncedUserData)
    }

    fun setRemainingCount(counter: AtomicInteger) {
        this.remainingSyncs = counter
    }

    fun setSyncView(syncView: SyncView?) {
        this.syncView = syncView
    }

    fun init(context: Context?, type: Int) {
        this.context = context
        this.pendingEmailData = ArrayList()
        this.mode = type
    }

    /**
     * Each flagged syncer is initialized with the active account, the value 2 and this object as
     * callback, then started, in the fixed order of the checks. The cycle syncer receives its
     * callback through setSyncCallback instead of init.
     */
    private fun syncPending(unSyncedUserData: UnSyncedUserData) {
        val activeAccount = PreferenceUtils.getValue(context, "ActiveAccount", "")
        if (unSyncedUserData.cycleUnSynced) {
            cyclePresenter.init(context, activeAccount, 2)
            cyclePresenter.setSyncCallback(this)
            cyclePresenter.start()
        }
        if (unSyncedUserData.loveUnSynced) {
            lovePresenter.init(context, activeAccount, 2, this)
            lovePresenter.start()
        }
        if (unSyncedUserData.pillUnSynced) {
            pillPresenter.init(context, activeAccount, 2, this)
            pillPresenter.start()
        }
        if (unSyncedUserData.mucusUnSynced) {
            mucusDataPresenter.init(context, activeAccount, 2, this)
            mucusDataPresenter.start()
        }
        if (unSyncedUserData.noteUnSynced) {
            notePresenter.init(context, activeAccount, 2, this)
            notePresenter.start()
        }
        if (unSyncedUserData.weightUnSynced) {
            weightPresenter.initialize(context, activeAccount, 2, this)
            weightPresenter.start()
        }
        if (unSyncedUserData.temperatureUnSynced) {
            temperaturePresenter.initialize(context, activeAccount, 2, this)
            temperaturePresenter.start()
        }
        if (unSyncedUserData.moodUnSynced) {
            moodsPresenter.init(context, activeAccount, 2, this)
            moodsPresenter.start()
        }
        if (unSyncedUserData.symptomUnSynced) {
            symptomPresenter.initialize(context, activeAccount, 2, this)
            symptomPresenter.start()
        }
        if (unSyncedUserData.flowStrengthUnSynced) {
            flowStrengthPresenter.init(context, activeAccount, 2, this)
            flowStrengthPresenter.start()
        }
    }

    /**
     * Restarts the email presenter after every completion, whatever the counter's new value.
     */
    private fun onPresenterDone() {
        this.remainingSyncs.decrementAndGet()
        syncEmail()
    }

    /**
     * Passes the current pendingEmailData list, which is null before init, with this object as the
     * listener.
     */
    private fun syncEmail() {
        emailDataPresenter.init(context, pendingEmailData, this)
        emailDataPresenter.start()
    }
}
