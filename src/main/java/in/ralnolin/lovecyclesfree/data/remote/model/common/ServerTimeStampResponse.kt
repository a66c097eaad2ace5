package `in`.ralnolin.lovecyclesfree.data.remote.model.common

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import t3.c_2

/**
 * Every property is a var with a default, so an instance can be created empty and filled in later.
 * Apart from type, an Int, and authToken, a String, each field is a Long defaulting to 0. All
 * twenty-four properties feed equals and hashCode, so changing one while the instance is a set
 * element or map key breaks lookup.
 */
data class ServerTimeStampResponse(@c_2("history_dates") var historyDates: Long = 0,
                              @c_2("notes_pill") var notesPill: Long = 0,
                              @c_2("notes_mood") var notesMood: Long = 0,
                              @c_2("notes_symptoms") var notesSymptoms: Long = 0,
                              @c_2("notes_temperature") var notesTemperature: Long = 0,
                              @c_2("notes_weight") var notesWeight: Long = 0,
                              @c_2("notes_love") var notesLove: Long = 0,
                              @c_2("notes_note") var notesNote: Long = 0,
                              @c_2("notes_flow_strength") var notesFlowStrength: Long = 0,
                              @c_2("user_settings") var userSettings: Long = 0,
                              @c_2("cevical_mucus") var cevicalMucus: Long = 0,
                              @c_2("reminders") var reminders: Long = 0,
                              @c_2("analytics") var analytics: Long = 0,
                              @c_2("statistics") var statistics: Long = 0,
                              @c_2("type") var type: Int = 0,
                              @c_2("credits") var credits: Long = 0,
                              @c_2("auth_token") var authToken: String = "",
                              @c_2("tier_updated_at") var tierUpdatedAt: Long = 0,
                              @c_2("metadata_updated_at") var metadataUpdatedAt: Long = 0,
                              @c_2("community_setting_updated_at") var communitySettingUpdatedAt: Long = 0,
                              @c_2("pregnancy_tracker_updated_at") var pregnancyTrackerUpdatedAt: Long = 0,
                              @c_2("birth_note_updated_at") var birthNoteUpdatedAt: Long = 0,
                              @c_2("generic_metadata_updated_at") var genericMetadataUpdatedAt: Long = 0,
                              @c_2("user_metadata_updated_at") var userMetadataUpdatedAt: Long = 0): IDataResponse
