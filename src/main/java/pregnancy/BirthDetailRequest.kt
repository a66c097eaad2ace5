package pregnancy

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Body of PUT v2/pregnancy/birth_notes: every stored baby entry, each naming its
 * pregnancy_tracker_id.
 */
data class BirthDetailRequest(
    @SerializedName("birth_notes")
    var birthNotes: List<JsonObject> = ArrayList()
)
