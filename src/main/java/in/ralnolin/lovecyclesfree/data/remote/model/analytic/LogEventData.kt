package `in`.ralnolin.lovecyclesfree.data.remote.model.analytic

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import t3.c_2

/**
 * Every field is nullable and defaults to null, so an instance can be built with any subset set
 * and the rest stay null. The counts, failure reason and user id are val and fixed at
 * construction, while the timestamps are var and can be filled in afterwards. Timestamps come in
 * pairs, one server and one local value per data category, all held as Long. Several property
 * names differ from the annotation string beside them (mayaUserId against user_id,
 * communitySettingLocal against community_setting_ts_local, forumMetadata against metadata), so
 * renaming a property leaves its annotation string unchanged. Because this is a data class,
 * equals, hashCode and copy cover every field listed here.
 */
data class LogEventData(
        @c_2("cycles_total_count")
        val cyclesTotalCount: Int? = null,

        @c_2("cycles_synced_count")
        val cyclesSyncedCount: Int? = null,

        @c_2("payment_flow_failed_reason")
        val paymentFlowFailedReason: String? = null,

        @c_2("user_id")
        val mayaUserId: Int? = null,

        @c_2("history_dates_ts_server")
        var histDateTsServer: Long? = null,

        @c_2("history_dates_ts_local")
        var histDateTsLocal: Long? = null,

        @c_2("notes_pill_ts_server")
        var notesPillTsServer: Long? = null,

        @c_2("notes_pill_ts_local")
        var notesPillTsLocal: Long? = null,

        @c_2("notes_mood_ts_server")
        var notesMoodTsServer: Long? = null,

        @c_2("notes_mood_ts_local")
        var notesMoodTsLocal: Long? = null,

        @c_2("notes_symptoms_ts_server")
        var notesSymptomsTsServer: Long? = null,

        @c_2("notes_symptoms_ts_local")
        var notesSymptomsTsLocal: Long? = null,

        @c_2("notes_temperature_ts_server")
        var notesTempTsServer: Long? = null,

        @c_2("notes_temperature_ts_local")
        var notesTempTsLocal: Long? = null,

        @c_2("notes_weight_ts_server")
        var notesWeightTsServer: Long? = null,

        @c_2("notes_weight_ts_local")
        var notesWeightTsLocal: Long? = null,

        @c_2("notes_love_ts_server")
        var notesLoveTsServer: Long? = null,

        @c_2("notes_love_ts_local")
        var notesLoveTsLocal: Long? = null,

        @c_2("notes_note_ts_server")
        var notesNoteTsServer: Long? = null,

        @c_2("notes_note_ts_local")
        var notesNoteTsLocal: Long? = null,

        @c_2("notes_flow_strength_ts_server")
        var notesFlowStrengthTsServer: Long? = null,

        @c_2("notes_flow_strength_ts_local")
        var notesFlowStrengthTsLocal: Long? = null,

        @c_2("user_settings_ts_server")
        var userSettingsTsServer: Long? = null,

        @c_2("user_settings_ts_local")
        var userSettingsTsLocal: Long? = null,

        @c_2("cervical_mucus_ts_server")
        var cervicalMucusTsServer: Long? = null,

        @c_2("cervical_mucus_ts_local")
        var cervicalMucusTsLocal: Long? = null,

        @c_2("reminders_ts_server")
        var reminderTsServer: Long? = null,

        @c_2("reminders_ts_local")
        var reminderTsLocal: Long? = null,

        @c_2("tier_ts_server")
        var tierTsServer: Long? = null,

        @c_2("tier_ts_local")
        var tierTsLocal: Long? = null,

        @c_2("metadata_ts_server")
        var forumMetadataTsServer: Long? = null,

        @c_2("metadata_ts_local")
        var forumMetadataTsLocal: Long? = null,

        @c_2("community_setting_ts_server")
        var communitySettingTsServer: Long? = null,

        @c_2("community_setting_ts_local")
        var communitySettingLocal: Long? = null,

        @c_2("pregnancy_tracker_ts_server")
        var pregnancyTrackerTsServer: Long? = null,

        @c_2("pregnancy_tracker_ts_local")
        var pregnancyTrackerTsLocal: Long? = null,

        @c_2("birth_note_ts_server")
        var birthNoteTsServer: Long? = null,

        @c_2("birth_note_ts_local")
        var birthNoteTsLocal: Long? = null,

        @c_2("generic_metadata_ts_server")
        var genericMetaDataTsServer: Long? = null,

        @c_2("generic_metadata_ts_local")
        var genericMetaDataTsLocal: Long? = null,

        @c_2("user_metadata_ts_server")
        var userMetaDataTsServer: Long? = null,

        @c_2("user_metadata_ts_local")
        var userMetaDataTsLocal: Long? = null
) : IDataResponse
