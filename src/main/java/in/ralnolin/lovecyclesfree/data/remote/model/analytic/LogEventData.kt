/*
 * Holds the payload of a logged event as a single Gson-mapped data class that implements
 * IDataResponse. It carries counts of total and synced cycles, a payment-flow failure reason and a
 * user id. Most of it is a long run of paired timestamps, each data category having one value
 * under a key ending "_ts_server" and one under "_ts_local". Every field is nullable and defaults
 * to null, so a caller sets only the fields that matter for one event. Gson's default settings
 * leave null fields out of the JSON it writes.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.analytic

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

data class LogEventData(
        @SerializedName("cycles_total_count")
        val cyclesTotalCount: Int? = null,

        @SerializedName("cycles_synced_count")
        val cyclesSyncedCount: Int? = null,

        @SerializedName("payment_flow_failed_reason")
        val paymentFlowFailedReason: String? = null,

        @SerializedName("user_id")
        val mayaUserId: Int? = null,

        @SerializedName("history_dates_ts_server")
        var histDateTsServer: Long? = null,

        @SerializedName("history_dates_ts_local")
        var histDateTsLocal: Long? = null,

        @SerializedName("notes_pill_ts_server")
        var notesPillTsServer: Long? = null,

        @SerializedName("notes_pill_ts_local")
        var notesPillTsLocal: Long? = null,

        @SerializedName("notes_mood_ts_server")
        var notesMoodTsServer: Long? = null,

        @SerializedName("notes_mood_ts_local")
        var notesMoodTsLocal: Long? = null,

        @SerializedName("notes_symptoms_ts_server")
        var notesSymptomsTsServer: Long? = null,

        @SerializedName("notes_symptoms_ts_local")
        var notesSymptomsTsLocal: Long? = null,

        @SerializedName("notes_temperature_ts_server")
        var notesTempTsServer: Long? = null,

        @SerializedName("notes_temperature_ts_local")
        var notesTempTsLocal: Long? = null,

        @SerializedName("notes_weight_ts_server")
        var notesWeightTsServer: Long? = null,

        @SerializedName("notes_weight_ts_local")
        var notesWeightTsLocal: Long? = null,

        @SerializedName("notes_love_ts_server")
        var notesLoveTsServer: Long? = null,

        @SerializedName("notes_love_ts_local")
        var notesLoveTsLocal: Long? = null,

        @SerializedName("notes_note_ts_server")
        var notesNoteTsServer: Long? = null,

        @SerializedName("notes_note_ts_local")
        var notesNoteTsLocal: Long? = null,

        @SerializedName("notes_flow_strength_ts_server")
        var notesFlowStrengthTsServer: Long? = null,

        @SerializedName("notes_flow_strength_ts_local")
        var notesFlowStrengthTsLocal: Long? = null,

        @SerializedName("user_settings_ts_server")
        var userSettingsTsServer: Long? = null,

        @SerializedName("user_settings_ts_local")
        var userSettingsTsLocal: Long? = null,

        @SerializedName("cervical_mucus_ts_server")
        var cervicalMucusTsServer: Long? = null,

        @SerializedName("cervical_mucus_ts_local")
        var cervicalMucusTsLocal: Long? = null,

        @SerializedName("reminders_ts_server")
        var reminderTsServer: Long? = null,

        @SerializedName("reminders_ts_local")
        var reminderTsLocal: Long? = null,

        @SerializedName("tier_ts_server")
        var tierTsServer: Long? = null,

        @SerializedName("tier_ts_local")
        var tierTsLocal: Long? = null,

        @SerializedName("metadata_ts_server")
        var forumMetadataTsServer: Long? = null,

        @SerializedName("metadata_ts_local")
        var forumMetadataTsLocal: Long? = null,

        @SerializedName("community_setting_ts_server")
        var communitySettingTsServer: Long? = null,

        @SerializedName("community_setting_ts_local")
        var communitySettingLocal: Long? = null,

        @SerializedName("pregnancy_tracker_ts_server")
        var pregnancyTrackerTsServer: Long? = null,

        @SerializedName("pregnancy_tracker_ts_local")
        var pregnancyTrackerTsLocal: Long? = null,

        @SerializedName("birth_note_ts_server")
        var birthNoteTsServer: Long? = null,

        @SerializedName("birth_note_ts_local")
        var birthNoteTsLocal: Long? = null,

        @SerializedName("generic_metadata_ts_server")
        var genericMetaDataTsServer: Long? = null,

        @SerializedName("generic_metadata_ts_local")
        var genericMetaDataTsLocal: Long? = null,

        @SerializedName("user_metadata_ts_server")
        var userMetaDataTsServer: Long? = null,

        @SerializedName("user_metadata_ts_local")
        var userMetaDataTsLocal: Long? = null
) : IDataResponse
