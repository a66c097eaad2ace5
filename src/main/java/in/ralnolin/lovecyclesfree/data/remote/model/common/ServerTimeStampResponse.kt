/*
 * Maps one JSON object of 24 keys onto mutable fields: 22 are Long values such as history_dates,
 * the notes_ categories and the *_updated_at keys, plus an Int type and a String auth_token. The
 * class only holds and compares these values. Its keys run in parallel with the Kotlin names
 * except "cevical_mucus", which the property cevicalMucus follows exactly, so renaming either side
 * alone stops that value from binding.
 */
package `in`.ralnolin.lovecyclesfree.data.remote.model.common

import `in`.ralnolin.lovecyclesfree.data.remote.model.interfaces.IDataResponse
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor. A key missing from
 * the JSON then keeps 0, or "" for authToken. All fields are var, so callers can overwrite them
 * after parsing. The data class equals and copy cover all 24 fields.
 */
data class ServerTimeStampResponse(@SerializedName("history_dates") var historyDates: Long = 0,
                              @SerializedName("notes_pill") var notesPill: Long = 0,
                              @SerializedName("notes_mood") var notesMood: Long = 0,
                              @SerializedName("notes_symptoms") var notesSymptoms: Long = 0,
                              @SerializedName("notes_temperature") var notesTemperature: Long = 0,
                              @SerializedName("notes_weight") var notesWeight: Long = 0,
                              @SerializedName("notes_love") var notesLove: Long = 0,
                              @SerializedName("notes_note") var notesNote: Long = 0,
                              @SerializedName("notes_flow_strength") var notesFlowStrength: Long = 0,
                              @SerializedName("user_settings") var userSettings: Long = 0,
                              @SerializedName("cevical_mucus") var cevicalMucus: Long = 0,
                              @SerializedName("reminders") var reminders: Long = 0,
                              @SerializedName("analytics") var analytics: Long = 0,
                              @SerializedName("statistics") var statistics: Long = 0,
                              @SerializedName("type") var type: Int = 0,
                              @SerializedName("credits") var credits: Long = 0,
                              @SerializedName("auth_token") var authToken: String = "",
                              @SerializedName("tier_updated_at") var tierUpdatedAt: Long = 0,
                              @SerializedName("metadata_updated_at") var metadataUpdatedAt: Long = 0,
                              @SerializedName("community_setting_updated_at") var communitySettingUpdatedAt: Long = 0,
                              @SerializedName("pregnancy_tracker_updated_at") var pregnancyTrackerUpdatedAt: Long = 0,
                              @SerializedName("birth_note_updated_at") var birthNoteUpdatedAt: Long = 0,
                              @SerializedName("generic_metadata_updated_at") var genericMetadataUpdatedAt: Long = 0,
                              @SerializedName("user_metadata_updated_at") var userMetadataUpdatedAt: Long = 0): IDataResponse
