/*
 * Model for an email verification reply that Gson fills: account state, whether a verification
 * email was sent, and a reset URL.
 */
package in.ralnolin.lovecyclesfree.data.remote.model.emailverification;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import com.google.gson.annotations.SerializedName;

public class EmailVerification implements IDataModel {
    private static final long serialVersionUID = -6539430479256808254L;
    /**
     * Gson fills each field from its SerializedName key, so the Java field names need not match
     * the JSON.
     */
    @SerializedName("account_state")
    private int accountState;
    @SerializedName("verification_email_dispatched")
    private boolean verificationEmailDispatched;
    @SerializedName("reset_url")
    private String emailResetUrl;

    public int getAccountState() {
        return accountState;
    }

    public String getEmailResetUrl() {
        return emailResetUrl;
    }
}
