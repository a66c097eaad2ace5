package app.model

/**
 * Which kinds of day data still hold rows the server has not seen; SyncManager.countPendingSyncs
 * fills it and syncPending starts one presenter per set flag.
 */
class UnSyncedUserData {
    var cycleUnSynced = false
    var loveUnSynced = false
    var pillUnSynced = false
    var mucusUnSynced = false
    var noteUnSynced = false
    var weightUnSynced = false
    var temperatureUnSynced = false
    var moodUnSynced = false
    var symptomUnSynced = false
    var flowStrengthUnSynced = false
}
