package in.ralnolin.lovecyclesfree.model.emailverification;

import com.google.gson.annotations.SerializedName;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

/**
 * Gson-mapped reply to an email verification request, exposing the account state as an integer and
 * a reset URL string through getters; the dispatched flag is parsed alongside.
 */
public class EmailVerification implements IDataModel {

  private static final long serialVersionUID = -6539430479256808254L;

  @SerializedName("verification_email_dispatched") private boolean verificationEmailDispatched;
  @SerializedName("reset_url") private String emailResetUrl;
  @SerializedName("account_state") private int accountState;

  public int getAccountState() {
    return accountState;
  }

  public String getEmailResetUrl() {
    return emailResetUrl;
  }
}
