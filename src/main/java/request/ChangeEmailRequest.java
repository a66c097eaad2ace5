package request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the server to change the account's e-mail to this address; it mails a code to it.
 */
public class ChangeEmailRequest {
    @SerializedName("email")
    private final String email;

    public ChangeEmailRequest(String email) {
        this.email = email;
    }
}
