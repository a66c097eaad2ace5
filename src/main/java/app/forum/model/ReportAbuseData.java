package app.forum.model;

import com.google.gson.annotations.SerializedName;

/**
 * A report of abuse: the chosen reason's id and the reason's text.
 */
public class ReportAbuseData {
    @SerializedName("reason_id")
    private final String reasonId;

    @SerializedName("reason")
    private final String reason;

    public ReportAbuseData(String reasonId, String reason) {
        this.reasonId = reasonId;
        this.reason = reason;
    }
}
