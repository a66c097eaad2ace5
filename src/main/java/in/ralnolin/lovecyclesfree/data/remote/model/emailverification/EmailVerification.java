package in.ralnolin.lovecyclesfree.data.remote.model.emailverification;

import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

import t3.c_2;

public class EmailVerification implements IDataModel {
    private static final long serialVersionUID = -6539430479256808254L;
    @c_2("account_state")
    private int accountState;
    @c_2("verification_email_dispatched")
    private boolean verificationEmailDispatched;
    @c_2("reset_url")
    private String emailResetUrl;

    public int getAccountState() {
        return accountState;
    }

    public String getEmailResetUrl() {
        return emailResetUrl;
    }
}
