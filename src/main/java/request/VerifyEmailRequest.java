package request;

import com.google.gson.annotations.SerializedName;

/**
 * The code from the change-email mail; the server makes the change once it matches.
 */
public class VerifyEmailRequest {
    @SerializedName("code")
    private final String code;

    public VerifyEmailRequest(String code) {
        this.code = code;
    }
}
